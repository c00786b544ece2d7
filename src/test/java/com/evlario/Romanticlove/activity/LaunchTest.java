/*
 * Checks how the app is entered and left on the test device. The tests cover the splash screen's
 * folder setup and its timed hand-off to the main screen, the five tabs and the extra that
 * preselects one, and the back key leading to the exit page and its two dialog buttons. They also
 * cover the apps page's in-site links, outside links and back key. nextStarted pops the oldest
 * started intent, so null means nothing was started since the last one taken.
 */
package com.evlario.Romanticlove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.evlario.Romanticlove.AppTestBase;
import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.menu.activity.ActivityMain;
import com.evlario.Romanticlove.utils.ConstantsUtil;

import java.io.File;

import devicehost.DeviceHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class LaunchTest extends AppTestBase {

	/**
	 * This is only a key-down event, the half that onKeyDown handlers receive.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void splashPreparesTheFoldersAndOpensTheMainScreenAfterThreeSeconds() throws Exception {
		long start = SystemClock.uptimeMillis();
		Activity splash = DeviceHost.openLauncher();
		File home = new File(Environment.getExternalStorageDirectory(), "popring/com.evlario.Romanticlove");
		assertEquals(home.getPath(), ConstantsUtil.SDCARD_PATH);
		assertTrue(new File(home, "cut").isDirectory());

		// The test idles to 2950 ms after launch; the main screen must not start before then, and
		// it must start by 3050.
		DeviceHost.idleFor(start + 2950 - SystemClock.uptimeMillis());
		assertNull(nextStarted());
		assertFalse(splash.isFinishing());
		DeviceHost.idleFor(100);
		assertEquals(ActivityMain.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A second splash closed with back before its delay ends must not start the main screen
		// afterwards, even 3100 ms later.
		ActivityController<ActivityLanucher> closed = Robolectric.buildActivity(ActivityLanucher.class).setup();
		closed.get().dispatchKeyEvent(BACK);
		closed.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(closed.get().isFinishing());
		closed.pause().stop().destroy();
		DeviceHost.idleFor(3100);
		assertNull(nextStarted());
	}

	@Test
	public void mainShowsFiveTabsInOrderAndTheExtraPicksTheFirstShown() throws Exception {
		Class<?>[] screens = { ActivityLocalBell.class, ActivityCutBell.class, ActivityNetBell.class,
				ActivityMoreSoftware.class, ActivityCollectBell.class };
		String[] titles = { "Local", "Cut", "Online", "Apps", "Favorites" };
		// The first openTab call launches the main screen, and tab 0 shows before any switch.
		assertEquals(ActivityLocalBell.class, openTab(0).getClass());
		TabWidget tabs = main.getTabHost().getTabWidget();
		assertEquals(5, tabs.getTabCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_item_tv)).getText());
			assertEquals(screens[i], openTab(i).getClass());
		}

		// A fresh main screen given recordWindow 4 opens on the favourites tab instead of tab 0.
		ActivityMain favorites = Robolectric.buildActivity(ActivityMain.class,
				new Intent(app, ActivityMain.class).putExtra("recordWindow", 4)).setup().get();
		assertEquals(ActivityCollectBell.class, favorites.getLocalActivityManager().getCurrentActivity().getClass());
	}

	@Test
	public void backOnATabOpensTheExitPageWhoseDialogQuitsOrRates() throws Exception {
		Activity local = openTab(0);
		local.dispatchKeyEvent(BACK);
		Intent exit = nextStarted();
		assertEquals(ExitPage.class.getName(), exit.getComponent().getClassName());

		ExitPage quit = Robolectric.buildActivity(ExitPage.class, exit).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.txt_quit_title), shadowOf(dialog).getTitle());
		// The positive button quits: the page finishes and starts nothing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DeviceHost.idleFor(10);
		assertTrue(quit.isFinishing());
		assertNull(nextStarted());

		// A second page built from the same intent tests the negative button, which opens the
		// market details link for this package and finishes.
		ExitPage rate = Robolectric.buildActivity(ExitPage.class, exit).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		DeviceHost.idleFor(10);
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.evlario.Romanticlove", market.getDataString());
		assertTrue(rate.isFinishing());
	}

	@Test
	public void softwarePageKeepsItsOwnLinksInsideAndGoesBackPageByPage() throws Exception {
		Activity software = openTab(3);
		WebView web = software.findViewById(R.id.wbSoftwarerecommend);
		View back = software.findViewById(R.id.imgBackToSoftwarecommend);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://www.ringapps.example/recommend/index.html", shadow.getLastLoadedUrl());
		assertEquals(View.INVISIBLE, back.getVisibility());

		// A link within the recommendation site loads in the same web view and makes the back
		// image visible.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.ringapps.example/recommend/love.html");
		assertEquals("http://www.ringapps.example/recommend/love.html", shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, back.getVisibility());

		// A link to another host is handed to the system as a view intent.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://store.example/app/42");
		Intent out = nextStarted();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("http://store.example/app/42", out.getDataString());
		// With activity checking on, starting an intent that nothing resolves throws. The
		// custom-scheme link must still return true, so it is consumed without an error escaping.
		shadowOf(app).checkActivities(true);
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "ringapp:open?id=7"));
		shadowOf(app).checkActivities(false);

		shadow.pushEntryToHistory("http://www.ringapps.example/recommend/index.html");
		shadow.pushEntryToHistory("http://www.ringapps.example/recommend/love.html");
		// With two history entries, back goes one page back in the web view, hides the back image
		// at the first page and keeps the activity open.
		software.dispatchKeyEvent(BACK);
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(View.INVISIBLE, back.getVisibility());
		assertFalse(software.isFinishing());
		// With no page left to go back to, back opens the exit page and finishes this one.
		software.dispatchKeyEvent(BACK);
		assertEquals(ExitPage.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(software.isFinishing());
	}
}
