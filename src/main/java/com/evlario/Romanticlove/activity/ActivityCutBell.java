package com.evlario.Romanticlove.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.ActivityAdsCutBell;
import com.evlario.Romanticlove.utils.ConstantsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 铃声剪切: lists the audio files on the SD card; a tapped one opens in the cutter.
 */
public class ActivityCutBell extends ActivityAdsCutBell {

	private ListView lvLocalMusicList;
	private List<File> musicFiles = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_music_list);
		lvLocalMusicList = findViewById(R.id.lv_local_music_list);
		lvLocalMusicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityCutBell.this, ActivityCutBellItem.class);
				intent.setData(Uri.parse(musicFiles.get(position).getPath()));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		// Rescanned on every resume, so bells copied or cut meanwhile show up.
		musicFiles.clear();
		findMusic(Environment.getExternalStorageDirectory());
		List<String> names = new ArrayList<String>();
		for (File file : musicFiles) {
			names.add(file.getName());
		}
		lvLocalMusicList.setAdapter(new ArrayAdapter<String>(this, R.layout.local_music_list_item,
				R.id.tv_local_music_name, names));
		super.onResume();
	}

	/** Adds the files under dir, at any depth, whose extension is one of ConstantsUtil.mimeType. */
	private void findMusic(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				findMusic(file);
			} else if (Arrays.asList(ConstantsUtil.mimeType).contains(extension(file.getName()))) {
				musicFiles.add(file);
			}
		}
	}

	/** The text after the last dot, in lower case: "Love_Song.MP3" gives "mp3". */
	static String extension(String fileName) {
		return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, ExitPage.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
