/*
 * Binds the dialog_skill_detail layout: a LinearLayout root holding three Buttons and eight
 * TextViews, one of which serves as the close control. All eleven are exposed as final fields.
 * inflate produces the tree and bind resolves every id in field order, constructing the object
 * only when all are present. The constructor is private, so every instance comes through bind and
 * no field is ever null.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class DialogSkillDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnClose is a TextView, not a Button, unlike the three button fields below, so code expecting
   * a Button type for it must use TextView.
   */
  @NonNull
  public final TextView btnClose;

  /**
   * The Button fields are typed as Button, so a view with this id that is not a Button makes bind
   * throw ClassCastException at the lookup, not NullPointerException.
   */
  @NonNull
  public final Button btnCopyCmd;

  @NonNull
  public final Button btnFav;

  @NonNull
  public final Button btnLearn;

  @NonNull
  public final TextView tvDetailCategory;

  @NonNull
  public final TextView tvDetailDesc;

  @NonNull
  public final TextView tvDetailIcon;

  @NonNull
  public final TextView tvDetailName;

  @NonNull
  public final TextView tvDetailVersion;

  @NonNull
  public final TextView tvInstallCmd;

  @NonNull
  public final TextView tvSourceDisclaimer;

  private DialogSkillDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull Button btnCopyCmd, @NonNull Button btnFav, @NonNull Button btnLearn,
      @NonNull TextView tvDetailCategory, @NonNull TextView tvDetailDesc,
      @NonNull TextView tvDetailIcon, @NonNull TextView tvDetailName,
      @NonNull TextView tvDetailVersion, @NonNull TextView tvInstallCmd,
      @NonNull TextView tvSourceDisclaimer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCopyCmd = btnCopyCmd;
    this.btnFav = btnFav;
    this.btnLearn = btnLearn;
    this.tvDetailCategory = tvDetailCategory;
    this.tvDetailDesc = tvDetailDesc;
    this.tvDetailIcon = tvDetailIcon;
    this.tvDetailName = tvDetailName;
    this.tvDetailVersion = tvDetailVersion;
    this.tvInstallCmd = tvInstallCmd;
    this.tvSourceDisclaimer = tvSourceDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that attaching stays under this method's control. With
    // attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_skill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkillDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The eleven lookups run in field order and the first miss ends them. If tvDetailName is
    // absent, the seven lookups before it succeed, the three after it never run, and the exception
    // message names tvDetailName.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCopyCmd;
      Button btnCopyCmd = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCmd == null) {
        break missingId;
      }

      id = R.id.btnFav;
      Button btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnLearn;
      Button btnLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnLearn == null) {
        break missingId;
      }

      id = R.id.tvDetailCategory;
      TextView tvDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCategory == null) {
        break missingId;
      }

      id = R.id.tvDetailDesc;
      TextView tvDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDesc == null) {
        break missingId;
      }

      id = R.id.tvDetailIcon;
      TextView tvDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailIcon == null) {
        break missingId;
      }

      id = R.id.tvDetailName;
      TextView tvDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailName == null) {
        break missingId;
      }

      id = R.id.tvDetailVersion;
      TextView tvDetailVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailVersion == null) {
        break missingId;
      }

      id = R.id.tvInstallCmd;
      TextView tvInstallCmd = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallCmd == null) {
        break missingId;
      }

      id = R.id.tvSourceDisclaimer;
      TextView tvSourceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceDisclaimer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the TextView type,
      // so swapping two of them would compile but wire the wrong views to the fields.
      return new DialogSkillDetailBinding((LinearLayout) rootView, btnClose, btnCopyCmd, btnFav,
          btnLearn, tvDetailCategory, tvDetailDesc, tvDetailIcon, tvDetailName, tvDetailVersion,
          tvInstallCmd, tvSourceDisclaimer);
    }
    // getResourceName yields the package:type/entry form of the missing id for the message. It
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
