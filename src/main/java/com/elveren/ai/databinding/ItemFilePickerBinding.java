/*
 * Binds the item_file_picker layout: a LinearLayout root, a CheckBox for selection and three
 * TextViews for icon, name and meta text. The inflate overloads and direct bind calls share one
 * path. Each child is looked up by id, and the holder is created only when all four are present.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ItemFilePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields, this is a CheckBox, so the view with that id must be a CheckBox or a
   * subclass.
   */
  @NonNull
  public final CheckBox fileCheck;

  @NonNull
  public final TextView fileIcon;

  @NonNull
  public final TextView fileMeta;

  @NonNull
  public final TextView fileName;

  private ItemFilePickerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox fileCheck,
      @NonNull TextView fileIcon, @NonNull TextView fileMeta, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.fileCheck = fileCheck;
    this.fileIcon = fileIcon;
    this.fileMeta = fileMeta;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is attached by addView afterwards, so
    // root stays the item and bind receives it.
    View root = inflater.inflate(R.layout.item_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilePickerBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // The first null result breaks out. Example: with fileIcon and fileName both missing, id ends
    // as R.id.fileIcon and the message names it.
    missingId: {
      id = R.id.fileCheck;
      // The generic return is cast to CheckBox at this assignment. A non-CheckBox view under this
      // id throws ClassCastException rather than reaching the missing-id path.
      CheckBox fileCheck = ViewBindings.findChildViewById(rootView, id);
      if (fileCheck == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      TextView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileMeta;
      TextView fileMeta = ViewBindings.findChildViewById(rootView, id);
      if (fileMeta == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      return new ItemFilePickerBinding((LinearLayout) rootView, fileCheck, fileIcon, fileMeta,
          fileName);
    }
    // id is the id of the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
