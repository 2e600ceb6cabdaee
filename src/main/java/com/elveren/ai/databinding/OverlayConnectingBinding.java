/*
 * Wraps the overlay_connecting layout, whose FrameLayout root also serves as the connectOverlay
 * field. The other eight fields come from children: a ProgressBar, three plain views dot1 to dot3,
 * two LinearLayouts iconCloud and iconLobster, and two text views. The inflate overloads build the
 * tree and call bind. bind takes connectOverlay from the root without any lookup, then finds each
 * child by ID. It throws with the first missing child's resource name.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class OverlayConnectingBinding implements ViewBinding {
  /**
   * The same object as connectOverlay. Both are filled from the single view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not found by ID: bind assigns the root view to it directly, so it always equals getRoot().
   */
  @NonNull
  public final FrameLayout connectOverlay;

  @NonNull
  public final ProgressBar connectProgress;

  /**
   * dot1, dot2 and dot3 are typed as plain View, so any view class placed under those IDs passes
   * bind.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  /**
   * iconCloud and iconLobster are LinearLayouts, so a different view class under either ID fails
   * the cast inside bind.
   */
  @NonNull
  public final LinearLayout iconCloud;

  @NonNull
  public final LinearLayout iconLobster;

  @NonNull
  public final TextView tvConnectHint;

  @NonNull
  public final TextView tvConnectTitle;

  private OverlayConnectingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout connectOverlay, @NonNull ProgressBar connectProgress,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3,
      @NonNull LinearLayout iconCloud, @NonNull LinearLayout iconLobster,
      @NonNull TextView tvConnectHint, @NonNull TextView tvConnectTitle) {
    this.rootView = rootView;
    this.connectOverlay = connectOverlay;
    this.connectProgress = connectProgress;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.iconCloud = iconCloud;
    this.iconLobster = iconLobster;
    this.tvConnectHint = tvConnectHint;
    this.tvConnectTitle = tvConnectTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attachment happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.overlay_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayConnectingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taking the root itself means this field can never trigger the missing-view error. A root
      // that is not a FrameLayout throws ClassCastException here, before any child is searched.
      FrameLayout connectOverlay = (FrameLayout) rootView;

      // id is first set here, and every break happens after an assignment, so the error path never
      // reads an unset id.
      id = R.id.connectProgress;
      ProgressBar connectProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectProgress == null) {
        break missingId;
      }

      // Lookup order after the root is connectProgress, dot1, dot2, dot3, iconCloud, iconLobster,
      // tvConnectHint, tvConnectTitle. For example, a missing dot2 stops the search, and the
      // message names dot2.
      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.iconCloud;
      LinearLayout iconCloud = ViewBindings.findChildViewById(rootView, id);
      if (iconCloud == null) {
        break missingId;
      }

      id = R.id.iconLobster;
      LinearLayout iconLobster = ViewBindings.findChildViewById(rootView, id);
      if (iconLobster == null) {
        break missingId;
      }

      id = R.id.tvConnectHint;
      TextView tvConnectHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHint == null) {
        break missingId;
      }

      id = R.id.tvConnectTitle;
      TextView tvConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTitle == null) {
        break missingId;
      }

      // The root appears twice in the call, once as rootView and once as connectOverlay.
      return new OverlayConnectingBinding((FrameLayout) rootView, connectOverlay, connectProgress,
          dot1, dot2, dot3, iconCloud, iconLobster, tvConnectHint, tvConnectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
