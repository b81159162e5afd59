/*
 * Builds the settings screen from AppConfig. Each of the five capture and upload switches is set
 * to its stored value and only then given its change listener. The two recording-mode boxes share
 * a pair of click listeners, one of which is run once at start for the stored mode. Clicks on the
 * header, shake threshold, update and about rows go to onClick, and each onResume sends message 1
 * to SettingHandler. UpdateTask runs the Baidu update check off the main thread, and its answer
 * goes to showUpdateDialog, which builds the download dialog.
 */
package com.dalridor.travel.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.ToastUtil;

/**
 * 设置页面: recording mode, the capture switches, the shake threshold, usage info, the update check
 * and the about page. Every switch shows its stored setting when the screen opens.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "SettingActivity";
	/**
	 * The activity itself, used wherever a Context is needed.
	 */
	Context context;
	CheckBox crawlModeCheckBox;
	CheckBox longVideoCheckBox;
	CheckBox bluetoothCheckBox;
	CheckBox wechatCheckBox;
	CheckBox crashCheckBox;
	CheckBox voiceCheckBox;
	TextView accelerationTextView;
	private Handler handler = new SettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;
		((TextView) findViewById(R.id.head_title)).setText(getString(R.string.setting_title));
		ImageView leftButton = (ImageView) findViewById(R.id.head_left);
		leftButton.setImageResource(R.drawable.ic_back);
		leftButton.setOnClickListener(this);
		AppConfig config = AppConfig.getConfig(context);

		crawlModeCheckBox = (CheckBox) findViewById(R.id.cb_crawl_mode);
		longVideoCheckBox = (CheckBox) findViewById(R.id.cb_long_video);
		wechatCheckBox = (CheckBox) findViewById(R.id.sb_wechat);
		bluetoothCheckBox = (CheckBox) findViewById(R.id.sb_bluetooth);
		voiceCheckBox = (CheckBox) findViewById(R.id.sb_voice);
		crashCheckBox = (CheckBox) findViewById(R.id.sb_shake);
		// Only the Wi-Fi switch stays a local; nothing later in this class needs it.
		CheckBox wifiCheckBox = (CheckBox) findViewById(R.id.sb_wifi_upload);
		// The stored values are set before the change listeners are attached below, so filling
		// them in neither fires a listener nor writes the config back.
		wechatCheckBox.setChecked(config.isAutoReadWechat());
		bluetoothCheckBox.setChecked(config.isBlueToothCapture());
		voiceCheckBox.setChecked(config.isVoiceCapture());
		crashCheckBox.setChecked(config.isShakeCapture());
		wifiCheckBox.setChecked(config.isWifiAutoUpload());

		View.OnClickListener crawlModeListener = new RecordingModeOnClickListener(this);
		View.OnClickListener longVideoListener = new RecordingModeOffClickListener(this);
		// These are click listeners, so a user tap runs them, besides the call by hand just below;
		// that call passes a null view, so neither listener may read its view argument.
		crawlModeCheckBox.setOnClickListener(crawlModeListener);
		longVideoCheckBox.setOnClickListener(longVideoListener);
		// the stored mode checks its box and enables or disables the crawl-mode switches
		(config.getRecordingMode() ? crawlModeListener : longVideoListener).onClick(null);

		wechatCheckBox.setOnCheckedChangeListener(new AutoReadWechatSwitchListener(this));
		bluetoothCheckBox.setOnCheckedChangeListener(new BluetoothCaptureSwitchListener(this));
		voiceCheckBox.setOnCheckedChangeListener(new VoiceCaptureSwitchListener(this));
		crashCheckBox.setOnCheckedChangeListener(new ShakeCaptureSwitchListener(this));
		wifiCheckBox.setOnCheckedChangeListener(new WifiAutoUploadSwitchListener(this));

		accelerationTextView = (TextView) findViewById(R.id.tv_acceleration);
		accelerationTextView.setText("当前阀值" + config.getShakeCaptureAcceleration() + "m/s2");
		findViewById(R.id.rl_shake_threshold).setOnClickListener(this);
		findViewById(R.id.rl_usage_info).setOnClickListener(new UsageInfoClickListener(this));
		findViewById(R.id.rl_update).setOnClickListener(this);
		findViewById(R.id.rl_about).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the accessibility service may have been switched in the system settings meanwhile
		handler.sendEmptyMessage(1);
	}

	/** The WeChat switch and its setting follow whether the app's accessibility service is on. */
	void syncWechatSwitch() {
		boolean serviceOn = AccessibilityUtil.isAccessibilitySettingsOn(context);
		// setChecked also runs the attached AutoReadWechatSwitchListener when the state changes,
		// and the config is then set to the service state either way.
		wechatCheckBox.setChecked(serviceOn);
		AppConfig.getConfig(context).setAutoReadWechat(serviceOn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.rl_shake_threshold:
			EditText input = new EditText(this);
			// Number input with a decimal point allowed, prefilled with the current threshold.
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			input.setText(String.valueOf(AppConfig.getConfig(context).getShakeCaptureAcceleration()));
			// The negative button has no listener, so cancel just closes the dialog and the
			// threshold is kept.
			new AlertDialog.Builder(this).setTitle(R.string.setting_shake_threshold).setView(input)
					.setPositiveButton(R.string.setting_confirm, new ShakeThresholdInputListener(this, input))
					.setNegativeButton(R.string.setting_cancel, null).show();
			break;
		case R.id.rl_update:
			AlertDialog dialog = showUpdateLayout();
			((TextView) dialog.getWindow().findViewById(R.id.tv_update_status)).setText(R.string.setting_update_ask);
			dialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new UpdateConfirmListener(this, dialog));
			dialog.getWindow().findViewById(R.id.tv_cancle).setOnClickListener(new CancelDialogListener(this, dialog));
			break;
		case R.id.rl_about:
			startActivity(new Intent(this, AboutmeActivity.class));
			break;
		default:
			break;
		}
	}

	private AlertDialog showUpdateLayout() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// shown first: AlertDialog puts in its own layout when first shown
		dialog.show();
		// The window's content is replaced by dialog_update, and callers then look up its views
		// through the window.
		dialog.getWindow().setContentView(R.layout.dialog_update);
		return dialog;
	}

	/** The answer of the update check: none, or the new version to download (or install when already downloaded). */
	void showUpdateDialog(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
		// Both being null means the check found nothing newer: the method shows a toast and no
		// dialog.
		if (info == null && infoForInstall == null) {
			ToastUtil.show(context, R.string.setting_update_latest);
			return;
		}
		AlertDialog dialog = showUpdateLayout();
		Window window = dialog.getWindow();
		TextView statusText = (TextView) window.findViewById(R.id.tv_update_status);
		// For a found version, setting_update_found is filled with the version name and the change
		// log; when info is null, only infoForInstall is set and the downloaded text shows.
		statusText.setText(info == null ? getString(R.string.setting_update_downloaded)
				: getString(R.string.setting_update_found, info.getAppVersionName(), info.getAppChangeLog()));
		ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.pb_update);
		// With a max of 100, progress values read as percent.
		progressBar.setMax(100);
		progressBar.setVisibility(View.VISIBLE);
		TextView confirmButton = (TextView) window.findViewById(R.id.tv_confirm);
		TextView cancelButton = (TextView) window.findViewById(R.id.tv_cancle);
		// The confirm listener is handed both infos, the dialog and every view the dialog shows,
		// the bar included.
		confirmButton.setOnClickListener(new UpdateDownloadClickListener(this, statusText, confirmButton, cancelButton,
				infoForInstall, dialog, info, progressBar));
		cancelButton.setOnClickListener(new CloseDialogListener(this, dialog));
	}

	/** Asks the update service for a newer version; the answer comes to showUpdateDialog. */
	class UpdateTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// cpUpdateCheck returns its answer to UpdateCheckCallback rather than to this method,
			// so doInBackground has nothing to return.
			BDAutoUpdateSDK.cpUpdateCheck(context, new UpdateCheckCallback(SettingActivity.this));
			return null;
		}
	}
}
