/*
 * Event that carries the index of the clicked dialog button in which.
 */
package ui.dialog;

import android.content.DialogInterface;

public final class ButtonClickEvent {
    public final int which;

    public ButtonClickEvent(DialogInterface dialogInterface, int which) {
        this.which = which;
    }
}
