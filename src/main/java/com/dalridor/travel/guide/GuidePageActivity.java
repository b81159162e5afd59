/*
 * Shows a first-run guide of four full-screen image pages in a ViewPager, or goes straight to the
 * splash screen when the shared-preference flag "GuidePage" is already true. On a first run,
 * onCreate finds the views and initPages decodes four bitmaps, wraps each one in an ImageView and
 * hands the list to the pager adapter. A tap on the last page, or a MSG_FINISH_GUIDE message to
 * mHandler, calls finishGuide. finishGuide saves the flag and opens the main screen, so later
 * launches take the skip path. onDestroy recycles whichever bitmaps were decoded.
 */
package com.dalridor.travel.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.dalridor.travel.MainActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.database.SharedPrefs;

import java.util.ArrayList;

public class GuidePageActivity extends Activity {

	/**
	 * The message code that GuideHandler matches in order to call finishGuide.
	 */
	static final int MSG_FINISH_GUIDE = 0;
	private ViewPager vp_guide;
	private GuidePagerAdapter adapter_vp;
	/**
	 * Created together with the activity, so messages sent to it reach finishGuide on this
	 * instance.
	 */
	Handler mHandler = new GuideHandler(this);
	private Bitmap bitmap1 = null, bitmap2=null, bitmap3=null, bitmap4=null;
	private ArrayList<View> pageViews;
	private LinearLayout ll_dot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guid_page);
		// The layout is inflated before this check even on the skip path. On that path initPages
		// never runs, so the bitmaps stay null.
		if(SharedPrefs.getBoolean("GuidePage", false)){
			Intent intent = new Intent(this, SplshActivity.class);
			startActivity(intent);
			finish();
		}
		else {
			initViews();
			initPages();
		}
	}

	/** 初始化控件 */
	private void initViews() {
		vp_guide = (ViewPager) findViewById(R.id.vp_guide_page);
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
	}

	private void initPages(){
		bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_350_01);
		bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_350_02);
		bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_350_03);
		bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_350_04);
		
		pageViews = new ArrayList<View>();
		ImageView imageView = new ImageView(this);
        imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap1);
		pageViews.add(imageView);

		ImageView imageView02 = new ImageView(this);
        imageView02.setScaleType(ScaleType.FIT_XY);
		imageView02.setImageBitmap(bitmap2);
		pageViews.add(imageView02);

		ImageView imageView03 = new ImageView(this);
        imageView03.setScaleType(ScaleType.FIT_XY);
		imageView03.setImageBitmap(bitmap3);
		pageViews.add(imageView03);

		ImageView imageView04 = new ImageView(this);
        imageView04.setScaleType(ScaleType.FIT_XY);
		imageView04.setImageBitmap(bitmap4);
		pageViews.add(imageView04);
		
		// Only the fourth page has a click listener, so a tap leaves the guide only once the last
		// image is showing.
		imageView04.setOnClickListener(new GuideFinishClickListener(this));

		adapter_vp = new GuidePagerAdapter(pageViews);
		vp_guide.setAdapter(adapter_vp);
		vp_guide.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	final void finishGuide(){
		// The flag check means only the first call acts. If a tap and a handler message both
		// arrive, the second call finds the flag already saved and starts no second MainActivity.
		if(!SharedPrefs.getBoolean("GuidePage", false)){
			SharedPrefs.save("GuidePage", true);
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Each bitmap is recycled and nulled only if initPages decoded it; on the skip path all four
	 * are still null and nothing is done.
	 */
	protected void onDestroy(){
		super.onDestroy();
		if (bitmap1 != null) {
			bitmap1.recycle();
			bitmap1 = null;
		}
		if (bitmap2 != null) {
			bitmap2.recycle();
			bitmap2 = null;
		}
		if (bitmap3 != null) {
			bitmap3.recycle();
			bitmap3 = null;
		}
		if (bitmap4 != null) {
			bitmap4.recycle();
			bitmap4 = null;
		}
	}
}
