/*
 * Maps the seven views of activity_profile onto typed public fields over a LinearLayout root. A
 * caller obtains the binding from one of the inflate overloads, which inflate the layout and
 * delegate, or from bind on an already inflated root. Bind looks up each id under the root in a
 * fixed order and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first id it could not find. The binding keeps no state beyond
 * these final references.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnCopyCode;

  @NonNull
  public final LinearLayout itemNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserCode;

  /**
   * Reachable only through bind, which passes the constructor only views it has confirmed are
   * non-null.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnCopyCode, @NonNull LinearLayout itemNickname,
      @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvPhone,
      @NonNull TextView tvUserCode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopyCode = btnCopyCode;
    this.itemNickname = itemNickname;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvUserCode = tvUserCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, the root to use with setContentView or to add
    // to a container.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout params cannot be resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root comes back. Attaching with attachToRoot true would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is then reported in the exception.
    int id;
    // Worked case: if tvPhone is missing, btnBack through tvNickname succeed, id is left at
    // R.id.tvPhone and the message names it, while tvUserCode is never looked up.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopyCode;
      TextView btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = R.id.itemNickname;
      LinearLayout itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvUserCode;
      TextView tvUserCode = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCode == null) {
        break missingId;
      }

      // Runs only once all seven views were found. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityProfileBinding((LinearLayout) rootView, btnBack, btnCopyCode, itemNickname,
          ivAvatar, tvNickname, tvPhone, tvUserCode);
    }
    // Converts the numeric id into its package-qualified resource name so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
