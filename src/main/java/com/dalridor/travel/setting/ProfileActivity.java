/*
 * Lets the logged-in user edit a profile: photo, nickname, phone, sex, birthday, height and
 * weight. onResume fills the form from the shared BaseApplication.loginUser. The save button
 * checks the form, copies it onto that user and sends it with ServerApi. requestData handles
 * server replies: on a save it copies the form onto the login user again, stores it in SharedPrefs
 * and closes. For the photo, a chooser dialog leads through onActivityResult to a square crop,
 * whose bitmap is written to headImagePath and uploaded; one AlertDialog is reused for the sex and
 * date pickers.
 */
package com.dalridor.travel.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.User;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.network.DataRequestTask.ResponseListener;
import com.dalridor.travel.ui.widget.RoundImageView;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.util.PhoneUtil;
import com.dalridor.travel.util.StringUtil;
import com.dalridor.travel.util.TextUtil;
import com.dalridor.travel.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 编辑用户资料
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {
	private static final String TAG = "ProfileActivity";
	private static final int MSG_PICK_PHOTO = 1;
	/**
	 * Posted to handler from requestData after a save or a photo update.
	 */
	static final int MSG_REFRESH_UI = 2;
	private static final int MSG_NONE = 0;
	TextView titleText;
	private ImageView leftButton, rightButton;
	private RelativeLayout headPhotoRow;// 用户头像
	private RelativeLayout nicknameRow;// 用户昵称
	private RelativeLayout phoneRow;// 手机号码
	private RelativeLayout genderRow;// 性别
	private RelativeLayout birthdayRow;// 生日
	private RelativeLayout heightRow;// 身高
	private RelativeLayout weightRow;// 体重
	/**
	 * Name of the file in the external storage root that request code 2 hands to the crop screen.
	 */
	String photoFileName = "profile";
	private Context context;
	private User user;
	AlertDialog dialog;
	Uri cropImageUri;
	/**
	 * Set per user in refreshUserInfo as IMAGE_DIR + "/" + id, so id 42 gives IMAGE_DIR/42. The
	 * cropped photo is written here and uploaded from here.
	 */
	String headImagePath;
	Bitmap headBitmap;
	/**
	 * Static, but refilled from resources in each onCreate. The order of sexOptions sets the
	 * mapping: index 0 shows stored sex 1, index 1 shows 0, and index 2 shows 2.
	 */
	static String[] headPhotoOptions;
	RoundImageView headImageView;
	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	static String[] sexOptions;
	TextView sexText; // 性别
	EditText nicknameEdit;// 昵称
	TextView birthdayText;
	EditText phoneEdit;
	EditText heightEdit;
	EditText weightEdit;
	int sexIndex = 0;// 性别选项
	private RelativeLayout headerRow;
	/**
	 * ProfileHandler is given this activity so it can act on the messages requestData posts.
	 */
	private Handler handler = new ProfileHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		// Keeps the keyboard hidden when the screen opens, even though the form starts with
		// EditTexts.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		context = this;
		sexOptions = getResources().getStringArray(R.array.sex_array);
		headPhotoOptions = getResources().getStringArray(
				R.array.headphoto_select_array);
		initViews();
		// An empty or failed URL falls back to the headphoto drawable. Images are cached in memory
		// and on disk, which is why reply type 22 clears both caches.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.headphoto)
				.showImageOnFail(R.drawable.headphoto)
				.resetViewBeforeLoading(false)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)

				.considerExifParams(true).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.head_title);
		titleText.setText(getString(R.string.title_activity_profile));
		leftButton = (ImageView) findViewById(R.id.head_left);
		leftButton.setImageResource(R.drawable.ic_back_transparent);
		leftButton.setOnClickListener(this);
		rightButton = (ImageView) findViewById(R.id.head_right);
		rightButton.setImageResource(R.drawable.icon_reserve);
		rightButton.setOnClickListener(this);

		headPhotoRow = (RelativeLayout) findViewById(R.id.rl_headphoto);
		headPhotoRow.setOnClickListener(this);
		
		nicknameRow = (RelativeLayout) findViewById(R.id.rl_nickname);
		nicknameRow.setOnClickListener(this);
		
		phoneRow = (RelativeLayout) findViewById(R.id.rl_phone);
		phoneRow.setOnClickListener(this);
		
		genderRow = (RelativeLayout) findViewById(R.id.rl_gender);
		genderRow.setOnClickListener(this);
		
		birthdayRow = (RelativeLayout) findViewById(R.id.rl_birthday);
		birthdayRow.setOnClickListener(this);
		
		heightRow = (RelativeLayout) findViewById(R.id.rl_height);
		heightRow.setOnClickListener(this);
		
		weightRow = (RelativeLayout) findViewById(R.id.rl_weight);
		weightRow.setOnClickListener(this);

		headImageView = (RoundImageView) findViewById(R.id.iv_headphoto);

		sexText = (TextView) findViewById(R.id.txt_sex);
		nicknameEdit = (EditText) findViewById(R.id.et_nickname);

		birthdayText = (TextView) findViewById(R.id.txt_birthday);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		heightEdit = (EditText) findViewById(R.id.et_height);
		heightEdit.addTextChangedListener(new HeightTextWatcher(this));
		weightEdit = (EditText) findViewById(R.id.et_weight);
		weightEdit.addTextChangedListener(new WeightTextWatcher(this));
		// Created once and reused; showDialogLayout swaps its layout for each picker.
		dialog = new AlertDialog.Builder(this).create();
	}

	@Override
	public void onClick(View v) { // 点击事件处理逻辑
		// Any exception from any branch below is printed and dropped, so a failed click leaves the
		// form and user unchanged.
		try {
			RadioGroup rsex;
			switch (v.getId()) {
			case R.id.rl_headphoto:
				showPhotoChooser();
				break;
			case R.id.rl_gender:
				showDialogLayout(R.layout.dialog_select_sex);
				rsex = (RadioGroup) dialog.getWindow().findViewById(
						R.id.rg_sex);
				// Preselects the gender the label shows; an unknown label leaves none checked.
				int shownSex = Arrays.asList(sexOptions).indexOf(sexText.getText().toString());
				rsex.check(shownSex < 0 ? -1 : rsex.getChildAt(shownSex).getId());
				rsex.setOnCheckedChangeListener(new ProfileRadioListener(this));
				break;
			case R.id.rl_birthday:
				showDialogLayout(R.layout.dialog_select_date);
				final DatePicker datePicker = (DatePicker) dialog.getWindow()
						.findViewById(R.id.dp_birthday_picker);
				String birthday = birthdayText.getText().toString().trim();
				if (!TextUtil.isEmpty(birthday)) {
					// Expects the "year-month-day" text that the date dialog writes. DatePicker
					// months are zero-based, so "1990-05-20" becomes init(1990, 4, 20); an empty
					// label starts at 1 January 1992.
					String[] birth = birthday.split("-");
					datePicker.init(Integer.parseInt(birth[0]),
							Integer.parseInt(birth[1]) - 1,
							Integer.parseInt(birth[2]), null);
				} else
					datePicker.init(1992, 0, 1, null);
				Window window = dialog.getWindow();
				// Listeners are bound again each time because showDialogLayout replaced the dialog
				// content, dropping the old views.
				window.findViewById(R.id.tv_confirm).setOnClickListener(
						new DatePickerDoneListener(this, datePicker));
				window.findViewById(R.id.tv_cancle).setOnClickListener(
						new ProfileDismissListener(this));
				break;
			case R.id.head_left:
				finish();
				break;
			case R.id.head_right:
				// An empty phone is accepted and saved as empty; only non-empty text must pass
				// PhoneUtil.
				String phoneString = phoneEdit.getText().toString();
				if (!StringUtil.isEmpty(phoneString)
						&& !PhoneUtil.isValidPhoneNumber(phoneString)) {
					ToastUtil.show(this,
							getString(R.string.phone_number_format_error));// 手机号格式错误
					break;
				}

				// An empty height is the stored 0 (refreshUserInfo shows 0 as empty) and is saved
				// as 0. A non-numeric height throws NumberFormatException here; the catch at the end
				// of onClick only logs it, so nothing is saved and no toast is shown.
				float height = heightEdit.length() == 0 ? 0 : Float.parseFloat(heightEdit.getText().toString());
				// Heights from 10 to 250 inclusive, or 0, pass; anything else shows a toast and
				// stops the save.
				if (height != 0 && (height < 10 || height > 250)) {
					ToastUtil.show(context, R.string.profile_height_exception);
					break;
				}

				float weight = weightEdit.length() == 0 ? 0 : Float.parseFloat(weightEdit.getText().toString());
				// Weights from 10 to 500 inclusive, or 0, pass; the same empty-text rule as height
				// applies.
				if (weight != 0 && (weight < 10 || weight > 500)) {
					ToastUtil.show(context, R.string.profile_weight_exception);
					break;
				}

				user.setName(nicknameEdit.getText().toString());
				user.setPhone(phoneString);
				user.setScreenName(nicknameEdit.getText().toString());
				// Sex is stored as 1 when the label reads exactly "男", 2 for the third option,
				// and 0 otherwise (the reverse of refreshUserInfo).
				user.setSex(sexText.getText().equals(sexOptions[2]) ? 2 : sexText.getText().equals("男") ? 1 : 0);
				user.setBirthday(birthdayText.getText().toString());
				user.setHeight(height);
				user.setWeight(weight);
				// refreshUserInfo took user from BaseApplication.loginUser, so the setters above
				// change the object sent here.
				ServerApi.updateUserInfo(BaseApplication.loginUser, context);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDialogLayout(int layout) {
		// The layout is set only after show(), because AlertDialog installs its own content when
		// it is first shown and would replace an earlier one.
		dialog.show();
		dialog.getWindow().setContentView(layout);
	 
	}

	@Override
	public void requestData(Object data) {
		super.requestData(data);
		// An error reply shows its message and opens LoginActivity without finishing this screen.
		if (data instanceof ErrorBean) {
			ToastUtil.show(
					context,
					((ErrorBean) data).message);
			startActivity(new Intent(context, LoginActivity.class));
		} else if (data instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) data;
			switch (response.getType()) {
			case 9:
				// 保存成功之后关闭该页面
				handler.sendEmptyMessage(MSG_REFRESH_UI);
				// The shared user is stored before the setters below copy the form onto it again.
				// The stored copy therefore holds what onClick already set.
				SharedPrefs.saveLoginUser(BaseApplication.loginUser);

				BaseApplication.loginUser.setName(nicknameEdit.getText()
						.toString());
				BaseApplication.loginUser
						.setPhone(phoneEdit.getText().toString());
				BaseApplication.loginUser.setScreenName(nicknameEdit.getText()
						.toString());

				BaseApplication.loginUser.setSex(sexText.getText().equals(sexOptions[2]) ? 2
						: sexText.getText().equals("男") ? 1 : 0);
				BaseApplication.loginUser.setBirthday(this.birthdayText
						.getText().toString());
				// Uses the same rule as onClick: empty text is 0, otherwise the text is parsed.
				BaseApplication.loginUser.setHeight(heightEdit.length() == 0 ? 0 : Float
						.parseFloat(heightEdit.getText().toString()));
				BaseApplication.loginUser.setWeight(weightEdit.length() == 0 ? 0 : Float
						.parseFloat(weightEdit.getText().toString()));
				finish();
				break;
			case 21:
				Log.i(TAG, "更新头像");
				handler.sendEmptyMessage(MSG_REFRESH_UI);
				break;
			case 22:
				String headImageUrl = (String) response.getInfomation();
				BaseApplication.loginUser.setProfileImageUrl(headImageUrl);
				SharedPrefs.setUserInfo("head_image_url",
						headImageUrl);
				ToastUtil.show(
						context, response.getResultMessage());
				// The caches are cleared so the refresh loads the new URL from the network rather
				// than an old cached image.
				ImageLoader.getInstance().clearDiskCache();
				ImageLoader.getInstance().clearMemoryCache();
				handler.sendEmptyMessage(MSG_REFRESH_UI);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume...");
		refreshUserInfo();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause...");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy...");
		super.onDestroy();
	}

	private void showPhotoChooser() {
		// Items come from headPhotoOptions; PhotoChoiceListener acts on the picked item.
		new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.AlertDialogCustom)).setItems(headPhotoOptions,
				new PhotoChoiceListener(this)).show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {

		// Cancelled or failed results are ignored for every request code, but the call still goes
		// on to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The Uri returned in the result is cropped directly.
				startPhotoZoom(result.getData());
				break;
			case 2:
				// The photo is read from the fixed file photoFileName in the external storage
				// root.
				File filet = new File(Environment.getExternalStorageDirectory(),
						photoFileName);
				Uri uri = Uri.fromFile(filet);
				startPhotoZoom(uri);
				break;
			case 3:
				if (result != null) {
					handleCropResult(result);
				}
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	/**
	 * photo zoom
	 */
	public void startPhotoZoom(Uri uri) {

		if (uri != null) {
			// Needs headImagePath, which refreshUserInfo sets in onResume; it stays null if there
			// is no login user.
			cropImageUri = Uri.fromFile(new File(headImagePath));
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);// 输出图片的比例
			intent.putExtra("aspectY", 1);

			// A 1:1 aspect with a 120×120 output gives a small square avatar.
			intent.putExtra("outputX", 120);
			intent.putExtra("outputY", 120);
			intent.putExtra("scale", true);
			// The cropped bitmap comes back in the "data" extra, which handleCropResult reads.
			intent.putExtra("return-data", true); // 是否返回一个缩放后的bitmap
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			// Request code 3 routes the crop result to handleCropResult via onActivityResult.
			startActivityForResult(intent, 3);
		}
	}

	private void handleCropResult(Intent result) {
		Bundle extras = result.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// The bitmap is written before the upload so that uploadUserHeaderImage reads the new
			// file at the same path.
			saveBitmap(photo, headImagePath);
			@SuppressWarnings("deprecation")
			BitmapDrawable drawable = new BitmapDrawable(photo);
			headImageView.setImageBitmap(photo);
			uploadUserHeaderImage(headImagePath);

		}

	}

	/**
	 * Creates missing parent folders and the file, then writes the bitmap. Returns the file only
	 * when compress succeeds and the stream closes; returns null for a null bitmap, a failed
	 * compress or an I/O error.
	 */
	private File saveBitmap(Bitmap bm, String fileName) {
		if (bm != null) {
			File file = new File(fileName);
			file.getParentFile().mkdirs();
			if (!file.exists())
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			FileOutputStream out;
			try {
				out = new FileOutputStream(file);
				// PNG is lossless, so Android ignores the quality value of 80 here.
				if (bm.compress(Bitmap.CompressFormat.PNG, 80, out)) {
					out.flush();
					out.close();
					return file;
				}
				return null;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED specs let the view report its natural size, which sets the bitmap's
		// dimensions. RGB_565 keeps no alpha channel.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Returns null when the Uri cannot be opened or the stream does not decode.
	 */
	private Bitmap decodeUriToBitmap(Uri selectedImage) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(context.getContentResolver()
					.openInputStream(selectedImage));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void getKeyOnUploadFile() {

	}

	/**
	 * 更新用户头像
	 */
	public void uploadUserHeaderImage(String path) {
		ServerApi.uploadHeadImage(path ,context);
	}

	public void refreshUserInfo() {
		user = BaseApplication.loginUser;
		if (user != null) {
			headImagePath = AppConfig.IMAGE_DIR + "/" + user.getId();
			// A null or empty screen name leaves the current nickname text unchanged.
			if (user.getScreenName() != null
					&& !TextUtil.isEmpty(user.getScreenName()))
				nicknameEdit.setText(user.getScreenName());
			// A sex of -1, or any value other than 0 to 2, leaves the label as it was. onClick
			// maps the label back: the third option gives 2, "男" gives 1, anything else gives 0.
			if (user.getSex() != -1) {
				switch (user.getSex()) {
				case 0:
					sexText.setText(sexOptions[1]);
					break;
				case 1:
					sexText.setText(sexOptions[0]);
					break;
				case 2:
					sexText.setText(sexOptions[2]);
					break;
				}
			}
			birthdayText.setText(BaseApplication.loginUser.getBirthday());
			phoneEdit.setText(BaseApplication.loginUser.getPhone());
			// A stored 0 shows as empty, which onClick reads back as 0, so an unset height or
			// weight survives a save.
			heightEdit
					.setText(BaseApplication.loginUser.getHeight() == 0 ? ""
							: String.valueOf(BaseApplication.loginUser
									.getHeight()));
			weightEdit
					.setText(BaseApplication.loginUser.getWeight() == 0 ? ""
							: String.valueOf(BaseApplication.loginUser
									.getWeight()));

			// A null or empty URL shows the default headphoto through displayOptions.
			imageLoader.displayImage(user.getProfileImageUrl(), headImageView,
					displayOptions, null);

		}
	}

	/**
	 * 从服务器获取头像图片更新是本地图片
	 */

	public void downloadHeaderImage() {
		// Asks the server only when there is a login user with a non-empty image URL.
		if (BaseApplication.loginUser != null
				&& BaseApplication.loginUser.getProfileImageUrl() != null
				&& !TextUtil.isEmpty(BaseApplication.loginUser
						.getProfileImageUrl()))
			ServerApi.downloadProfileHeadImage(BaseApplication.loginUser.getProfileImageUrl(), context); //从服务器获取头像
	}
}
