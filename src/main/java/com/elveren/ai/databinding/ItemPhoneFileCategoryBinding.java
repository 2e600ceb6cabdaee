/*
 * Wraps the item_phone_file_category layout: a LinearLayout root with two text views, catIcon and
 * catName. inflate builds the row from that layout and optionally adds it to a parent. bind checks
 * that both children exist and are TextViews before constructing the binding.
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

public final class ItemPhoneFileCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 图标
   */
  @NonNull
  public final TextView catIcon;

  /**
   * 分类名称
   */
  @NonNull
  public final TextView catName;

  private ItemPhoneFileCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView catIcon,
      @NonNull TextView catName) {
    this.rootView = rootView;
    this.catIcon = catIcon;
    this.catName = catName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneFileCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneFileCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the inflated row, not the parent. The
    // addView that follows attaches it when asked.
    View root = inflater.inflate(R.layout.item_phone_file_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneFileCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.catIcon;
      // A non-TextView under catIcon fails at this assignment with ClassCastException, before
      // catName is searched.
      TextView catIcon = ViewBindings.findChildViewById(rootView, id);
      if (catIcon == null) {
        break missingId;
      }

      id = R.id.catName;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      return new ItemPhoneFileCategoryBinding((LinearLayout) rootView, catIcon, catName);
    }
    // Reached only after a break. id names catIcon when both views are missing, and catName when
    // only the second is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
