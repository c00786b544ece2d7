package com.evlario.Romanticlove.utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * The one player shared by the online list and the cutter. mPlayer is null while nothing is
 * loaded; a playback that reaches its end stops and releases it, so the next tap plays again.
 */
public class RingPlayer {

	private static final String TAG = "RingPlayer";
	private static RingPlayer sharePlayer;

	public MediaPlayer mPlayer;
	private String playFile;

	public static synchronized RingPlayer getShareRingPlayer() {
		if (sharePlayer == null) {
			sharePlayer = new RingPlayer();
		}
		return sharePlayer;
	}

	public void setPlayFile(String path) {
		playFile = path;
	}

	/** Plays the set file from ms. */
	public void startPlayback(int ms) {
		MediaPlayer player = newPlayer();
		try {
			player.setDataSource(playFile);
			player.prepare();
			player.seekTo(ms);
			player.start();
		} catch (IOException e) {
			Log.e(TAG, "can not play " + playFile, e);
		}
	}

	/** Streams a URL, prepared in the background, and plays it from ms once ready. */
	public void onlinePlay(String url, final int ms) {
		MediaPlayer player = newPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.seekTo(ms);
				mp.start();
			}
		});
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (IOException e) {
			Log.e(TAG, "can not stream " + url, e);
		}
	}

	/** Stops and releases the player; harmless when nothing plays. */
	public void stop() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
		}
	}

	private MediaPlayer newPlayer() {
		stop();
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mp == mPlayer) {
					stop();
				}
			}
		});
		return mPlayer;
	}
}
