/*
 * Shows the pictures of a video entity in a swipeable pager, with a counter text built from a
 * string resource. The intent carries the entity under "video" and a 1-based "position". The
 * picture URLs come from the entity's videoMorePic string, and a page change listener built from
 * this activity is attached to the pager.
 */
package com.dalridor.travel.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.entity.EventVideoEntity;

public class PictureViewActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private ViewPager pager;
	private EventVideoEntity video;
	String numFormat;
	String numText;
	String[] picUrls;
	TextView numView;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_view);

		video = (EventVideoEntity) getIntent().getSerializableExtra("video");
		position = getIntent().getIntExtra("position", 1);
		// The final character of videoMorePic is dropped before splitting on commas, so
		// "a.jpg,b.jpg," yields two URLs, "a.jpg" and "b.jpg".
		picUrls = video.videoMorePic.substring(0,
				video.videoMorePic.length() - 1).split(",");
		numView = (TextView) findViewById(R.id.tv_num);
		numFormat = getResources().getString(R.string.vedio_pic_num);
		// The counter is formatted with 1 and the total picture count.
		numText = String.format(numFormat, 1, picUrls.length);
		numView.setText(numText);

		backButton = (ImageView) findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back);
		titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText("图片详情");
		backButton.setOnClickListener(new BackClickListener(this));

		pager = (ViewPager) findViewById(R.id.vp_content);
		pager.setAdapter(new PhotoPagerAdapter(this, picUrls));
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// The intent position is 1-based while pager items are 0-based, hence minus one; the
		// default of 1 opens the first picture.
		pager.setCurrentItem(position - 1);
	}
}
