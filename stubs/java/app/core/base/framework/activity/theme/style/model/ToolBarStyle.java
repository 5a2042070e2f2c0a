package app.core.base.framework.activity.theme.style.model;

/**
 * Stand-in for the host app's tool bar style model: the host's base activities keep the style an
 * activity hands them; its members belong to the host's theme engine, which is not part of this build.
 */
public interface ToolBarStyle {
}
