/*
 * Wraps the overlay_splash layout: three text views found by ID, plus a FrameLayout root that
 * doubles as the splashOverlay field. The inflate overloads create the tree and delegate to bind.
 * bind checks the three children first, then takes splashOverlay from the root itself, then builds
 * the binding. Any missing child stops it with a NullPointerException naming that child's
 * resource.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class OverlaySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView splashFooter;

  @NonNull
  public final TextView splashLine1;

  @NonNull
  public final TextView splashLine2;

  /**
   * The same object as rootView. bind assigns the root here rather than searching for a view with
   * this ID.
   */
  @NonNull
  public final FrameLayout splashOverlay;

  private OverlaySplashBinding(@NonNull FrameLayout rootView, @NonNull TextView splashFooter,
      @NonNull TextView splashLine1, @NonNull TextView splashLine2,
      @NonNull FrameLayout splashOverlay) {
    this.rootView = rootView;
    this.splashFooter = splashFooter;
    this.splashLine1 = splashLine1;
    this.splashLine2 = splashLine2;
    this.splashOverlay = splashOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlaySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlaySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only when attachToParent is true.
    // That path requires a non-null parent.
    View root = inflater.inflate(R.layout.overlay_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlaySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Layout IDs use underscores while the fields use camel case; for example, splash_footer fills
    // splashFooter. The order is footer, line1, line2, and the first null ends the search.
    missingId: {
      id = R.id.splash_footer;
      TextView splashFooter = ViewBindings.findChildViewById(rootView, id);
      if (splashFooter == null) {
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

      // Here the root cast comes after the three lookups. A missing child is therefore reported
      // before a root of the wrong class raises ClassCastException.
      FrameLayout splashOverlay = (FrameLayout) rootView;

      return new OverlaySplashBinding((FrameLayout) rootView, splashFooter, splashLine1, splashLine2,
          splashOverlay);
    }
    // Only reachable by a break, so id is one of the three splash IDs set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
