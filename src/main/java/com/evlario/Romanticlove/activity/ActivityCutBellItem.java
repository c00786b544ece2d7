package com.evlario.Romanticlove.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.ActivityAdsCutBell;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.RingPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 铃声剪切: cuts the bell in the intent's data between a start and an end mark (milliseconds) and
 * saves the part into SDCARD_PATH/cut under the bell's own name. MP3 only, cut at whole frames.
 */
public class ActivityCutBellItem extends ActivityAdsCutBell {

	private static final int[] MPEG1_KBPS = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] MPEG2_KBPS = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
	private static final int[] MPEG1_SAMPLE_RATES = { 44100, 48000, 32000 };

	private File bell;
	private byte[] bellData = new byte[0];
	/** Each frame as {offset, length, microseconds}; empty when the bell is no MP3. */
	private List<int[]> frames;
	private SeekBar startMarker, endMarker;
	private TextView tvInfo;
	private Handler handler = new Handler();
	private Runnable stopPreview = new Runnable() {
		@Override
		public void run() {
			RingPlayer.getShareRingPlayer().stop();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_layout);
		bell = new File(getIntent().getData().getPath());
		((TextView) findViewById(R.id.tv_cut_music_name)).setText(bell.getName());
		tvInfo = findViewById(R.id.tv_info);
		startMarker = findViewById(R.id.startmarker);
		endMarker = findViewById(R.id.endmarker);

		try {
			DataInputStream in = new DataInputStream(new FileInputStream(bell));
			bellData = new byte[(int) bell.length()];
			in.readFully(bellData);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		frames = frames(bellData);
		long duration = 0;
		for (int[] frame : frames) {
			duration += frame[2];
		}
		startMarker.setMax((int) (duration / 1000));
		endMarker.setMax((int) (duration / 1000));
		endMarker.setProgress(endMarker.getMax());
		showSelection();

		SeekBar.OnSeekBarChangeListener markerListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showSelection();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		startMarker.setOnSeekBarChangeListener(markerListener);
		endMarker.setOnSeekBarChangeListener(markerListener);

		findViewById(R.id.ib_cut_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preview();
			}
		});
		findViewById(R.id.ib_cut_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.ib_cut_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showSelection() {
		tvInfo.setText(getString(R.string.time_seconds, startMarker.getProgress() / 1000.0,
				endMarker.getProgress() / 1000.0));
	}

	/** Plays the selection from its start and stops at its end; a tap while it plays stops it. */
	private void preview() {
		RingPlayer player = RingPlayer.getShareRingPlayer();
		handler.removeCallbacks(stopPreview);
		if (player.mPlayer != null && player.mPlayer.isPlaying()) {
			player.stop();
		} else {
			player.setPlayFile(bell.getPath());
			player.startPlayback(startMarker.getProgress());
			handler.postDelayed(stopPreview, endMarker.getProgress() - startMarker.getProgress());
		}
	}

	/** Writes the frames that start within the selection to SDCARD_PATH/cut/<bell's name>. */
	private void save() {
		long start = startMarker.getProgress() * 1000L;
		long end = endMarker.getProgress() * 1000L;
		if (frames.isEmpty()) {
			Toast.makeText(this, getString(R.string.read_error), Toast.LENGTH_LONG).show();
			return;
		}
		if (end <= start) {
			Toast.makeText(this, getString(R.string.too_small_error), Toast.LENGTH_LONG).show();
			return;
		}
		File cutDir = new File(ConstantsUtil.SDCARD_PATH + File.separator + "cut");
		cutDir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(cutDir, bell.getName()));
			long time = 0;
			for (int[] frame : frames) {
				if (time >= start && time < end) {
					out.write(bellData, frame[0], frame[1]);
				}
				time += frame[2];
			}
			out.close();
			Toast.makeText(this, getString(R.string.save_success_message), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The MPEG Layer III frames of an MP3 after a leading ID3v2 tag, each as {offset, length,
	 * microseconds}, up to the first bytes that are no frame (an ID3v1 tag, say). Empty when the
	 * data does not begin with a frame.
	 */
	static List<int[]> frames(byte[] data) {
		List<int[]> frames = new ArrayList<int[]>();
		int pos = 0;
		if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
			// the tag size is syncsafe: 7 bits a byte; a footer adds 10 bytes
			pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
			if ((data[5] & 0x10) != 0) {
				pos += 10;
			}
		}
		while (pos + 4 <= data.length) {
			int header = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16
					| (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
			int version = (header >> 19) & 3; // 0: MPEG 2.5, 2: MPEG 2, 3: MPEG 1
			int layer = (header >> 17) & 3; // 1: Layer III
			int bitrateIndex = (header >> 12) & 15;
			int rateIndex = (header >> 10) & 3;
			if ((header & 0xffe00000) != 0xffe00000 || version == 1 || layer != 1
					|| bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
				break;
			}
			int bitrate = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[bitrateIndex] * 1000;
			int sampleRate = MPEG1_SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
			int samples = version == 3 ? 1152 : 576;
			int length = samples / 8 * bitrate / sampleRate + ((header >> 9) & 1);
			if (pos + length > data.length) {
				break;
			}
			frames.add(new int[] { pos, length, (int) (samples * 1000000L / sampleRate) });
			pos += length;
		}
		return frames;
	}
}
