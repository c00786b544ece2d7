/*
 * Exercises the online tab against RingServer, which serves files from RingServer.ROOT and records
 * each request path. It covers the category grid and its picture cache under categoryPic, a
 * picture download that breaks off, parsing of the category feed, the no-network case and the
 * bells of one category. It also covers playback through RingPlayer, streamed from the server or
 * read from a downloaded file, and downloads through tempBell into download, with pause, continue
 * and delete. The app does this work on its own threads, so the tests wait with
 * DeviceHost.waitFor. That method idles the main looper until a condition holds or 10 seconds
 * pass. The downloading helper checks for live download threads, so no file is read while it is
 * still being written.
 */
package com.evlario.Romanticlove.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlario.Romanticlove.AppTestBase;
import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.utils.AsyncImageLoader;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.ImageUrlMethod;
import com.evlario.Romanticlove.utils.MyXmlPullParser;
import com.evlario.Romanticlove.utils.RingPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import devicehost.DeviceHost;
import devicehost.RingServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class NetBellTest extends AppTestBase {

	/**
	 * The local folder behind the server path /test/ringtone_lib; the tests compare the app's
	 * files against its bytes.
	 */
	private static final Path LIBRARY = RingServer.ROOT.resolve("test/ringtone_lib");

	/**
	 * The grid tap may finish its work off the main thread, so the test waits until an activity
	 * start is recorded. It then builds ActivityNetBellItem from that intent and returns the bells
	 * list of that screen.
	 */
	private ListView openCategory(int position) throws Exception {
		GridView grid = list(openTab(2), R.id.gvCategoryBell);
		grid.performItemClick(grid.getChildAt(position), position, position);
		DeviceHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		ActivityNetBellItem item = Robolectric.buildActivity(ActivityNetBellItem.class, nextStarted()).setup().get();
		return list(item, R.id.lvCategoryItemBell);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the drawable resource the view's background was created from, which lets tests tell
	 * bell_set from down_btn1.
	 */
	private static int background(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Whether a NetDownloads thread is still at work. */
	private static boolean downloading() {
		// Scans the stack of every live thread for a frame whose class name ends in
		// ".NetDownloads".
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().endsWith(".NetDownloads")));
	}

	/**
	 * A row click, not a click on the play button, is what opens the download or setting dialog.
	 */
	private static void tap(ListView bells, int position) {
		bells.performItemClick(bells.getChildAt(position), position, position);
	}

	private static byte[] bell(String path) throws Exception {
		return Files.readAllBytes(LIBRARY.resolve(path));
	}

	@Test
	public void onlineTabShowsTheCategoriesWithPicturesCachedForTheNextLoad() throws Exception {
		String[] names = { "Romantic", "Classic" };
		for (int load = 0; load < 2; load++) {
			RingServer.requests.clear();
			main = null;
			GridView grid = list(openTab(2), R.id.gvCategoryBell);
			assertEquals(names.length, grid.getAdapter().getCount());
			for (int i = 0; i < names.length; i++) {
				assertEquals(names[i], text(grid.getChildAt(i), R.id.tvCategoryBellName));
				ImageView picture = grid.getChildAt(i).findViewById(R.id.imgCategoryBell);
				DeviceHost.waitFor(() -> picture.getDrawable().getIntrinsicHeight() == 90);
				File cached = new File(ImageUrlMethod.getImageCachePath((String) item(grid, i, "picUrl")));
				assertEquals(new File(ConstantsUtil.SDCARD_PATH, "categoryPic"), cached.getParentFile());
				assertArrayEquals(bell(names[i] + ".jpg"), Files.readAllBytes(cached.toPath()));
			}
			assertTrue(RingServer.requests.contains("/test/ringtone_lib/index1.xml"));
			assertEquals(load == 0, RingServer.requests.stream().anyMatch(path -> path.endsWith(".jpg")));
		}
	}

	/** Answers the next request through the proxy setting with the first bytes of a picture, then drops the link. */
	private static void dropTheNextAnswer() throws IOException {
		// Port 0 takes a free port, and a backlog of 1 on loopback is enough for the single
		// request expected.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		new Thread(() -> {
			try (ServerSocket listening = server; Socket link = listening.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(link.getInputStream()));
				// Reads header lines until the blank line that ends the request head.
				while (!request.readLine().isEmpty()) {
				}
				// The chunk header announces 0x400, that is 1024 bytes, but far fewer follow. The
				// socket is then closed by try-with-resources, so the client hits the end of the
				// stream inside the chunk.
				link.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nhalf a pic".getBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}).start();
	}

	@Test
	public void aPictureWhoseDownloadBreaksOffIsFetchedWholeTheNextTime() throws Exception {
		openTab(0);
		File pictures = new File(ConstantsUtil.SDCARD_PATH, "categoryPic");
		pictures.mkdirs();
		String url = "http://ringtones.example/test/ringtone_lib/Romantic.jpg";
		dropTheNextAnswer();
		assertNull(AsyncImageLoader.loadImageFromUrl(url));
		assertEquals(0, pictures.list().length);
		RingServer.start();
		assertNotNull(AsyncImageLoader.loadImageFromUrl(url));
		assertArrayEquals(bell("Romantic.jpg"), Files.readAllBytes(Path.of(ImageUrlMethod.getImageCachePath(url))));
	}

	@Test
	public void aPictureFolderThatCannotBeListedStillLetsTheCategoriesShow() throws Exception {
		openTab(0);
		File pictures = new File(ConstantsUtil.SDCARD_PATH, "categoryPic");
		for (long modified : new long[] { System.currentTimeMillis(), 0 }) {
			pictures.createNewFile();
			pictures.setLastModified(modified);
			main = null;
			assertEquals(2, list(openTab(2), R.id.gvCategoryBell).getAdapter().getCount());
		}
	}

	@Test
	public void anIndentedCategoryFeedGivesEachCategoryOnce() throws Exception {
		File feed = File.createTempFile("index1", ".xml");
		Files.write(feed.toPath(), "<list>\n  <category>\n    <name>Romantic</name>\n    <FileSum>2</FileSum>\n  </category>\n</list>\n".getBytes());
		LinkedList<Map<String, Object>> categories = MyXmlPullParser.parserXmlImage(feed.toURI().toString(),
				new Handler(Looper.getMainLooper()), "UTF-8");
		assertEquals(1, categories.size());
		assertEquals("Romantic", categories.get(0).get("name"));
		assertEquals("http://ringtones.example/test/ringtone_lib/Romantic.jpg", categories.get(0).get("picUrl"));
	}

	@Test
	public void withoutANetworkTheOnlineTabSaysSo() throws Exception {
		// With no active network, the tab shows the netwrong2 toast and never sets an adapter.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GridView grid = (GridView) openTab(2).findViewById(R.id.gvCategoryBell);
		assertEquals(app.getString(R.string.netwrong2), ShadowToast.getTextOfLatestToast());
		assertNull(grid.getAdapter());
	}

	@Test
	public void aCategoryOpensWithItsBellsAndOneThatCannotBeLoadedOpensNothing() throws Exception {
		ListView bells = openCategory(0);
		ActivityNetBellItem item = (ActivityNetBellItem) bells.getContext();
		assertEquals("Romantic", ((TextView) item.findViewById(R.id.categoryItemName)).getText());
		assertEquals(2, bells.getAdapter().getCount());
		View row = bells.getChildAt(0);
		assertEquals("mp3", text(row, R.id.tvCategoryBellMineType));
		assertEquals("First_Kiss", text(row, R.id.tvCategoryBellName));
		assertEquals("Size:12KB", text(row, R.id.tvCategoryBellSize));
		assertEquals("(Downloaded 1520 times)", text(row, R.id.tvCategoryBellDownLoadNum));

		GridView grid = list(openTab(2), R.id.gvCategoryBell);
		((Map<String, Object>) grid.getAdapter().getItem(1)).put("name", "Lost");
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		DeviceHost.waitFor(() -> app.getString(R.string.netwrong1).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void playStreamsABellNotDownloadedAndPlaysADownloadedOneFromItsFile() throws Exception {
		ListView bells = openCategory(0);
		View play = bells.getChildAt(0).findViewById(R.id.btnCategoryBellPlay);
		RingPlayer player = RingPlayer.getShareRingPlayer();
		play.performClick();
		DeviceHost.idleFor(10);
		assertEquals(DataSource.toDataSource("http://ringtones.example/test/ringtone_lib/Romantic/First_Kiss.mp3"),
				shadowOf(player.mPlayer).getDataSource());
		assertTrue(player.mPlayer.isPlaying());
		play.performClick();
		assertNull(player.mPlayer);

		File downloaded = new File(ConstantsUtil.SDCARD_PATH, "download/First_Kiss.mp3");
		downloaded.getParentFile().mkdirs();
		Files.write(downloaded.toPath(), bell("Romantic/First_Kiss.mp3"));
		play.performClick();
		assertEquals(DataSource.toDataSource(downloaded.getPath()), shadowOf(player.mPlayer).getDataSource());
		assertTrue(player.mPlayer.isPlaying());
		DeviceHost.idleFor(500);
		play.performClick();
		assertNull(player.mPlayer);
		DeviceHost.idleFor(500);
		play.performClick();
		assertTrue(player.mPlayer.isPlaying());
		DeviceHost.idleFor(DeviceHost.BELL_MS + 500);
		assertNull(player.mPlayer);
	}

	@Test
	public void downloadEndsWithTheServersBellWhichThenOffersTheSettings() throws Exception {
		ListView bells = openCategory(0);
		View row = bells.getChildAt(0);
		ProgressBar bar = row.findViewById(R.id.pbCategoryBell);
		tap(bells, 0);
		assertEquals(Arrays.asList("Download", "Cancel"), dialogEntries());
		choose(0);
		assertEquals(View.VISIBLE, bar.getVisibility());
		DeviceHost.waitFor(() -> !downloading() && bar.getProgress() == 100);
		assertArrayEquals(bell("Romantic/First_Kiss.mp3"),
				Files.readAllBytes(new File(ConstantsUtil.SDCARD_PATH, "download/First_Kiss.mp3").toPath()));
		assertFalse(new File(ConstantsUtil.SDCARD_PATH, "tempBell/First_Kiss.mp3").exists());
		assertEquals(R.drawable.bell_set, background(row, R.id.imgSetting));
		assertEquals(app.getString(R.string.downloadcomplete), ShadowToast.getTextOfLatestToast());

		tap(bells, 0);
		assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.settingBellOne)), dialogEntries());

		View lost = bells.getChildAt(1);
		((Map<String, Object>) bells.getAdapter().getItem(1)).put("downurl", "http://ringtones.example/test/ringtone_lib/Romantic/Lost.mp3");
		tap(bells, 1);
		choose(0);
		DeviceHost.waitFor(() -> !downloading() && background(lost, R.id.imgSetting) == R.drawable.down_btn1);
		assertFalse(ConstantsUtil.pViewMap.containsKey(1));
		tap(bells, 1);
		assertEquals(Arrays.asList("Download", "Cancel"), dialogEntries());
	}

	@Test
	public void aPausedDownloadContinuesFromItsTempFileOrIsDeleted() throws Exception {
		openTab(0);
		File temp = new File(ConstantsUtil.SDCARD_PATH + "/tempBell");
		temp.mkdirs();
		byte[] kiss = bell("Romantic/First_Kiss.mp3");
		Files.write(new File(temp, "First_Kiss.mp3").toPath(), Arrays.copyOf(kiss, kiss.length / 2));
		Files.write(new File(temp, "Moonlight.mp3").toPath(), Arrays.copyOf(bell("Romantic/Moonlight.mp3"), 4096));
		ListView bells = openCategory(0);
		View row = bells.getChildAt(0);

		tap(bells, 0);
		assertEquals(Arrays.asList("Continue", "Delete", "Cancel"), dialogEntries());
		// The request log is cleared so the wait below sees only the resumed request. The hold
		// latch keeps the server from answering until it is counted down.
		RingServer.requests.clear();
		RingServer.hold = new CountDownLatch(1);
		choose(0);
		DeviceHost.waitFor(() -> RingServer.requests.contains("/test/ringtone_lib/Romantic/First_Kiss.mp3"));
		tap(bells, 0);
		assertEquals(Arrays.asList("Pause", "Delete", "Cancel"), dialogEntries());
		// Pausing while the server is held must leave the temp file at exactly half, which shows
		// that nothing is written after the pause.
		choose(0);
		assertEquals(R.drawable.down_btn1, background(row, R.id.imgSetting));
		RingServer.hold.countDown();
		// Clearing hold lets later requests pass without waiting.
		RingServer.hold = null;
		DeviceHost.waitFor(() -> !downloading());
		assertEquals(kiss.length / 2, new File(temp, "First_Kiss.mp3").length());

		tap(bells, 0);
		assertEquals(Arrays.asList("Continue", "Delete", "Cancel"), dialogEntries());
		// Continuing to the end must give the full file in download, so the resumed part is joined
		// onto the half already in tempBell.
		choose(0);
		ProgressBar kissBar = row.findViewById(R.id.pbCategoryBell);
		DeviceHost.waitFor(() -> !downloading() && kissBar.getProgress() == 100);
		assertArrayEquals(kiss, Files.readAllBytes(new File(ConstantsUtil.SDCARD_PATH, "download/First_Kiss.mp3").toPath()));

		ProgressBar bar = bells.getChildAt(1).findViewById(R.id.pbCategoryBell);
		// Moonlight's bar starts at 50 from its 4096-byte temp file. Delete removes that file,
		// hides the bar, resets it to 0 and brings back the Download dialog.
		assertEquals(50, bar.getProgress());
		tap(bells, 1);
		choose(1);
		assertFalse(new File(temp, "Moonlight.mp3").exists());
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(0, bar.getProgress());
		tap(bells, 1);
		assertEquals(Arrays.asList("Download", "Cancel"), dialogEntries());
	}
}
