package app.ui.actionbar;

/**
 * Marker interface with no members, so implementers are tagged by type only.
 */
public interface ActionBarListener {
}
