/*
 * Binds the activity_vip layout, whose LinearLayout root holds twenty required views: a Button, a
 * CheckBox, three LinearLayout containers and fifteen TextViews. inflate creates the tree and
 * passes the root to bind. bind searches for each id under that root, stopping at the first one
 * not found, and only a complete set reaches the private constructor. So every public field of a
 * returned instance is non-null and has the declared type. A layout that drops or retypes any of
 * these views fails in bind, even when no caller uses that field.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * The only Button-typed field; the view with this id must be a Button or a subclass, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Button btnSubmit;

  /**
   * Declared as CheckBox, so its checked state can be read through this field without a cast.
   */
  @NonNull
  public final CheckBox cbAgree;

  /**
   * The three plan containers are found independently under the root; the code sets no rule that
   * their price or credit TextViews sit inside them.
   */
  @NonNull
  public final LinearLayout planMonthly;

  @NonNull
  public final LinearLayout planWeekly;

  @NonNull
  public final LinearLayout planYearly;

  /**
   * Required like every other field, so a layout variant without it cannot be bound at all.
   */
  @NonNull
  public final TextView tagPopular;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvMemberAgreement;

  @NonNull
  public final TextView tvMonthlyCredits;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvPlanDetail;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRenewalHint;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvWeeklyCredits;

  @NonNull
  public final TextView tvWeeklyPrice;

  @NonNull
  public final TextView tvYearlyCredits;

  @NonNull
  public final TextView tvYearlyPrice;

  /**
   * Twenty-one parameters, eighteen of them TextView. Swapping two TextView arguments here or at
   * the call in bind still compiles but binds fields to the wrong views, so order must match on
   * both sides.
   */
  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnSubmit, @NonNull CheckBox cbAgree, @NonNull LinearLayout planMonthly,
      @NonNull LinearLayout planWeekly, @NonNull LinearLayout planYearly,
      @NonNull TextView tagPopular, @NonNull TextView tvAgreement,
      @NonNull TextView tvMemberAgreement, @NonNull TextView tvMonthlyCredits,
      @NonNull TextView tvMonthlyPrice, @NonNull TextView tvPlanDetail, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRenewalHint, @NonNull TextView tvRestore, @NonNull TextView tvRules,
      @NonNull TextView tvWeeklyCredits, @NonNull TextView tvWeeklyPrice,
      @NonNull TextView tvYearlyCredits, @NonNull TextView tvYearlyPrice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.cbAgree = cbAgree;
    this.planMonthly = planMonthly;
    this.planWeekly = planWeekly;
    this.planYearly = planYearly;
    this.tagPopular = tagPopular;
    this.tvAgreement = tvAgreement;
    this.tvMemberAgreement = tvMemberAgreement;
    this.tvMonthlyCredits = tvMonthlyCredits;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvPlanDetail = tvPlanDetail;
    this.tvPrivacy = tvPrivacy;
    this.tvRenewalHint = tvRenewalHint;
    this.tvRestore = tvRestore;
    this.tvRules = tvRules;
    this.tvWeeklyCredits = tvWeeklyCredits;
    this.tvWeeklyPrice = tvWeeklyPrice;
    this.tvYearlyCredits = tvYearlyCredits;
    this.tvYearlyPrice = tvYearlyPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; pass a parent through the
    // other overload when they are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so inflate always receives the
    // inflated root and can hand it to bind; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so leaving this block by break keeps the id of the
    // first view that was not found for the message below.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      // The generic lookup casts to the declared Button type at this assignment; a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      // A missing cbAgree stops binding here; the views after it in the list are not searched.
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.planMonthly;
      // planMonthly is searched before planWeekly and planYearly, so if all three were absent the
      // exception would name planMonthly.
      LinearLayout planMonthly = ViewBindings.findChildViewById(rootView, id);
      if (planMonthly == null) {
        break missingId;
      }

      id = R.id.planWeekly;
      LinearLayout planWeekly = ViewBindings.findChildViewById(rootView, id);
      if (planWeekly == null) {
        break missingId;
      }

      id = R.id.planYearly;
      LinearLayout planYearly = ViewBindings.findChildViewById(rootView, id);
      if (planYearly == null) {
        break missingId;
      }

      id = R.id.tagPopular;
      TextView tagPopular = ViewBindings.findChildViewById(rootView, id);
      if (tagPopular == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvMemberAgreement;
      // Each TextView lookup below follows the same pattern: search under the root, then break on
      // null. Appending a field means adding one such step and one constructor argument in
      // matching order.
      TextView tvMemberAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAgreement == null) {
        break missingId;
      }

      id = R.id.tvMonthlyCredits;
      TextView tvMonthlyCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyCredits == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvPlanDetail;
      TextView tvPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDetail == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRenewalHint;
      TextView tvRenewalHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalHint == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvWeeklyCredits;
      TextView tvWeeklyCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyCredits == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPrice;
      TextView tvWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPrice == null) {
        break missingId;
      }

      id = R.id.tvYearlyCredits;
      TextView tvYearlyCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyCredits == null) {
        break missingId;
      }

      id = R.id.tvYearlyPrice;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; only the root is cast here,
      // every child was typed at its lookup.
      return new ActivityVipBinding((LinearLayout) rootView, btnBack, btnSubmit, cbAgree,
          planMonthly, planWeekly, planYearly, tagPopular, tvAgreement, tvMemberAgreement,
          tvMonthlyCredits, tvMonthlyPrice, tvPlanDetail, tvPrivacy, tvRenewalHint, tvRestore,
          tvRules, tvWeeklyCredits, tvWeeklyPrice, tvYearlyCredits, tvYearlyPrice);
    }
    // getResourceName yields a readable package:type/entry name for the message, for example
    // com.elveren.ai:id/tvRules when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown for any missing id, so the failure shows up when bind or
    // inflate runs, before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
