/*
 * Plays a local recording on a fixed layout and shows its start time and location beneath the
 * video. onCreate reads the "video" extra as an EventVideoEntity or a VideoEntity and fills in the
 * path, time and place. initViews then binds the views before a VideoController is built on the
 * TextureView and seek bar. The header's back button stops playback and closes the screen, and its
 * right text opens UploadEditActivity. requestData handles an image-upload response by trying
 * plate recognition and then opening UploadEventActivity.
 */
package com.dalridor.travel.video.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.DataRequestTask;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.upload.UploadEditActivity;
import com.dalridor.travel.util.ImageUtil;
import com.dalridor.travel.util.RecognitionApi;
import com.dalridor.travel.video.business.UploadEventActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class VideoPlayerActivity extends BaseActivity implements DataRequestTask.ResponseListener {

    TextureView videoView;
    String screenshotPath;
    private SeekBar seekBar;
    VideoController controller;
    protected View contentView;
    protected MediaHelper mediaHelper;
    private ImageView backButton;
    private TextView titleText;
    private TextView headRightText;
    ImageView coverImage;
    private RelativeLayout videoArea;
    private String videoPath;
    /**
     * Epoch milliseconds, taken from the event's time or the VideoEntity's startTime, and
     * formatted in initViews.
     */
    private long time;
    private String location;
    /**
     * Set only when an EventVideoEntity was passed; it stays null for a VideoEntity.
     */
    EventVideoEntity eventVideo;               //事件视频
    boolean playing = true;
    int position = 0;

    Context context;
    ImageView playIcon;

    TextView timeText, locationText;

    private Runnable updateRunnable = new UpdateRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);

        context = this;

        Intent intent = getIntent();
        // If the extra is neither type, videoPath stays null and time stays 0, so the time text
        // shows the epoch start in local time.
        Serializable serializable = intent.getSerializableExtra("video");

        if (serializable instanceof EventVideoEntity) {

            eventVideo = (EventVideoEntity) serializable;
            videoPath = eventVideo.savedPath;
            time = eventVideo.time;
            location = eventVideo.city + eventVideo.street;

        } else if (serializable instanceof VideoEntity) {

            VideoEntity videoEntity = (VideoEntity) serializable;
            videoPath = videoEntity.path;
            time = videoEntity.startTime;
            location = videoEntity.city + videoEntity.street;

        }


        // initViews must run before the controller is built, since it assigns videoView and
        // seekBar.
        initViews();
        controller = new VideoController(context, videoView, seekBar, videoPath,
                new VideoCompletionListener(this));

    }

    private void initViews() {

        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setText(R.string.video_operate_upload);
        headRightText.setOnClickListener(new HeaderClickListener());
        backButton = (ImageView) findViewById(R.id.head_left);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new HeaderClickListener());
        titleText = (TextView) findViewById(R.id.head_title);
        titleText.setText(R.string.home_vedio_detail);
        coverImage = (ImageView) findViewById(R.id.iv_surfaceView);

        if (eventVideo != null) {
            if (eventVideo.picture != null) {
                // The picture is decoded into the cover view, which is hidden right below.
                coverImage.setImageBitmap(ImageUtil.getimage(eventVideo.picture));
            }
        }

        coverImage.setVisibility(View.GONE);

        videoView = (TextureView) findViewById(R.id.surfaceView);
        seekBar = (SeekBar) findViewById(R.id.skbProgress);

        timeText = (TextView) findViewById(R.id.tv_time);
        locationText = (TextView) findViewById(R.id.tv_location);

        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format(Object) accepts the long as epoch milliseconds.
        String dateString = sdf3.format(time);

        timeText.setText(dateString);
        locationText.setText(location);

        playIcon = (ImageView) findViewById(R.id.iv_play);

        videoArea = (RelativeLayout) findViewById(R.id.rl_videoview);
        videoArea.setOnClickListener(new VideoPlayerAreaClickListener(this));
    }

    /**
     * Only toggles the play overlay icon: it is shown when paused and hidden when playing, and the
     * flag is kept in playing.
     */
    public void setButtonStatus(boolean satus) {

        playing = satus;
        if (playing == false) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Playback is stopped after the base teardown. The back button also stops it before
        // finish, so stop can run twice.
        controller.stop();
    }

    final void uploadPicture(String pathPicture) {


        // A false return from ServerApi.uploadImage opens the login screen instead.
        boolean b = ServerApi.uploadImage(pathPicture, context, null);

        if (!b) {
            Intent intent = new Intent(VideoPlayerActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void requestData(Object apiResult) {

        super.requestData(apiResult);

        // An ErrorResult shows its code and message in a toast; for example, code 500 with message
        // "busy" gives "500: busy".
        if (apiResult instanceof ErrorResult) {
            ErrorResult errorResult = (ErrorResult) apiResult;
            Toast.makeText(VideoPlayerActivity.this, errorResult.code + ": " + errorResult.message,
                    Toast.LENGTH_SHORT).show();

        } else if (apiResult instanceof ApiResponse) {

            // The response payload is cast to String and taken as the uploaded image's URL.
            String imageURL = (String) ((ApiResponse) apiResult).getInfomation();

            String result = RecognitionApi.request(imageURL);

            if (result != null) {

                JSONObject jsonObject = JSONObject.parseObject(result);

                int result_code = jsonObject.getIntValue("result_code");
                String result_msg = jsonObject.getString("result_msg");
                // Only a 200 code with the matching success message stores the plate number
                // (data.hphm) on the event and saves it. On any other outcome the upload screen
                // still opens, without a plate.
                if (result_code == 200 && result_msg.equalsIgnoreCase("识别成功")) {

                    JSONObject data = jsonObject.getJSONObject("data");
                    String hphm = data.getString("hphm");       //拿到车牌号

                    eventVideo.uploadCartnumber = hphm;
                    eventVideo.save();

                }

            }

            Intent intent = new Intent(VideoPlayerActivity.this, UploadEventActivity.class);
            // screenshotPath is sent as the frame image path, together with the event and its URL.
            intent.putExtra("pictureShotPath", screenshotPath);    //视频的截图
            intent.putExtra("video", eventVideo);
            intent.putExtra("imageUrl", imageURL);

            startActivity(intent);

        }
    }

    class HeaderClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {

            // One listener class serves both the back icon and the right text, so the view id
            // decides the action.
            switch (v.getId()) {
                case R.id.head_left:
                    if (controller != null) {
                        controller.stop();
                    }
                    finish();
                    break;

                case R.id.head_right_text:
                    Intent intent = new Intent(context, UploadEditActivity.class);
                    // eventVideo is null when a VideoEntity was played, so the extra is then null.
                    intent.putExtra("video", eventVideo);
                    context.startActivity(intent);
                    break;
            }

        }
    }

}
