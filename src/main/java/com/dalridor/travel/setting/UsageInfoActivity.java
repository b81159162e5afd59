package com.dalridor.travel.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;

/**
 * 使用说明: the title bar and the text of how to use the app.
 */
public class UsageInfoActivity extends BaseActivity implements View.OnClickListener {
	/** The title and the text the page shows. */
	int titleId = R.string.usage_info_title;
	int contentId = R.string.usage_info_content;

	/**
	 * Reads titleId and contentId after any subclass constructor has set them, so a subclass only
	 * needs to reassign the two fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		((TextView) findViewById(R.id.head_title)).setText(titleId);
		((TextView) findViewById(R.id.tv_content)).setText(contentId);
		ImageView leftButton = (ImageView) findViewById(R.id.head_left);
		leftButton.setImageResource(R.drawable.ic_back);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back arrow is the only view this listener is set on, so any click closes the page.
		finish();
	}
}
