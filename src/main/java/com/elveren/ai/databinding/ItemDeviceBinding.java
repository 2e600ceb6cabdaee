/*
 * Wraps the item_device layout: the root is cast to LinearLayout and seven TextViews, btnMore
 * among them, are found by id and kept as public final fields. The one-argument inflate delegates
 * to the three-argument one, which inflates and then calls bind. bind is also the entry point for
 * a view that was inflated elsewhere. No holder exists unless all seven lookups succeed, so every
 * field is non-null after construction.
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

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView tvBoundAt;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDeviceIcon;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvStatus;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMore,
      @NonNull TextView tvBoundAt, @NonNull TextView tvDescription,
      @NonNull TextView tvDeviceIcon, @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.tvBoundAt = tvBoundAt;
    this.tvDescription = tvDescription;
    this.tvDeviceIcon = tvDeviceIcon;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to addView below, so root is always the item itself. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Lookups run in field order and stop at the first miss. Example: if tvDeviceId and tvStatus
    // are both absent, id ends as R.id.tvDeviceId, the error names it, and tvStatus is never
    // searched.
    missingId: {
      id = R.id.btnMore;
      // findChildViewById searches below rootView, so the root's own id does not count as a match.
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.tvBoundAt;
      TextView tvBoundAt = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundAt == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDeviceIcon;
      TextView tvDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tvDeviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found and throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemDeviceBinding((LinearLayout) rootView, btnMore, tvBoundAt, tvDescription,
          tvDeviceIcon, tvDeviceId, tvDeviceName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
