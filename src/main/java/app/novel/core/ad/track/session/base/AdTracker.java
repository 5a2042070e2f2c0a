package app.novel.core.ad.track.session.base;

/** The tracking session of a video ad's detail views, handed to them with the ad ([ad-video] fills it); the views send their statistics themselves. */
public class AdTracker {
}
