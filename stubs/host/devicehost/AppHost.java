/*
 * The start command, not a test: `mvn test -Dtest=AppHost` starts the app in its host. Robolectric
 * opens the launcher activity with the stand-ins in place, goes on into ActivityMain and prints what
 * that screen shows: its tabs and the first tab's list of bells.
 */
package devicehost;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.menu.activity.ActivityMain;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		DeviceHost.install();
		ActivityMain main = DeviceHost.launch();
		TabWidget tabs = main.getTabHost().getTabWidget();
		System.out.println("== " + main.getString(R.string.app_name) + " ==");
		for (int i = 0; i < tabs.getTabCount(); i++) {
			TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.tab_item_tv);
			System.out.println("tab " + i + ": " + title.getText() + (i == main.getTabHost().getCurrentTab() ? "  (shown)" : ""));
		}
		Activity local = main.getLocalActivityManager().getCurrentActivity();
		ListView bells = local.findViewById(R.id.lvMessageBell);
		DeviceHost.waitFor(() -> bells.getAdapter() != null);
		System.out.println("bells:");
		for (int i = 0; i < bells.getAdapter().getCount(); i++) {
			Map<?, ?> bell = (Map<?, ?>) bells.getAdapter().getItem(i);
			System.out.println("  " + bell.get("bellName") + "  " + bell.get("bellSize"));
		}
	}
}
