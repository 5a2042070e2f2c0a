package platform.reader.engine.ui.android.view;

/** Stand-in for the reading engine's page bitmap state: nothing drawn yet, being drawn, or ready. */
public enum PageState {
    empty,
    building,
    ready
}
