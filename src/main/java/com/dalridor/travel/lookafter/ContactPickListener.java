/*
 * Handles a tap in the contact-picker list. It reads the tapped contact's photo, number and name
 * from the static SelectContactsActivity.contacts list by row position and writes the photo to a
 * file. It then asks the server to add that person as a look-after and records the row in
 * selectedIndex.
 */
package com.dalridor.travel.lookafter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.ImageUtil;

import java.io.File;

class ContactPickListener implements AdapterView.OnItemClickListener {
    final SelectContactsActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keys match the ones SelectContactsActivity.loadContacts puts in each contact map.
        File headImage = ImageUtil.saveBitmap2File((Bitmap) SelectContactsActivity.contacts.get(position).get("contactPhoto"));
        String number = SelectContactsActivity.contacts.get(position).get("phoneNumber").toString();
        String name = SelectContactsActivity.contacts.get(position).get("contactName").toString();
        ServerApi.setLookAfter(headImage.getAbsolutePath(), number, name, this.activity);
        this.activity.selectedIndex = position;
    }

    ContactPickListener(SelectContactsActivity activity) {
        super();
        this.activity = activity;
    }
}
