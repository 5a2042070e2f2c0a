package impl.client.novel.feature.app;

/** The host's hooks into the SDK's web views (the pirated-site page); [browser] gives them their members. */
public class WebViewDelegate {
}
