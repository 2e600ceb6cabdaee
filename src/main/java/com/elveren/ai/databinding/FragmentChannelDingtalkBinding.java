/*
 * Gives typed access to a form layout whose root is a ScrollView holding two EditText inputs and
 * five TextViews, used for status, labels and actions. Both inflate overloads route through bind.
 * bind resolves the seven ids in field order and builds the object only when all are found,
 * otherwise it throws naming the first missing id. Fields are final and set once in the private
 * constructor, so a binding never holds a null view.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class FragmentChannelDingtalkBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings in this document, the root is a ScrollView. getRoot
   * returns that type, so callers can use scrolling methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnEyeToggle;

  @NonNull
  public final TextView btnSave;

  /**
   * Typed as EditText, so the caller can read the entered text directly; a view with this id that
   * is not an EditText would throw ClassCastException during bind.
   */
  @NonNull
  public final EditText etClientId;

  @NonNull
  public final EditText etSecret;

  @NonNull
  public final TextView tvOpenPlatform;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTutorialTitle;

  private FragmentChannelDingtalkBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnEyeToggle, @NonNull TextView btnSave, @NonNull EditText etClientId,
      @NonNull EditText etSecret, @NonNull TextView tvOpenPlatform, @NonNull TextView tvStatus,
      @NonNull TextView tvTutorialTitle) {
    this.rootView = rootView;
    this.btnEyeToggle = btnEyeToggle;
    this.btnSave = btnSave;
    this.etClientId = etClientId;
    this.etSecret = etSecret;
    this.tvOpenPlatform = tvOpenPlatform;
    this.tvStatus = tvStatus;
    this.tvTutorialTitle = tvTutorialTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelDingtalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelDingtalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null when attachToParent is true.
    // A non-null parent still supplies layout parameters when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_channel_dingtalk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelDingtalkBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If etSecret is missing, id holds R.id.etSecret when the block exits. The three lookups after
    // it are skipped, and the message reports etSecret even if later views are also absent.
    missingId: {
      id = R.id.btnEyeToggle;
      TextView btnEyeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnEyeToggle == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etClientId;
      EditText etClientId = ViewBindings.findChildViewById(rootView, id);
      if (etClientId == null) {
        break missingId;
      }

      id = R.id.etSecret;
      EditText etSecret = ViewBindings.findChildViewById(rootView, id);
      if (etSecret == null) {
        break missingId;
      }

      id = R.id.tvOpenPlatform;
      TextView tvOpenPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPlatform == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTutorialTitle;
      TextView tvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      // The cast requires a ScrollView root element; a LinearLayout or any other root throws
      // ClassCastException here.
      return new FragmentChannelDingtalkBinding((ScrollView) rootView, btnEyeToggle, btnSave,
          etClientId, etSecret, tvOpenPlatform, tvStatus, tvTutorialTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
