/*
 * Exposes the item_employee_task layout as a LinearLayout root plus four TextViews for task
 * device, status, time and title. Inflating always flows through bind, which resolves each child
 * by id in a fixed order. bind either returns a fully populated holder or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ItemEmployeeTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaskDevice;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvTaskTitle;

  private ItemEmployeeTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaskDevice,
      @NonNull TextView tvTaskStatus, @NonNull TextView tvTaskTime, @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.tvTaskDevice = tvTaskDevice;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskTime = tvTaskTime;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the item rather than the parent. The
    // parent still supplies layout params. addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_employee_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeTaskBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Success returns from inside this block, so code after it runs only on a failed lookup, with
    // id holding the id that broke out.
    missingId: {
      id = R.id.tvTaskDevice;
      // The element type is inferred from the local's declared type. A view with this id that is
      // not a TextView causes a ClassCastException here, not the null path.
      TextView tvTaskDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDevice == null) {
        break missingId;
      }

      id = R.id.tvTaskStatus;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tvTaskTime;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all four children are confirmed.
      return new ItemEmployeeTaskBinding((LinearLayout) rootView, tvTaskDevice, tvTaskStatus,
          tvTaskTime, tvTaskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
