/*
 * Reacts to the preview surface texture being destroyed during recording by setting
 * textureDestroyed, stopping recording and cutting off any cue still playing. Setting soundPlayed
 * after the player is released marks the cue as done in place of the completion listener. Nothing
 * happens when not recording.
 */
package com.dalridor.travel.video.recording;

/**
 * @类名 录像界面surfaceTexture销毁的监听类
 */
class ActivityTextureListener implements TexturePreview.TextureListener
{
    final RecordingActivity activity;

    ActivityTextureListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextureDestroy()
    {
        if (activity.isRecording)
        {
            activity.textureDestroyed = true;
            activity.stopRecording();

            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
            {
                activity.mediaPlayer.stop();
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
                activity.soundPlayed = true;
            }
        }
    }
}
