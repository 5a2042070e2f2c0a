package app.dialog;

/**
 * Stand-in for the host app's builder of {@link DialogConfig}: each build returns a new config with
 * the values set so far.
 */
public class DialogBuilder {
    private final DialogConfig values = new DialogConfig();

    public DialogBuilder setFirstEnabled(boolean enabled) {
        values.firstEnabled = enabled;
        return this;
    }

    public DialogBuilder setSecondEnabled(boolean enabled) {
        values.secondEnabled = enabled;
        return this;
    }

    public DialogBuilder setThirdEnabled(boolean enabled) {
        values.thirdEnabled = enabled;
        return this;
    }

    public DialogBuilder setLimitValue(int limit) {
        values.limit = limit;
        return this;
    }

    public DialogBuilder setDurationValue(int duration) {
        values.duration = duration;
        return this;
    }

    public DialogConfig build() {
        DialogConfig config = new DialogConfig();
        config.limit = values.limit;
        config.duration = values.duration;
        config.firstEnabled = values.firstEnabled;
        config.secondEnabled = values.secondEnabled;
        config.thirdEnabled = values.thirdEnabled;
        return config;
    }
}
