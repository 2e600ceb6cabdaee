/*
 * Gives typed access to twenty-two views of the settings layout, including buttons, LinearLayout
 * containers, an image, a SwitchCompat and several TextViews. inflate builds the tree from the
 * settings layout and passes its root to bind; bind can also wrap a tree inflated elsewhere. bind
 * looks up each view in a fixed order, stops at the first missing one and throws with its resource
 * name, so a binding exists only when every view was found. The fields are final and set once in
 * the private constructor, so each binding stays tied to the one tree it was built from.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given view to LinearLayout, so only that layout type is
   * accepted as the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView here, so the layout's view under btnBack must be a TextView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final LinearLayout itemAgreement;

  @NonNull
  public final LinearLayout itemAlgorithm;

  @NonNull
  public final LinearLayout itemClearCache;

  @NonNull
  public final LinearLayout itemDeactivate;

  @NonNull
  public final LinearLayout itemPassword;

  @NonNull
  public final LinearLayout itemPrivacy;

  @NonNull
  public final LinearLayout itemProfileArea;

  @NonNull
  public final LinearLayout itemUpdate;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as the AppCompat SwitchCompat; a platform Switch under this ID is not a SwitchCompat and
   * fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final LinearLayout themeDarkBlue;

  @NonNull
  public final LinearLayout themeDeepSpace;

  @NonNull
  public final LinearLayout themeDefault;

  @NonNull
  public final LinearLayout themeStarPurple;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserCode;

  @NonNull
  public final TextView tvVerifiedPhone;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so the only way in is through bind, which passes only views it has already checked
   * against null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnLogout, @NonNull LinearLayout itemAgreement,
      @NonNull LinearLayout itemAlgorithm, @NonNull LinearLayout itemClearCache,
      @NonNull LinearLayout itemDeactivate, @NonNull LinearLayout itemPassword,
      @NonNull LinearLayout itemPrivacy, @NonNull LinearLayout itemProfileArea,
      @NonNull LinearLayout itemUpdate, @NonNull ImageView ivAvatar,
      @NonNull SwitchCompat switchNotification, @NonNull LinearLayout themeDarkBlue,
      @NonNull LinearLayout themeDeepSpace, @NonNull LinearLayout themeDefault,
      @NonNull LinearLayout themeStarPurple, @NonNull TextView tvCacheSize,
      @NonNull TextView tvNickname, @NonNull TextView tvPhone, @NonNull TextView tvUserCode,
      @NonNull TextView tvVerifiedPhone, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogout = btnLogout;
    this.itemAgreement = itemAgreement;
    this.itemAlgorithm = itemAlgorithm;
    this.itemClearCache = itemClearCache;
    this.itemDeactivate = itemDeactivate;
    this.itemPassword = itemPassword;
    this.itemPrivacy = itemPrivacy;
    this.itemProfileArea = itemProfileArea;
    this.itemUpdate = itemUpdate;
    this.ivAvatar = ivAvatar;
    this.switchNotification = switchNotification;
    this.themeDarkBlue = themeDarkBlue;
    this.themeDeepSpace = themeDeepSpace;
    this.themeDefault = themeDefault;
    this.themeStarPurple = themeStarPurple;
    this.tvCacheSize = tvCacheSize;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvUserCode = tvUserCode;
    this.tvVerifiedPhone = tvVerifiedPhone;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the root that was passed to bind, not a copy; every view in the fields is one of its
   * descendants.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Lookups run in field order; when several views are missing, only the first in this order
      // is reported.
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.itemAgreement;
      LinearLayout itemAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }

      id = R.id.itemAlgorithm;
      LinearLayout itemAlgorithm = ViewBindings.findChildViewById(rootView, id);
      if (itemAlgorithm == null) {
        break missingId;
      }

      id = R.id.itemClearCache;
      LinearLayout itemClearCache = ViewBindings.findChildViewById(rootView, id);
      if (itemClearCache == null) {
        break missingId;
      }

      id = R.id.itemDeactivate;
      LinearLayout itemDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (itemDeactivate == null) {
        break missingId;
      }

      id = R.id.itemPassword;
      LinearLayout itemPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemPassword == null) {
        break missingId;
      }

      id = R.id.itemPrivacy;
      LinearLayout itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.itemProfileArea;
      LinearLayout itemProfileArea = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileArea == null) {
        break missingId;
      }

      id = R.id.itemUpdate;
      LinearLayout itemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdate == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // An ImageView subclass in the layout still passes, since the assignment only requires
      // ImageView.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.themeDarkBlue;
      LinearLayout themeDarkBlue = ViewBindings.findChildViewById(rootView, id);
      if (themeDarkBlue == null) {
        break missingId;
      }

      id = R.id.themeDeepSpace;
      LinearLayout themeDeepSpace = ViewBindings.findChildViewById(rootView, id);
      if (themeDeepSpace == null) {
        break missingId;
      }

      id = R.id.themeDefault;
      LinearLayout themeDefault = ViewBindings.findChildViewById(rootView, id);
      if (themeDefault == null) {
        break missingId;
      }

      id = R.id.themeStarPurple;
      LinearLayout themeStarPurple = ViewBindings.findChildViewById(rootView, id);
      if (themeStarPurple == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      // Views are found anywhere below the root, not only among its direct children, because the
      // search runs findViewById on each child.
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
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

      id = R.id.tvVerifiedPhone;
      TextView tvVerifiedPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedPhone == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, btnBack, btnLogout, itemAgreement,
          itemAlgorithm, itemClearCache, itemDeactivate, itemPassword, itemPrivacy, itemProfileArea,
          itemUpdate, ivAvatar, switchNotification, themeDarkBlue, themeDeepSpace, themeDefault,
          themeStarPurple, tvCacheSize, tvNickname, tvPhone, tvUserCode, tvVerifiedPhone, tvVersion);
    }
    // id holds the last ID tried, which is the missing one. With only tvPhone absent, eighteen
    // lookups pass and the message carries the package:type/entry name of tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException rather than a null return, so callers
    // cannot receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
