/*
 * Wraps the activity_channel layout in an object holding a back text view, a frame container and
 * four tab text views. inflate produces the view tree and delegates to bind, which checks the six
 * child views one after another. The binding exists only if all six are present; otherwise a
 * NullPointerException reports the first absent one.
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

public final class ActivityChannelBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView btnBack;
   public final FrameLayout contentContainer;
   public final TextView tabDingtalk;
   public final TextView tabFeishu;
   public final TextView tabWechat;
   public final TextView tabWework;

   private ActivityChannelBinding(LinearLayout rootView, TextView btnBack, FrameLayout contentContainer, TextView tabDingtalk, TextView tabFeishu, TextView tabWechat, TextView tabWework) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.contentContainer = contentContainer;
      this.tabDingtalk = tabDingtalk;
      this.tabFeishu = tabFeishu;
      this.tabWechat = tabWechat;
      this.tabWework = tabWework;
   }

   public static ActivityChannelBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * With attachToParent true the root is added as the parent's last child after inflation; the
    * method still returns the binding for the inflated root, not for the parent.
    */
   public static ActivityChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_channel, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * The nesting follows the lookup order btnBack, contentContainer, then the four tabs; reaching
    * the code after the nest means a lookup returned null, and id still holds that lookup's ID.
    */
   public static ActivityChannelBinding bind(View rootView) {
      int id = R.id.btnBack;
      TextView btnBack = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (btnBack != null) {
         id = R.id.contentContainer;
         FrameLayout contentContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (contentContainer != null) {
            id = R.id.tabDingtalk;
            TextView tabDingtalk = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tabDingtalk != null) {
               id = R.id.tabFeishu;
               TextView tabFeishu = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (tabFeishu != null) {
                  id = R.id.tabWechat;
                  TextView tabWechat = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (tabWechat != null) {
                     id = R.id.tabWework;
                     TextView tabWework = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (tabWework != null) {
                        // Because each lookup searches below the root, these views may sit at any
                        // depth in the layout, not only as direct children.
                        return new ActivityChannelBinding((LinearLayout)rootView, btnBack, contentContainer, tabDingtalk, tabFeishu, tabWechat, tabWework);
                     }
                  }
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
