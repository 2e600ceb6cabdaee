/*
 * Holds typed references to the activity_credit_logs layout: an image back button, a RecyclerView,
 * five tab text views and two status text views. inflate builds the view tree and forwards it to
 * bind, which resolves nine IDs in a fixed order. Only a fully resolved layout produces an
 * instance; the first missing view aborts construction with a NullPointerException naming its
 * resource.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityCreditLogsBinding implements ViewBinding {
   private final LinearLayout rootView;
   /**
    * Unlike the back views in the other bindings here, this one is an ImageView, so TextView
    * methods are not available on it.
    */
   public final ImageView btnBack;
   /**
    * Only the view reference is captured here; this class sets no adapter or layout manager on it.
    */
   public final RecyclerView rvLogs;
   public final TextView tabAll;
   public final TextView tabConsume;
   public final TextView tabGift;
   public final TextView tabRecharge;
   public final TextView tabRefund;
   public final TextView tvLoadMore;
   public final TextView tvNoData;

   private ActivityCreditLogsBinding(LinearLayout rootView, ImageView btnBack, RecyclerView rvLogs, TextView tabAll, TextView tabConsume, TextView tabGift, TextView tabRecharge, TextView tabRefund, TextView tvLoadMore, TextView tvNoData) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.rvLogs = rvLogs;
      this.tabAll = tabAll;
      this.tabConsume = tabConsume;
      this.tabGift = tabGift;
      this.tabRecharge = tabRecharge;
      this.tabRefund = tabRefund;
      this.tvLoadMore = tvLoadMore;
      this.tvNoData = tvNoData;
   }

   public static ActivityCreditLogsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * attachToParent true with a null parent fails at addView; false lets parent be null and leaves
    * attaching to the caller.
    */
   public static ActivityCreditLogsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_credit_logs, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Nine nested checks run btnBack, rvLogs, the five tabs, tvLoadMore, then tvNoData; each
    * success advances id to the next ID, so the fall-through path always reports the first ID
    * whose lookup returned null.
    */
   public static ActivityCreditLogsBinding bind(View rootView) {
      int id = R.id.btnBack;
      ImageView btnBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (btnBack != null) {
         id = R.id.rvLogs;
         RecyclerView rvLogs = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
         if (rvLogs != null) {
            id = R.id.tabAll;
            TextView tabAll = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tabAll != null) {
               id = R.id.tabConsume;
               TextView tabConsume = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (tabConsume != null) {
                  id = R.id.tabGift;
                  TextView tabGift = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (tabGift != null) {
                     id = R.id.tabRecharge;
                     TextView tabRecharge = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (tabRecharge != null) {
                        id = R.id.tabRefund;
                        TextView tabRefund = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (tabRefund != null) {
                           id = R.id.tvLoadMore;
                           TextView tvLoadMore = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (tvLoadMore != null) {
                              id = R.id.tvNoData;
                              TextView tvNoData = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (tvNoData != null) {
                                 // The root must be a LinearLayout for this cast to succeed.
                                 return new ActivityCreditLogsBinding((LinearLayout)rootView, btnBack, rvLogs, tabAll, tabConsume, tabGift, tabRecharge, tabRefund, tvLoadMore, tvNoData);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: with tabRecharge absent, the checks for btnBack, rvLogs, tabAll, tabConsume and
      // tabGift pass, id becomes R.id.tabRecharge, and the exception text ends with that
      // resource's full name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
