/*
 * Gives typed access to the two text views of the item_calendar_date layout under a LinearLayout
 * root. inflate creates the view and passes it to bind, or bind can wrap an existing one. bind
 * returns a binding only when both ids resolve, and throws otherwise.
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

public final class ItemCalendarDateBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDayOfMonth;

  @NonNull
  public final TextView tvDayOfWeek;

  private ItemCalendarDateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDayOfMonth,
      @NonNull TextView tvDayOfWeek) {
    this.rootView = rootView;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvDayOfWeek = tvDayOfWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams here; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_calendar_date, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Both day labels are required. If tvDayOfMonth is present but tvDayOfWeek is absent, the
    // error names "com.elveren.ai:id/tvDayOfWeek".
    missingId: {
      id = R.id.tvDayOfMonth;
      TextView tvDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfMonth == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek;
      TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      // Cast after both lookups pass; a root of another type throws ClassCastException here.
      return new ItemCalendarDateBinding((LinearLayout) rootView, tvDayOfMonth, tvDayOfWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Ends in a NullPointerException carrying the prefix and the resource name of the view not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
