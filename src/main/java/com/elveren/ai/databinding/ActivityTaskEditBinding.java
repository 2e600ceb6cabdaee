/*
 * Gives typed access to the task edit screen's views: six EditText inputs, five freq TextViews, a
 * Switch, a submit button, a back control and a title. inflate builds the task edit layout and
 * passes its root to bind, or bind wraps a tree that is already inflated. bind resolves fifteen
 * descendants in order and throws on the first missing one, so every field of a returned binding
 * is non-null and stays tied to that one tree.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityTaskEditBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to LinearLayout and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etCron;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etHour;

  @NonNull
  public final EditText etMinute;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final TextView freqCustom;

  @NonNull
  public final TextView freqDaily;

  @NonNull
  public final TextView freqFriday;

  @NonNull
  public final TextView freqMonthly;

  @NonNull
  public final TextView freqWeekly;

  /**
   * Typed as the platform android.widget.Switch, so the layout must use that class or a subclass
   * of it here, not SwitchCompat.
   */
  @NonNull
  public final Switch switchNotify;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked against null.
   */
  private ActivityTaskEditBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnSubmit, @NonNull EditText etCron, @NonNull EditText etDesc,
      @NonNull EditText etHour, @NonNull EditText etMinute, @NonNull EditText etName,
      @NonNull EditText etPrompt, @NonNull TextView freqCustom, @NonNull TextView freqDaily,
      @NonNull TextView freqFriday, @NonNull TextView freqMonthly, @NonNull TextView freqWeekly,
      @NonNull Switch switchNotify, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etCron = etCron;
    this.etDesc = etDesc;
    this.etHour = etHour;
    this.etMinute = etMinute;
    this.etName = etName;
    this.etPrompt = etPrompt;
    this.freqCustom = freqCustom;
    this.freqDaily = freqDaily;
    this.freqFriday = freqFriday;
    this.freqMonthly = freqMonthly;
    this.freqWeekly = freqWeekly;
    this.switchNotify = switchNotify;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so nothing is attached and the root's layout parameters are
   * not resolved against a container.
   */
  @NonNull
  public static ActivityTaskEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the root is added by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskEditBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing the one reported is the
      // earliest in this sequence.
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // EditText IDs must refer to EditText views or subclasses; any other class fails the cast
      // made on assignment.
      id = R.id.etCron;
      EditText etCron = ViewBindings.findChildViewById(rootView, id);
      if (etCron == null) {
        break missingId;
      }

      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etHour;
      EditText etHour = ViewBindings.findChildViewById(rootView, id);
      if (etHour == null) {
        break missingId;
      }

      id = R.id.etMinute;
      EditText etMinute = ViewBindings.findChildViewById(rootView, id);
      if (etMinute == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPrompt;
      EditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.freqCustom;
      TextView freqCustom = ViewBindings.findChildViewById(rootView, id);
      if (freqCustom == null) {
        break missingId;
      }

      id = R.id.freqDaily;
      TextView freqDaily = ViewBindings.findChildViewById(rootView, id);
      if (freqDaily == null) {
        break missingId;
      }

      id = R.id.freqFriday;
      TextView freqFriday = ViewBindings.findChildViewById(rootView, id);
      if (freqFriday == null) {
        break missingId;
      }

      id = R.id.freqMonthly;
      TextView freqMonthly = ViewBindings.findChildViewById(rootView, id);
      if (freqMonthly == null) {
        break missingId;
      }

      id = R.id.freqWeekly;
      TextView freqWeekly = ViewBindings.findChildViewById(rootView, id);
      if (freqWeekly == null) {
        break missingId;
      }

      id = R.id.switchNotify;
      Switch switchNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchNotify == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; a root that is not a LinearLayout fails
      // this cast even though every child was found.
      return new ActivityTaskEditBinding((LinearLayout) rootView, btnBack, btnSubmit, etCron,
          etDesc, etHour, etMinute, etName, etPrompt, freqCustom, freqDaily, freqFriday,
          freqMonthly, freqWeekly, switchNotify, tvTitle);
    }
    // id holds the failed ID. With only freqFriday absent, ten lookups pass and the message names
    // freqFriday by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a missing view surfaces when the binding is created, not later when a
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
