/*
 * Gives typed access to eleven views of the activity_main layout, whose root is a FrameLayout,
 * through public final fields. The inflate overloads create the layout and pass its root to bind.
 * Bind looks up each id under the root in a fixed order and constructs the binding only once every
 * lookup has succeeded; otherwise it throws a NullPointerException naming the first missing id.
 * The binding keeps no state beyond these view references.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivSkill;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final LinearLayout tabMy;

  @NonNull
  public final LinearLayout tabSkill;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvSkill;

  /**
   * Private constructor: instances come only from bind, which guarantees that every argument is
   * non-null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivHome, @NonNull ImageView ivMy,
      @NonNull ImageView ivSkill, @NonNull LinearLayout tabBar, @NonNull LinearLayout tabHome,
      @NonNull LinearLayout tabMy, @NonNull LinearLayout tabSkill, @NonNull TextView tvHome,
      @NonNull TextView tvMy, @NonNull TextView tvSkill) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivHome = ivHome;
    this.ivMy = ivMy;
    this.ivSkill = ivSkill;
    this.tabBar = tabBar;
    this.tabHome = tabHome;
    this.tabMy = tabMy;
    this.tabSkill = tabSkill;
    this.tvHome = tvHome;
    this.tvMy = tvMy;
    this.tvSkill = tvSkill;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the field set by bind, the root that was looked up in, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML have no container to be resolved
    // against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by hand below so the returned view is
    // the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is then reported in the exception.
    int id;
    // Any break leaves this block and skips the constructor, with id naming the lookup that
    // failed.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivMy;
      ImageView ivMy = ViewBindings.findChildViewById(rootView, id);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.ivSkill;
      ImageView ivSkill = ViewBindings.findChildViewById(rootView, id);
      if (ivSkill == null) {
        break missingId;
      }

      // R.id values form one app-wide namespace, so this is the same id constant used for tabBar
      // in the login binding. The lookup is scoped to rootView, so only a view under this root can
      // match.
      id = R.id.tabBar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabHome;
      LinearLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tabMy;
      LinearLayout tabMy = ViewBindings.findChildViewById(rootView, id);
      if (tabMy == null) {
        break missingId;
      }

      id = R.id.tabSkill;
      LinearLayout tabSkill = ViewBindings.findChildViewById(rootView, id);
      if (tabSkill == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvMy;
      TextView tvMy = ViewBindings.findChildViewById(rootView, id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tvSkill;
      TextView tvSkill = ViewBindings.findChildViewById(rootView, id);
      if (tvSkill == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the layout's root to be a
      // FrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, fragmentContainer, ivHome, ivMy,
          ivSkill, tabBar, tabHome, tabMy, tabSkill, tvHome, tvMy, tvSkill);
    }
    // id holds the first failed lookup. For example, if fragmentContainer through tabBar are found
    // but tabHome is not, the name of tabHome is reported and the remaining four ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
