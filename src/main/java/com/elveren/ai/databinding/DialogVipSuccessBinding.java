/*
 * Binds the dialog_vip_success layout, a LinearLayout root with a single required TextView.
 * Inflation goes through bind, which finds that one view and either wraps it or throws.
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

public final class DialogVipSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStartNow;

  private DialogVipSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStartNow) {
    this.rootView = rootView;
    this.btnStartNow = btnStartNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached; parent must be non-null whenever attachToParent is true because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_vip_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSuccessBinding bind(@NonNull View rootView) {
    // With only one required child, a plain null check is enough and no labeled block is needed;
    // the message format matches the other bind methods in this document.
    int id = R.id.btnStartNow;
    TextView btnStartNow = ViewBindings.findChildViewById(rootView, id);
    if (btnStartNow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's root element is a LinearLayout; any other type throws
    // ClassCastException here.
    return new DialogVipSuccessBinding((LinearLayout) rootView, btnStartNow);
  }
}
