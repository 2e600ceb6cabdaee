/*
 * Binds the fragment_device layout: a LinearLayout root plus ten child views of LinearLayout,
 * RecyclerView and TextView types. inflate builds the view tree and passes its root to bind. bind
 * resolves each child in a fixed order and returns the holder only when all ten exist. The
 * instance keeps no state beyond these final references.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddDesktop;

  @NonNull
  public final LinearLayout btnAddPhone;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final LinearLayout statsBar;

  @NonNull
  public final TextView tvBusyCount;

  @NonNull
  public final TextView tvOfflineCount;

  @NonNull
  public final TextView tvOnlineCount;

  @NonNull
  public final TextView tvTotalCount;

  private FragmentDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddDesktop, @NonNull LinearLayout btnAddPhone,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout loadingView,
      @NonNull RecyclerView rvDevices, @NonNull LinearLayout statsBar,
      @NonNull TextView tvBusyCount, @NonNull TextView tvOfflineCount,
      @NonNull TextView tvOnlineCount, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.btnAddDesktop = btnAddDesktop;
    this.btnAddPhone = btnAddPhone;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.rvDevices = rvDevices;
    this.statsBar = statsBar;
    this.tvBusyCount = tvBusyCount;
    this.tvOfflineCount = tvOfflineCount;
    this.tvOnlineCount = tvOnlineCount;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, which is what the one-argument overload
   * passes. Otherwise parent is read by the inflater for layout params and then receives the root.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in the order of the fields. The first null breaks out with id naming
    // that view; for example, if only tvTotalCount is absent, nine lookups succeed and the thrown
    // message names tvTotalCount's resource.
    missingId: {
      id = R.id.btnAddDesktop;
      LinearLayout btnAddDesktop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDesktop == null) {
        break missingId;
      }

      id = R.id.btnAddPhone;
      LinearLayout btnAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhone == null) {
        break missingId;
      }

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

      id = R.id.rvDevices;
      // The RecyclerView is only located here; the binding attaches no adapter or layout manager
      // to it.
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.statsBar;
      LinearLayout statsBar = ViewBindings.findChildViewById(rootView, id);
      if (statsBar == null) {
        break missingId;
      }

      id = R.id.tvBusyCount;
      TextView tvBusyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBusyCount == null) {
        break missingId;
      }

      id = R.id.tvOfflineCount;
      TextView tvOfflineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineCount == null) {
        break missingId;
      }

      id = R.id.tvOnlineCount;
      TextView tvOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Each found view goes into the private constructor in the order of its parameters. Swapping
      // two arguments of the same type, such as two of the LinearLayouts, would still compile yet
      // assign the wrong views.
      return new FragmentDeviceBinding((LinearLayout) rootView, btnAddDesktop, btnAddPhone,
          emptyView, loadingView, rvDevices, statsBar, tvBusyCount, tvOfflineCount, tvOnlineCount,
          tvTotalCount);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
