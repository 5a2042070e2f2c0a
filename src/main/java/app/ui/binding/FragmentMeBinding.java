/*
 * Typed holder for the views of the fragment_me layout. inflate inflates the layout, attaches it
 * if asked, and hands the root to bind. bind looks up twelve child views by id and either builds
 * the holder or throws with the name of the first missing id. The constructor stores references as
 * given without checking them, so bind is the checked way to get one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class FragmentMeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  /**
   * Declared as SimpleDraweeView, so the avatar id must resolve to that class.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView downloadRecord;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView history;

  @NonNull
  public final TextView historyMore;

  @NonNull
  public final TextView myWallpaper;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView sign;

  public FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull SimpleDraweeView avatar, @NonNull TextView collect,
      @NonNull TextView downloadRecord, @NonNull TextView edit, @NonNull TextView history,
      @NonNull TextView historyMore, @NonNull TextView myWallpaper, @NonNull TextView name,
      @NonNull RecyclerView recyclerView, @NonNull TextView setting, @NonNull TextView sign) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.collect = collect;
    this.downloadRecord = downloadRecord;
    this.edit = edit;
    this.history = history;
    this.historyMore = historyMore;
    this.myWallpaper = myWallpaper;
    this.name = name;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.sign = sign;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the root's layout params while the
    // root stays detached. parent may be null only when attachToParent is false, since addView is
    // called on it otherwise.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block to the throw below, and the return runs only when
    // all twelve views are found.
    missingId: {
      // Lookups run in this fixed order, so if both edit and sign are absent, the message names
      // edit.
      id = R.id.about;
      // The generic findViewById result is cast to the declared type. A view with the right id but
      // another class throws ClassCastException instead of taking the missing path.
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collect;
      TextView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.download_record;
      TextView downloadRecord = rootView.findViewById(id);
      if (downloadRecord == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_more;
      TextView historyMore = rootView.findViewById(id);
      if (historyMore == null) {
        break missingId;
      }

      id = R.id.my_wallpaper;
      TextView myWallpaper = rootView.findViewById(id);
      if (myWallpaper == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws after every lookup
      // has succeeded.
      return new FragmentMeBinding((ConstraintLayout) rootView, about, avatar, collect,
          downloadRecord, edit, history, historyMore, myWallpaper, name, recyclerView, setting,
          sign);
    }
    // id still holds the id that failed, and getResourceName turns it into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
