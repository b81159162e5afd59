/*
 * Lists the user's look-after contacts in a swipe list: tapping a row dials its number, and a left
 * swipe reveals a remove button. Entries come from ServerApi.getLookAfter and arrive in
 * requestData as type 32. Adding goes through the system contact picker, onActivityResult and
 * ServerApi.setLookAfter. Deleting goes through deleLookAfter and a type 31 reply, and each is
 * followed by a fresh fetch. lookAfters is the one list shared with the adapter, so each update
 * edits it in place and calls notifyDataSetChanged, and a "get_contact" broadcast reloads it from
 * JSON kept in SharedPrefs.
 */
package com.dalridor.travel.lookafter;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.LookAfter;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.ui.widget.GuideView;
import com.dalridor.travel.util.PhoneUtil;
import com.dalridor.travel.util.StringUtil;
import com.dalridor.travel.util.ToastUtil;
import com.fortysevendeg.android.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;

public class LookafterListActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "LookafterListActivity";
	/**
	 * At this count or above, updateAddVisibility hides the add row.
	 */
	private static final int MAX_LOOK_AFTERS = 3;
	private ImageView backButton;
	private SwipeListView listView;
	private RelativeLayout addLayout;
	/**
	 * Static, and set from the display width on each onCreate.
	 */
	public static int screenWidth;
	/**
	 * The row index saved by deleLookAfter and used when the type 31 reply arrives; it is -1 until
	 * a delete is requested.
	 */
	private int pendingDeletePosition = -1;
	LookafterAdapter adapter;
	TextView titleView;
	TextView addText;
	GuideView guideView;
	/**
	 * The request code that ties onActivityResult to the contact picker started from the add row.
	 */
	private static final int REQUEST_PICK_CONTACT = 8;

	/**
	 * Handed to the adapter in initData, so the adapter shows this very list; edits must keep this
	 * reference for the adapter to see them.
	 */
	ArrayList<LookAfter> lookAfters = new ArrayList<LookAfter>();
	private BroadcastReceiver contactReceiver=new ContactReceiver(this);
	private Handler tipHandler=new GuideTipHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookafter_list);
		// Set before initData, because registerBoradcastReceiver registers through currentContext.
		currentContext = this;
		BaseApplication.setActivity(TAG, this);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		

		// initView has to come first: initData uses the adapter it creates, and the guide targets
		// the addText it finds.
		initView();
		initData();
		showGuideDelayed();
	}
	private void showGuideDelayed(){
		// Posts what 3 to GuideTipHandler 200 ms later, which is after onCreate has returned.
		tipHandler.sendEmptyMessageDelayed(3, 200);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The receiver was registered on this screen in initData (currentContext was this screen
		// then), so it is unregistered here, whichever screen opened since.
		if(currentContext!=null)
			unregisterReceiver(contactReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		// Opens the system contact picker; the choice comes back to onActivityResult under
		// REQUEST_PICK_CONTACT.
		case R.id.rl_add:
			Intent uintent = new Intent(Intent.ACTION_PICK);
			uintent.setType(ContactsContract.Contacts.CONTENT_TYPE);
			startActivityForResult(uintent, REQUEST_PICK_CONTACT);
			break;

		default:
			break;
		}

	}
	/**
	 * The empty string is the default when no JSON is stored, and in that case the list is left as
	 * it is.
	 */
	final void loadContacts(){
		String json=SharedPrefs.getString("contact_list_json", "");
		if(!json.equals("")){
			lookAfters.clear();
			lookAfters.addAll(LookAfter.constructLookAfters(json));
			adapter.notifyDataSetChanged();
			updateAddVisibility();
		}
	}
	private void updateAddVisibility(){
		if(lookAfters.size()>=MAX_LOOK_AFTERS){
			// INVISIBLE keeps the row's space in the layout, unlike GONE.
			addLayout.setVisibility(View.INVISIBLE);
		}else{
			addLayout.setVisibility(View.VISIBLE);
		}
	}
	public void registerBoradcastReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("get_contact");
		// Registered on currentContext, which onCreate set to this activity.
		currentContext.registerReceiver(contactReceiver, filter);
	}
	public void initView() {
		backButton = (ImageView) this.findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back_transparent);
		backButton.setOnClickListener(this);

		addLayout = (RelativeLayout) this.findViewById(R.id.rl_add);
		addLayout.setOnClickListener(this);
		addText=(TextView)this.findViewById(R.id.tv_add);

		titleView = (TextView) this.findViewById(R.id.head_title);
		titleView.setText(getString(R.string.title_activity_lookafter_list));

		listView = (SwipeListView) this.findViewById(R.id.lookafterlist);
		adapter = new LookafterAdapter(this,this, listView);
		listView.setAdapter(adapter);
		listView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		listView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		listView.setSwipeActionRight(SwipeListView.SWIPE_ACTION_NONE);
		// The offset is the screen width minus swipe_list_left_offset; e.g. a width of 1080 px and
		// a 200 px dimension give 880.
		listView.setOffsetLeft(getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.swipe_list_left_offset));
		listView.setSwipeListViewListener(new SwipeItemListener(this));
		listView.setOnItemClickListener(new DialItemClickListener(this));

	}

	private void initData() {
		registerBoradcastReceiver();
		// Binds the activity's own list before the fetch, so the type 32 reply fills the list that
		// is shown.
		adapter.setLookafterList(lookAfters);
		adapter.notifyDataSetChanged();
		ServerApi.getLookAfter(this, null);
	}



	/**
	 * The row leaves lookAfters only when the type 31 reply arrives, using this saved position;
	 * the server is given the entry's id.
	 */
	public void deleLookAfter(int position) {
		pendingDeletePosition = position;
		ServerApi.delLookAfter(this, lookAfters.get(pendingDeletePosition).getId());
	}

	@Override
	public void requestData(Object object) {
		super.requestData(object);
		// Any ErrorBean shows its message and opens LoginActivity.
		if (object instanceof ErrorBean) {
			ErrorBean bean = ((ErrorBean) object);
			ToastUtil.show(currentContext, bean.message);
			startActivity(new Intent(currentContext, LoginActivity.class));
		} else if(object instanceof ApiResponse){
			ApiResponse responseObject=(ApiResponse)object;
			switch (responseObject.getType()) {
			case 31: // look-after deleted
				// Removes the row locally for an immediate update, then fetches again so the list
				// matches the server.
				lookAfters.remove(pendingDeletePosition);
				adapter.notifyDataSetChanged();
				updateAddVisibility();
				ServerApi.getLookAfter(this, null);
				break;
			case 32: // look-after list loaded
				lookAfters.clear();
				lookAfters.addAll((ArrayList<LookAfter>) responseObject.getInfomation());
				adapter.notifyDataSetChanged();
				updateAddVisibility();
				break;
			case 28: // look-after added
				HashMap<String, Object> data=(HashMap<String, Object>)responseObject.getInfomation();
				// resCode is compared as the string "1"; only then is the message shown and the
				// list fetched again.
				if(data.get("resCode").equals("1")){
					Toast.makeText(getApplicationContext(), data.get("resDesc").toString(), Toast.LENGTH_SHORT).show();
					ServerApi.getLookAfter(this, null);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
 public void onActivityResult(int requestCode, int resultCode, Intent intent) {
  super.onActivityResult(requestCode, resultCode, intent);

  switch (requestCode) {
  
  case REQUEST_PICK_CONTACT:
   if (resultCode == RESULT_OK) {
    // The picker returns a contact URI; the first row of its query gives the name, the has-phone
    // flag and the id.
    Uri contactData = intent.getData();  
      Cursor cursor = managedQuery(contactData, null, null, null,null);  
      if (cursor.moveToFirst()) {  
        
      String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));  
      String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));  
      String phoneNumber=null;  
      Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID)); 
       Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
      // True only when HAS_PHONE_NUMBER is "1".
      if(Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1")?"true":"false")){  
       // Only the contact's first phone row is used; if there is none, phoneNumber stays null and
       // nothing is sent.
       Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = "+contactId, null, null);  
          if(phones.moveToNext()){  
           phoneNumber=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
         }
          phones.close();
          
     } 
      if(!StringUtil.isEmpty(phoneNumber)){
    		// Spaces and hyphens are stripped on both sides of the comparison, so "12-34 56" and
    		// "123456" count as the same number.
    		phoneNumber=phoneNumber.replace(" ", "").replace("-", "");
    		boolean exist=false;
    		for(int i=0;i<lookAfters.size();i++){
    			String cell=lookAfters.get(i).getPhone().replace(" ", "").replace("-", "");
    			if(cell.equals(phoneNumber)){
    				exist=true;
    				break;
    			}
    		}
    		if(exist){
    			ToastUtil.show(currentContext, getString(R.string.toast_phone_number_duplication));
    		}else{
    			// An invalid number only gets a toast. A valid one is sent with the path of the
    			// contact's URI as the head image, and the type 28 reply triggers a new fetch.
    			if(!PhoneUtil.isValidPhoneNumber(phoneNumber))
        			ToastUtil.show(currentContext, getString(R.string.toast_phone_number_not_valid));
        		else
        			ServerApi.setLookAfter(photoUri.getPath(), phoneNumber, contactName, this);
    		}
      		
      }
      }
      
   }

   break;

  default:
   break;
  }
 }
	
	
}
