/*
 * Binds the fragment_channel_wechat layout to typed fields. The inflate overloads turn the layout
 * into a view tree with a ScrollView root and hand that root to bind. bind looks up seven child
 * views by id and builds the holder through the private constructor. A caller can also pass an
 * already inflated view straight to bind. The first child id that is not found stops the lookups
 * and raises NullPointerException naming that id, so a returned instance has every field set.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class FragmentChannelWechatBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnScanLogin;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ProgressBar qrLoading;

  @NonNull
  public final LinearLayout qrPlaceholder;

  @NonNull
  public final TextView tvBoundCheck;

  @NonNull
  public final TextView tvExpiredWarn;

  @NonNull
  public final TextView tvStatus;

  private FragmentChannelWechatBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnScanLogin, @NonNull ImageView ivQrCode, @NonNull ProgressBar qrLoading,
      @NonNull LinearLayout qrPlaceholder, @NonNull TextView tvBoundCheck,
      @NonNull TextView tvExpiredWarn, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnScanLogin = btnScanLogin;
    this.ivQrCode = ivQrCode;
    this.qrLoading = qrLoading;
    this.qrPlaceholder = qrPlaceholder;
    this.tvBoundCheck = tvBoundCheck;
    this.tvExpiredWarn = tvExpiredWarn;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, while
    // still using parent to build layout params. The root is then added by hand, so bind always
    // receives the ScrollView.
    View root = inflater.inflate(R.layout.fragment_channel_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelWechatBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the id that failed. For
    // example, if btnScanLogin is found and ivQrCode is not, the block exits with id equal to
    // R.id.ivQrCode and the later lookups never run.
    missingId: {
      id = R.id.btnScanLogin;
      TextView btnScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnScanLogin == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.qrLoading;
      ProgressBar qrLoading = ViewBindings.findChildViewById(rootView, id);
      if (qrLoading == null) {
        break missingId;
      }

      id = R.id.qrPlaceholder;
      LinearLayout qrPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (qrPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvBoundCheck;
      TextView tvBoundCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundCheck == null) {
        break missingId;
      }

      id = R.id.tvExpiredWarn;
      TextView tvExpiredWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredWarn == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ScrollView; any other root type fails here
      // with ClassCastException, after all seven lookups have succeeded.
      return new FragmentChannelWechatBinding((ScrollView) rootView, btnScanLogin, ivQrCode,
          qrLoading, qrPlaceholder, tvBoundCheck, tvExpiredWarn, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
