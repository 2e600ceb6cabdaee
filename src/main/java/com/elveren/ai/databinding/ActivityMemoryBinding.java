/*
 * Typed holder for the five views of activity_memory, whose root is a LinearLayout. Both inflate
 * overloads end in bind, and bind can also be called directly on an existing root. Bind checks
 * each id in a fixed order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityMemoryBinding implements ViewBinding {
  /**
   * Root of the layout. Bind casts the view it receives to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMemory;

  /**
   * Only bind calls this, after confirming that each view is non-null.
   */
  private ActivityMemoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull LinearLayout emptyState, @NonNull EditText etSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMemory) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyState = emptyState;
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.rvMemory = rvMemory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not parent, is what bind receives.
    // Parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_memory, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is then reported in the exception.
    int id;
    // Because id is reassigned before each lookup, the throw names the view that failed. With
    // rvMemory absent and the other four present, all four lookups pass and the exception reports
    // rvMemory.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMemory;
      RecyclerView rvMemory = ViewBindings.findChildViewById(rootView, id);
      if (rvMemory == null) {
        break missingId;
      }

      // Requires the root of activity_memory to be a LinearLayout; any other type fails this cast.
      return new ActivityMemoryBinding((LinearLayout) rootView, btnBack, emptyState, etSearch,
          progressBar, rvMemory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
