/*
 * Specialises ActionBarDecorator for an Activity: callers install primary and secondary dialog
 * configurations, then show, refresh or hide through the inherited behaviour. Configurations come
 * from DialogOptionsBuilder, whose build wraps the DialogConfig made by DialogBuilder in a
 * DialogOptions. The set methods here unwrap it again and store only that inner base config in the
 * inherited primaryConfig and secondaryConfig fields. Every show call funnels into
 * super.show(limit, flag).
 */
package app.ui.actionbar;

import android.app.Activity;
import android.app.Dialog;

import app.core.base.decor.ActionBarDecorator;
import app.dialog.DialogBuilder;
import app.dialog.DialogConfig;

public class DialogController extends ActionBarDecorator {

    public DialogController(Activity host) {
        super(host);
    }

    /**
     * A null argument throws NullPointerException; a DialogOptions whose base is null stores null.
     */
    public void setPrimaryOptions(DialogOptions builder) {
        primaryConfig = builder.base;
    }

    public void setSecondaryOptions(DialogOptions builder) {
        secondaryConfig = builder.base;
    }

    /**
     * The one-argument form always passes false as the flag.
     */
    @Override
    public void show(int limit) {
        show(limit, false);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Traces as show(1), then show(1, false), then super.show(1, false).
     */
    @Override
    public void showDefault() {
        show(1);
    }

    @Override
    public void show(int limit, boolean b) {
        super.show(limit, b);
    }

    public static void dismissDialog(Dialog dialog) {
        ActionBarDecorator.dismissDialog(dialog);
    }

    // Dialog builder

    public static class DialogOptions extends DialogConfig {

        /**
         * This wrapped config is what the controller stores; the DialogConfig state this object
         * itself inherits is not used by the setters above.
         */
        public DialogConfig base;

        public DialogOptions(DialogConfig base) {
            this.base = base;
        }

        public static class DialogOptionsBuilder extends DialogBuilder {

            @Override
            public DialogBuilder setFirstEnabled(boolean enabled) {
                super.setFirstEnabled(enabled);
                return this;
            }

            @Override
            public DialogBuilder setSecondEnabled(boolean enabled) {
                super.setSecondEnabled(enabled);
                return this;
            }

            @Override
            public DialogBuilder setLimitValue(int limit) {
                super.setLimitValue(limit);
                return this;
            }

            @Override
            public DialogBuilder setThirdEnabled(boolean enabled) {
                super.setThirdEnabled(enabled);
                return this;
            }

            @Override
            public DialogBuilder setDurationValue(int limit) {
                super.setDurationValue(limit);
                return this;
            }

            /**
             * The enable and set variants call the same base setters but return
             * DialogOptionsBuilder, so a chain keeps access to the narrowed build; the overrides
             * above return only DialogBuilder.
             */
            public DialogOptionsBuilder enableFirst(boolean enabled) {
                super.setFirstEnabled(enabled);
                return this;
            }

            public DialogOptionsBuilder enableSecond(boolean enabled) {
                super.setSecondEnabled(enabled);
                return this;
            }

            public DialogOptionsBuilder enableThird(boolean enabled) {
                super.setThirdEnabled(enabled);
                return this;
            }

            public DialogOptionsBuilder setLimit(int limit) {
                super.setLimitValue(limit);
                return this;
            }

            public DialogOptionsBuilder setDuration(int limit) {
                super.setDurationValue(limit);
                return this;
            }

            @Override
            public DialogOptions build() {
                return new DialogOptions(super.build());
            }

        }

    }

}
