/*
 * Wraps the popup_menu_dark layout, exposing five LinearLayout entries as fields. The inflate
 * overloads build the tree and hand it to bind. bind searches for each entry in a fixed order and
 * builds the binding only when all five are found. When any entry is absent, bind throws with that
 * entry's resource name, so callers never receive a binding with a null entry.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class PopupMenuDarkBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the passed view to LinearLayout, so another
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuEmail;

  @NonNull
  public final LinearLayout menuFiles;

  @NonNull
  public final LinearLayout menuImgDebug;

  @NonNull
  public final LinearLayout menuSchedule;

  @NonNull
  public final LinearLayout menuSearch;

  /**
   * Private, reached only from bind after every lookup has succeeded.
   */
  private PopupMenuDarkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuEmail,
      @NonNull LinearLayout menuFiles, @NonNull LinearLayout menuImgDebug,
      @NonNull LinearLayout menuSchedule, @NonNull LinearLayout menuSearch) {
    this.rootView = rootView;
    this.menuEmail = menuEmail;
    this.menuFiles = menuFiles;
    this.menuImgDebug = menuImgDebug;
    this.menuSchedule = menuSchedule;
    this.menuSearch = menuSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params. Attaching is done by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_menu_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuDarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is menu_email, menu_files, menu_img_debug, menu_schedule, menu_search. For example, if
    // menu_img_debug is absent, id keeps that value at the break, the last two entries are not
    // searched, and the message names menu_img_debug.
    missingId: {
      id = R.id.menu_email;
      // The assignment casts the found view to LinearLayout. A view of another class under this ID
      // throws ClassCastException instead of the missing-view error.
      LinearLayout menuEmail = ViewBindings.findChildViewById(rootView, id);
      if (menuEmail == null) {
        break missingId;
      }

      id = R.id.menu_files;
      LinearLayout menuFiles = ViewBindings.findChildViewById(rootView, id);
      if (menuFiles == null) {
        break missingId;
      }

      id = R.id.menu_img_debug;
      LinearLayout menuImgDebug = ViewBindings.findChildViewById(rootView, id);
      if (menuImgDebug == null) {
        break missingId;
      }

      id = R.id.menu_schedule;
      LinearLayout menuSchedule = ViewBindings.findChildViewById(rootView, id);
      if (menuSchedule == null) {
        break missingId;
      }

      id = R.id.menu_search;
      LinearLayout menuSearch = ViewBindings.findChildViewById(rootView, id);
      if (menuSearch == null) {
        break missingId;
      }

      return new PopupMenuDarkBinding((LinearLayout) rootView, menuEmail, menuFiles, menuImgDebug,
          menuSchedule, menuSearch);
    }
    // Turns the numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
