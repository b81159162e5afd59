package com.dalridor.travel.setting;

import com.dalridor.travel.R;

/**
 * 用户协议: the title bar and the text of the user agreement, on the usage-info page.
 */
public class UserAgreementActivity extends UsageInfoActivity {

	/**
	 * Runs before onCreate, so these ids replace the usage-info ones before anything is shown.
	 */
	public UserAgreementActivity() {
		titleId = R.string.user_agreement_title;
		contentId = R.string.user_agreement_content;
	}
}
