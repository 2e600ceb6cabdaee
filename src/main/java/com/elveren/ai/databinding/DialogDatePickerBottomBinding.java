/*
 * Wraps the dialog_date_picker_bottom layout, a LinearLayout root holding two TextViews and three
 * NumberPickers, so callers reach each child through a final field instead of repeated lookups.
 * Both inflate overloads end in bind, which looks up each child by id. bind constructs the object
 * only when all five are found; otherwise it throws, naming the first absent id. The constructor
 * is private, so every instance comes from bind and every field is non-null once an object exists.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class DialogDatePickerBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDateConfirm;

  @NonNull
  public final TextView btnDateReset;

  @NonNull
  public final NumberPicker npDay;

  @NonNull
  public final NumberPicker npMonth;

  @NonNull
  public final NumberPicker npYear;

  private DialogDatePickerBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDateConfirm, @NonNull TextView btnDateReset,
      @NonNull NumberPicker npDay, @NonNull NumberPicker npMonth, @NonNull NumberPicker npYear) {
    this.rootView = rootView;
    this.btnDateConfirm = btnDateConfirm;
    this.btnDateReset = btnDateReset;
    this.npDay = npDay;
    this.npMonth = npMonth;
    this.npYear = npYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies the layout
    // parameters for root, and attaching is done by hand below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_date_picker_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBottomBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field order and stop at the first miss. If npDay is absent, the month and
    // year pickers are never searched, and the message ends with the resource name of npDay, such
    // as ...:id/npDay.
    missingId: {
      id = R.id.btnDateConfirm;
      TextView btnDateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDateConfirm == null) {
        break missingId;
      }

      id = R.id.btnDateReset;
      TextView btnDateReset = ViewBindings.findChildViewById(rootView, id);
      if (btnDateReset == null) {
        break missingId;
      }

      id = R.id.npDay;
      NumberPicker npDay = ViewBindings.findChildViewById(rootView, id);
      if (npDay == null) {
        break missingId;
      }

      id = R.id.npMonth;
      NumberPicker npMonth = ViewBindings.findChildViewById(rootView, id);
      if (npMonth == null) {
        break missingId;
      }

      id = R.id.npYear;
      NumberPicker npYear = ViewBindings.findChildViewById(rootView, id);
      if (npYear == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a root of any other type
      // fails here with ClassCastException.
      return new DialogDatePickerBottomBinding((LinearLayout) rootView, btnDateConfirm,
          btnDateReset, npDay, npMonth, npYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
