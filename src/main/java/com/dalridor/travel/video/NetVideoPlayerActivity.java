/*
 * Plays the video at the URL passed in the launching intent's "url" extra in a VideoView, under a
 * header whose back button closes the screen. When that extra is blank, nothing is played and a
 * toast is shown instead.
 */
package com.dalridor.travel.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.util.StringUtil;
import com.dalridor.travel.util.ToastUtil;

public class NetVideoPlayerActivity extends BaseActivity {

	private VideoView videoView;
	private ImageView backButton;
	private TextView titleView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_video_player);
		initViews();
		url = getIntent().getStringExtra("url");
		if (!StringUtil.isBlank(url)) {
			// Playback is started right after the URI is set; there is no prepared listener
			// waiting for the stream here.
			Uri uri = Uri.parse(url);
			videoView.setVideoURI(uri);
			videoView.start();
			videoView.requestFocus();
		} else {
			ToastUtil.show(currentContext, "vid参数错误");
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back);
		titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText(R.string.video_play);
		videoView = (VideoView) findViewById(R.id.videoView);
		
		backButton.setOnClickListener(new BackClickListener());
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the header's left button is acted on; any other view id does nothing.
			switch (v.getId()) {
			case R.id.head_left:
				finish();
				break;
			default:
				break;
			}
		}
	}
}
