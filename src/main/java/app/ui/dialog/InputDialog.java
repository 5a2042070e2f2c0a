/*
 * Bottom-anchored dialog for typing short text. The caller supplies the title and the starting
 * text, and input is capped at 10 characters with a live count shown as n/10. Confirm trims the
 * input, passes it to the callback and then dismissal follows. Empty or whitespace-only input
 * shows a toast and leaves the dialog open.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseDialog;

import app.ui.binding.NameInputDialogBinding;
import app.listener.DataCallback;
import app.util.ToastUtils;

@SuppressWarnings("all")
public class InputDialog extends BaseDialog {

    public NameInputDialogBinding binding;


    public InputDialog(Context context, String title, String inputText, DataCallback<String> callback) {
        super(context);
        binding = NameInputDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setupWindow();
        binding.title.setText(title);
        binding.cancel.setOnClickListener(this::onCancelClick);
        binding.ok.setOnClickListener((v) -> onConfirmClick(callback, context, v));
        binding.input.requestFocus();
        binding.input.setText(inputText);
        // inputText must not be null. Its length puts the cursor after the prefilled text and
        // seeds the counter; for example, "abc" gives 3/10.
        binding.input.setSelection(inputText.length());
        final int count = 10;
        binding.count.setText(String.format("%s/%s", inputText.length(), count));
        // LengthFilter rejects edits that would go past 10 characters, so typing tops the counter
        // out at 10/10.
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. count here is the captured local 10, not the parameter of
                // the same name that the other two callbacks declare.
                binding.count.setText(String.format("%s/%s", s.length(), count));
            }
        });
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(DataCallback<String> callback, Context context, View view) {
        // Trimming makes input such as "   " count as empty, which blocks confirmation.
        String s = binding.input.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(context.getString(R.string.please_input));
            return;
        }
        if (callback != null) callback.accept(s);
        dismiss();
    }

    /**
     * Clears the background, stretches the window to full width at content height and pins it to
     * the bottom. SOFT_INPUT_ADJUST_RESIZE shrinks the window when the keyboard opens, so the
     * field stays visible. Nothing happens if there is no window yet.
     */
    public void setupWindow() {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable());
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
