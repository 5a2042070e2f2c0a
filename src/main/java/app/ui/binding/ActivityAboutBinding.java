/*
 * Binds the views of layout/activity_about.xml. inflate builds the tree and passes its root to
 * bind, which looks up eight required children by id and throws if any is missing, then keeps the
 * root and three text views. Both inflate overloads end in bind, so a tree built elsewhere can be
 * bound directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.view.TitleBar;

/** A view binding for layout/activity_about.xml. */
public final class ActivityAboutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emailTip;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView userAgreement;

  public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView des, @NonNull TextView email, @NonNull TextView emailTip,
      @NonNull ImageView logo, @NonNull TextView privacy, @NonNull TitleBar titleBar,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.emailTip = emailTip;
    this.privacy = privacy;
    this.userAgreement = userAgreement;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, while still
    // taking layout params from the parent when one is given; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a failed lookup breaks out with id naming the
    // absent view; with several absent, the first in this order is reported.
    missingId: {
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailTip;
      TextView emailTip = rootView.findViewById(id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, appName, des, email, emailTip,
          logo, privacy, titleBar, userAgreement);
    }
    // getResourceName turns the held id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
