/*
 * Drives one MediaPlayer for one clip path. The constructor binds the surface and the seek bar and
 * prepares asynchronously; onPrepared starts playback and the once-a-second run loop; stop ends
 * both. The prepared flag guards the player calls. Before preparation, after a failed
 * setDataSource or after stop, isPlaying is false and toggle and seeking do nothing.
 */
package com.dalridor.travel.video.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.widget.SeekBar;

import com.dalridor.travel.util.ErrorLog;

import java.io.IOException;

/**
 * Plays a clip file on a TextureView. It starts as soon as the clip is prepared, moves the seek bar
 * (and PlayerActivity's time labels) each second, and seeks to where the user drags the bar.
 */
public class VideoController implements MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener,
        SeekBar.OnSeekBarChangeListener, Runnable {
    private Context context;
    private SeekBar seekBar;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Handler handler = new Handler();
    private boolean prepared;

    public VideoController(Context context, TextureView textureView, SeekBar seekBar, String path,
            MediaPlayer.OnCompletionListener completionListener) {
        this.context = context;
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(this);
        textureView.setSurfaceTextureListener(this);
        // The listener fires only for a surface created later, so a surface that already exists is
        // bound by hand here; the zero sizes go unused.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), 0, 0);
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(completionListener);
        try {
            mediaPlayer.setDataSource(path);
            // Returns at once, and onPrepared runs once the clip is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // After a failure prepared stays false, so the controls stay inert.
            ErrorLog.makeLog("VideoController", "can't play " + path + ": " + e.getMessage());
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        // The bar counts milliseconds, the same unit as getCurrentPosition.
        seekBar.setMax(player.getDuration());
        player.start();
        run();
    }

    /** Shows where the clip is, again every second until stop(). */
    @Override
    public void run() {
        if (!prepared) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        seekBar.setProgress(position);
        if (context instanceof PlayerActivity) {
            ((PlayerActivity) context).updateListener(mediaPlayer.getDuration() / 1000, position / 1000);
        }
        // Reposts itself, and the loop ends only when stop removes the callback.
        handler.postDelayed(this, 1000);
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Pauses a playing clip or plays a paused one; returns whether it plays now. */
    public boolean toggle() {
        if (isPlaying()) {
            mediaPlayer.pause();
        } else if (prepared) {
            mediaPlayer.start();
        }
        return isPlaying();
    }

    /** Ends playback for good and frees the player. */
    public void stop() {
        // Cleared before release so that isPlaying and toggle never reach the released player.
        prepared = false;
        handler.removeCallbacks(this);
        mediaPlayer.release();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser excludes the setProgress calls made by run, which would otherwise seek to where
        // playback already is.
        if (fromUser && prepared) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mediaPlayer.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
