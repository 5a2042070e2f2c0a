/*
 * Lets the signed-in user change the avatar, name and sign shown on this screen, and log out. Name
 * and sign edits come back from InputDialog callbacks and go straight into AppPrefs. The avatar
 * goes through a camera or gallery request, and its result, once it is a local file at photoPath,
 * is stored in AppPrefs and redrawn. Each successful edit posts a UserInfoChangedEvent on the
 * default EventBus. photoPath is shared between the request step and the result step, and it
 * survives activity recreation through the saved instance state.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.db.AppDatabase;

import app.event.UserInfoChangedEvent;
import app.ui.binding.UserInfoBinding;
import app.data.AppPrefs;
import app.data.Prefs;
import app.ui.dialog.ChoiceBottomSheetDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.LogoutDialog;
import app.stats2.ActivityStackManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    public UserInfoBinding viewBinding;

    /**
     * Path of the JPEG file the current avatar request writes to; it stays empty until a capture
     * starts or a gallery result arrives, and it is the value saveAvatarToPrefs stores.
     */
    public String photoPath = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the target path because the activity can be recreated while the camera app is
        // in front, and the result handler must still find the file the camera wrote.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath", "");
        }
        viewBinding = UserInfoBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        refreshAvatar();
        viewBinding.name.setText(AppPrefs.getUserName());
        viewBinding.sign.setText(AppPrefs.getUs());
        viewBinding.avatarTip.setOnClickListener(this);
        viewBinding.nameTip.setOnClickListener(this);
        viewBinding.signTip.setOnClickListener(this);
        viewBinding.logout.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    public final void refreshAvatar() {
        // The value read from AppPrefs.getUserAgent is the local file path written by
        // saveAvatarToPrefs, so it is turned into a file URI here.
        viewBinding.avatar.setImageURI("file://" + AppPrefs.getUserAgent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the camera request from captureImageFromCamera and 257 is the gallery pick;
        // cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                // The camera has already written the image to photoPath through EXTRA_OUTPUT, so
                // only the stored path needs updating.
                saveAvatarToPrefs();
            } else if (requestCode == 257) {
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                // Each pick gets its own file, named after the current time in milliseconds, in
                // the app's external files directory.
                photoPath = getExternalFilesDir(null).getAbsolutePath()
                        + File.separator + System.currentTimeMillis() + ".jpg";
                final Intent intentData = data;
                // Copying the picked content can be slow, so it runs off the main thread, and the
                // avatar is only saved after the copy finishes.
                new Thread(() -> copyUriToFile(intentData)).start();
            }
        }
    }

    private void onAvatarSaved() {
        saveAvatarToPrefs();
    }

    /**
     * Streams the picked content URI into photoPath 2048 bytes at a time, then switches back to
     * the UI thread because saveAvatarToPrefs touches views. Any exception is only printed, so a
     * failed copy leaves the stored avatar unchanged.
     */
    private void copyUriToFile(Intent intentData) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(intentData.getData());

            File file = new File(photoPath);
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[2048];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.close();

            runOnUiThread(() -> onAvatarSaved());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding fields, and a click on any other view
        // does nothing.
        if (view == viewBinding.avatarTip) {
            new ChoiceBottomSheetDialog(this, this::onAvatarSourceChosen).show();
        } else if (view == viewBinding.nameTip) {
            // The dialog opens with the current text and passes the edited value to saveUsername.
            new InputDialog(this, getString(R.string.edit_username),
                    viewBinding.name.getText().toString(), this::saveUsername).show();
        } else if (view == viewBinding.signTip) {
            new InputDialog(this, getString(R.string.edit_sign),
                    viewBinding.sign.getText().toString(), this::saveSign).show();
        } else if (view == viewBinding.logout) {
            new LogoutDialog(this, this::onLogoutConfirmed).show();
        }
    }

    private void onAvatarSourceChosen(Integer type) {
        // 0 = take a photo, anything else = pick from the gallery
        if (type == 0) {
            captureImageFromCamera();
        } else {
            pickImageFromGallery();
        }
    }

    /**
     * Stores photoPath as the avatar, redraws it from that stored value, confirms the change and
     * notifies subscribers.
     */
    private void saveAvatarToPrefs() {
        AppPrefs.setUserAgent(photoPath);
        refreshAvatar();
        showMessage(getString(R.string.modify_success));
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    /**
     * Sets the label and the stored value together, so the screen matches AppPrefs without
     * reloading.
     */
    private void saveUsername(String value) {
        viewBinding.name.setText(value);
        AppPrefs.setUserName(value);
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    private void saveSign(String value) {
        viewBinding.sign.setText(value);
        AppPrefs.setUs(value);
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    private void onLogoutConfirmed(Boolean confirmed) {
        if (confirmed) {
            logout();
        }
    }

    /**
     * Clears the user state, closes every activity tracked by ActivityStackManager, including this
     * one, then resets the user id and drops the database instance.
     */
    public final void logout() {
        AppPrefs.setPriA(false);
        Prefs.getUser().clear();
        ActivityStackManager.getInstance().finishAllActivities();
        AppPrefs.setUserId("");
        AppDatabase.destroyInstance();
    }

    public final void captureImageFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns without touching photoPath when no installed app can handle the capture intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            return;
        }

        photoPath = getExternalFilesDir(null).getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".jpg";

        Uri uri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(new File(photoPath)) :
                FileProvider.getUriForFile(getApplicationContext(), "com.bjygwh.duqu.video.fileProvider", new File(photoPath));

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takePictureIntent, 256);
    }

    /**
     * The picked image comes back as a content URI and is copied into a private file in
     * onActivityResult.
     */
    public final void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 257);
    }
}
