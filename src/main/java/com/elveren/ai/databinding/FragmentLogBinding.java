/*
 * Binds the fragment_log layout to a LinearLayout root and four children: two LinearLayouts, a
 * RecyclerView and a Spinner. The inflate overloads build the tree and feed its root to bind. bind
 * checks emptyView, loadingView, rvLogs and spinnerDevice in that order. It either returns a fully
 * populated binding or throws NullPointerException naming the first id it could not find.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class FragmentLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final Spinner spinnerDevice;

  private FragmentLogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView rvLogs,
      @NonNull Spinner spinnerDevice) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.rvLogs = rvLogs;
    this.spinnerDevice = spinnerDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this point. Attaching happens on the next
    // line, so the inflater's return value stays the layout root.
    View root = inflater.inflate(R.layout.fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById yields null when no child under rootView carries the id, and any such null
    // exits this block to the error path.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvLogs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.spinnerDevice;
      Spinner spinnerDevice = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDevice == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // exception below.
      return new FragmentLogBinding((LinearLayout) rootView, emptyView, loadingView, rvLogs,
          spinnerDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
