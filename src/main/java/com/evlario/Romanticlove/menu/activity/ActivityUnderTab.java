/*
 * Builds a bottom tab bar from what a subclass says about each position. onCreate loads the main
 * layout and calls prepare. For each index from 0 up to the count, prepare inflates one indicator,
 * has the subclass fill its row, icon and title views, and adds a tab with the subclass's id and
 * content intent. Tabs are added in index order, so an index given to setCurrentTab is that same
 * position.
 */
package com.evlario.Romanticlove.menu.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evlario.Romanticlove.R;

/**
 * Bottom tab frame. A subclass says how many tabs there are and fills each one; prepare() builds
 * them in position order, each tab's indicator inflated from R.layout.main_item.
 */
public abstract class ActivityUnderTab extends TabActivity {

	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before prepare, since getTabHost looks for the TabHost in this layout.
		setContentView(R.layout.main);
		prepare();
	}

	protected void prepare() {
		tabHost = getTabHost();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < getTabItemCount(); i++) {
			View tabItem = inflater.inflate(R.layout.main_item, null);
			setTabItem(tabItem.findViewById(R.id.tabItemLin), i);
			setTabItemImageView(tabItem.findViewById(R.id.tab_item_img), i);
			setTabItemTextView(tabItem.findViewById(R.id.tab_item_tv), i);
			tabHost.addTab(tabHost.newTabSpec(getTabItemId(i))
					.setIndicator(tabItem)
					.setContent(getTabItemIntent(i)));
		}
	}

	/**
	 * This is only valid after prepare has run; before that, tabHost is still null.
	 */
	protected void setCurrentTab(int index) {
		tabHost.setCurrentTab(index);
	}

	protected abstract int getTabItemCount();

	protected abstract void setTabItemImageView(ImageView imageView, int position);

	protected abstract String getTabItemId(int position);

	protected abstract Intent getTabItemIntent(int position);

	protected abstract void setTabItemTextView(TextView tvTabItem, int position);

	protected abstract void setTabItem(LinearLayout linearLayout, int position);
}
