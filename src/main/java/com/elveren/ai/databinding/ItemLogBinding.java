/*
 * Gives typed access to the item_log layout: a LinearLayout root, three plain Views for a
 * timeline's top line, dot and bottom line, and five TextViews for action, detail, duration,
 * result and time. Both inflate overloads end in bind, which resolves all eight children by id. A
 * holder is built only when every lookup succeeds, so callers can use any field without null
 * checks. A missing id makes bind throw and name the first one not found.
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

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three timeline fields are typed as View, so any view class under these ids is accepted.
   */
  @NonNull
  public final View timelineBottomLine;

  @NonNull
  public final View timelineDot;

  @NonNull
  public final View timelineTopLine;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTime;

  private ItemLogBinding(@NonNull LinearLayout rootView, @NonNull View timelineBottomLine,
      @NonNull View timelineDot, @NonNull View timelineTopLine, @NonNull TextView tvAction,
      @NonNull TextView tvDetail, @NonNull TextView tvDuration, @NonNull TextView tvResult,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.timelineBottomLine = timelineBottomLine;
    this.timelineDot = timelineDot;
    this.timelineTopLine = timelineTopLine;
    this.tvAction = tvAction;
    this.tvDetail = tvDetail;
    this.tvDuration = tvDuration;
    this.tvResult = tvResult;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so root is the item view and not the parent. addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Lookups run in the order the fields are declared and stop at the first miss. Example: if
    // timelineDot and tvResult are both absent, id stays R.id.timelineDot and the later six
    // lookups are skipped.
    missingId: {
      id = R.id.timelineBottomLine;
      View timelineBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (timelineBottomLine == null) {
        break missingId;
      }

      id = R.id.timelineDot;
      View timelineDot = ViewBindings.findChildViewById(rootView, id);
      if (timelineDot == null) {
        break missingId;
      }

      id = R.id.timelineTopLine;
      View timelineTopLine = ViewBindings.findChildViewById(rootView, id);
      if (timelineTopLine == null) {
        break missingId;
      }

      id = R.id.tvAction;
      // From here on, the lookups are inferred as TextView. A view of another class under these
      // ids throws ClassCastException at assignment.
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root must also be a
      // LinearLayout for the cast to pass.
      return new ItemLogBinding((LinearLayout) rootView, timelineBottomLine, timelineDot,
          timelineTopLine, tvAction, tvDetail, tvDuration, tvResult, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
