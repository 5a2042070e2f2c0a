/*
 * Binds layout/activity_download_record.xml. bind finds the delete, edit and select-all text
 * views, the recycler view, the refresh layout and the title bar under the root, and throws with
 * the resource name of the first one absent. The content layout it keeps is the root itself.
 * inflate creates the tree detached and passes its root to bind.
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
import com.milavia.mango.video.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** A view binding for layout/activity_download_record.xml. */
public final class ActivityDownloadRecordBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @SuppressWarnings("unused")
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView selectAllButton;

  public ActivityDownloadRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView editButton, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView selectAllButton,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.contentLayout = contentLayout;
    this.editButton = editButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selectAllButton = selectAllButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; when attachToParent is true
    // the parent, which must then be non-null, receives it by addView.
    View root = inflater.inflate(R.layout.activity_download_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first; for example, with both edit and
    // title_bar absent, the break happens at edit and only that name is reported.
    missingId: {
      id = R.id.delete;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // This step needs no lookup and cannot miss; it only requires the root to be a
      // ConstraintLayout, and yields the same object as rootView.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.edit;
      TextView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAllButton = rootView.findViewById(id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reaching here means all six looked-up views were found.
      return new ActivityDownloadRecordBinding((ConstraintLayout) rootView, deleteButton,
          contentLayout, editButton, recyclerView, refreshLayout, selectAllButton, titleBar);
    }
    // Only reached by a break; getResourceName expands the held id into package:type/entry form
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
