/*
 * Wraps the item_task layout and exposes six child views as fields: four text views, a Switch, and
 * a TextView named btnDelete. The inflate overloads produce the view tree and pass it to bind.
 * bind finds the six children in a fixed order, then calls the private constructor. If any child
 * is absent, it throws with that child's resource name instead of returning a partial binding.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so bind accepts any TextView subclass placed under this ID in the layout.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final Switch switchStatus;

  @NonNull
  public final TextView tvCron;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvRunCount;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed its
   * null check.
   */
  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull Switch switchStatus, @NonNull TextView tvCron, @NonNull TextView tvName,
      @NonNull TextView tvPrompt, @NonNull TextView tvRunCount) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.switchStatus = switchStatus;
    this.tvCron = tvCron;
    this.tvName = tvName;
    this.tvPrompt = tvPrompt;
    this.tvRunCount = tvRunCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view separately when attachToParent is true.
    // In that case parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is btnDelete, switchStatus, tvCron, tvName, tvPrompt, tvRunCount. For example, if
    // tvCron is missing, the block breaks with id set to R.id.tvCron, so tvName, tvPrompt and
    // tvRunCount are never searched and the message names tvCron.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.switchStatus;
      // The implicit cast to Switch means a non-Switch view under this ID fails with
      // ClassCastException rather than the missing-view error.
      Switch switchStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchStatus == null) {
        break missingId;
      }

      id = R.id.tvCron;
      TextView tvCron = ViewBindings.findChildViewById(rootView, id);
      if (tvCron == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvRunCount;
      TextView tvRunCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRunCount == null) {
        break missingId;
      }

      return new ItemTaskBinding((LinearLayout) rootView, btnDelete, switchStatus, tvCron, tvName,
          tvPrompt, tvRunCount);
    }
    // Converts the numeric ID to its full resource name through the root's resources, so the
    // message identifies the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
