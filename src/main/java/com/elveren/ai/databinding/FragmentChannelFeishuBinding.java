/*
 * Wraps a layout that exposes no child views with ids, so the binding holds only its LinearLayout
 * root. inflate builds the tree and hands it to bind. bind does no id lookups; it only rejects
 * null and narrows the root type.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elveren.ai.R;

public final class FragmentChannelFeishuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentChannelFeishuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelFeishuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelFeishuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached and added to parent only when attachToParent is true; in that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_channel_feishu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelFeishuBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard. Without it, null
    // would pass the cast silently and produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root element is a LinearLayout; any other type throws
    // ClassCastException.
    return new FragmentChannelFeishuBinding((LinearLayout) rootView);
  }
}
