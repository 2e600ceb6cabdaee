/*
 * Gives typed access to three child views of the fragment_task layout under a FrameLayout root.
 * inflate builds the tree and delegates to bind, which looks up emptyView, loadingView and rvTasks
 * in that order. It constructs the binding only when all three exist, and throws otherwise.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned once by the constructor and non-null because bind rejects a missing lookup.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rvTasks;

  /**
   * Private, so bind is the only caller and none of the three views can be null.
   */
  private FragmentTaskBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView rvTasks) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.rvTasks = rvTasks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. A non-null parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Stops at the first miss. With emptyView and rvTasks both absent, only
    // "com.elveren.ai:id/emptyView" is reported.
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

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all three lookups, so a root of another type throws
      // ClassCastException here.
      return new FragmentTaskBinding((FrameLayout) rootView, emptyView, loadingView, rvTasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure yields the fixed prefix plus the resource name of the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
