package app.dialog;

/**
 * Stand-in for the host app's title bar decoration config: the bar colour (limit), how long a
 * change takes (duration) and three switches (first, second, third) that the host's decorator reads.
 */
public class DialogConfig {
    public int limit;
    public int duration;
    public boolean firstEnabled = true;
    public boolean secondEnabled = true;
    public boolean thirdEnabled = true;
}
