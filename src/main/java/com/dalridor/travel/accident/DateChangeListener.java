/*
 * Turns a calendar pick into a whole-day query. It labels the date, hides the calendar and passes
 * the day's local start and end, in epoch seconds, to the fragment, which schedules the track
 * load.
 */
package com.dalridor.travel.accident;

import android.view.View;
import android.widget.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateChangeListener implements CalendarView.OnDateChangeListener {
  final TrackFragment fragment;

  DateChangeListener(TrackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSelectedDayChange(CalendarView view, int year, int month, int day) {

    // The key packs the zero-based month, so 3 September 2016 (month 8) gives 20160803; picking
    // the same day again does nothing.
    if (fragment.selectedDay != year * 10000 + month * 100 + day) {
      fragment.dateText.setText(year + "." + (month + 1) + "." + day);
      view.setVisibility(View.INVISIBLE);
      try {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTm = year + "-" + (month + 1) + "-" + day + " " + "00:00:00";
        String endTime = year + "-" + (month + 1) + "-" + day + " " + "23:59:55";
        Date s = sdf.parse(startTm);
        Date e = sdf.parse(endTime);
        int stS = (int) (s.getTime() / 1000);
        int etS = (int) (e.getTime() / 1000);
        fragment.setTimeRange(stS, etS);
        // Stored only after both parses succeed, so a failed parse leaves the day selectable
        // again.
        fragment.selectedDay = year * 10000 + month * 100 + day;
      } catch (ParseException e) {
        e.printStackTrace();
      }

    }

  }
}
