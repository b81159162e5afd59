/*
 * Screen for uploading a recorded event. It shows the event's picture, time and location from the
 * intent, loads the event classes from the server into a single-choice list, and sends the event
 * once a class and a car number are given. Server replies come back through requestData keyed by
 * response type: 34 fills the class list and 35 reports the upload. On a successful upload the
 * event is marked shared and saved, then the video list screen is started.
 */
package com.dalridor.travel.video.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.network.DataRequestTask;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.ui.widget.MaxListView;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.ImageUtil;
import com.dalridor.travel.video.VedioListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadEventActivity extends BaseActivity implements
		View.OnClickListener, DataRequestTask.ResponseListener {

	Context context;
	EventVideoEntity event;
	String imagePath;
	private ImageView pictureView;
	private TextView titleView, timeView, locationView, cancelView;
	private EditText carNumEdit;
	private ImageView backView;
	private RelativeLayout uploadView;
	private MaxListView classListView;
	private ScrollView scrollView;
	/**
	 * Shared with tagAdapter, so it is refilled in place rather than replaced.
	 */
	List<Map<String, Object>> tagList = new ArrayList<Map<String, Object>>();
	EventTagAdapter tagAdapter;
	int tagIndex = 0;
	/**
	 * Stays at -1 until a class row is tapped; the upload click sends nothing while it is
	 * negative.
	 */
	int selectedTid = -1;
	String selectedTag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_upload);
		context = this;
		// Both extras are needed, because initViews reads fields of event at once and decodes the
		// image at imagePath.
		event = (EventVideoEntity) getIntent().getSerializableExtra("video");
		imagePath = getIntent().getStringExtra("pictureShotPath");
		// initViews must run first, since setupTagList sets the adapter on classListView, which is
		// found there.
		initViews();
		setupTagList();
	}

	private void setupTagList() {
		// The adapter wraps tagList itself, so the type-34 reply only has to refill that list and
		// notify.
		tagAdapter = new EventTagAdapter(this, tagList);
		classListView.setAdapter(tagAdapter);
		// The reply arrives in requestData as type 34.
		ServerApi.getEventType(this);
	}

	private void initViews() {
		pictureView = (ImageView) findViewById(R.id.iv_pic);
		pictureView.setImageBitmap(ImageUtil.getimage(imagePath));
		carNumEdit = (EditText) findViewById(R.id.et_car_num);
		// A stored car number fills the field; otherwise only a hint shows, and the upload check
		// treats the field as empty.
		if (!AccessibilityUtil.isEmpty(event.uploadCartnumber)) {
			carNumEdit.setText(event.uploadCartnumber);
		} else {
			carNumEdit.setHint(R.string.hint_car_num);
		}
		backView = (ImageView) findViewById(R.id.head_left);
		backView.setImageResource(R.drawable.ic_back_transparent);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText(event.uploadCartnumber);
		timeView = (TextView) findViewById(R.id.tv_time);
		// Formats event.time as year-month-day hour:minute:second in the device's default locale
		// and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		timeView.setText(format.format(event.time));
		locationView = (TextView) findViewById(R.id.tv_location);
		// City and street are joined with no separator.
		locationView.setText(event.city + event.street);
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		uploadView = (RelativeLayout) findViewById(R.id.rl_upload);
		classListView = (MaxListView) findViewById(R.id.mlv_event_class);
		scrollView = (ScrollView) findViewById(R.id.sv_main);
		// Gives the scroll view the initial focus instead of the car number field.
		scrollView.setFocusableInTouchMode(true);
		scrollView.setFocusable(true);
		scrollView.requestFocus();
		cancelView.setOnClickListener(this);
		uploadView.setOnClickListener(this);
		classListView.setOnItemClickListener(new EventClassItemClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void requestData(Object obj) {
		super.requestData(obj);
		// Errors show in a short toast as code, a colon, then the message.
		if (obj instanceof ErrorResult) {
			ErrorResult error = (ErrorResult) obj;
			Toast.makeText(this,
					error.code + ": " + error.message, Toast.LENGTH_SHORT)
					.show();
		} else if (obj instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) obj;
			switch (response.getType()) {
			// event classes loaded
			case 34:
				// Clearing and then calling addAll keeps the list object the adapter holds; the
				// reply's information must be a list of maps.
				tagList.clear();
				tagList.addAll((ArrayList<Map<String, Object>>) response
						.getInfomation());
				tagAdapter.notifyDataSetChanged();
				break;
			// event uploaded
			case 35:
				HashMap<String, Object> result = (HashMap<String, Object>) response
						.getInfomation();
				// Only a resCode equal to the string 1 counts as success; any other reply leaves
				// the event unshared and shows nothing.
				if (result.get("resCode").equals("1")) {
					event.isShared = true;
					event.save();
					Toast.makeText(getApplicationContext(),
							result.get("resDesc").toString(), Toast.LENGTH_SHORT)
							.show();
					// This activity is not finished, so it stays in the back stack behind the
					// video list.
					startActivity(new Intent(this, VedioListActivity.class));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			// The back arrow and the cancel text both just close the screen without uploading.
			finish();
			break;
		case R.id.tv_cancle:
			finish();
			break;
		case R.id.rl_upload:
			// A class must be chosen first and a non-empty car number second; each failure shows a
			// toast and sends nothing.
			if (selectedTid < 0) {
				Toast.makeText(getApplicationContext(),
						R.string.home_mark_no_mark, Toast.LENGTH_SHORT).show();
				return;
			}
			if (AccessibilityUtil.isEmpty(carNumEdit.getText().toString())){
				Toast.makeText(getApplicationContext(),
						R.string.home_mark_no_car_num, Toast.LENGTH_SHORT).show();
				carNumEdit.requestFocus();
				return;
			}
			// The typed car number and chosen tag go into event before the request, so the save on
			// a successful reply stores them.
			event.uploadCartnumber = carNumEdit.getText().toString();
			event.uploadTag = selectedTag;
			// The image URL comes from the imageUrl extra, not from imagePath; the reply arrives
			// in requestData as type 35.
			ServerApi.setEvent(this, getIntent().getStringExtra("imageUrl"),
					event.uploadCartnumber, event.time, event.latitude,
					event.lontitude, selectedTid);
		default:
			break;
		}
	}

}
