/*
 * Handles the fragment's preview surface texture being destroyed during recording by setting
 * textureDestroyed, stopping recording and stopping and releasing any cue still playing. Setting
 * soundPlayed after the release records the cue as finished in place of the completion listener.
 * Destruction while not recording is ignored.
 */
package com.dalridor.travel.video.recording;

/**
 * @类名 录像界面surfaceTexture销毁的监听类
 */
class FragmentTextureListener implements TexturePreview.TextureListener
{
    final RecordingFragment fragment;

    FragmentTextureListener(RecordingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTextureDestroy()
    {
        if (fragment.isRecording)
        {
            fragment.textureDestroyed = true;
            fragment.stopRecording();

            if (fragment.mediaPlayer != null && fragment.mediaPlayer.isPlaying())
            {
                fragment.mediaPlayer.stop();
                fragment.mediaPlayer.release();
                fragment.mediaPlayer = null;
                fragment.soundPlayed = true;
            }
        }
    }
}
