/*
 * Feedback screen where the send button passes the typed text to doFeedback, which checks its
 * length and sends it with ServerApi.sendFeedBack. The response arrives in requestData, which
 * shows the server's message and closes the screen only when the result code is 200.
 */
package com.dalridor.travel.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.network.DataRequestTask;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.ToastUtil;

/**
 * 反馈页面
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, DataRequestTask.ResponseListener {

    /**
     * Tag for Debugging
     **/
    public static final String TAG = "FeedBackActivity";
    private static final int REQUEST_CODE = 1;
    // View定义区域
    private TextView titleView;
    private ImageView leftButton;
    private ImageView rightButton;
    private EditText contentInput;
    
    private Handler handler = new FeedBackHandler(this);

    /**
     * Set in onCreate after initViews; used as the context for sending feedback and for the
     * success toast.
     */
    public Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initViews();
        context = this;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText(getString(R.string.feedback_title));
        leftButton = (ImageView) findViewById(R.id.head_left);
        leftButton.setImageResource(R.drawable.ic_back);
        // The back icon gets its own FeedBackCloseListener, while the send icon uses this
        // activity's onClick.
        leftButton.setOnClickListener(new FeedBackCloseListener(this));
        rightButton = (ImageView) findViewById(R.id.head_right);
        rightButton.setImageResource(R.drawable.icon_send);
        rightButton.setOnClickListener(this);
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
    }

    @Override
    public void requestData(Object result) {
        super.requestData(result);
        // Results that are not an ApiResponse, and any code other than 200, leave the screen open
        // with no message.
        if (result instanceof ApiResponse) {
            if (((ApiResponse) result).getResultCode() == 200) {
                ToastUtil.show(context, ((ApiResponse) result).getResultMessage());
                finish();
            }
        }
    }

    /**
     * Trace: an input of 501 characters or an empty string shows feedback_hint, while 20
     * characters are sent.
     */
    public void doFeedback(String content) {

        // Accepts 1 to 500 characters; empty text and anything over 500 fall into the hint
        // branch.
        if (content.length() > 500) {
            ToastUtil.show(FeedBackActivity.this, R.string.feedback_hint);
        } else if (content.length() > 0 && content.length() <= 500) {
            ServerApi.sendFeedBack(content, context);
        } else {
            ToastUtil.show(FeedBackActivity.this, R.string.feedback_hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.head_right:
                // The text is read when the button is clicked and is not trimmed, so
                // whitespace-only input of 1 to 500 characters is still sent.
                doFeedback(contentInput.getText().toString());
                break;
            default:break;
        }
    }

}
