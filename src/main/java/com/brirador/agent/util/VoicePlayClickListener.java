package com.brirador.agent.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirador.agent.R;

/**
 * Plays the voice clip of a list row (a URL or a file path) when the row's voice area is clicked.
 * Only one clip plays at a time: a click on the playing row stops it, a click on another row stops
 * the playing one and starts the new one. While playing, the row icon shows a pause sign; on stop
 * or completion it goes back to customer_icon_stop_voice and the adapter redraws its rows.
 */
public class VoicePlayClickListener implements View.OnClickListener {

    private static final String TAG = "VoicePlayClickListener";

    /** The player and the listener of the row now playing; null when nothing plays. */
    private static MediaPlayer mediaPlayer = null;
    private static VoicePlayClickListener currentPlayListener = null;

    private Context context;
    private int position;
    private String voiceSrc;
    private ImageView icon;
    private BaseAdapter adapter;

    public VoicePlayClickListener(Context context, int position, String voiceSrc, ImageView icon, BaseAdapter adapter) {
        this.context = context;
        this.position = position;
        this.voiceSrc = voiceSrc;
        this.icon = icon;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (currentPlayListener != null) {
            // Adapters make a new listener on every bind, so the row is matched by position and source.
            boolean sameRow = currentPlayListener.adapter == adapter
                    && currentPlayListener.position == position
                    && String.valueOf(currentPlayListener.voiceSrc).equals(String.valueOf(voiceSrc));
            currentPlayListener.stopPlayVoice();
            if (sameRow) {
                return;
            }
        }
        playVoice();
    }

    private void playVoice() {
        if (voiceSrc == null || voiceSrc.length() == 0) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        currentPlayListener = this;
        icon.setImageResource(android.R.drawable.ic_media_pause);
        try {
            player.setDataSource(voiceSrc);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp == mediaPlayer) {
                        mp.start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == mediaPlayer) {
                        stopPlayVoice();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "play error what=" + what + " extra=" + extra + " src=" + voiceSrc);
                    if (mp == mediaPlayer) {
                        stopPlayVoice();
                    }
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play failed src=" + voiceSrc + " error=" + e);
            stopPlayVoice();
        }
    }

    /** Releases the player, restores the idle icon and lets the adapter redraw its rows. */
    private void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentPlayListener = null;
        icon.setImageResource(R.mipmap.customer_icon_stop_voice);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
