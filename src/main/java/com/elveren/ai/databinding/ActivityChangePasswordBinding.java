/*
 * Provides typed access to the activity_change_password layout: a back text view, a submit button
 * and three Material text input fields. Callers use inflate to build the tree, or bind when they
 * already have one. Either way bind walks the five IDs in sequence and only constructs the binding
 * once every view has been found.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityChangePasswordBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView btnBack;
   public final Button btnSubmit;
   public final TextInputEditText etConfirmPassword;
   public final TextInputEditText etNewPassword;
   public final TextInputEditText etOldPassword;

   /**
    * Private, so instances come only from bind, which has already checked every field for null.
    */
   private ActivityChangePasswordBinding(LinearLayout rootView, TextView btnBack, Button btnSubmit, TextInputEditText etConfirmPassword, TextInputEditText etNewPassword, TextInputEditText etOldPassword) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.btnSubmit = btnSubmit;
      this.etConfirmPassword = etConfirmPassword;
      this.etNewPassword = etNewPassword;
      this.etOldPassword = etOldPassword;
   }

   public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * parent may be null only when attachToParent is false; passing it to the inflater still lets
    * the root receive layout parameters suited to that parent.
    */
   public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_change_password, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Lookups run back button, submit, confirm, new, then old password; the first null stops the
    * chain and the error names that view, so an absent etNewPassword is reported even if
    * etOldPassword is also absent.
    */
   public static ActivityChangePasswordBinding bind(View rootView) {
      int id = R.id.btnBack;
      TextView btnBack = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (btnBack != null) {
         id = R.id.btnSubmit;
         Button btnSubmit = (Button)ViewBindings.findChildViewById(rootView, id);
         if (btnSubmit != null) {
            id = R.id.etConfirmPassword;
            TextInputEditText etConfirmPassword = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword != null) {
               id = R.id.etNewPassword;
               TextInputEditText etNewPassword = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
               if (etNewPassword != null) {
                  id = R.id.etOldPassword;
                  TextInputEditText etOldPassword = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
                  if (etOldPassword != null) {
                     return new ActivityChangePasswordBinding((LinearLayout)rootView, btnBack, btnSubmit, etConfirmPassword, etNewPassword, etOldPassword);
                  }
               }
            }
         }
      }

      // getResourceName yields the full package:type/entry name, so the message identifies the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
