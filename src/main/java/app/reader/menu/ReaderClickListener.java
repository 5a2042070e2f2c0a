/*
 * Click handler that calls X0 on the owner's reader when there is one, then hides the owner's
 * menu; the menu hides even with no reader.
 */
package app.reader.menu;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderClickListener implements View.OnClickListener {
    
    public final ReaderPresenter owner;

    @Override
    public void onClick(View v) {
        FBReader reader = owner.reader;
        if (reader != null) {
            reader.X0();
        }
        owner.hideMenu();
    }

    public ReaderClickListener(ReaderPresenter s) {
        this.owner = s;
    }
}
