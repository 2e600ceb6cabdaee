/*
 * Binds the fragment_log_devices layout, giving typed access to two LinearLayout children and a
 * RecyclerView under a LinearLayout root. bind resolves the three ids in order and throws on the
 * first that is absent. The ids emptyView and loadingView also appear in the log layout, but each
 * lookup searches only below the view passed in.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class FragmentLogDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rvLogDevices;

  private FragmentLogDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout loadingView,
      @NonNull RecyclerView rvLogDevices) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.rvLogDevices = rvLogDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not turned into layout params. The
    // container the root is later added to supplies defaults instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_log_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogDevicesBinding bind(@NonNull View rootView) {
    int id;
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

      // Reaching this lookup means both containers were found; if it fails, the error names
      // rvLogDevices.
      id = R.id.rvLogDevices;
      RecyclerView rvLogDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvLogDevices == null) {
        break missingId;
      }

      return new FragmentLogDevicesBinding((LinearLayout) rootView, emptyView, loadingView,
          rvLogDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
