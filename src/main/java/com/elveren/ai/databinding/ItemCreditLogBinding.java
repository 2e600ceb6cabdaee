/*
 * Gives typed access to the item_credit_log layout: its LinearLayout root and three TextViews for
 * amount, description and time. Both inflate overloads end in bind, so a fresh inflation and an
 * already inflated view go through the same lookups. bind builds the holder only when every child
 * id is found; otherwise it throws and names the first missing one.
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

public final class ItemCreditLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogAmount;

  @NonNull
  public final TextView tvLogDesc;

  @NonNull
  public final TextView tvLogTime;

  private ItemCreditLogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogAmount,
      @NonNull TextView tvLogDesc, @NonNull TextView tvLogTime) {
    this.rootView = rootView;
    this.tvLogAmount = tvLogAmount;
    this.tvLogDesc = tvLogDesc;
    this.tvLogTime = tvLogTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it. Attaching
    // stays false because an attached inflate returns the parent, not the item root that bind
    // needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_credit_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditLogBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only the path where all
    // three views are found returns.
    missingId: {
      id = R.id.tvLogAmount;
      TextView tvLogAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLogAmount == null) {
        break missingId;
      }

      id = R.id.tvLogDesc;
      TextView tvLogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDesc == null) {
        break missingId;
      }

      id = R.id.tvLogTime;
      TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTime == null) {
        break missingId;
      }

      return new ItemCreditLogBinding((LinearLayout) rootView, tvLogAmount, tvLogDesc, tvLogTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name that getResourceName returns, in
    // package:type/entry form, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
