/*
 * Dials the tapped number. The stored outer position picks the phone book group, and the inner
 * position pos picks the entry. That entry's tel value becomes a "tel:" URI in an ACTION_CALL
 * intent started from the adapter's context.
 */
package com.dalridor.travel.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class PhoneBookItemClickListener implements AdapterView.OnItemClickListener {
	private final int position;
	final InsuranceNumAdapter adapter;

	PhoneBookItemClickListener(InsuranceNumAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String tel = adapter.phoneBooks.get(position).getPhoneList().get(pos)
				.getTel();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		adapter.context.startActivity(intent);
	}
}
