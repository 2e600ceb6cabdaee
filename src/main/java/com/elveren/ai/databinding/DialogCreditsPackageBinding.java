/*
 * Binds the dialog_credits_package layout, a LinearLayout root holding a Button, an ImageView, a
 * GridLayout, six LinearLayout containers and a TextView. The inflate overloads build the tree and
 * pass its root to bind. bind resolves each id in a fixed order and builds the instance only when
 * all ten are found. An absent view stops binding with a NullPointerException naming it, so a
 * returned binding never has a null field.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class DialogCreditsPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyPackage;

  @NonNull
  public final ImageView btnClosePackage;

  /**
   * Typed as android.widget.GridLayout; a layout that uses a different GridLayout class under this
   * id fails the cast in bind.
   */
  @NonNull
  public final GridLayout gridPackages;

  /**
   * The six containers are separate fields, not an array; code that handles them as a set must
   * list each of pkg1 to pkg6.
   */
  @NonNull
  public final LinearLayout pkg1;

  @NonNull
  public final LinearLayout pkg2;

  @NonNull
  public final LinearLayout pkg3;

  @NonNull
  public final LinearLayout pkg4;

  @NonNull
  public final LinearLayout pkg5;

  @NonNull
  public final LinearLayout pkg6;

  @NonNull
  public final TextView tvPackageRules;

  private DialogCreditsPackageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBuyPackage, @NonNull ImageView btnClosePackage,
      @NonNull GridLayout gridPackages, @NonNull LinearLayout pkg1, @NonNull LinearLayout pkg2,
      @NonNull LinearLayout pkg3, @NonNull LinearLayout pkg4, @NonNull LinearLayout pkg5,
      @NonNull LinearLayout pkg6, @NonNull TextView tvPackageRules) {
    this.rootView = rootView;
    this.btnBuyPackage = btnBuyPackage;
    this.btnClosePackage = btnClosePackage;
    this.gridPackages = gridPackages;
    this.pkg1 = pkg1;
    this.pkg2 = pkg2;
    this.pkg3 = pkg3;
    this.pkg4 = pkg4;
    this.pkg5 = pkg5;
    this.pkg6 = pkg6;
    this.tvPackageRules = tvPackageRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreditsPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreditsPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create fitting layout params; attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_credits_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreditsPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view being resolved, so when a break exits this block it still names the first
    // missing one. For example, with pkg3 and pkg5 both absent, pkg3 is reported.
    missingId: {
      id = R.id.btnBuyPackage;
      Button btnBuyPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPackage == null) {
        break missingId;
      }

      id = R.id.btnClosePackage;
      ImageView btnClosePackage = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePackage == null) {
        break missingId;
      }

      id = R.id.gridPackages;
      // A view under this id that is not a GridLayout raises ClassCastException at this
      // assignment.
      GridLayout gridPackages = ViewBindings.findChildViewById(rootView, id);
      if (gridPackages == null) {
        break missingId;
      }

      id = R.id.pkg1;
      // Each pkg view is searched from the root, not from gridPackages, so the lookup succeeds
      // wherever under the root the view sits.
      LinearLayout pkg1 = ViewBindings.findChildViewById(rootView, id);
      if (pkg1 == null) {
        break missingId;
      }

      id = R.id.pkg2;
      LinearLayout pkg2 = ViewBindings.findChildViewById(rootView, id);
      if (pkg2 == null) {
        break missingId;
      }

      id = R.id.pkg3;
      LinearLayout pkg3 = ViewBindings.findChildViewById(rootView, id);
      if (pkg3 == null) {
        break missingId;
      }

      id = R.id.pkg4;
      LinearLayout pkg4 = ViewBindings.findChildViewById(rootView, id);
      if (pkg4 == null) {
        break missingId;
      }

      id = R.id.pkg5;
      LinearLayout pkg5 = ViewBindings.findChildViewById(rootView, id);
      if (pkg5 == null) {
        break missingId;
      }

      id = R.id.pkg6;
      LinearLayout pkg6 = ViewBindings.findChildViewById(rootView, id);
      if (pkg6 == null) {
        break missingId;
      }

      id = R.id.tvPackageRules;
      TextView tvPackageRules = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRules == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a LinearLayout, matching the
      // type getRoot returns.
      return new DialogCreditsPackageBinding((LinearLayout) rootView, btnBuyPackage,
          btnClosePackage, gridPackages, pkg1, pkg2, pkg3, pkg4, pkg5, pkg6, tvPackageRules);
    }
    // A missing tvPackageRules would give the name com.elveren.ai:id/tvPackageRules in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
