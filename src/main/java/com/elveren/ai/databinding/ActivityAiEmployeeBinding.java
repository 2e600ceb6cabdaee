/*
 * Binds the activity_ai_employee layout into one object exposing a back text view, a frame
 * container and two tab text views. inflate creates the tree and passes it to bind. bind looks up
 * each view in a fixed order and fails on the first one that is absent, so callers either get all
 * four references or an exception.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityAiEmployeeBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView btnBack;
   public final FrameLayout contentContainer;
   public final TextView tabDevice;
   public final TextView tabLog;

   private ActivityAiEmployeeBinding(LinearLayout rootView, TextView btnBack, FrameLayout contentContainer, TextView tabDevice, TextView tabLog) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.contentContainer = contentContainer;
      this.tabDevice = tabDevice;
      this.tabLog = tabLog;
   }

   public static ActivityAiEmployeeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ActivityAiEmployeeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_ai_employee, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * The id variable is reassigned before each lookup, so when any check fails it still holds the
    * ID that was not found; if contentContainer is missing, id equals R.id.contentContainer and
    * that name goes into the exception message.
    */
   public static ActivityAiEmployeeBinding bind(View rootView) {
      int id = R.id.btnBack;
      TextView btnBack = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (btnBack != null) {
         id = R.id.contentContainer;
         FrameLayout contentContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (contentContainer != null) {
            id = R.id.tabDevice;
            TextView tabDevice = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tabDevice != null) {
               id = R.id.tabLog;
               TextView tabLog = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (tabLog != null) {
                  // The cast requires the layout's root element to be a LinearLayout; any other
                  // root type raises ClassCastException here.
                  return new ActivityAiEmployeeBinding((LinearLayout)rootView, btnBack, contentContainer, tabDevice, tabLog);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
