/*
 * Gives typed access to the splash screen's views: a logo, four text lines in a stack, and a
 * footer with two texts. inflate builds the splash layout and hands its root to bind, which
 * resolves the children by ID and throws on the first one missing. splashRoot is not looked up; it
 * is taken from the root itself, so splashRoot and getRoot return the same object.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; the same object is also stored in splashRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView footerBrand;

  @NonNull
  public final TextView footerVersion;

  @NonNull
  public final TextView splashLine1;

  @NonNull
  public final TextView splashLine2;

  @NonNull
  public final TextView splashLine3;

  @NonNull
  public final TextView splashLine4;

  @NonNull
  public final ImageView splashLogo;

  /**
   * Points at the root view, not at a child; see bind.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  @NonNull
  public final LinearLayout textStack;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout footer,
      @NonNull TextView footerBrand, @NonNull TextView footerVersion, @NonNull TextView splashLine1,
      @NonNull TextView splashLine2, @NonNull TextView splashLine3, @NonNull TextView splashLine4,
      @NonNull ImageView splashLogo, @NonNull ConstraintLayout splashRoot,
      @NonNull LinearLayout textStack) {
    this.rootView = rootView;
    this.footer = footer;
    this.footerBrand = footerBrand;
    this.footerVersion = footerVersion;
    this.splashLine1 = splashLine1;
    this.splashLine2 = splashLine2;
    this.splashLine3 = splashLine3;
    this.splashLine4 = splashLine4;
    this.splashLogo = splashLogo;
    this.splashRoot = splashRoot;
    this.textStack = textStack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // R.id names here, such as footer_brand, differ in form from the fields they fill. Renaming
      // an ID in the layout means changing this lookup.
      id = R.id.footer_brand;
      TextView footerBrand = ViewBindings.findChildViewById(rootView, id);
      if (footerBrand == null) {
        break missingId;
      }

      id = R.id.footer_version;
      TextView footerVersion = ViewBindings.findChildViewById(rootView, id);
      if (footerVersion == null) {
        break missingId;
      }

      id = R.id.splash_line1;
      TextView splashLine1 = ViewBindings.findChildViewById(rootView, id);
      if (splashLine1 == null) {
        break missingId;
      }

      id = R.id.splash_line2;
      TextView splashLine2 = ViewBindings.findChildViewById(rootView, id);
      if (splashLine2 == null) {
        break missingId;
      }

      id = R.id.splash_line3;
      TextView splashLine3 = ViewBindings.findChildViewById(rootView, id);
      if (splashLine3 == null) {
        break missingId;
      }

      id = R.id.splash_line4;
      TextView splashLine4 = ViewBindings.findChildViewById(rootView, id);
      if (splashLine4 == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // The root is used directly because the child lookup searches only below rootView and would
      // not find an ID set on the root itself. The cast fails if the root is not a
      // ConstraintLayout.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      // This lookup runs after the cast, so a wrong root type throws ClassCastException before a
      // missing text_stack can be reported.
      id = R.id.text_stack;
      LinearLayout textStack = ViewBindings.findChildViewById(rootView, id);
      if (textStack == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is passed twice, once as the private
      // root and once as splashRoot.
      return new ActivitySplashBinding((ConstraintLayout) rootView, footer, footerBrand,
          footerVersion, splashLine1, splashLine2, splashLine3, splashLine4, splashLogo, splashRoot,
          textStack);
    }
    // id names the failed lookup. With only splash_line3 absent, five lookups pass and the message
    // carries that view's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
