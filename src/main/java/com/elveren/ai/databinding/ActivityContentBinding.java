/*
 * Binds the activity_content layout, exposing a back text view, a title text view and a WebView.
 * inflate creates the layout and passes it to bind, which checks the three IDs in order and
 * constructs the binding only when all are found.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityContentBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView btnBack;
   public final TextView tvTitle;
   public final WebView webContent;

   private ActivityContentBinding(LinearLayout rootView, TextView btnBack, TextView tvTitle, WebView webContent) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.tvTitle = tvTitle;
      this.webContent = webContent;
   }

   public static ActivityContentBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflating with attachToRoot false and then adding by hand keeps the return value tied to the
    * layout root; with attachToParent true, parent must not be null.
    */
   public static ActivityContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_content, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityContentBinding bind(View rootView) {
      int id = R.id.btnBack;
      TextView btnBack = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (btnBack != null) {
         id = R.id.tvTitle;
         TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (tvTitle != null) {
            id = R.id.webContent;
            // webContent is checked last, so a layout lacking both the title and the WebView
            // reports only tvTitle.
            WebView webContent = (WebView)ViewBindings.findChildViewById(rootView, id);
            if (webContent != null) {
               return new ActivityContentBinding((LinearLayout)rootView, btnBack, tvTitle, webContent);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Returns the same root view that was passed to bind, cast to LinearLayout.
    */
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
