/*
 * Typed holder for layout_search_title, a LinearLayout root holding a title TextView and a label
 * view. bind checks both ids and throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bjygwh.duqu.video.R;

public final class LayoutSearchTitleBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView searchItemHeadTitle;

  /**
   * Plain View type, so the label may be any view class.
   */
  @NonNull
  public final View searchLabel;

  public LayoutSearchTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchItemHeadTitle, @NonNull View searchLabel) {
    this.rootView = rootView;
    this.searchItemHeadTitle = searchItemHeadTitle;
    this.searchLabel = searchLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. It must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The title is looked up first, so if both views are absent, the message names
    // search_item_head_title.
    missingId: {
      id = R.id.search_item_head_title;
      TextView searchItemHeadTitle = rootView.findViewById(id);
      if (searchItemHeadTitle == null) {
        break missingId;
      }

      id = R.id.search_label;
      View searchLabel = rootView.findViewById(id);
      if (searchLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and it is cast only after both lookups succeed.
      return new LayoutSearchTitleBinding((LinearLayout) rootView, searchItemHeadTitle, searchLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
