package app.core.common.target;

/** Where a layer's picture goes (the host's image target). */
public interface Target {
}
