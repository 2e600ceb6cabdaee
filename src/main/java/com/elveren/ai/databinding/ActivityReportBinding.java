/*
 * Gives typed access to the views of the report screen layout so callers skip repeated ID lookups.
 * Callers either inflate the layout through an inflate method, which hands the new root to bind,
 * or call bind on a tree that already exists. bind resolves seven descendant views and builds the
 * object only when all of them are found; otherwise it throws, so a returned binding never holds a
 * null view.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

public final class ActivityReportBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; its ScrollView type is enforced by the cast in
   * bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final GridLayout gridReasons;

  @NonNull
  public final TextView tvCharCount;

  private ActivityReportBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnHistory, @NonNull Button btnSubmit, @NonNull EditText etContact,
      @NonNull EditText etDescription, @NonNull GridLayout gridReasons,
      @NonNull TextView tvCharCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHistory = btnHistory;
    this.btnSubmit = btnSubmit;
    this.etContact = etContact;
    this.etDescription = etDescription;
    this.gridReasons = gridReasons;
    this.tvCharCount = tvCharCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own: the parent, when given, only supplies layout
    // parameters, and attaching is done by addView below. Passing true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.btnBack;
      // The result is cast to the declared type on assignment, so a view under this ID that is of
      // another class throws ClassCastException.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.gridReasons;
      GridLayout gridReasons = ViewBindings.findChildViewById(rootView, id);
      if (gridReasons == null) {
        break missingId;
      }

      id = R.id.tvCharCount;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ScrollView fails the
      // cast here.
      return new ActivityReportBinding((ScrollView) rootView, btnBack, btnHistory, btnSubmit,
          etContact, etDescription, gridReasons, tvCharCount);
    }
    // id still names the failed lookup. If btnSubmit is absent, the first two lookups pass and id
    // equals R.id.btnSubmit; getResourceName then turns it into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
