/*
 * Binds the dialog_my_skills layout: a LinearLayout root with a close TextView, a LinearLayout
 * list holder and two tab TextViews, each exposed as a final field. inflate builds the view tree
 * and passes it to bind. bind resolves the four ids in declaration order and builds the object
 * only when every one resolves.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class DialogMySkillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseMySkills;

  @NonNull
  public final LinearLayout mySkillsList;

  @NonNull
  public final TextView tabInstalled;

  @NonNull
  public final TextView tabLearned;

  private DialogMySkillsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseMySkills, @NonNull LinearLayout mySkillsList,
      @NonNull TextView tabInstalled, @NonNull TextView tabLearned) {
    this.rootView = rootView;
    this.btnCloseMySkills = btnCloseMySkills;
    this.mySkillsList = mySkillsList;
    this.tabInstalled = tabInstalled;
    this.tabLearned = tabLearned;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMySkillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMySkillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached; when attachToParent is true it is added to parent afterwards,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_my_skills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMySkillsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each miss jumps past the rest of the block. If tabInstalled is missing, id holds
    // R.id.tabInstalled, tabLearned is never searched, and the thrown message names tabInstalled.
    missingId: {
      id = R.id.btnCloseMySkills;
      TextView btnCloseMySkills = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMySkills == null) {
        break missingId;
      }

      id = R.id.mySkillsList;
      // findChildViewById returns a generic type, so the cast to LinearLayout happens at this
      // assignment; a view with this id of an unrelated type throws ClassCastException rather than
      // returning null.
      LinearLayout mySkillsList = ViewBindings.findChildViewById(rootView, id);
      if (mySkillsList == null) {
        break missingId;
      }

      id = R.id.tabInstalled;
      TextView tabInstalled = ViewBindings.findChildViewById(rootView, id);
      if (tabInstalled == null) {
        break missingId;
      }

      id = R.id.tabLearned;
      TextView tabLearned = ViewBindings.findChildViewById(rootView, id);
      if (tabLearned == null) {
        break missingId;
      }

      return new DialogMySkillsBinding((LinearLayout) rootView, btnCloseMySkills, mySkillsList,
          tabInstalled, tabLearned);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
