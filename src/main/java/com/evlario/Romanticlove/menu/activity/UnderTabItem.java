package com.evlario.Romanticlove.menu.activity;

import android.content.Intent;

/**
 * One bottom tab: its icon, its background, its title and the Activity it opens.
 */
public class UnderTabItem {

	private int icon;
	private int bg;
	private String title;
	private Intent intent;

	public UnderTabItem(int icon, int bg, String title, Intent intent) {
		this.icon = icon;
		this.bg = bg;
		this.title = title;
		this.intent = intent;
	}

	public int getIcon() {
		return icon;
	}

	public int getBg() {
		return bg;
	}

	public String getTitle() {
		return title;
	}

	public Intent getIntent() {
		return intent;
	}
}
