/*
 * Binds layout/activity_main.xml. bind requires a fragment container and three tab views under the
 * root and throws with the resource name of the first missing id. The binding keeps the root and
 * the home, me and tiny tabs. inflate creates the tree detached and binds its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.view.TabView;
import com.milavia.mango.video.view.WindowInsetsFrameLayout;

/** A view binding for layout/activity_main.xml. */
public final class ActivityMainBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabView homeTab;

  @NonNull
  public final TabView meTab;

  @NonNull
  public final TabView tinyTab;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull WindowInsetsFrameLayout fragmentContainer, @NonNull TabView homeTab,
      @NonNull TabView meTab, @NonNull TabView tinyTab) {
    this.rootView = rootView;
    this.homeTab = homeTab;
    this.meTab = meTab;
    this.tinyTab = tinyTab;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout root is returned, which is what bind must receive;
    // attaching to parent is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fragment container is looked up first, so when it is absent it is reported ahead of
      // any missing tab.
      id = R.id.fragment_container;
      WindowInsetsFrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_tab;
      TabView homeTab = rootView.findViewById(id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.me_tab;
      TabView meTab = rootView.findViewById(id);
      if (meTab == null) {
        break missingId;
      }

      id = R.id.tiny_tab;
      TabView tinyTab = rootView.findViewById(id);
      if (tinyTab == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded; the root must be a ConstraintLayout for
      // this cast.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer, homeTab, meTab,
          tinyTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers need no try block or throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
