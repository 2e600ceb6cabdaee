/*
 * Gives typed access to the item_log_device layout: a LinearLayout root and five TextViews for
 * device icon, name, last action, status and today's count. The inflate overloads funnel into
 * bind, so a freshly inflated view and one passed in directly are checked the same way. bind
 * resolves the five children by id, one after another. It builds the holder only if none is
 * missing; otherwise it throws a NullPointerException with the resource name of the first missing
 * id.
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

public final class ItemLogDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLastAction;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTodayCount;

  private ItemLogDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeviceIcon,
      @NonNull TextView tvDeviceName, @NonNull TextView tvLastAction, @NonNull TextView tvStatus,
      @NonNull TextView tvTodayCount) {
    this.rootView = rootView;
    this.tvDeviceIcon = tvDeviceIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvLastAction = tvLastAction;
    this.tvStatus = tvStatus;
    this.tvTodayCount = tvTodayCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attach stays false, so root is the item view
    // and not the container. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_log_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogDeviceBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Any null lookup jumps past the return to the throw. Example: with tvLastAction missing,
    // tvStatus and tvTodayCount are never searched and the message names tvLastAction.
    missingId: {
      id = R.id.tvDeviceIcon;
      TextView tvDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLastAction;
      TextView tvLastAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLastAction == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTodayCount;
      TextView tvTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCount == null) {
        break missingId;
      }

      // Runs only after all five children are found; the cast also requires the layout root to be
      // a LinearLayout.
      return new ItemLogDeviceBinding((LinearLayout) rootView, tvDeviceIcon, tvDeviceName,
          tvLastAction, tvStatus, tvTodayCount);
    }
    // getResourceName turns the failing integer id into its readable package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
