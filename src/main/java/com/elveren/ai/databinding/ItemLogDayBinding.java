/*
 * Exposes the item_log_day layout as its LinearLayout root plus two TextViews for the log count
 * and date. Both inflate overloads delegate to bind, which looks each child up by id. bind builds
 * the holder or throws a NullPointerException naming the missing id.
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

public final class ItemLogDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogCount;

  @NonNull
  public final TextView tvLogDate;

  private ItemLogDayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogCount,
      @NonNull TextView tvLogDate) {
    this.rootView = rootView;
    this.tvLogCount = tvLogCount;
    this.tvLogDate = tvLogDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachment happens through addView so root is always
    // the item view.
    View root = inflater.inflate(R.layout.item_log_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogDayBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // tvLogCount is resolved first. If both ids are missing, the error names tvLogCount.
    missingId: {
      id = R.id.tvLogCount;
      TextView tvLogCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLogCount == null) {
        break missingId;
      }

      id = R.id.tvLogDate;
      TextView tvLogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDate == null) {
        break missingId;
      }

      return new ItemLogDayBinding((LinearLayout) rootView, tvLogCount, tvLogDate);
    }
    // Reached only through a break, so id is never left unassigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
