/*
 * Holds typed references to the views of the activity_about layout: inflate builds the view tree
 * and hands it to bind, which looks up the two required text views by ID and wraps them with the
 * root. A missing view makes bind throw instead of returning a partly filled object.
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

public final class ActivityAboutBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView tvBack;
   public final TextView tvVersion;

   private ActivityAboutBinding(LinearLayout rootView, TextView tvBack, TextView tvVersion) {
      this.rootView = rootView;
      this.tvBack = tvBack;
      this.tvVersion = tvVersion;
   }

   public static ActivityAboutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Always inflates with attachToRoot false so the inflater returns the layout's own root; when
    * attachToParent is true that root is then added by hand, which needs a non-null parent.
    */
   public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_about, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityAboutBinding bind(View rootView) {
      int id = R.id.tvBack;
      TextView tvBack = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvBack != null) {
         id = R.id.tvVersion;
         TextView tvVersion = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (tvVersion != null) {
            return new ActivityAboutBinding((LinearLayout)rootView, tvBack, tvVersion);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
