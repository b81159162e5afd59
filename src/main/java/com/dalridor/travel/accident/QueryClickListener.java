/*
 * Starts a fresh track query for the check button via the fragment's loadTrack, which first clears
 * earlier points.
 */
package com.dalridor.travel.accident;

import android.view.View;

class QueryClickListener implements View.OnClickListener {
  final TrackFragment fragment;

  QueryClickListener(TrackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.loadTrack();
  }
}
