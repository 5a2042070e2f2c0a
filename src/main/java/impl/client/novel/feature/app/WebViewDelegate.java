package impl.client.novel.feature.app;

/** The host's hooks into the SDK's web views (the pirated-site page); it has no members, and nothing in the build sets one. */
public class WebViewDelegate {
}
