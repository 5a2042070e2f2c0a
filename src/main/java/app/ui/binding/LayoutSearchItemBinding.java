/*
 * Typed holder for layout_search_item: bind checks five child views by id in a fixed order, throws
 * with the name of the first one missing, and otherwise wraps them with the ConstraintLayout root.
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
import com.milavia.mango.video.view.tagview.TagFlowLayout;

public final class LayoutSearchItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchItemHeadDelete;

  @NonNull
  public final TextView searchItemHeadTitle;

  /**
   * Declared as a plain View, so any view class with the search_label id is accepted.
   */
  @NonNull
  public final View searchLabel;

  @NonNull
  public final TagFlowLayout searchTag;

  public LayoutSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchItemHead, @NonNull ImageView searchItemHeadDelete,
      @NonNull TextView searchItemHeadTitle, @NonNull View searchLabel,
      @NonNull TagFlowLayout searchTag) {
    this.rootView = rootView;
    this.searchItemHeadDelete = searchItemHeadDelete;
    this.searchItemHeadTitle = searchItemHeadTitle;
    this.searchLabel = searchLabel;
    this.searchTag = searchTag;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. It must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks to the throw below, and the return runs only after all five views are
    // found.
    missingId: {
      id = R.id.search_item_head;
      ConstraintLayout searchItemHead = rootView.findViewById(id);
      if (searchItemHead == null) {
        break missingId;
      }

      id = R.id.search_item_head_delete;
      ImageView searchItemHeadDelete = rootView.findViewById(id);
      if (searchItemHeadDelete == null) {
        break missingId;
      }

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

      id = R.id.search_tag;
      // searchTag must be a TagFlowLayout; another class with this id throws ClassCastException
      // rather than being reported as missing.
      TagFlowLayout searchTag = rootView.findViewById(id);
      if (searchTag == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails only after all
      // lookups pass.
      return new LayoutSearchItemBinding((ConstraintLayout) rootView, searchItemHead,
          searchItemHeadDelete, searchItemHeadTitle, searchLabel, searchTag);
    }
    // id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
