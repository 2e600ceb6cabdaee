/*
 * Holds direct references to the two required children of the dialog_model_selector layout, a
 * LinearLayout container and a TextView, under a LinearLayout root. Inflation always flows through
 * bind, which resolves both ids and either builds the object or throws an exception naming the id
 * it could not find.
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

public final class DialogModelSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout modelListContainer;

  @NonNull
  public final TextView tvCancel;

  private DialogModelSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout modelListContainer, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.modelListContainer = modelListContainer;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModelSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModelSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting a non-null parent shape
    // root's layout parameters. Attachment happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_model_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModelSelectorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // modelListContainer is checked first, so if both children are missing the message names
    // modelListContainer and tvCancel is never searched.
    missingId: {
      id = R.id.modelListContainer;
      LinearLayout modelListContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelListContainer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException here.
      return new DialogModelSelectorBinding((LinearLayout) rootView, modelListContainer, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
