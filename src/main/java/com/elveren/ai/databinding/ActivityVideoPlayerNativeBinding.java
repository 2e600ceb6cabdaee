/*
 * Binds the activity_video_player_native layout: eight views looked up by id beneath a FrameLayout
 * root, among them a media3 PlayerView and the custom GestureRouterLayout. The inflate overloads
 * create the tree and delegate to bind, which checks each lookup in turn and builds the instance
 * only when none is null. The root is held twice, privately as rootView for getRoot and publicly
 * as rootLayout, and both name one object. Any absent id aborts bind with a NullPointerException
 * that carries the resource name.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;
import com.elveren.ai.ui.chat.GestureRouterLayout;

public final class ActivityVideoPlayerNativeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final GestureRouterLayout gestureRouter;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final PlayerView playerView;

  /**
   * Refers to the same object as rootView; bind obtains it by casting the root, not by a lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvStatus;

  private ActivityVideoPlayerNativeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnSave, @NonNull ImageView btnShare,
      @NonNull GestureRouterLayout gestureRouter, @NonNull ImageView ivClose,
      @NonNull ImageView ivThumb, @NonNull ProgressBar pbLoading, @NonNull PlayerView playerView,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.gestureRouter = gestureRouter;
    this.ivClose = ivClose;
    this.ivThumb = ivThumb;
    this.pbLoading = pbLoading;
    this.playerView = playerView;
    this.rootLayout = rootLayout;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_video_player_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerNativeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in field order, and id always holds the one currently being checked, so the
    // thrown message names the first missing view. If btnShare and tvStatus were both absent,
    // btnShare would be reported.
    missingId: {
      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.gestureRouter;
      // The view with this id must be a GestureRouterLayout or a subclass; a plain FrameLayout
      // under the same id would cause a ClassCastException here.
      GestureRouterLayout gestureRouter = ViewBindings.findChildViewById(rootView, id);
      if (gestureRouter == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.playerView;
      // PlayerView comes from androidx.media3.ui, so the layout must use that class under this id.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // rootLayout is the root itself, so it is taken by cast and needs no null check.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The first and ninth arguments are the same FrameLayout, which is why rootView and
      // rootLayout are interchangeable.
      return new ActivityVideoPlayerNativeBinding((FrameLayout) rootView, btnSave, btnShare,
          gestureRouter, ivClose, ivThumb, pbLoading, playerView, rootLayout, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
