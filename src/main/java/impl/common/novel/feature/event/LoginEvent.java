package impl.common.novel.feature.event;

/** The reader signed in or out. */
public class LoginEvent {
}
