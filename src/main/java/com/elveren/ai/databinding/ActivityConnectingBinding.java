/*
 * Collects the views of the activity_connecting layout: a close text view, a plain View named
 * dotIndicator, a LinearLayout and three status text views. inflate builds the hierarchy and hands
 * it to bind. bind resolves six IDs in order and throws on the first missing one, so a returned
 * binding never holds a null field.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityConnectingBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView btnClose;
   /**
    * Typed as a plain View, so callers must cast it themselves before using any subclass methods.
    */
   public final View dotIndicator;
   public final LinearLayout lobsterIcon;
   public final TextView tvDotAnimation;
   public final TextView tvMainStatus;
   public final TextView tvSubStatus;

   private ActivityConnectingBinding(LinearLayout rootView, TextView btnClose, View dotIndicator, LinearLayout lobsterIcon, TextView tvDotAnimation, TextView tvMainStatus, TextView tvSubStatus) {
      this.rootView = rootView;
      this.btnClose = btnClose;
      this.dotIndicator = dotIndicator;
      this.lobsterIcon = lobsterIcon;
      this.tvDotAnimation = tvDotAnimation;
      this.tvMainStatus = tvMainStatus;
      this.tvSubStatus = tvSubStatus;
   }

   public static ActivityConnectingBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ActivityConnectingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_connecting, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Each found view is cast to its expected widget type; a view with the right ID but a different
    * class makes the cast throw ClassCastException rather than the NullPointerException used for
    * absent views.
    */
   public static ActivityConnectingBinding bind(View rootView) {
      int id = R.id.btnClose;
      TextView btnClose = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (btnClose != null) {
         id = R.id.dotIndicator;
         View dotIndicator = ViewBindings.findChildViewById(rootView, id);
         if (dotIndicator != null) {
            id = R.id.lobsterIcon;
            LinearLayout lobsterIcon = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (lobsterIcon != null) {
               id = R.id.tvDotAnimation;
               TextView tvDotAnimation = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (tvDotAnimation != null) {
                  id = R.id.tvMainStatus;
                  TextView tvMainStatus = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (tvMainStatus != null) {
                     id = R.id.tvSubStatus;
                     TextView tvSubStatus = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (tvSubStatus != null) {
                        return new ActivityConnectingBinding((LinearLayout)rootView, btnClose, dotIndicator, lobsterIcon, tvDotAnimation, tvMainStatus, tvSubStatus);
                     }
                  }
               }
            }
         }
      }

      // Example: if tvMainStatus is absent, the chain stops after tvDotAnimation succeeds, id
      // equals R.id.tvMainStatus, and the message ends with that resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
