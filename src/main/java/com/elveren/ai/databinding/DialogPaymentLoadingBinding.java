/*
 * Binds the dialog_payment_loading layout, a LinearLayout root with two TextViews, so callers can
 * set their text without searching the tree. Both inflate overloads end in bind. bind finds the
 * two TextViews by id and builds the object, or throws an exception naming whichever id is missing
 * first.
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

public final class DialogPaymentLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadingHint;

  @NonNull
  public final TextView tvLoadingText;

  private DialogPaymentLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoadingHint, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.tvLoadingHint = tvLoadingHint;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent still provide layout parameters.
    // When attachToParent is true, the explicit addView requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // tvLoadingHint is looked up before tvLoadingText, so when both are missing only tvLoadingHint
    // appears in the message.
    missingId: {
      id = R.id.tvLoadingHint;
      TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      id = R.id.tvLoadingText;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogPaymentLoadingBinding((LinearLayout) rootView, tvLoadingHint, tvLoadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
