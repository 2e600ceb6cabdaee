/*
 * Binds the item_log_detail layout: its LinearLayout root and four TextViews for action, detail,
 * result and time. Callers either inflate it, with or without a parent, or hand an existing view
 * to bind. Either way, bind checks all four ids in a fixed order. bind returns a holder only when
 * every view is present and otherwise throws naming the first absent id.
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

public final class ItemLogDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogAction;

  @NonNull
  public final TextView tvLogDetail;

  @NonNull
  public final TextView tvLogResult;

  @NonNull
  public final TextView tvLogTime;

  private ItemLogDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogAction,
      @NonNull TextView tvLogDetail, @NonNull TextView tvLogResult, @NonNull TextView tvLogTime) {
    this.rootView = rootView;
    this.tvLogAction = tvLogAction;
    this.tvLogDetail = tvLogDetail;
    this.tvLogResult = tvLogResult;
    this.tvLogTime = tvLogTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the item root for bind. addView does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_log_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogDetailBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Order matters for the message. Example: if tvLogResult and tvLogTime are both missing, id is
    // left at R.id.tvLogResult and that is the name reported.
    missingId: {
      id = R.id.tvLogAction;
      // The search covers rootView's descendants, not rootView itself.
      TextView tvLogAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLogAction == null) {
        break missingId;
      }

      id = R.id.tvLogDetail;
      TextView tvLogDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDetail == null) {
        break missingId;
      }

      id = R.id.tvLogResult;
      TextView tvLogResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLogResult == null) {
        break missingId;
      }

      id = R.id.tvLogTime;
      TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new ItemLogDetailBinding((LinearLayout) rootView, tvLogAction, tvLogDetail,
          tvLogResult, tvLogTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
