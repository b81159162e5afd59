/*
 * A CheckBox drawn as a sliding switch from bitmaps. The thumb moves over a track that is clipped
 * to a mask image: it follows the finger on drag and animates to one end on release or tap. Touch
 * events set mThumbPos. animateTo starts an AnimationRunnable that moves mAnimPos on each
 * FrameScheduler tick until it passes mMaxPos or mMinPos, where stepAnimation calls setChecked and
 * the loop ends. The state lives in mChecked, which isChecked, toggle and setChecked use. Checked
 * sits at mMaxPos, which is the smaller x.
 */
package com.dalridor.travel.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalridor.travel.R;

public class SwitchButton extends CheckBox {

    /**
     * Pixels per second; a negative value moves toward mMaxPos, the checked end.
     */
    private float mAnimSpeed;
    private float mAnimPos;
    private float mDownX;
    private float mDownY;
    /**
     * mThumbPos is the thumb's centre x in mask coordinates, and mThumbX is its left edge.
     */
    private float mThumbPos;
    private float mThumbX;

    private boolean mAnimating;
    private boolean mChecked;

    private Paint mPaint;

    private Bitmap mUnpressedBitmap;
    private Bitmap mPressedBitmap;
    private Bitmap mBottomBitmap;
    private Bitmap mFrameBitmap;
    private Bitmap mMaskBitmap;
    private Bitmap mCurrentBitmap;
    private RectF mBounds;
    private PorterDuffXfermode mXfermode;

    /**
     * mMaxPos is half the thumb width and mMinPos is the mask width minus half the thumb; for a
     * mask 100 wide and a thumb 40 wide they are 20 and 80, so mMaxPos is below mMinPos.
     */
    private float mMinPos;
    private float mMaxPos;

    /**
     * Animation speed in pixels per second, derived from TRACK_WIDTH_DP.
     */
    private float mTrackWidth;
    private float mMaskWidth;
    private float mMaskHeight;
    private float mThumbWidth;

    private ClickRunnable mClickTask;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener mInternalCheckedListener;
    /**
     * Set on DOWN and MOVE; on UP the switch animates to its opposite.
     */
    private boolean mReleaseChecked;
    private float mDragStartPos;
    /**
     * Makes setChecked calls made from inside a listener change the state without notifying again.
     */
    private boolean mNotifying;
    /**
     * The longest press, in ms, that still counts as a tap.
     */
    private int mPressTimeout;
    private int mTouchslop;
    private float mPadding;
    private ViewParent mParent;

    /**
     * Alpha of the layer that onDraw draws into: 255 when enabled, 127 when disabled.
     */
    private int mAlpha;
    private final int MAX_ALPHA = 255;
    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAlpha = MAX_ALPHA;
        // These finals must be set before init(), which reads them; read earlier they would be 0.
        TRACK_WIDTH_DP = 350;
        MARGIN_DP = 15;
        init(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(0xFFFFFFFF);

        Resources res = context.getResources();
        mPressTimeout = ViewConfiguration.getPressedStateDuration()
                + ViewConfiguration.getTapTimeout();
        mTouchslop = ViewConfiguration.get(context).getScaledTouchSlop();

        mBottomBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_bottom);
        mPressedBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_pressed);
        mUnpressedBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_unpressed);
        mFrameBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_frame);
        mMaskBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_mask);
        mCurrentBitmap = mUnpressedBitmap;

        mThumbWidth = mPressedBitmap.getWidth();
        mMaskWidth = mMaskBitmap.getWidth();
        mMaskHeight = mMaskBitmap.getHeight();
        mMaxPos = mThumbWidth / 2;
        mMinPos = mMaskWidth - mThumbWidth / 2;

        mThumbPos = mChecked ? mMaxPos : mMinPos;
        mThumbX = thumbXFor(mThumbPos);

        final float density = getResources().getDisplayMetrics().density;
        // Turns dp into px with rounding: at density 2 the speed is 350*2+0.5 = 700.5, giving 700
        // px/s, and the padding is 30 px.
        mTrackWidth = (int) (TRACK_WIDTH_DP * density + 0.5f);
        mPadding = (int) (MARGIN_DP * density + 0.5f);

        // The mask's area, moved down by mPadding; onDraw limits its layer to it.
        mBounds = new RectF(0, mPadding,
                mMaskBitmap.getWidth(), mMaskBitmap.getHeight() + mPadding);
        // SRC_IN keeps the track bitmap only where the mask already has pixels.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setEnabled(boolean enabled) {
        mAlpha = enabled ? MAX_ALPHA : 127;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * After 10 ms this puts the thumb back at the end that matches the state.
     */
    private void scheduleSettle(final boolean checked) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setThumbPosition(checked ? mMaxPos : mMinPos);
            }
        }, 10);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing and notifies no one.
        if (mChecked != checked) {
            mChecked = checked;
            mThumbPos = checked ? mMaxPos : mMinPos;
            mThumbX = thumbXFor(mThumbPos);
            invalidate();

            if (!mNotifying) {
                mNotifying = true;
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
                }

                if (mInternalCheckedListener != null) {
                    mInternalCheckedListener.onCheckedChanged(this, mChecked);
                }

                mNotifying = false;
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    void setInternalCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        mInternalCheckedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch, drawn dimmed, ignores touches.
        if (!isEnabled()) {
            return false;
        }
        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Distances from the last DOWN point; they are used only on UP and MOVE.
        final float dx = Math.abs(x - mDownX);
        final float dy = Math.abs(y - mDownY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag away.
                requestParentNoIntercept();
                mDownX = x;
                mDownY = y;
                mCurrentBitmap = mPressedBitmap;
                mDragStartPos = mChecked ? mMaxPos : mMinPos;
                mReleaseChecked = !mChecked;
                break;
            case MotionEvent.ACTION_UP:
                mCurrentBitmap = mUnpressedBitmap;
                final float timeDiff = event.getEventTime() - event.getDownTime();
                // A tap stays within the touch slop on both axes and is shorter than
                // mPressTimeout.
                if (dy < mTouchslop && dx < mTouchslop && timeDiff < mPressTimeout) {
                    if (mClickTask == null) {
                        mClickTask = new ClickRunnable();
                    }

                    // post fails when the message can't be queued; the click then runs at once.
                    if (!this.post(mClickTask)) {
                        performClick();
                    }
                } else {
                    // mReleaseChecked is set at DOWN for the thumb's end and during MOVE, so a
                    // slow release with no movement keeps the state.
                    animateTo(!mReleaseChecked);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventTimeDiff = event.getEventTime() - event.getDownTime();
                // The thumb follows the finger from where it stood at DOWN and is clamped between
                // mMaxPos and mMinPos.
                mThumbPos = mDragStartPos + event.getX() - mDownX;
                if (mThumbPos >= mMinPos) {
                    mThumbPos = mMinPos;
                }

                if (mThumbPos <= mMaxPos) {
                    mThumbPos = mMaxPos;
                }

                // True past the midpoint on the mMinPos side: with ends 20 and 80 the midpoint is
                // 50, so a thumb at 60 gives true and UP animates to unchecked.
                mReleaseChecked = mThumbPos > mMinPos + (mMaxPos - mMinPos) / 2;

                mThumbX = thumbXFor(mThumbPos);
                break;
            default:
                break;
        }

        invalidate();
        // Returns true while enabled, which keeps the rest of the gesture coming to this view.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // Does not call the superclass, so no OnClickListener is invoked; the state changes when
        // the thumb reaches the other end.
        animateTo(!mChecked);
        return true;
    }

    private void requestParentNoIntercept() {
        mParent = getParent();
        if (mParent != null) {
            mParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private final float TRACK_WIDTH_DP;
    private final float MARGIN_DP;

    private float thumbXFor(float pos) {
        return pos - mThumbWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer covers only mBounds at mAlpha, so a disabled switch is drawn whole at half
        // opacity, and SRC_IN works only against the mask.
        canvas.saveLayerAlpha(mBounds, mAlpha, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The mask comes first, so the track drawn next with SRC_IN is clipped to it. The frame
        // and the thumb are then drawn on top without clipping.
        canvas.drawBitmap(mMaskBitmap, 0, mPadding, mPaint);
        mPaint.setXfermode(mXfermode);
        canvas.drawBitmap(mBottomBitmap, mThumbX, mPadding, mPaint);
        mPaint.setXfermode(null);
        canvas.drawBitmap(mFrameBitmap, 0, mPadding, mPaint);
        canvas.drawBitmap(mCurrentBitmap, mThumbX, mPadding, mPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the size is the mask width by the mask height plus
        // mPadding above and below.
        setMeasuredDimension((int) mMaskWidth, (int) (mMaskHeight + mPadding * 2));
    }

    private void animateTo(boolean checked) {
        mAnimating = true;
        // At 700 px/s each 16 ms step moves 11.2 px, so going from 80 to 20 takes 6 steps.
        mAnimSpeed = checked ? -mTrackWidth : mTrackWidth;
        mAnimPos = mThumbPos;
        // The first step runs at once; each later step comes from FrameScheduler.
        new AnimationRunnable().run();
    }

    private void stopAnimation() {
        mAnimating = false;
    }

    private void stepAnimation() {
        mAnimPos += mAnimSpeed * FrameScheduler.FRAME_DELAY_MS / 1000.0f;
        // Reaching either end stops the animation, clamps the thumb, sets the state that end
        // stands for, and schedules the settle.
        if (mAnimPos <= mMaxPos) {
            stopAnimation();
            // Clamping keeps the thumb from overshooting the end by part of a step.
            mAnimPos = mMaxPos;
            setChecked(true);
            scheduleSettle(true);
        } else if (mAnimPos >= mMinPos) {
            stopAnimation();
            mAnimPos = mMinPos;
            setChecked(false);
            scheduleSettle(false);
        }

        setThumbPosition(mAnimPos);
    }

    private void setThumbPosition(float pos) {
        mThumbPos = pos;
        mThumbX = thumbXFor(mThumbPos);
        invalidate();
    }

    private final class ClickRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }

    private final class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            // Once stopAnimation clears mAnimating, the runnable stops requesting frames.
            if (mAnimating) {
                stepAnimation();
                FrameScheduler.requestAnimationFrame(this);
            }
        }
    }
}
