/*
 * Binds the fragment_home layout: a FrameLayout root and fifteen child views, among them an
 * EditText, an ImageButton, a GlowButton, a ParticleView and six LinearLayouts named skill1 to
 * skill6. inflate creates the view tree, and bind walks the fifteen ids one after another, so a
 * layout that lacks any of them cannot yield a binding. Callers reach the views through the public
 * final fields without repeated lookups.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;
import com.elveren.ai.widget.GlowButton;

import me.ibrahimsn.particle.ParticleView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMenu;

  @NonNull
  public final TextView btnModel;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final GlowButton btnStart;

  @NonNull
  public final LinearLayout btnTask;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout inputWrapper;

  @NonNull
  public final TextView lobsterEmoji;

  @NonNull
  public final ParticleView particleView;

  @NonNull
  public final LinearLayout skill1;

  @NonNull
  public final LinearLayout skill2;

  @NonNull
  public final LinearLayout skill3;

  @NonNull
  public final LinearLayout skill4;

  @NonNull
  public final LinearLayout skill5;

  @NonNull
  public final LinearLayout skill6;

  /**
   * Only bind calls this private constructor, after every view has been found, which is what lets
   * every field be declared NonNull.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnMenu,
      @NonNull TextView btnModel, @NonNull ImageButton btnSend, @NonNull GlowButton btnStart,
      @NonNull LinearLayout btnTask, @NonNull EditText etInput,
      @NonNull LinearLayout inputWrapper, @NonNull TextView lobsterEmoji,
      @NonNull ParticleView particleView, @NonNull LinearLayout skill1,
      @NonNull LinearLayout skill2, @NonNull LinearLayout skill3, @NonNull LinearLayout skill4,
      @NonNull LinearLayout skill5, @NonNull LinearLayout skill6) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnModel = btnModel;
    this.btnSend = btnSend;
    this.btnStart = btnStart;
    this.btnTask = btnTask;
    this.etInput = etInput;
    this.inputWrapper = inputWrapper;
    this.lobsterEmoji = lobsterEmoji;
    this.particleView = particleView;
    this.skill1 = skill1;
    this.skill2 = skill2;
    this.skill3 = skill3;
    this.skill4 = skill4;
    this.skill5 = skill5;
    this.skill6 = skill6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent and the
    // caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the FrameLayout itself. Passing
    // attachToParent through would hand bind the parent instead whenever it is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path below. Reaching
    // the return at its end means all fifteen views were found.
    missingId: {
      id = R.id.btnMenu;
      TextView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnModel;
      TextView btnModel = ViewBindings.findChildViewById(rootView, id);
      if (btnModel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnStart;
      // GlowButton and ParticleView are looked up exactly like the platform widgets. The generic
      // findChildViewById result is cast to the declared local type, so a view of another class
      // under this id fails with ClassCastException.
      GlowButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnTask;
      LinearLayout btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.inputWrapper;
      LinearLayout inputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (inputWrapper == null) {
        break missingId;
      }

      id = R.id.lobsterEmoji;
      TextView lobsterEmoji = ViewBindings.findChildViewById(rootView, id);
      if (lobsterEmoji == null) {
        break missingId;
      }

      id = R.id.particleView;
      ParticleView particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.skill1;
      LinearLayout skill1 = ViewBindings.findChildViewById(rootView, id);
      if (skill1 == null) {
        break missingId;
      }

      id = R.id.skill2;
      LinearLayout skill2 = ViewBindings.findChildViewById(rootView, id);
      if (skill2 == null) {
        break missingId;
      }

      id = R.id.skill3;
      LinearLayout skill3 = ViewBindings.findChildViewById(rootView, id);
      if (skill3 == null) {
        break missingId;
      }

      id = R.id.skill4;
      LinearLayout skill4 = ViewBindings.findChildViewById(rootView, id);
      if (skill4 == null) {
        break missingId;
      }

      id = R.id.skill5;
      LinearLayout skill5 = ViewBindings.findChildViewById(rootView, id);
      if (skill5 == null) {
        break missingId;
      }

      id = R.id.skill6;
      LinearLayout skill6 = ViewBindings.findChildViewById(rootView, id);
      if (skill6 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, btnMenu, btnModel, btnSend, btnStart,
          btnTask, etInput, inputWrapper, lobsterEmoji, particleView, skill1, skill2, skill3,
          skill4, skill5, skill6);
    }
    // id still holds the id that failed, for example R.id.skill4 when skill1 to skill3 were found
    // and skill4 was not, so the message points at that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
