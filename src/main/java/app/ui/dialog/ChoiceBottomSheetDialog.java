/*
 * Bottom sheet offering two choices and a cancel button. The first option passes 0 to the callback
 * and the second passes 1. Cancel passes nothing. Every button dismisses the sheet, and when a
 * callback exists it runs before the dismissal.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.binding.AvatarDialogBinding;
import app.listener.DataCallback;

public class ChoiceBottomSheetDialog extends BottomSheetDialog {

    public AvatarDialogBinding binding;

    public ChoiceBottomSheetDialog(Context context, DataCallback<Integer> callback) {
        super(context);
        this.binding = AvatarDialogBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());
        binding.cancel.setOnClickListener(this::onDismissClick);
        binding.takePhoto.setOnClickListener(view -> onSelectFirst(callback, view));
        binding.selectPic.setOnClickListener(view -> onSelectSecond(callback, view));
        // An empty ColorDrawable clears the default window background so only the inflated layout
        // shows. The window then spans the full width at content height and is pinned to the
        // bottom.
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    /**
     * A null callback is allowed and the sheet still dismisses. The raw DataCallback type takes
     * the boxed 0 without a cast.
     */
    private void onSelectFirst(DataCallback callback, View view) {
        if (callback != null) callback.accept(0);
        dismiss();
    }

    private void onSelectSecond(DataCallback callback, View view) {
        if (callback != null) callback.accept(1);
        dismiss();
    }

}
