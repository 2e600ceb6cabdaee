/*
 * Wraps the item_skill layout, exposing one GlowButton and four text views as typed fields. The
 * inflate overloads create the view tree and delegate to bind. bind resolves every child by ID
 * before any instance exists, so a constructed binding never holds a null view. A missing ID
 * surfaces as a NullPointerException naming that resource.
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
import com.elveren.ai.widget.GlowButton;

public final class ItemSkillBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. Because bind casts the root to LinearLayout, any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GlowButton btnLearnItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDownloads;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSkillIcon;

  private ItemSkillBinding(@NonNull LinearLayout rootView, @NonNull GlowButton btnLearnItem,
      @NonNull TextView tvDesc, @NonNull TextView tvDownloads, @NonNull TextView tvName,
      @NonNull TextView tvSkillIcon) {
    this.rootView = rootView;
    this.btnLearnItem = btnLearnItem;
    this.tvDesc = tvDesc;
    this.tvDownloads = tvDownloads;
    this.tvName = tvName;
    this.tvSkillIcon = tvSkillIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so layout params still come from parent when one is given. The
   * one-argument overload reaches this with a null parent and false, which never touches addView.
   */
  @NonNull
  public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: btnLearnItem, tvDesc, tvDownloads, tvName, tvSkillIcon. The first
    // null leaves the block, so only one missing view is ever reported, even if several are
    // absent.
    missingId: {
      id = R.id.btnLearnItem;
      // findChildViewById is generic, so the assignment carries a cast. A view that exists under
      // this ID but is not a GlowButton throws ClassCastException here instead of the missing-view
      // error.
      GlowButton btnLearnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnItem == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDownloads;
      TextView tvDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloads == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSkillIcon;
      TextView tvSkillIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillIcon == null) {
        break missingId;
      }

      return new ItemSkillBinding((LinearLayout) rootView, btnLearnItem, tvDesc, tvDownloads,
          tvName, tvSkillIcon);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
