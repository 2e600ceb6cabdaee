/*
 * Binds the item_model layout, giving typed access to its LinearLayout root and three text views:
 * tvModelBadge, tvModelCheck and tvModelName. inflate creates the tree from the layout. bind
 * resolves the three children in order and throws NullPointerException with the resource name of
 * the first one it cannot find.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ItemModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvModelBadge;

  @NonNull
  public final TextView tvModelCheck;

  @NonNull
  public final TextView tvModelName;

  private ItemModelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvModelBadge,
      @NonNull TextView tvModelCheck, @NonNull TextView tvModelName) {
    this.rootView = rootView;
    this.tvModelBadge = tvModelBadge;
    this.tvModelCheck = tvModelCheck;
    this.tvModelName = tvModelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has nothing to build layout params from. The root's
    // layout attributes from the XML are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvModelBadge;
      // Lookups run in declaration order. When several views are missing, the error reports only
      // the earliest, here tvModelBadge.
      TextView tvModelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvModelBadge == null) {
        break missingId;
      }

      id = R.id.tvModelCheck;
      TextView tvModelCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvModelCheck == null) {
        break missingId;
      }

      id = R.id.tvModelName;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast also makes a LinearLayout root a
      // requirement of bind.
      return new ItemModelBinding((LinearLayout) rootView, tvModelBadge, tvModelCheck, tvModelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
