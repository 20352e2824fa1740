/*
 * Resets a voice bubble when its clip finishes playing. It stops the activity's shared animation
 * and sets the icon to the still frame for its mode: grey when mode is 0, the same value playVoice
 * uses for received clips, and white otherwise.
 */
package com.pelvirel.ui.counselor;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.pelvirel.R;

/**
 * 语音播放监听
 */
class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final ConversationHelper helper;
    final int mode;
    final ImageView voiceView;

    VoicePlayCompletionListener(ConversationHelper helper, int mode, ImageView voiceView) {
        this.helper = helper;
        this.mode = mode;
        this.voiceView = voiceView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // This is the animation that playVoice assigned from this same view just before starting
        // playback.
        helper.activity.recordAnimation.stop();
        if (mode == 0) {
            voiceView.setBackgroundResource(R.drawable.consult_icon_voice_grey_3);
        } else {
            voiceView.setBackgroundResource(R.drawable.consult_icon_voice_white_3);
        }
    }
}
