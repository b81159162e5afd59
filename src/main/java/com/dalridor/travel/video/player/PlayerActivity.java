/*
 * Plays a local recording passed in the "video" extra and offers delete, plus upload or share and
 * a report-car frame capture for event videos. onCreate reads path, length, place and rotation
 * from the EventVideoEntity or VideoEntity, picks a landscape or portrait layout, binds views in
 * initViews and then builds a VideoController. Package-private fields (video, playing, handler,
 * context and the views) are shared with the helper listeners in this package, which read and
 * change them directly. Bar visibility and time text go through PlayerHandler messages, and
 * deletion runs in the inner AsyncTasks, which close the screen.
 */
package com.dalridor.travel.video.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.DataRequestTask;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.RecognitionApi;
import com.dalridor.travel.util.ShareHelper;
import com.dalridor.travel.video.ShareCallbacks;
import com.dalridor.travel.video.ShareDialog;
import com.dalridor.travel.video.business.UploadEventActivity;

import java.io.File;

public class PlayerActivity extends BaseActivity implements DataRequestTask.ResponseListener {

    TextureView videoView;
    String thumbnailPath;
    private SeekBar seekBar;
    TextView currentTimeText;
    TextView totalTimeText;
    TextView uploadText;
    VideoController controller;
    protected View contentView;
    protected MediaHelper mediaHelper;
    RelativeLayout headerLayout, bottomLayout;
    TextView tipText;
    private ImageView backButton;
    private TextView titleText;
    private TextView headRightText;
    ImageView playButton, uploadIcon, playIcon;
    ImageView coverImage;
    RelativeLayout uploadLayout, deleteLayout;
    private RelativeLayout videoArea;

    private String videoPath;
    private long duration;
    private String location;
    private String picturePath;
    Object video;                              //传进来的视频,可能是VideoEntity，也可能是EventVideoEntity
    EventVideoEntity eventVideo;               //事件视频
    /**
     * Read by PlayerHandler to decide whether the bars may be shown or hidden. In this class it is
     * changed only through setButtonStatus.
     */
    boolean playing = true;
    int position = 0;
    Context context;

    /**
     * Message codes understood by PlayerHandler. MSG_UPDATE_PROGRESS carries the total in arg1 and
     * the position in arg2.
     */
    static final int MSG_SHOW_CONTROLS = 0;
    static final int MSG_HIDE_CONTROLS = 1;
    static final int MSG_UPDATE_PROGRESS = 3;

    /**
     * Created during construction, so it is bound to the looper of the thread building the
     * activity.
     */
    Handler handler = new PlayerHandler(this);
    private Runnable thumbnailRunnable = new ThumbnailRunnable(this);

    /**
     * Set by toShare just before the share dialog opens, and read by ShareActionCallback.
     */
    String shareUrl;
    /**
     * Rotation in degrees: 90 or 270 selects the landscape layout, and the 270 default applies
     * when the extra is neither entity type.
     */
    int videoRotation = 270;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set first because the listeners and the controller built below use it.
        context = this;

        Intent intent = getIntent();
        video = intent.getSerializableExtra("video");

        if (video instanceof EventVideoEntity) {

            eventVideo = (EventVideoEntity) video;
            videoPath = eventVideo.savedPath;
            // The event length is used directly as seconds, while the VideoEntity span below is
            // converted from milliseconds.
            duration = eventVideo.length;
            location = eventVideo.city + eventVideo.street;
            picturePath = eventVideo.picture;
            videoRotation = eventVideo.video_transpose;

        } else if (video instanceof VideoEntity) {

            VideoEntity videoEntity = (VideoEntity) video;
            videoPath = videoEntity.path;
            // Example: startTime 5000 and endTime 65000 give 60 seconds, shown as 01:00.
            duration = (videoEntity.endTime - videoEntity.startTime) / 1000;
            location = videoEntity.city + videoEntity.street;
            picturePath = videoEntity.picture;
            videoRotation = videoEntity.video_transpose;

        }

        // Any other value, such as 0 or 180, gives the portrait layout.
        if (videoRotation == 270 || videoRotation == 90) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_video_player);

        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_video_player_v);

        }

        // Views must be bound before the controller, which takes videoView and seekBar.
        initViews();
        controller = new VideoController(context, videoView, seekBar, videoPath,
                new PlaybackCompletionListener(this));

        // Queues the first auto-hide: after 2000 ms the bars are hidden if playback is still
        // marked as playing.
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 2000);
    }

    private void initViews() {

        headRightText = (TextView) findViewById(R.id.head_right_text);
        backButton = (ImageView) findViewById(R.id.head_left);
        backButton.setImageResource(R.drawable.ic_back);
        // Each view gets a fresh HeaderClickListener, which branches on the clicked view's id.
        backButton.setOnClickListener(new HeaderClickListener());
        titleText = (TextView) findViewById(R.id.head_title);
        // The title shows the city and street joined with no separator.
        titleText.setText(location);

        coverImage = (ImageView) findViewById(R.id.iv_surfaceView);

        // The cover is filled only for event videos that have a picture, and it is set GONE just
        // after, so it is not shown here.
        if (eventVideo != null) {
            if (eventVideo.picture != null) {
                String path = "file:///" + eventVideo.picture;
                ImageLoader.getInstance().displayImage(path, coverImage);
            }
        }

        coverImage.setVisibility(View.GONE);

        videoView = (TextureView) findViewById(R.id.surfaceView);
        seekBar = (SeekBar) findViewById(R.id.skbProgress);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        currentTimeText = (TextView) findViewById(R.id.tv_time);

        // 设置播放总时长
        totalTimeText.setText(formatTime((int) duration));
        currentTimeText.setText(formatTime(0));

        uploadLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_del);
        uploadLayout.setOnClickListener(new UploadClickListener(this));
        deleteLayout.setOnClickListener(new DeleteClickListener(this));
        playButton = (ImageView) findViewById(R.id.iv_btn_play);
        playButton.setOnClickListener(new PlayClickListener(this));
        playIcon = (ImageView) findViewById(R.id.iv_play);

        videoArea = (RelativeLayout) findViewById(R.id.rl_videoview);
        videoArea.setOnClickListener(new VideoAreaClickListener(this));

        // 添加播放器上下两层的布局
        headerLayout = (RelativeLayout) findViewById(R.id.ic_header);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_relative);

        // 根据视频来源更新视频详情按钮的状态
        uploadIcon = (ImageView) findViewById(R.id.ivv_upload);
        uploadText = (TextView) findViewById(R.id.tv_upload);
        uploadText.setTextColor(getResources().getColor(R.color.white));
        TextView deleteText = (TextView) findViewById(R.id.tv_delete);
        deleteText.setTextColor(getResources().getColor(R.color.white));

        // Plain recordings hide the upload area but keep its space. Event videos get a share or
        // upload label and the report action.
        if (video instanceof VideoEntity) {
            uploadLayout.setVisibility(View.INVISIBLE);
        } else if (video instanceof EventVideoEntity) {
            // Status 2 is the uploaded state, per the comment below, and UploadClickListener uses
            // the same test.
            if (((EventVideoEntity) video).uploadStatus == 2) {
                // 已经上传，则显示分享
                uploadText.setText(R.string.video_operate_share);
                uploadIcon.setImageResource(R.drawable.btn_video_share);
            } else {
                // 未上传，则显示上传
                uploadText.setText(R.string.video_operate_upload);
                uploadIcon.setImageResource(R.drawable.btn_video_upload);
            }
            // 截取当前画面举报车辆
            headRightText.setText(R.string.video_report_car);
            // The right text is wired only for event videos, so the frame capture and plate
            // recognition flow start only for them.
            headRightText.setOnClickListener(new HeaderClickListener());
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Stops playback after the base teardown. The back button also stops it before finishing.
        controller.stop();
    }

    /**
     * false shows the play overlay and the start image; true hides the overlay and shows the pause
     * image. PlaybackCompletionListener calls it with false.
     */
    public void setButtonStatus(boolean status) {

        playing = status;
        if (playing == false) {
            playIcon.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.btn_player_start);
        } else {
            playIcon.setVisibility(View.GONE);
            playButton.setImageResource(R.drawable.btn_player_pause);
        }

    }

    void uploadPicture(String pathPicture) {

        // A false return opens the login screen in place of continuing.
        boolean b = ServerApi.uploadImage(pathPicture, context, null);

        if (!b) {
            Intent intent = new Intent(PlayerActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Receives request results. An ErrorResult shows "code: message" in a toast, and an
     * ApiResponse holds the uploaded frame's URL, which is sent to plate recognition before
     * UploadEventActivity opens.
     */
    @Override
    public void requestData(Object apiResult) {

        super.requestData(apiResult);

        if (apiResult instanceof ErrorResult) {
            ErrorResult errorResult = (ErrorResult) apiResult;
            Toast.makeText(PlayerActivity.this, errorResult.code + ": " + errorResult.message,
                    Toast.LENGTH_SHORT).show();

        } else if (apiResult instanceof ApiResponse) {

            String imageURL = (String) ((ApiResponse) apiResult).getInfomation();

            // A null result skips parsing, and the upload screen still opens.
            String result = RecognitionApi.request(imageURL);
            if (result != null) {

                JSONObject jsonObject = JSONObject.parseObject(result);

                int result_code = jsonObject.getIntValue("result_code");
                String result_msg = jsonObject.getString("result_msg");
                // Only code 200 together with the fixed success message counts. The plate from
                // data.hphm is then stored on the event and saved.
                if (result_code == 200 && result_msg.equalsIgnoreCase("识别成功")) {

                    JSONObject data = jsonObject.getJSONObject("data");
                    String hphm = data.getString("hphm");       //拿到车牌号

                    eventVideo.uploadCartnumber = hphm;
                    eventVideo.save();

                }

            }

            // Opens whether or not a plate was found, passing the frame path set by
            // ThumbnailRunnable, the event and the image URL.
            Intent intent = new Intent(PlayerActivity.this, UploadEventActivity.class);
            intent.putExtra("pictureShotPath", thumbnailPath);    //视频的截图
            intent.putExtra("video", eventVideo);
            intent.putExtra("imageUrl", imageURL);

            startActivity(intent);
        }
    }

    /**
     * Posts the values through the handler so the text views are updated on its looper.
     * PlayerHandler formats both as seconds.
     */
    public void updateListener(int duration, int position) {

        Message msg = new Message();
        msg.what = MSG_UPDATE_PROGRESS;
        msg.arg1 = duration;
        msg.arg2 = position;
        handler.sendMessage(msg);
    }

    class HeaderClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.head_left:
                    if (controller != null) {
                        // Stops playback before finish so it ends at once; onDestroy stops it
                        // again.
                        controller.stop();
                    }
                    finish();
                    break;
                case R.id.head_right_text:
                    // Posted to the video view so the capture runs on the UI thread after pending
                    // work.
                    videoView.post(thumbnailRunnable);
                    break;
            }

        }
    }


    private void scanMediaFile(String fileName) {

        Intent intent =
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + fileName);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Splits seconds into minutes and seconds, each with at least two digits: 125 gives 02:05, and
     * 6000 gives 100:00.
     */
    String formatTime(int duration) {
        int minute = duration / 60;
        int second = duration % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 显示分享窗口
     */
    public void toShare(String url) {
        // shareUrl must be stored before the dialog opens, because ShareActionCallback reads it
        // once a platform is chosen.
        shareUrl = url;
        ShareDialog dialog = new ShareDialog(context, shareCallback, AccessibilityUtil.getWindowWidth(context));
        dialog.show();
    }

    // 分享完成回调
    ShareHelper.ShareCallback shareListener = new ShareCompleteListener(this);
    /**
     * ShareActionCallback hands shareListener to ShareHelper, so share outcomes reach
     * ShareCompleteListener.
     */
    private ShareCallbacks.ShareCallback shareCallback = new ShareActionCallback(this);

    /**
     * 播放删除本地视频的功能
     *
     */
    class DeleteVideoTask extends AsyncTask<VideoEntity, Integer, VideoEntity> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VideoEntity doInBackground(VideoEntity... videoEntity) {

            // Runs off the UI thread and returns null, so onDeleteFinished always receives null.
            deleteVideo(videoEntity);
            return null;
        }

        @Override
        protected void onPostExecute(VideoEntity result) {
            onDeleteFinished(result);
        }

        /**
         * Deletes the recording's files and record through VideoEntity.delete and always returns null.
         */
        protected VideoEntity deleteVideo(VideoEntity... v) {
            VideoEntity entity = v[0];
            VideoEntity.delete(entity);
            return null;
        }

        protected void onDeleteFinished(VideoEntity result) {
            // This calls AsyncTask's own onPostExecute, not the override, so it does not loop back
            // here.
            super.onPostExecute(result);
            finish();
        }
    }


    /**
     * 删除紧急事件相关文件
     *
     */
    class DeleteEventVideoTask extends
            AsyncTask<EventVideoEntity, Integer, EventVideoEntity> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EventVideoEntity doInBackground(EventVideoEntity... params) {
            deleteEventVideoFiles(params);
            return null;
        }

        @Override
        protected void onPostExecute(EventVideoEntity result) {
            onDeleteFinished(result);
        }

        protected EventVideoEntity deleteEventVideoFiles(
                EventVideoEntity... videoE) {

            // Only the first entity is handled; any further arguments are ignored.
            EventVideoEntity entity = videoE[0];

            // 删除视频
            String currentVideo = entity.savedPath;
            // Each file is deleted only if FileUtil.fileIsExists reports it, and the delete()
            // results are not checked.
            if (FileUtil.fileIsExists(currentVideo)) {
                new File(currentVideo).delete();
            }

            // 删除图片
            String currentPicture = entity.picture;
            if (FileUtil.fileIsExists(currentPicture)) {
                new File(currentPicture).delete();
            }

            // 合并图片
            String videoMergePic = entity.videoMergePic;
            if (FileUtil.fileIsExists(videoMergePic)) {
                new File(videoMergePic).delete();
            }

            // 多张图片，去掉末尾的分隔符
            String videoMorePic = entity.videoMorePic;
            // videoMorePic is a comma list that ends with a separator. Example: "a.jpg,b.jpg," has
            // length 12, so length is 11, the cut gives "a.jpg,b.jpg", and two paths are checked.
            // An empty string or a single character skips the loop.
            int length = videoMorePic.length() - 1;
            if (length > 0) {

                // 分割图片
                String[] pictures = videoMorePic.substring(0,
                        length).split(",");
                int pictureCount = pictures.length;

                for (int i = 0; i < pictureCount; i++) {
                    String pi = pictures[i];
                    if (FileUtil.fileIsExists(pi)) {
                        new File(pi).delete();
                    }
                }
            }

            // The record is removed last, after its files.
            entity.delete();

            return null;
        }

        /**
         * Runs on the UI thread after the background work and closes the player.
         */
        protected void onDeleteFinished(EventVideoEntity result) {
            super.onPostExecute(result);
            finish();
        }
    }
}
