package novel.ad.model;

/** How a video ad is shown: preferTail, a tap on a wide video opens the end frame's link when the ad has no detail page. */
public class AdModel {
    public boolean preferTail;
}
