/*
 * Exercises the local-bells tab and the favorites tab under Robolectric. It covers the asset bells
 * copied to the SD card and listed, and playback through the shared ConstantsUtil.mediaPlayer with
 * a per-row progress bar. It also covers the setting dialog, which makes a bell the default
 * ringtone, SMS tone or alarm or a contact's ringtone, and the favorites listing of downloaded and
 * cut files. Every test opens tab 0 first, and the later steps read the files that tab leaves on
 * the card. The static helpers assertDefaults and assertContactGotTheBell check the media store
 * row, the system setting, the contact update and the toast for both tabs.
 */
package com.evlario.Romanticlove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evlario.Romanticlove.AppTestBase;
import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.utils.ConstantsUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import devicehost.DeviceHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class LocalBellTest extends AppTestBase {

	/**
	 * The last path segment, 42, is what assertContactGotTheBell expects back as the update's
	 * where clause "_id=42".
	 */
	private static final Uri CONTACT_42 = Uri.parse("content://com.android.contacts/contacts/42");

	/**
	 * The listing must match the assets under "rings" one for one, and each copy must have its
	 * asset's length. The size label uses whole kilobytes from integer division, so a 5000-byte
	 * file shows "Size 4KB". A known modification time is then stamped on one copy, and the second
	 * start must leave it at 1000000, which shows that no file was copied again.
	 */
	@Test
	public void firstStartCopiesTheAssetBellsAndListsThemAndALaterStartDoesNotCopyAgain() throws Exception {
		ListView bells = list(openTab(0), R.id.lvMessageBell);
		List<String> assets = Arrays.asList(app.getAssets().list("rings"));
		assertEquals(assets.size(), bells.getAdapter().getCount());
		for (int i = 0; i < assets.size(); i++) {
			String name = item(bells, i, "bellName") + ".mp3";
			assertTrue(assets.contains(name));
			assertEquals(app.getAssets().openFd("rings/" + name).getLength(), ring(name).length());
			assertEquals("Size " + ring(name).length() / 1024 + "KB", item(bells, i, "bellSize"));
		}
		assertTrue(ring("Love_Song.mp3").setLastModified(1000000));

		// Clearing main before opening the tab again is how this test gets its second start; the
		// same step is used before each reload in NetBellTest.
		main = null;
		ListView again = list(openTab(0), R.id.lvMessageBell);
		assertEquals(assets.size(), again.getAdapter().getCount());
		assertEquals(1000000, ring("Love_Song.mp3").lastModified());
	}

	@Test
	public void withoutAnSdCardTheLocalTabWarnsAndListsNothing() throws Exception {
		// With external storage reported removed, the tab must show the warnwords toast and never
		// set an adapter, so the list is null rather than empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Activity local = openTab(0);
		assertEquals(app.getString(R.string.warnwords), ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) local.findViewById(R.id.lvMessageBell)).getAdapter());
	}

	/**
	 * Checks the toggle rules: a tap plays a row's file, a second tap on the same row stops it,
	 * and a tap on another row moves playback there and resets the first row's bar.
	 */
	@Test
	public void playButtonPlaysWithMovingProgressAndASecondTapOrAnotherRowStopsIt() throws Exception {
		ListView bells = list(openTab(0), R.id.lvMessageBell);
		View first = bells.getChildAt(0).findViewById(R.id.btnPlay);
		View second = bells.getChildAt(1).findViewById(R.id.btnPlay);
		ProgressBar bar = bells.getChildAt(0).findViewById(R.id.pbMessageBell);

		first.performClick();
		assertTrue(ConstantsUtil.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(ring(item(bells, 0, "bellName") + ".mp3").getPath()),
				shadowOf(ConstantsUtil.mediaPlayer).getDataSource());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The player is given BELL_MS of 3000 ms per bell, so after 1500 ms the bar must read at
		// least 50; this shows progress is kept in percent of the bell's length.
		DeviceHost.idleFor(DeviceHost.BELL_MS / 2);
		DeviceHost.waitFor(() -> bar.getProgress() >= 50);

		first.performClick();
		assertFalse(ConstantsUtil.mediaPlayer.isPlaying());
		assertEquals(View.INVISIBLE, bar.getVisibility());

		// The first row is started again so that the tap on the second row lands while it plays;
		// its bar must then be hidden and back at 0.
		first.performClick();
		second.performClick();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(0, bar.getProgress());
		assertTrue(ConstantsUtil.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(ring(item(bells, 1, "bellName") + ".mp3").getPath()),
				shadowOf(ConstantsUtil.mediaPlayer).getDataSource());
		second.performClick();
		assertFalse(ConstantsUtil.mediaPlayer.isPlaying());
	}

	/**
	 * A local bell's dialog has five entries and no Delete, unlike the favorites dialog checked
	 * further down.
	 */
	@Test
	public void settingDialogMakesTheBellTheDefaultRingtoneSmsToneOrAlarm() throws Exception {
		ListView bells = list(openTab(0), R.id.lvMessageBell);
		assertDefaults(bells.getChildAt(0).findViewById(R.id.btnSetting),
				ring(item(bells, 0, "bellName") + ".mp3").getPath(),
				Arrays.asList("Ringtone", "SMS tone", "Alarm", "Contact ringtone", "Cut"));
	}

	/**
	 * Each of the first three entries of the setting dialog puts the bell into the media store,
	 * flags it and makes it the default of its kind.
	 */
	static void assertDefaults(View settingButton, String path, List<String> entries) {
		// The three arrays run in step: index i is the dialog entry chosen, the system setting it
		// must change, the media store flag it must raise and the toast it must show. The order
		// Ringtone, SMS tone, Alarm must therefore match the first three dialog entries.
		ContentResolver resolver = settingButton.getContext().getContentResolver();
		String[] settings = { Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT };
		String[] flags = { "is_ringtone", "is_notification", "is_alarm" };
		int[] toasts = { R.string.setbelltrue, R.string.setmessagetrue, R.string.setalarmtrue };
		// The media store table is chosen from the file path, and the row is then found by its
		// _data column.
		Uri media = MediaStore.Audio.Media.getContentUriForPath(path);
		for (int i = 0; i < 3; i++) {
			settingButton.performClick();
			assertEquals(entries, dialogEntries());
			choose(i);
			Cursor row = resolver.query(media, null, "_data=?", new String[] { path }, null);
			// The count must be 1 after every round, so setting the same file a second and third
			// time must reuse its row and not insert another.
			assertEquals(1, row.getCount());
			row.moveToFirst();
			// Only the chosen kind's flag may be 1. For example, after Alarm (i = 2), is_ringtone
			// and is_notification must read 0 although earlier rounds set them.
			for (int flag = 0; flag < 3; flag++) {
				assertEquals(flag == i ? 1 : 0, row.getInt(row.getColumnIndexOrThrow(flags[flag])));
			}
			// The setting must hold the media table URI with the row's id appended, where the id
			// is read from column 0.
			assertEquals(ContentUris.withAppendedId(media, row.getLong(0)).toString(),
					Settings.System.getString(resolver, settings[i]));
			assertEquals(settingButton.getContext().getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Picking a contact before the bell is in the media store must give the "can not allocated"
	 * toast and no contact update. Choosing Ringtone (entry 0) puts the bell into the media store,
	 * after which the same pick succeeds. onActivityResult is called directly with request code 1
	 * and the result intent.
	 */
	@Test
	public void contactEntryGivesThePickedContactTheBellOnceTheMediaStoreHoldsIt() throws Exception {
		ActivityLocalBell local = (ActivityLocalBell) openTab(0);
		View setting = list(local, R.id.lvMessageBell).getChildAt(0).findViewById(R.id.btnSetting);
		setting.performClick();
		choose(3);
		Intent picker = nextStarted();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
		local.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(CONTACT_42));
		assertEquals("Ringtone file can not allocated", ShadowToast.getTextOfLatestToast());
		assertTrue(contactUpdates(local).isEmpty());

		setting.performClick();
		choose(0);
		setting.performClick();
		choose(3);
		local.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(CONTACT_42));
		assertContactGotTheBell(local);
	}

	static List<ShadowContentResolver.UpdateStatement> contactUpdates(Activity activity) {
		// Only updates on the contacts authority are kept, so the media store and settings writes
		// made by the same test do not count.
		List<ShadowContentResolver.UpdateStatement> updates = shadowOf(activity.getContentResolver()).getUpdateStatements();
		updates.removeIf(update -> !"com.android.contacts".equals(update.getUri().getAuthority()));
		return updates;
	}

	/** Contact 42 was updated once, with the media store's first bell as its ringtone. */
	static void assertContactGotTheBell(Activity activity) {
		List<ShadowContentResolver.UpdateStatement> updates = contactUpdates(activity);
		assertEquals(1, updates.size());
		assertEquals("_id=42", updates.get(0).getWhere());
		// The id 1 holds because in both callers this bell is the first row the media store
		// receives during the test.
		assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1",
				updates.get(0).getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertEquals("Set ringtone successfully!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * In the cut listing, a file without an extension ("notes") is left out. The downloads listing
	 * has no rows while the download folder does not exist. Once that folder exists, a file
	 * without an extension ("partial") is again left out, and the mp3 beside it is listed.
	 */
	@Test
	public void favoritesLeaveOutFilesWithoutATypeAndAListingWithNoFilesShowsNoRows() throws Exception {
		// The copy below needs the cut folder to exist already, and this test makes no such folder
		// itself.
		list(openTab(0), R.id.lvMessageBell);
		Files.copy(ring("Sweet_Night.mp3").toPath(), new File(ConstantsUtil.SDCARD_PATH, "cut/Sweet_Night.mp3").toPath());
		new File(ConstantsUtil.SDCARD_PATH, "cut/notes").createNewFile();
		ActivityCollectBell favorites = (ActivityCollectBell) openTab(4);
		favorites.findViewById(R.id.btn_cut_music_btn).performClick();
		ListView bells = list(favorites, R.id.lvDownLoadBell);
		assertEquals(1, bells.getAdapter().getCount());
		assertEquals("Sweet_Night", item(bells, 0, "bellName"));
		favorites.findViewById(R.id.btn_net_music_btn).performClick();
		// Child views are counted instead of adapter items, so the check holds whether the adapter
		// is empty or was never set.
		assertEquals(0, list(favorites, R.id.lvDownLoadBell).getChildCount());

		File download = new File(ConstantsUtil.SDCARD_PATH, "download");
		download.mkdirs();
		new File(download, "partial").createNewFile();
		Files.copy(ring("Love_Song.mp3").toPath(), new File(download, "Love_Song.mp3").toPath());
		openTab(0);
		bells = list(openTab(4), R.id.lvDownLoadBell);
		assertEquals(1, bells.getAdapter().getCount());
		assertEquals("Love_Song", item(bells, 0, "bellName"));
	}

	/**
	 * The downloads view is the default and holds two files. The cut button switches to the cut
	 * folder, and the net button switches back. A downloads row toggles playback of its own file.
	 * Its dialog adds Delete before Cut, and Delete asks for confirmation before it removes the
	 * file and the row.
	 */
	@Test
	public void favoritesListDownloadsAndCutsAndTheirDialogSetsAndDeletes() throws Exception {
		list(openTab(0), R.id.lvMessageBell);
		File download = new File(ConstantsUtil.SDCARD_PATH, "download");
		download.mkdirs();
		Files.copy(ring("Love_Song.mp3").toPath(), new File(download, "Love_Song.mp3").toPath());
		Files.copy(ring("Heart_Beat.mp3").toPath(), new File(download, "Heart_Beat.mp3").toPath());
		Files.copy(ring("Sweet_Night.mp3").toPath(), new File(ConstantsUtil.SDCARD_PATH, "cut/Sweet_Night.mp3").toPath());

		ActivityCollectBell favorites = (ActivityCollectBell) openTab(4);
		ListView bells = list(favorites, R.id.lvDownLoadBell);
		assertEquals(2, bells.getAdapter().getCount());
		favorites.findViewById(R.id.btn_cut_music_btn).performClick();
		bells = list(favorites, R.id.lvDownLoadBell);
		assertEquals(1, bells.getAdapter().getCount());
		assertEquals("Sweet_Night", item(bells, 0, "bellName"));
		favorites.findViewById(R.id.btn_net_music_btn).performClick();
		bells = list(favorites, R.id.lvDownLoadBell);
		assertEquals(2, bells.getAdapter().getCount());

		// The row order is not pinned, so the first row's name is read back and its file is found
		// from that name.
		String name = (String) item(bells, 0, "bellName");
		File bell = new File(download, name + ".mp3");
		assertEquals("Size " + bell.length() / 1024 + "KB", item(bells, 0, "bellSize"));
		View play = bells.getChildAt(0).findViewById(R.id.imgDownLoadPlay);
		play.performClick();
		assertEquals(DataSource.toDataSource(bell.getPath()), shadowOf(ConstantsUtil.mediaPlayer).getDataSource());
		assertTrue(ConstantsUtil.mediaPlayer.isPlaying());
		play.performClick();
		assertFalse(ConstantsUtil.mediaPlayer.isPlaying());

		View setting = bells.getChildAt(0).findViewById(R.id.imgDownLoadSetting);
		assertDefaults(setting, bell.getPath(),
				Arrays.asList("Ringtone", "SMS tone", "Alarm", "Contact ringtone", "Delete", "Cut"));
		setting.performClick();
		choose(3);
		favorites.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(CONTACT_42));
		assertContactGotTheBell(favorites);

		setting.performClick();
		choose(4);
		assertTrue(bell.exists());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Advancing the main looper by 10 ms lets the work posted by the confirmation run before
		// the file, the list and the toast are checked.
		DeviceHost.idleFor(10);
		assertFalse(bell.exists());
		assertEquals(1, bells.getAdapter().getCount());
		assertEquals(app.getString(R.string.deletecomplete), ShadowToast.getTextOfLatestToast());
	}
}
