/*
 * Wraps the item_search_result layout so callers reach its four text views through typed fields
 * instead of repeated findViewById calls. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each required child by ID and stops with the resource name of the
 * first one it cannot find. Otherwise it passes every view to the private constructor. bind can
 * also be called directly on a view inflated elsewhere.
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

public final class ItemSearchResultBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout. bind casts the view it is given to this type, so a
   * root of any other class fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRoleIcon;

  @NonNull
  public final TextView tvRoleLabel;

  @NonNull
  public final TextView tvTime;

  private ItemSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvRoleIcon, @NonNull TextView tvRoleLabel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvRoleIcon = tvRoleIcon;
    this.tvRoleLabel = tvRoleLabel;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout params, then adds
   * the view itself when asked. Because addView is called on parent, passing attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before checking the result, so on a break id still holds the first
    // missing child. For example, with tvRoleIcon absent the message ends in id/tvRoleIcon, and
    // tvRoleLabel and tvTime are never searched.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRoleIcon;
      TextView tvRoleIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleIcon == null) {
        break missingId;
      }

      id = R.id.tvRoleLabel;
      TextView tvRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemSearchResultBinding((LinearLayout) rootView, tvContent, tvRoleIcon,
          tvRoleLabel, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
