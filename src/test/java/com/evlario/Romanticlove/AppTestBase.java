package com.evlario.Romanticlove;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evlario.Romanticlove.menu.activity.ActivityMain;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.RingPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import devicehost.DeviceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts each test on the host's device; helpers to reach the app's screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected ActivityMain main;

	@Before
	public void installHost() throws Exception {
		DeviceHost.install();
		ConstantsUtil.pViewMap.clear();
	}

	@After
	public void stopPlayers() {
		RingPlayer.getShareRingPlayer().stop();
		ConstantsUtil.mediaPlayer.reset();
	}

	/** Starts the app once, then shows the tab at index; returns that tab's activity. */
	protected Activity openTab(int index) throws Exception {
		if (main == null) {
			main = DeviceHost.launch();
		}
		main.getTabHost().setCurrentTab(index);
		DeviceHost.idleFor(100);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** A bell that the local tab copied to the SD card. */
	protected static File ring(String name) {
		return new File(ConstantsUtil.SDCARD_PATH + "/rings", name);
	}

	/** The list once the app has given it an adapter, laid out so that its rows stand. */
	@SuppressWarnings("unchecked")
	protected <T extends AdapterView<?>> T list(Activity activity, int id) throws Exception {
		AdapterView<?> list = activity.findViewById(id);
		DeviceHost.waitFor(() -> list.getAdapter() != null);
		View window = activity.getWindow().getDecorView();
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 1600);
		return (T) list;
	}

	protected static Object item(AdapterView<?> list, int position, String key) {
		return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key);
	}

	/** The entries of the latest setting dialog. */
	protected static List<String> dialogEntries() {
		ListAdapter adapter = dialogList().getAdapter();
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			entries.add((String) ((Map<?, ?>) adapter.getItem(i)).get("selectItemName"));
		}
		return entries;
	}

	/** Taps the entry at index of the latest setting dialog. */
	protected static void choose(int index) {
		ListView list = dialogList();
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		DeviceHost.idleFor(10);
	}

	private static ListView dialogList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.findViewById(R.id.lvDialogSelect);
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
