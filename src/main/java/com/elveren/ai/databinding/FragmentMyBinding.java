/*
 * Gives typed access to the 22 child views of the fragment_my layout through final fields, so
 * callers don't repeat view lookups. Both inflate methods inflate the layout and then hand the
 * root to bind, and bind can also be called directly on a view that is already inflated. bind
 * resolves every child id in a fixed order and calls the private constructor only when all of them
 * were found and the root casts to FrameLayout. Otherwise it throws before any binding exists.
 * Because the fields are final, a binding keeps pointing at the same view tree for its whole life.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

import me.ibrahimsn.particle.ParticleView;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which returns
   * it with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final LinearLayout menuAbout;

  @NonNull
  public final LinearLayout menuCredits;

  @NonNull
  public final LinearLayout menuFeedback;

  @NonNull
  public final LinearLayout menuHistory;

  @NonNull
  public final LinearLayout menuMemory;

  @NonNull
  public final LinearLayout menuReport;

  @NonNull
  public final LinearLayout menuSettings;

  @NonNull
  public final ParticleView particleView;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvConversations;

  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final TextView tvMessages;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipBadge;

  @NonNull
  public final TextView tvVipBtn;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipExpire;

  @NonNull
  public final TextView tvVipTitle;

  @NonNull
  public final LinearLayout vipBanner;

  /**
   * Private, so bind is the only way to get an instance, and bind never passes a null here. The
   * parameter order matches both the field order and the order of the lookups in bind.
   */
  private FragmentMyBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView btnLogout, @NonNull LinearLayout menuAbout,
      @NonNull LinearLayout menuCredits, @NonNull LinearLayout menuFeedback,
      @NonNull LinearLayout menuHistory, @NonNull LinearLayout menuMemory,
      @NonNull LinearLayout menuReport, @NonNull LinearLayout menuSettings,
      @NonNull ParticleView particleView, @NonNull TextView tvAboutVersion,
      @NonNull TextView tvConversations, @NonNull TextView tvCredits, @NonNull TextView tvMessages,
      @NonNull TextView tvUserId, @NonNull TextView tvUserName, @NonNull TextView tvVipBadge,
      @NonNull TextView tvVipBtn, @NonNull TextView tvVipDesc, @NonNull TextView tvVipExpire,
      @NonNull TextView tvVipTitle, @NonNull LinearLayout vipBanner) {
    // Plain assignments only: building the binding reads and changes nothing in the view tree.
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnLogout = btnLogout;
    this.menuAbout = menuAbout;
    this.menuCredits = menuCredits;
    this.menuFeedback = menuFeedback;
    this.menuHistory = menuHistory;
    this.menuMemory = menuMemory;
    this.menuReport = menuReport;
    this.menuSettings = menuSettings;
    this.particleView = particleView;
    this.tvAboutVersion = tvAboutVersion;
    this.tvConversations = tvConversations;
    this.tvCredits = tvCredits;
    this.tvMessages = tvMessages;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvVipBadge = tvVipBadge;
    this.tvVipBtn = tvVipBtn;
    this.tvVipDesc = tvVipDesc;
    this.tvVipExpire = tvVipExpire;
    this.tvVipTitle = tvVipTitle;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind. The narrowed return type lets callers use it
    // as a FrameLayout without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes from the XML into
    // LayoutParams. The container the view is later added to decides them instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent is used only to build
    // LayoutParams that fit its type, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // The view is already added to parent at this point. If a required id is absent, bind throws
    // with the view left attached.
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block past the constructor call and reaches the throw
    // below. The block itself only ends through its return.
    missingId: {
      // Lookups run in field order, avatar first and vipBanner last. A view of another class under
      // one of these ids fails with ClassCastException at its assignment rather than returning
      // null.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.menuAbout;
      LinearLayout menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menuCredits;
      LinearLayout menuCredits = ViewBindings.findChildViewById(rootView, id);
      if (menuCredits == null) {
        break missingId;
      }

      id = R.id.menuFeedback;
      LinearLayout menuFeedback = ViewBindings.findChildViewById(rootView, id);
      if (menuFeedback == null) {
        break missingId;
      }

      id = R.id.menuHistory;
      LinearLayout menuHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuHistory == null) {
        break missingId;
      }

      id = R.id.menuMemory;
      LinearLayout menuMemory = ViewBindings.findChildViewById(rootView, id);
      if (menuMemory == null) {
        break missingId;
      }

      id = R.id.menuReport;
      LinearLayout menuReport = ViewBindings.findChildViewById(rootView, id);
      if (menuReport == null) {
        break missingId;
      }

      id = R.id.menuSettings;
      LinearLayout menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.particleView;
      ParticleView particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.tvAboutVersion;
      TextView tvAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tvConversations;
      TextView tvConversations = ViewBindings.findChildViewById(rootView, id);
      if (tvConversations == null) {
        break missingId;
      }

      id = R.id.tvCredits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tvMessages;
      TextView tvMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvMessages == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVipBadge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      id = R.id.tvVipBtn;
      TextView tvVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBtn == null) {
        break missingId;
      }

      id = R.id.tvVipDesc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tvVipExpire;
      TextView tvVipExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExpire == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // vipBanner is the last check. Getting past it means all 22 lookups succeeded.
      id = R.id.vipBanner;
      LinearLayout vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }

      // The root cast happens only after every lookup passes. If the layout root is not a
      // FrameLayout, this throws ClassCastException instead of the named NullPointerException.
      return new FragmentMyBinding((FrameLayout) rootView, avatar, btnLogout, menuAbout, menuCredits,
          menuFeedback, menuHistory, menuMemory, menuReport, menuSettings, particleView,
          tvAboutVersion, tvConversations, tvCredits, tvMessages, tvUserId, tvUserName, tvVipBadge,
          tvVipBtn, tvVipDesc, tvVipExpire, tvVipTitle, vipBanner);
    }
    // id still holds the failed lookup. getResourceName yields "package:type/entry", e.g.
    // "com.elveren.ai:id/avatar" when avatar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example "Missing required
    // view with ID: com.elveren.ai:id/tvUserId" when the first 16 lookups pass and tvUserId does
    // not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
