package com.dalridor.travel.video.recording;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera's preview on a recording screen: shows the recorder's camera once its surface is
 * there, and tells its listener when the surface goes away.
 */
public class TexturePreview extends TextureView implements TextureView.SurfaceTextureListener {
	private VideoRecorder recorder;
	private TextureListener textureListener;

	public TexturePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view watches its own surface, so the camera can start as soon as both exist.
		setSurfaceTextureListener(this);
	}

	/** The recorder whose camera shows here, at once when the surface is already there. */
	public void setRecorder(VideoRecorder recorder) {
		this.recorder = recorder;
		// Covers the recorder arriving after the surface. onSurfaceTextureAvailable covers the
		// other order.
		if (isAvailable()) {
			recorder.startPreview(getSurfaceTexture());
		}
	}

	public void setTextureListener(TextureListener listener) {
		this.textureListener = listener;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Before a recorder is set the surface waits; setRecorder starts the preview later.
		if (recorder != null) {
			recorder.startPreview(surface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (textureListener != null) {
			textureListener.onTextureDestroy();
		}
		// True lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	public interface TextureListener {
		void onTextureDestroy();
	}
}
