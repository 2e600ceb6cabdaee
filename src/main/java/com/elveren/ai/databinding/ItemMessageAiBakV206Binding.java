/*
 * Wraps the item_message_ai_bak_v206 layout, exposing its LinearLayout root, the llImages
 * container and the tvContent text view. inflate creates the view tree and hands it to bind. bind
 * checks llImages, then tvContent, and throws for the first one absent, so both fields are
 * non-null on any returned binding.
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

public final class ItemMessageAiBakV206Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final TextView tvContent;

  private ItemMessageAiBakV206Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llImages, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llImages = llImages;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAiBakV206Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attaches nothing, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAiBakV206Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_ai_bak_v206, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAiBakV206Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llImages;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout. Otherwise the cast throws ClassCastException, even
      // when both children were found.
      return new ItemMessageAiBakV206Binding((LinearLayout) rootView, llImages, tvContent);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message. When
    // llImages is missing, tvContent is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
