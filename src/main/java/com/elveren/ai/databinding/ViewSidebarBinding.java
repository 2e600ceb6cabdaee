/*
 * Wraps the view_sidebar layout, whose FrameLayout root holds eight required children. The
 * children are four LinearLayouts (btnAiEmployee, btnChannel, conversationList, subtaskContainer),
 * an EditText, two plain views, and a TextView. The inflate overloads create the tree and call
 * bind. bind finds all eight by ID before constructing anything. Callers therefore get either a
 * complete binding or a NullPointerException naming the first missing child.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ViewSidebarBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given view to FrameLayout, and any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnAiEmployee and btnChannel are typed as LinearLayout, so bind requires that class under
   * their IDs.
   */
  @NonNull
  public final LinearLayout btnAiEmployee;

  @NonNull
  public final LinearLayout btnChannel;

  @NonNull
  public final LinearLayout conversationList;

  @NonNull
  public final EditText etSearchSidebar;

  /**
   * sidebarDismissArea and subtaskDivider are plain View fields, so any view class under those IDs
   * satisfies bind.
   */
  @NonNull
  public final View sidebarDismissArea;

  @NonNull
  public final LinearLayout subtaskContainer;

  @NonNull
  public final View subtaskDivider;

  @NonNull
  public final TextView tvSubtasksEmpty;

  /**
   * Private; bind is the only caller, and it reaches this only once all eight lookups returned
   * non-null.
   */
  private ViewSidebarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnAiEmployee,
      @NonNull LinearLayout btnChannel, @NonNull LinearLayout conversationList,
      @NonNull EditText etSearchSidebar, @NonNull View sidebarDismissArea,
      @NonNull LinearLayout subtaskContainer, @NonNull View subtaskDivider,
      @NonNull TextView tvSubtasksEmpty) {
    this.rootView = rootView;
    this.btnAiEmployee = btnAiEmployee;
    this.btnChannel = btnChannel;
    this.conversationList = conversationList;
    this.etSearchSidebar = etSearchSidebar;
    this.sidebarDismissArea = sidebarDismissArea;
    this.subtaskContainer = subtaskContainer;
    this.subtaskDivider = subtaskDivider;
    this.tvSubtasksEmpty = tvSubtasksEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true, addView below attaches the view,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSidebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in declaration order: btnAiEmployee, btnChannel, conversationList,
    // etSearchSidebar, sidebarDismissArea, subtaskContainer, subtaskDivider, tvSubtasksEmpty. For
    // example, with subtaskContainer absent, the last two are never searched and the message names
    // subtaskContainer.
    missingId: {
      id = R.id.btnAiEmployee;
      LinearLayout btnAiEmployee = ViewBindings.findChildViewById(rootView, id);
      if (btnAiEmployee == null) {
        break missingId;
      }

      id = R.id.btnChannel;
      LinearLayout btnChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnChannel == null) {
        break missingId;
      }

      id = R.id.conversationList;
      LinearLayout conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.etSearchSidebar;
      // The implicit cast requires an EditText under this ID. A different view class throws
      // ClassCastException, not the missing-view error.
      EditText etSearchSidebar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSidebar == null) {
        break missingId;
      }

      id = R.id.sidebarDismissArea;
      View sidebarDismissArea = ViewBindings.findChildViewById(rootView, id);
      if (sidebarDismissArea == null) {
        break missingId;
      }

      id = R.id.subtaskContainer;
      LinearLayout subtaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtaskContainer == null) {
        break missingId;
      }

      id = R.id.subtaskDivider;
      View subtaskDivider = ViewBindings.findChildViewById(rootView, id);
      if (subtaskDivider == null) {
        break missingId;
      }

      id = R.id.tvSubtasksEmpty;
      TextView tvSubtasksEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtasksEmpty == null) {
        break missingId;
      }

      // The root cast happens only after every child has been found, so a missing child is
      // reported before a wrong root class.
      return new ViewSidebarBinding((FrameLayout) rootView, btnAiEmployee, btnChannel,
          conversationList, etSearchSidebar, sidebarDismissArea, subtaskContainer, subtaskDivider,
          tvSubtasksEmpty);
    }
    // Reached only after a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
