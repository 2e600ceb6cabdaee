/*
 * Holds typed references into the item_message_user layout: avatar, name, time and content text, a
 * VideoView, and five LinearLayout containers. inflate builds the view tree from that layout and
 * passes it to bind; bind can also wrap a view inflated elsewhere. bind runs ten lookups in a
 * fixed order and reaches the constructor only when every one returned a view. As a result, no
 * field is null on a returned binding.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ItemMessageUserBinding implements ViewBinding {
  /**
   * The row's outermost view. bind requires it to be a LinearLayout, and getRoot returns it typed
   * as such, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llUserBubble;

  @NonNull
  public final LinearLayout llUserFiles;

  @NonNull
  public final LinearLayout llUserImages;

  @NonNull
  public final LinearLayout llUserMedia;

  @NonNull
  public final LinearLayout llUserVideos;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserTime;

  @NonNull
  public final VideoView vvUserVideo;

  /**
   * Private, so instances come only from bind, which has already found each argument beneath the
   * root.
   */
  private ItemMessageUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserAvatar,
      @NonNull LinearLayout llUserBubble, @NonNull LinearLayout llUserFiles,
      @NonNull LinearLayout llUserImages, @NonNull LinearLayout llUserMedia,
      @NonNull LinearLayout llUserVideos, @NonNull TextView tvContent,
      @NonNull TextView tvUserName, @NonNull TextView tvUserTime, @NonNull VideoView vvUserVideo) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.llUserBubble = llUserBubble;
    this.llUserFiles = llUserFiles;
    this.llUserImages = llUserImages;
    this.llUserMedia = llUserMedia;
    this.llUserVideos = llUserVideos;
    this.tvContent = tvContent;
    this.tvUserName = tvUserName;
    this.tvUserTime = tvUserTime;
    this.vvUserVideo = vvUserVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the item is created detached, and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent may be null. With it true, a null parent reaches
    // addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_message_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.llUserBubble;
      LinearLayout llUserBubble = ViewBindings.findChildViewById(rootView, id);
      if (llUserBubble == null) {
        break missingId;
      }

      id = R.id.llUserFiles;
      LinearLayout llUserFiles = ViewBindings.findChildViewById(rootView, id);
      if (llUserFiles == null) {
        break missingId;
      }

      id = R.id.llUserImages;
      LinearLayout llUserImages = ViewBindings.findChildViewById(rootView, id);
      if (llUserImages == null) {
        break missingId;
      }

      id = R.id.llUserMedia;
      LinearLayout llUserMedia = ViewBindings.findChildViewById(rootView, id);
      if (llUserMedia == null) {
        break missingId;
      }

      id = R.id.llUserVideos;
      // The five containers share one declared type. A layout that puts a different view class
      // under llUserVideos fails here with ClassCastException, not later at use.
      LinearLayout llUserVideos = ViewBindings.findChildViewById(rootView, id);
      if (llUserVideos == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserTime;
      TextView tvUserTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTime == null) {
        break missingId;
      }

      id = R.id.vvUserVideo;
      VideoView vvUserVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvUserVideo == null) {
        break missingId;
      }

      return new ItemMessageUserBinding((LinearLayout) rootView, ivUserAvatar, llUserBubble,
          llUserFiles, llUserImages, llUserMedia, llUserVideos, tvContent, tvUserName, tvUserTime,
          vvUserVideo);
    }
    // For example, with the first six views present and tvContent absent, id is R.id.tvContent.
    // tvUserName through vvUserVideo are never looked up, and the exception names tvContent's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
