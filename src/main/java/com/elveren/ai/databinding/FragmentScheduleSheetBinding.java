/*
 * Gives typed access to the 15 child views of the fragment_schedule_sheet layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes its root to bind, or a caller runs bind on
 * an existing view. bind looks up each id in declaration order and stops at the first one it can't
 * find. Only when all lookups succeed does it cast the root and call the private constructor, so
 * every binding it returns holds 15 non-null views.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentScheduleSheetBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields are assigned once in the constructor and are non-null because bind rejects any
   * null lookup.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnCreateSchedule;

  /**
   * btnCreateSchedule2 has its own id and its own lookup. Removing either button from the layout
   * makes bind fail.
   */
  @NonNull
  public final TextView btnCreateSchedule2;

  @NonNull
  public final TextView btnDatePicker;

  @NonNull
  public final LinearLayout calendarContent;

  @NonNull
  public final LinearLayout emptyCalendar;

  @NonNull
  public final LinearLayout emptySchedule;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final LinearLayout scheduleContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEmptyDate;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvSelectedDate;

  @NonNull
  public final LinearLayout weekDayRow;

  /**
   * Only bind calls this constructor, so no argument can be null. Keep the argument order in step
   * with the field list and with the return statement in bind.
   */
  private FragmentScheduleSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
      @NonNull TextView btnClose, @NonNull TextView btnCreateSchedule,
      @NonNull TextView btnCreateSchedule2, @NonNull TextView btnDatePicker,
      @NonNull LinearLayout calendarContent, @NonNull LinearLayout emptyCalendar,
      @NonNull LinearLayout emptySchedule, @NonNull RecyclerView rvCalendar,
      @NonNull LinearLayout scheduleContent, @NonNull TabLayout tabLayout,
      @NonNull TextView tvEmptyDate, @NonNull TextView tvMonth, @NonNull TextView tvSelectedDate,
      @NonNull LinearLayout weekDayRow) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
    this.btnCreateSchedule = btnCreateSchedule;
    this.btnCreateSchedule2 = btnCreateSchedule2;
    this.btnDatePicker = btnDatePicker;
    this.calendarContent = calendarContent;
    this.emptyCalendar = emptyCalendar;
    this.emptySchedule = emptySchedule;
    this.rvCalendar = rvCalendar;
    this.scheduleContent = scheduleContent;
    this.tabLayout = tabLayout;
    this.tvEmptyDate = tvEmptyDate;
    this.tvMonth = tvMonth;
    this.tvSelectedDate = tvSelectedDate;
    this.weekDayRow = weekDayRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object that bind received, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentScheduleSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from its XML layout_ attributes until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's LayoutParams; attachToRoot stays false and
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_schedule_sheet, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind.
      parent.addView(root);
    }
    // The view is already in parent before bind checks it, so a failed bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block straight to the throw. The block never
    // completes normally because it ends in return.
    missingId: {
      // Lookup order decides which id is reported. With btnAdd present and btnClose absent, the
      // error names btnClose even if later views are also absent.
      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCreateSchedule;
      TextView btnCreateSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateSchedule == null) {
        break missingId;
      }

      id = R.id.btnCreateSchedule2;
      TextView btnCreateSchedule2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateSchedule2 == null) {
        break missingId;
      }

      id = R.id.btnDatePicker;
      TextView btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.calendarContent;
      LinearLayout calendarContent = ViewBindings.findChildViewById(rootView, id);
      if (calendarContent == null) {
        break missingId;
      }

      id = R.id.emptyCalendar;
      LinearLayout emptyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (emptyCalendar == null) {
        break missingId;
      }

      id = R.id.emptySchedule;
      LinearLayout emptySchedule = ViewBindings.findChildViewById(rootView, id);
      if (emptySchedule == null) {
        break missingId;
      }

      id = R.id.rvCalendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.scheduleContent;
      LinearLayout scheduleContent = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContent == null) {
        break missingId;
      }

      // TabLayout is a Material Components type. A different view class under this id fails with
      // ClassCastException at this assignment, not with the named error.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyDate;
      TextView tvEmptyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDate == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      // Last of the 15 lookups. Passing it means the whole layout matched.
      id = R.id.weekDayRow;
      LinearLayout weekDayRow = ViewBindings.findChildViewById(rootView, id);
      if (weekDayRow == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups pass. A root of another type throws
      // ClassCastException here.
      return new FragmentScheduleSheetBinding((LinearLayout) rootView, btnAdd, btnClose,
          btnCreateSchedule, btnCreateSchedule2, btnDatePicker, calendarContent, emptyCalendar,
          emptySchedule, rvCalendar, scheduleContent, tabLayout, tvEmptyDate, tvMonth,
          tvSelectedDate, weekDayRow);
    }
    // e.g. "com.elveren.ai:id/btnAdd" when btnAdd is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: failure always ends in this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
