/*
 * Shows one recording's route on the map. It reads the VideoEntity passed as "video" and takes the
 * points from its route file. A VideoListAdapter draws them.
 */
package com.dalridor.travel.video.recording.trace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.VideoListAdapter;

import java.util.ArrayList;

/**
 * The route of one recording (extra "video") on the map, from its route file: start and end
 * markers joined by the line driven.
 */
public class ShowTraceActivity extends BaseActivity implements View.OnClickListener {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_trace);
		// The extra has to be present, because its route path is read below.
		VideoEntity video = (VideoEntity) getIntent().getSerializableExtra("video");
		ImageView backButton = (ImageView) findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText(R.string.video_route);
		mapView = (MapView) findViewById(R.id.mv_route);
		// The list stays empty; the adapter is made only for its route reading and drawing
		// methods.
		VideoListAdapter routeDrawer = new VideoListAdapter(this, new ArrayList<VideoEntity>());
		routeDrawer.drawRoute(mapView, mapView.getMap(), routeDrawer.readRoutePoints(video.route));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button has this listener, so finish is the only action.
		case R.id.head_left:
			finish();
			break;
		}
	}
}
