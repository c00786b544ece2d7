/*
 * Drives the bell cutter through the app on the test device. The tests cover the cut tab's file
 * scan and its refusal of a non-MP3 file. They also cover the cutter opened from the local tab's
 * setting dialog, with its marker checks, timed preview and save, and the frame parser on a bell
 * tagged at both ends. Each test first opens the local tab and waits for its list, so the sample
 * bells are on the SD card before anything reads them.
 */
package com.evlario.Romanticlove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlario.Romanticlove.AppTestBase;
import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.RingPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import devicehost.DeviceHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class CutTest extends AppTestBase {

	/** Microseconds of audio in the frames the cutter finds; fails unless they fill the whole file. */
	private static long wholeFramesMicros(byte[] mp3) {
		// Summing lengths as well as times lets the assertion below prove that the frames run back
		// to back over every byte. That holds only for a file with no tags, such as a saved cut.
		long micros = 0, bytes = 0;
		for (int[] frame : ActivityCutBellItem.frames(mp3)) {
			bytes += frame[1];
			micros += frame[2];
		}
		assertEquals(mp3.length, bytes);
		return micros;
	}

	private ActivityCutBellItem cutter(Intent intent) {
		return Robolectric.buildActivity(ActivityCutBellItem.class, intent).setup().get();
	}

	/**
	 * Positions are milliseconds, the unit of the cutter's markers, and the start is set before
	 * the end.
	 */
	private static void select(ActivityCutBellItem cutter, int startMs, int endMs) {
		((SeekBar) cutter.findViewById(R.id.startmarker)).setProgress(startMs);
		((SeekBar) cutter.findViewById(R.id.endmarker)).setProgress(endMs);
	}

	@Test
	public void cutTabListsTheAudioFilesAndOpensTheCutterWhichRefusesAnyButMp3() throws Exception {
		list(openTab(0), R.id.lvMessageBell);
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		// The WAV stub is only a header, so the scan lists it by its extension while the cutter
		// finds no MP3 frame in it. The text file must not be listed.
		Files.write(new File(music, "voice.wav").toPath(), "RIFF\0\0\0\0WAVEfmt ".getBytes());
		Files.write(new File(music, "notes.txt").toPath(), "not a bell".getBytes());

		ListView files = list(openTab(1), R.id.lv_local_music_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			names.add((String) files.getAdapter().getItem(i));
		}
		// The count is the three bells from the local tab plus the WAV. Scan order is not fixed,
		// hence containsAll.
		assertEquals(4, names.size());
		assertTrue(names.containsAll(List.of("Love_Song.mp3", "Heart_Beat.mp3", "Sweet_Night.mp3", "voice.wav")));

		int love = names.indexOf("Love_Song.mp3");
		files.performItemClick(files.getChildAt(love), love, love);
		Intent intent = nextStarted();
		assertEquals(ActivityCutBellItem.class.getName(), intent.getComponent().getClassName());
		assertEquals(ring("Love_Song.mp3").getPath(), intent.getData().getPath());

		int voice = names.indexOf("voice.wav");
		files.performItemClick(files.getChildAt(voice), voice, voice);
		// Save returns at the empty frame list before making the folder or writing anything, so
		// the cut folder stays empty.
		cutter(nextStarted()).findViewById(R.id.ib_cut_save).performClick();
		assertEquals(app.getString(R.string.read_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(ConstantsUtil.SDCARD_PATH, "cut").list().length);
	}

	@Test
	public void cutterFromTheLocalDialogPreviewsAndSavesTheSelectionThatFavoritesList() throws Exception {
		ListView bells = list(openTab(0), R.id.lvMessageBell);
		int sweet = 0;
		while (!"Sweet_Night".equals(item(bells, sweet, "bellName"))) {
			sweet++;
		}
		bells.getChildAt(sweet).findViewById(R.id.btnSetting).performClick();
		choose(4);
		ActivityCutBellItem cutter = cutter(nextStarted());
		assertEquals("Sweet_Night.mp3", ((TextView) cutter.findViewById(R.id.tv_cut_music_name)).getText());
		File saved = new File(ConstantsUtil.SDCARD_PATH, "cut/Sweet_Night.mp3");

		// An end before the start fails the end <= start check before any file is opened.
		select(cutter, 2000, 1000);
		cutter.findViewById(R.id.ib_cut_save).performClick();
		assertEquals(app.getString(R.string.too_small_error), ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());

		select(cutter, 500, 1500);
		assertEquals("0.50 s – 1.50 s", ((TextView) cutter.findViewById(R.id.tv_info)).getText());
		RingPlayer player = RingPlayer.getShareRingPlayer();
		cutter.findViewById(R.id.ib_cut_play).performClick();
		// The preview posts its stop 1500 - 500 = 1000 ms ahead, so the player still plays at 999
		// ms and is released at 1000.
		DeviceHost.idleFor(0);
		assertEquals(DataSource.toDataSource(ring("Sweet_Night.mp3").getPath()), shadowOf(player.mPlayer).getDataSource());
		assertTrue(player.mPlayer.isPlaying());
		assertEquals(500, player.mPlayer.getCurrentPosition());
		DeviceHost.idleFor(999);
		assertTrue(player.mPlayer.isPlaying());
		DeviceHost.idleFor(1);
		assertNull(player.mPlayer);
		cutter.findViewById(R.id.ib_cut_play).performClick();
		assertTrue(player.mPlayer.isPlaying());
		// A tap while playing removes the pending stop and stops at once, leaving mPlayer null.
		cutter.findViewById(R.id.ib_cut_play).performClick();
		assertNull(player.mPlayer);

		cutter.findViewById(R.id.ib_cut_save).performClick();
		assertEquals(app.getString(R.string.save_success_message), ShadowToast.getTextOfLatestToast());
		// The tolerance is one frame of an MPEG 2 Layer III stream at 22050 Hz: 576 * 1000000 /
		// 22050 = 26122 µs. Only frames starting in [500000, 1500000) µs are written, so the cut
		// lasts one second give or take that much.
		long frame = 576 * 1000000L / 22050;
		assertTrue(Math.abs(wholeFramesMicros(Files.readAllBytes(saved.toPath())) - 1000000) <= frame);

		ActivityCollectBell favorites = (ActivityCollectBell) openTab(4);
		// The favourites tab, switched to its cut list, shows the saved cut as its only row, named
		// without its extension.
		favorites.findViewById(R.id.btn_cut_music_btn).performClick();
		ListView cuts = list(favorites, R.id.lvDownLoadBell);
		assertEquals(1, cuts.getAdapter().getCount());
		assertEquals("Sweet_Night", item(cuts, 0, "bellName"));
	}

	@Test
	public void framesFollowALeadingId3TagAndStopAtTheTrailingTag() throws Exception {
		list(openTab(0), R.id.lvMessageBell);
		byte[] tagged = Files.readAllBytes(ring("Sweet_Night.mp3").toPath());
		// The size bytes need no masking here because syncsafe bytes stay below 0x80; no footer is
		// expected in this file.
		int tagEnd = 10 + (tagged[6] << 21 | tagged[7] << 14 | tagged[8] << 7 | tagged[9]);
		List<int[]> frames = ActivityCutBellItem.frames(tagged);
		assertEquals(tagEnd, frames.get(0)[0]);
		int[] last = frames.get(frames.size() - 1);
		// The bytes right after the last frame spell TAG, the trailing ID3v1 tag where parsing
		// stopped.
		assertEquals("TAG", new String(tagged, last[0] + last[1], 3));
		long micros = 0;
		for (int[] frame : frames) {
			micros += frame[2];
		}
		assertEquals(3000000, micros, 100000);
	}
}
