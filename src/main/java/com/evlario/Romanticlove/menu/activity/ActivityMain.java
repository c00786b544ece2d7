/*
 * Builds the bottom-tab home screen. prepare fills a list of five UnderTabItem entries, each
 * holding an icon, a background, a title and an Intent for the activity the tab opens. The tab
 * callbacks below read these entries by position. On create, the intent extra recordWindow chooses
 * which tab starts out selected.
 */
package com.evlario.Romanticlove.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.activity.ActivityCollectBell;
import com.evlario.Romanticlove.activity.ActivityCutBell;
import com.evlario.Romanticlove.activity.ActivityLocalBell;
import com.evlario.Romanticlove.activity.ActivityMoreSoftware;
import com.evlario.Romanticlove.activity.ActivityNetBell;

import java.util.ArrayList;
import java.util.List;

public class ActivityMain extends ActivityUnderTab {

	/**
	 * Null until prepare runs, so every callback that reads it depends on prepare having filled it
	 * first.
	 */
	private List<UnderTabItem> mItems;
	private UnderTabItem tabItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// recordWindow is a tab position, an index into mItems from 0 to 4 in the order prepare
		// adds them; when the extra is absent it falls back to 0, the local ringtone tab.
		int whichpage = getIntent().getIntExtra("recordWindow", 0);
		// 记录跳入タブ页面 设置当前タブ
		setCurrentTab(whichpage);
		
	}
	
	protected void prepare(){	
		mItems = new ArrayList<UnderTabItem>();
		
		// The order of the adds fixes the tab positions: 0 local, 1 cut, 2 online category, 3
		// software recommendations, 4 favorites.
		tabItem = new UnderTabItem(R.drawable.ic_action_bell, 
				R.drawable.tab_bg_selector, 
				getString(R.string.messagebell), 
				new Intent(ActivityMain.this, ActivityLocalBell.class));
		mItems.add(tabItem);
		
		tabItem = new UnderTabItem(R.drawable.title_cut,
				R.drawable.tab_bg_selector, 
				getString(R.string.ringcut),
				new Intent(ActivityMain.this, ActivityCutBell.class));
		mItems.add(tabItem);
		
		tabItem = new UnderTabItem(R.drawable.online,
				R.drawable.tab_bg_selector, 
				getString(R.string.categorybell),
				new Intent(ActivityMain.this, ActivityNetBell.class));
		mItems.add(tabItem);
		
		tabItem = new UnderTabItem(R.drawable.more,
				R.drawable.tab_bg_selector, 
				getString(R.string.softwarerecommend),
				new Intent(ActivityMain.this, ActivityMoreSoftware.class));
		mItems.add(tabItem);		
	
		tabItem = new UnderTabItem(R.drawable.open,
				R.drawable.tab_bg_selector, 
				getString(R.string.favorites),
				new Intent(ActivityMain.this, ActivityCollectBell.class));
		mItems.add(tabItem);
		
		// Called only after all five items are added, so any tab callback that runs from the
		// parent's prepare sees the full list.
		super.prepare();
	}

	@Override
	protected int getTabItemCount() {
		return mItems.size();
	}

	@Override
	protected void setTabItemImageView(ImageView imageView, int position) {
		imageView.setImageResource(mItems.get(position).getIcon());
	}

	@Override
	protected String getTabItemId(int position) {
		// Tab IDs are the position as a string; position 2, for example, gives "2".
		return position+"";
	}

	@Override
	protected Intent getTabItemIntent(int position) {
		return mItems.get(position).getIntent();
	}

	@Override
	protected void setTabItemTextView(TextView tvTabItem, int position) {
		tvTabItem.setText(mItems.get(position).getTitle());
	}

	@Override
	protected void setTabItem(LinearLayout linearLayout, int position) {
		linearLayout.setBackgroundResource(mItems.get(position).getBg());
	}

	

}
