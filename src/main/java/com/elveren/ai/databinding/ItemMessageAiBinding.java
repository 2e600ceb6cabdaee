/*
 * Binds the item_message_ai layout: an avatar image, name and time labels, the content text,
 * bubble, image and file containers, and a VideoView, all under a LinearLayout root. Callers
 * inflate through either overload or wrap an existing view with bind. Both paths run the same
 * eight lookups in declaration order, and the binding is built only once all eight succeed. A
 * missing view stops the walk and surfaces as a NullPointerException naming its resource.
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

public final class ItemMessageAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields are set once in the private constructor. Callers can change the views'
   * contents but cannot swap the references.
   */
  @NonNull
  public final ImageView ivAiAvatar;

  @NonNull
  public final LinearLayout llAiFiles;

  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final TextView tvAiName;

  @NonNull
  public final TextView tvAiTime;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final VideoView vvAiVideo;

  private ItemMessageAiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAiAvatar,
      @NonNull LinearLayout llAiFiles, @NonNull LinearLayout llBubble,
      @NonNull LinearLayout llImages, @NonNull TextView tvAiName, @NonNull TextView tvAiTime,
      @NonNull TextView tvContent, @NonNull VideoView vvAiVideo) {
    this.rootView = rootView;
    this.ivAiAvatar = ivAiAvatar;
    this.llAiFiles = llAiFiles;
    this.llBubble = llBubble;
    this.llImages = llImages;
    this.tvAiName = tvAiName;
    this.tvAiTime = tvAiTime;
    this.tvContent = tvContent;
    this.vvAiVideo = vvAiVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params for the root.
    // Attaching is done separately below because inflating with attach true would return the
    // parent instead of the item's own root.
    View root = inflater.inflate(R.layout.item_message_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivAiAvatar;
      ImageView ivAiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAvatar == null) {
        break missingId;
      }

      id = R.id.llAiFiles;
      LinearLayout llAiFiles = ViewBindings.findChildViewById(rootView, id);
      if (llAiFiles == null) {
        break missingId;
      }

      id = R.id.llBubble;
      LinearLayout llBubble = ViewBindings.findChildViewById(rootView, id);
      if (llBubble == null) {
        break missingId;
      }

      id = R.id.llImages;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.tvAiName;
      TextView tvAiName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiName == null) {
        break missingId;
      }

      id = R.id.tvAiTime;
      TextView tvAiTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTime == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.vvAiVideo;
      // VideoView is the last check. A layout missing only this view still fails after seven
      // successful lookups, and no binding is returned.
      VideoView vvAiVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvAiVideo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. llAiFiles precedes llBubble here,
      // so swapping two LinearLayout arguments would compile yet bind the wrong containers.
      return new ItemMessageAiBinding((LinearLayout) rootView, ivAiAvatar, llAiFiles, llBubble,
          llImages, tvAiName, tvAiTime, tvContent, vvAiVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
