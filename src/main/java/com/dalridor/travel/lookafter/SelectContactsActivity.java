/*
 * Shows each phone entry on the device, with a photo, so that one can be picked as a look-after.
 * onCreate builds the list view and its adapter over the static contacts list, then loadContacts
 * fills that list from the phone data table and notifies the adapter. A tap is handled by
 * ContactPickListener, which reads the same static list by position and calls
 * ServerApi.setLookAfter. A type 28 reply with resCode "1" shows the server message, requests the
 * look-after list and closes this screen.
 */
package com.dalridor.travel.lookafter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsActivity extends BaseActivity {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_DONE = 2;
    private static final int STATUS_ERROR = 3;
    private TextView titleView;
    private ListView listView;
    private ImageView backButton;
    
    
    
    /**
     * Static, so ContactPickListener can read it by position; loadContacts clears it first, so it
     * holds only the latest load.
     */
    public static List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
    /**
     * Column order matters: the loop reads the name at 0, the number at 1, the photo id at 2 and
     * the contact id at 3.
     */
    private static final String[] PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    private ContactListAdapter adapter;
    /**
     * Set by ContactPickListener to the tapped row; it is -1 until then.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        // initViews has to run first, because loadContacts ends by notifying the adapter created
        // there.
        initViews();
        loadContacts();
    }

    private void initViews() {
        this.titleView = (TextView) this.findViewById(R.id.head_title);  
        this.listView = (ListView) findViewById(R.id.lv_contacts);
        this.backButton = (ImageView) this.findViewById(R.id.head_left);
        this.backButton.setImageResource(R.drawable.ic_back_transparent);
        titleView.setText(R.string.sos_select_contact);
        this.backButton.setOnClickListener(new BackClickListener(this));
        listView.setOnItemClickListener(new ContactPickListener(this));
        adapter = new ContactListAdapter(this, contacts);
        listView.setAdapter(adapter);
    }

    private void loadContacts() {
    	 contacts.clear();
    	ContentResolver resolver = this.getContentResolver();
        // Rows are sorted by the localized sort key, ascending. Each phone number is its own row,
        // so a contact with two numbers appears twice.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, "sort_key COLLATE LOCALIZED asc");
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(1);
                // Entries without a number are skipped.
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                String contactName = phoneCursor.getString(0);
                Long contactid = phoneCursor.getLong(3);
                //得到联系人头像Bitamp
                Bitmap contactPhoto = null;
                //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                Long photoid = phoneCursor.getLong(2);
                if(photoid > 0 ) {
                    // The photo stream is opened through the contact id, not the photo id.
                    Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    InputStream input =ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                    contactPhoto = BitmapFactory.decodeStream(input);
                    try {
                        if (input != null) input.close();
                    } catch (IOException e) {
                    }
                }
                else {
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                }
                
                // These keys are the ones ContactPickListener reads; the contact id is not stored.
                Map<String,Object> contact = new HashMap<String, Object>();
                contact.put("contactName", contactName);
                contact.put("phoneNumber", phoneNumber);
                contact.put("contactPhoto", contactPhoto);
                contacts.add(contact);
            }
            phoneCursor.close();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void requestData(Object object) {
        super.requestData(object);
        // An ErrorBean shows its message and opens LoginActivity.
        if (object instanceof ErrorBean) {
            ErrorBean bean = ((ErrorBean) object);
            ToastUtil.show(currentContext, bean.getMessage());
            startActivity(new Intent(currentContext, LoginActivity.class));
        } else if(object instanceof ApiResponse){
            ApiResponse responseObject=(ApiResponse)object;
            switch (responseObject.getType()) {
            case 28: // look-after added
                HashMap<String, Object> data=(HashMap<String, Object>)responseObject.getInfomation();
                // Only resCode "1" closes the screen; any other code leaves the picker open with
                // no message.
                if(data.get("resCode").equals("1")){
                    Toast.makeText(getApplicationContext(), data.get("resDesc").toString(), Toast.LENGTH_SHORT).show();
                    ServerApi.getLookAfter(SelectContactsActivity.this, null);
                    finish();
                }
                break;
            default:
                break;
            }
        
        }
    }
    
    
}
