/*
 * Gives typed access to the 11 child views of the fragment_skill layout, whose root is a
 * FrameLayout. Both inflate paths end in bind, which checks each id in field order and throws on
 * the first one absent. The private constructor runs only after every lookup and the root cast
 * have passed, so all public fields of a returned binding are non-null.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

import me.ibrahimsn.particle.ParticleView;

public final class FragmentSkillBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout to match the layout. Code that needs it as another class must change this
   * field, the constructor and the lookup together.
   */
  @NonNull
  public final FrameLayout btnMySkills;

  @NonNull
  public final LinearLayout categoryTabs;

  @NonNull
  public final LinearLayout emptyState;

  /**
   * Set once in the constructor, like every field here, and non-null because bind checks each
   * lookup.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView installedBadge;

  @NonNull
  public final ImageView ivMySkills;

  @NonNull
  public final ParticleView particleView;

  @NonNull
  public final RecyclerView rvSkills;

  @NonNull
  public final TextView tvFavorites;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvMarketInfo;

  /**
   * Reached only from bind. The argument order must match the field order and the return in bind.
   */
  private FragmentSkillBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnMySkills,
      @NonNull LinearLayout categoryTabs, @NonNull LinearLayout emptyState,
      @NonNull EditText etSearch, @NonNull TextView installedBadge, @NonNull ImageView ivMySkills,
      @NonNull ParticleView particleView, @NonNull RecyclerView rvSkills,
      @NonNull TextView tvFavorites, @NonNull TextView tvMarket, @NonNull TextView tvMarketInfo) {
    this.rootView = rootView;
    this.btnMySkills = btnMySkills;
    this.categoryTabs = categoryTabs;
    this.emptyState = emptyState;
    this.etSearch = etSearch;
    this.installedBadge = installedBadge;
    this.ivMySkills = ivMySkills;
    this.particleView = particleView;
    this.rvSkills = rvSkills;
    this.tvFavorites = tvFavorites;
    this.tvMarket = tvMarket;
    this.tvMarketInfo = tvMarketInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view passed to bind, so getRoot and the view given to bind are the same object.
    return rootView;
  }

  @NonNull
  public static FragmentSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes produce no LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done separately below so it happens
    // at most once.
    View root = inflater.inflate(R.layout.fragment_skill, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException
      // before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break skips the constructor call and lands on the throw after the block.
    missingId: {
      // Checks run from btnMySkills through tvMarketInfo, and the first absent id is the one
      // reported.
      id = R.id.btnMySkills;
      FrameLayout btnMySkills = ViewBindings.findChildViewById(rootView, id);
      if (btnMySkills == null) {
        break missingId;
      }

      id = R.id.categoryTabs;
      LinearLayout categoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabs == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.installedBadge;
      TextView installedBadge = ViewBindings.findChildViewById(rootView, id);
      if (installedBadge == null) {
        break missingId;
      }

      id = R.id.ivMySkills;
      ImageView ivMySkills = ViewBindings.findChildViewById(rootView, id);
      if (ivMySkills == null) {
        break missingId;
      }

      id = R.id.particleView;
      ParticleView particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.rvSkills;
      RecyclerView rvSkills = ViewBindings.findChildViewById(rootView, id);
      if (rvSkills == null) {
        break missingId;
      }

      id = R.id.tvFavorites;
      TextView tvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorites == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvMarketInfo;
      TextView tvMarketInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketInfo == null) {
        break missingId;
      }

      // The root cast comes after all 11 lookups, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new FragmentSkillBinding((FrameLayout) rootView, btnMySkills, categoryTabs, emptyState,
          etSearch, installedBadge, ivMySkills, particleView, rvSkills, tvFavorites, tvMarket,
          tvMarketInfo);
    }
    // e.g. "com.elveren.ai:id/rvSkills" when the list is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the fixed prefix plus the resource name of the failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
