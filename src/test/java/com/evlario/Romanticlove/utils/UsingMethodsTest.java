/*
 * Calls UsingMethods directly, with no screen opened, to check size formatting, download progress
 * and the SD card and network checks that follow the device state.
 */
package com.evlario.Romanticlove.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.evlario.Romanticlove.AppTestBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class UsingMethodsTest extends AppTestBase {

	@Test
	public void sizesInKilobytesTurnIntoMegabytesFrom1024On() {
		assertEquals("0KB", UsingMethods.formatFileSize(0));
		assertEquals("1023KB", UsingMethods.formatFileSize(1023));
		assertEquals("1.00MB", UsingMethods.formatFileSize(1024));
		assertEquals("1.50MB", UsingMethods.formatFileSize(1536));
	}

	@Test
	public void downloadSizeIsTheTempFilesPercentUntilTheBellIsDownloaded() throws Exception {
		// SDCARD_PATH is set by hand so the paths built here and those UsingMethods builds point
		// into the same folder.
		ConstantsUtil.SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
		assertEquals(0, UsingMethods.getDownLoadSize("Rain", "mp3", 10));

		File temp = new File(ConstantsUtil.SDCARD_PATH, "tempBell/Rain.mp3");
		temp.getParentFile().mkdirs();
		Files.write(temp.toPath(), new byte[2560]);
		// With a listed size of 10 KB, a 2560-byte temp file gives 2560 / 10240 = 25 percent.
		// After the move into download the result is 100, and moving a missing temp file returns
		// false.
		assertEquals(25, UsingMethods.getDownLoadSize("Rain", "mp3", 10));

		assertTrue(UsingMethods.switchTempFileToDownLoad(temp, "Rain", "mp3"));
		assertArrayEquals(new byte[2560], Files.readAllBytes(new File(ConstantsUtil.SDCARD_PATH, "download/Rain.mp3").toPath()));
		assertEquals(100, UsingMethods.getDownLoadSize("Rain", "mp3", 10));
		assertFalse(UsingMethods.switchTempFileToDownLoad(new File(temp.getParentFile(), "Gone.mp3"), "Gone", "mp3"));
	}

	@Test
	public void storageAndNetworkChecksFollowTheDevice() {
		assertTrue(UsingMethods.hasSDCard());
		assertTrue(UsingMethods.isConnectInternet(app));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(UsingMethods.hasSDCard());
		assertFalse(UsingMethods.isConnectInternet(app));
	}
}
