/*
 * Binds the views of the activity_login layout to typed public fields so callers can reach them
 * without their own lookups. Both inflate overloads inflate the layout and pass its root to bind,
 * and bind can also be given a root that was inflated elsewhere. Bind looks up each of the 24
 * required ids under that root in a fixed order, and only when all are found does it hand them to
 * the private constructor. The binding holds nothing but final view references. If any id is
 * absent, no binding is returned and a NullPointerException names the first id that failed.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding contract hands out
   * the layout's top-level view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final FrameLayout brandArea;

  @NonNull
  public final TextView btnCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnQqLogin;

  @NonNull
  public final TextView btnWechatLogin;

  /**
   * Declared as a plain View rather than a specific widget, so callers that need more than View
   * methods must cast it to whatever class the layout actually uses.
   */
  @NonNull
  public final View cbAgreement;

  @NonNull
  public final LinearLayout codeGroup;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout helloArea;

  @NonNull
  public final LinearLayout pwdGroup;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView tabPwd;

  @NonNull
  public final TextView tabSms;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAiBubble;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvUserBubble;

  /**
   * Private, so bind is the only way to get an instance. Since bind passes only views it has
   * already checked for null, every public field stays non-null for the life of the binding.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreementLayout, @NonNull FrameLayout brandArea,
      @NonNull TextView btnCode, @NonNull Button btnLogin, @NonNull TextView btnQqLogin,
      @NonNull TextView btnWechatLogin, @NonNull View cbAgreement,
      @NonNull LinearLayout codeGroup, @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull LinearLayout helloArea, @NonNull LinearLayout pwdGroup,
      @NonNull LinearLayout tabBar, @NonNull TextView tabPwd, @NonNull TextView tabSms,
      @NonNull TextView tvAgreement, @NonNull TextView tvAiBubble,
      @NonNull TextView tvCountryCode, @NonNull TextView tvError, @NonNull TextView tvSlogan,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSwitch, @NonNull TextView tvUserBubble) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.brandArea = brandArea;
    this.btnCode = btnCode;
    this.btnLogin = btnLogin;
    this.btnQqLogin = btnQqLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.cbAgreement = cbAgreement;
    this.codeGroup = codeGroup;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.helloArea = helloArea;
    this.pwdGroup = pwdGroup;
    this.tabBar = tabBar;
    this.tabPwd = tabPwd;
    this.tabSms = tabSms;
    this.tvAgreement = tvAgreement;
    this.tvAiBubble = tvAiBubble;
    this.tvCountryCode = tvCountryCode;
    this.tvError = tvError;
    this.tvSlogan = tvSlogan;
    this.tvSubtitle = tvSubtitle;
    this.tvSwitch = tvSwitch;
    this.tvUserBubble = tvUserBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, which is the view to give to setContentView
    // or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to build layout params for the
    // root element, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent is used only to
    // produce layout params. Attaching manually below keeps the returned view the layout's own
    // root, whereas inflating with attachToRoot true would return parent, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Precondition: attachToParent set to true requires a non-null parent, otherwise addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is then reported in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight past the return to the throw below,
    // with id still holding the failing id. Views already found go out of scope unused.
    missingId: {
      // Each step sets id before its lookup so that the throw reports the right name. Because the
      // order is fixed, if both etCode and tvError are absent, the message names etCode, which is
      // checked first.
      id = R.id.agreementLayout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.brandArea;
      FrameLayout brandArea = ViewBindings.findChildViewById(rootView, id);
      if (brandArea == null) {
        break missingId;
      }

      id = R.id.btnCode;
      TextView btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnQqLogin;
      TextView btnQqLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnQqLogin == null) {
        break missingId;
      }

      id = R.id.btnWechatLogin;
      TextView btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      View cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.codeGroup;
      LinearLayout codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.helloArea;
      LinearLayout helloArea = ViewBindings.findChildViewById(rootView, id);
      if (helloArea == null) {
        break missingId;
      }

      id = R.id.pwdGroup;
      LinearLayout pwdGroup = ViewBindings.findChildViewById(rootView, id);
      if (pwdGroup == null) {
        break missingId;
      }

      id = R.id.tabBar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabPwd;
      TextView tabPwd = ViewBindings.findChildViewById(rootView, id);
      if (tabPwd == null) {
        break missingId;
      }

      id = R.id.tabSms;
      TextView tabSms = ViewBindings.findChildViewById(rootView, id);
      if (tabSms == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvAiBubble;
      TextView tvAiBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvAiBubble == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tvUserBubble;
      TextView tvUserBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvUserBubble == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast assumes the layout's root element is
      // a FrameLayout, and any other root type fails here with a ClassCastException.
      return new ActivityLoginBinding((FrameLayout) rootView, agreementLayout, brandArea, btnCode,
          btnLogin, btnQqLogin, btnWechatLogin, cbAgreement, codeGroup, etCode, etPassword, etPhone,
          helloArea, pwdGroup, tabBar, tabPwd, tabSms, tvAgreement, tvAiBubble, tvCountryCode,
          tvError, tvSlogan, tvSubtitle, tvSwitch, tvUserBubble);
    }
    // Resolves the id to its full resource name for the message, for example "Missing required
    // view with ID: com.elveren.ai:id/tvError".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used to signal a layout that lacks a required id, even though
    // rootView itself is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
