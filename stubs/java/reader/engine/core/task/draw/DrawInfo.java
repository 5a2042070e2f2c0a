package reader.engine.core.task.draw;

/** Stand-in for the reading engine's draw settings: how many lines of how many chars a page holds. */
public class DrawInfo {
    public int linesPerPage = 20;
    public int charsPerLine = 16;
}
