/*
 * Toggles the date picker when the date row is tapped, flipping the calendar between visible and
 * invisible and swapping the arrow icon to match.
 */
package com.dalridor.travel.accident;

import android.view.View;

import com.dalridor.travel.R;

class CalendarToggleListener implements View.OnClickListener {
  final TrackFragment fragment;

  CalendarToggleListener(TrackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // isShown is also false when an ancestor is hidden, and that case takes the opening branch.
    if (fragment.calendarView.isShown()) {
      fragment.calendarView.setVisibility(View.INVISIBLE);
      fragment.arrowView.setImageResource(R.drawable.icon_date_arrow_up);
    } else {
      fragment.calendarView.setVisibility(View.VISIBLE);
      fragment.arrowView.setImageResource(R.drawable.icon_date_arrow_down);
    }
  }
}
