/*
 * Lists the sound files in the app's download or cut folder under ConstantsUtil.SDCARD_PATH in one
 * ListView, with two buttons to switch between them, and sets a chosen file as a contact's
 * ringtone. Each listing is a list of maps with the keys bellName, bellSize, bellPath and
 * bellMimeType. The list goes to a CollectBellAdapter, which is also published in
 * ConstantsUtil.myDownLoadAdapter. onResume always rebuilds the download listing, and a button
 * click empties the current rows and stops ConstantsUtil.mediaPlayer before it loads the chosen
 * folder. When the contact picker returns with request code 1, the file at ConstantsUtil.bellPath
 * is looked up in the MediaStore, and its content URI is written as the contact's custom ringtone.
 */
package com.evlario.Romanticlove.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.ActivityAdsCollectBell;
import com.evlario.Romanticlove.utils.CollectBellAdapter;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.UsingMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCollectBell extends ActivityAdsCollectBell {
	
	/**
	 * The one ListView shows both listings; a click swaps its adapter rather than its data.
	 */
	private ListView lvDownLoadBell;
	/**
	 * Adapter for whichever listing is shown, despite its name, and copied to
	 * ConstantsUtil.myDownLoadAdapter each time it is replaced.
	 */
	private CollectBellAdapter myDownLoadAdapter = null;
	private Button downMusicBtn, cutMusicBtn;
	/**
	 * Rows of the listing shown. It is null when the last folder read gave nothing, and it is
	 * cleared in place before each switch so the old adapter shows no rows.
	 */
	private List<Map<String, Object>> mList;
	/**
	 * Both fields are filled only when the picker result arrives and are overwritten on each
	 * result.
	 */
	private String strFileLocation = "";
	private String strSuccMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		findView();
	}
	
	@Override
	protected void onResume() {
		// Registers this instance as the running activity in shared state on every resume.
		ConstantsUtil.activityRunning = this;
		// Runs on each resume, so coming back to the screen always shows the download folder, even
		// if the cut listing was shown before.
		initData();
		super.onResume();
	}

	private void findView() {
		downMusicBtn = findViewById(R.id.btn_net_music_btn);
		cutMusicBtn = findViewById(R.id.btn_cut_music_btn);
		lvDownLoadBell = findViewById(R.id.lvDownLoadBell);
	}

	private void initData() {

		mList = getDownLoadBell();
		// Null means the folder is missing, is not a directory or is empty; the ListView then
		// keeps whatever adapter it had.
		if (mList != null) {
			myDownLoadAdapter = new CollectBellAdapter(this, mList,
					new String[] { "bellName", "bellSize", "bellPath",
							"bellMimeType" }, "music");

			lvDownLoadBell.setAdapter(myDownLoadAdapter);
			ConstantsUtil.myDownLoadAdapter = myDownLoadAdapter;
		}
		// Listeners are set again on each resume, and a new MyClickListener replaces the previous
		// one.
		downMusicBtn.setOnClickListener(new MyClickListener());
		cutMusicBtn.setOnClickListener(new MyClickListener());
	}

	/**
	 * Name is cut at the first dot and the type starts after it: "a.b.mp3" gives name "a" and type
	 * "b.mp3". A file without a dot has no type and is no bell: it is left out.
	 */
	private List<Map<String, Object>> getDownLoadBell() {
		List<Map<String, Object>> mmList = null;
		// SDCARD_PATH is set by the launcher screen, which creates the cut folder but not this
		// download folder.
		File file = new File(ConstantsUtil.SDCARD_PATH + File.separator
				+ "download");

		if (file.exists()) {
			if (file.isDirectory()) {

				if (file.listFiles().length > 0) {
					File[] bellFiles = file.listFiles();

					mmList = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < bellFiles.length; i++) {
						if (bellFiles[i].getName().indexOf(".") < 0)
							continue;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("bellName", bellFiles[i].getName().substring(0,
								bellFiles[i].getName().indexOf(".")));
						// Size in kilobytes, truncated by integer division before formatting: a
						// 1536-byte file passes 1, and a 900-byte file passes 0.
						map.put(
								"bellSize",
								getString(R.string.sizes) + " "
										+ UsingMethods.formatFileSize(bellFiles[i].length() / 1024));
						map.put("bellPath", bellFiles[i].getPath());
						map.put("bellMimeType", bellFiles[i]
								.getName()
								.substring(
										bellFiles[i].getName().indexOf(".") + 1,
										bellFiles[i].getName().length()));
						mmList.add(map);
					}
				}
			}
		}
		return mmList;
	}

	/**
	 * Unlike the download listing, an empty folder gives an empty list. The name is cut at the
	 * last dot but the type still starts after the first one: "a.b.mp3" gives name "a.b" and type
	 * "b.mp3". A file without a dot is left out.
	 */
	private List<Map<String, Object>> getCutBell() {
		List<Map<String, Object>> mmList = null;
		File file = new File(ConstantsUtil.SDCARD_PATH + File.separator + "cut");
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] cutFiles = file.listFiles();
				mmList = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < cutFiles.length; i++) {
					String names = cutFiles[i].getName();
					if (names.indexOf(".") < 0)
						continue;
					names.substring(0, names.indexOf("."));
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("bellName",
							cutFiles[i].getName().substring(
									0,cutFiles[i].getName().lastIndexOf(".")));
					// Unlike the download listing, no space goes between the size label and the
					// size.
					map.put("bellSize",
							getString(R.string.sizes)
									+ UsingMethods.formatFileSize(cutFiles[i]
											.length() / 1024));
					map.put("bellPath", cutFiles[i].getPath());
					map.put("bellMimeType",
							cutFiles[i].getName().substring(
									cutFiles[i].getName().indexOf(".") + 1,
									cutFiles[i].getName().length()));
					mmList.add(map);
				}
			}
		}
		return mmList;
	}

	@Override
	protected void onPause() {
		// Stops the shared player whenever the screen leaves the foreground, so playback started
		// from a row does not go on behind the next screen.
		ConstantsUtil.mediaPlayer.stop();
		super.onPause();
	}

	/**
	 * Both buttons share this listener, which tells them apart by view id.
	 */
	private class MyClickListener implements View.OnClickListener {

		public void onClick(View v) {
			int id = v.getId();
			// The list shown is cleared, and so shows no rows until a listing with files
			// replaces it.
			if (mList != null && !mList.isEmpty()) {
				mList.clear();
				myDownLoadAdapter.notifyDataSetChanged();
				mList = null;
			}

			// Stops playback from the old listing before its rows are replaced.
			if (ConstantsUtil.mediaPlayer != null) {
				ConstantsUtil.mediaPlayer.stop();
			}
			if (id == R.id.btn_net_music_btn) {
				mList = getDownLoadBell();

				// When the folder yields null, the previous adapter, emptied above, stays on the
				// ListView while mList is null.
				if (mList != null) {
					myDownLoadAdapter = new CollectBellAdapter(
							ActivityCollectBell.this, mList, new String[] {
									"bellName", "bellSize", "bellPath",
									"bellMimeType" }, "music");
					lvDownLoadBell.setAdapter(myDownLoadAdapter);
					ConstantsUtil.myDownLoadAdapter = myDownLoadAdapter;
				}
			} else if (id == R.id.btn_cut_music_btn) {
				mList = getCutBell();
				// Null only when the cut folder is missing or is not a directory; an empty folder
				// still gives an empty listing that is shown.
				if (mList != null) {
					// Same as the download branch, except that the adapter's last argument is
					// "cut" instead of "music".
					myDownLoadAdapter = new CollectBellAdapter(
							ActivityCollectBell.this, mList, new String[] {
									"bellName", "bellSize", "bellPath",
									"bellMimeType" }, "cut");
					lvDownLoadBell.setAdapter(myDownLoadAdapter);
					ConstantsUtil.myDownLoadAdapter = myDownLoadAdapter;
				}
			}

		}

	}

	// Result of the contact picker: assigns the selected bell as the contact's ringtone
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Any other request code, or a pick that returns no data, goes only to the superclass;
		// resultCode is not checked.
		if (requestCode == 1 && data != null) {
			Uri uri = data.getData();
			strFileLocation = ConstantsUtil.bellPath;
			strSuccMessage = "Set ringtone successfully!";
			Log.v("Ming", "strFile before = " + strFileLocation);

			// Drops the first character and keeps everything from the first "com." onward, so the
			// query matches on the tail of the path, not on the storage root:
			// "/sdcard/popring/com.evlario.Romanticlove/download/a.mp3" becomes
			// "com.evlario.Romanticlove/download/a.mp3".
			strFileLocation = strFileLocation.substring(1);
			int iIndex = strFileLocation.indexOf("com.");
			strFileLocation = strFileLocation.substring(iIndex);

			// The leading % makes the LIKE match any DATA path that ends in that tail; only the
			// first matching row is used.
			Cursor cursor = getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null,
					MediaStore.Audio.Media.DATA + " like ?",
					new String[] { "%" + strFileLocation }, null);

			Log.v("Ming", "strFile after  = " + strFileLocation);
			Log.v("Ming", "strFile cursor.getCount() = " + cursor.getCount());
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Column 0 of the first matching row is taken as the media id, and it becomes the
				// last segment of the ringtone URI, as in ".../audio/media/17".
				int id = cursor.getInt(0);
				cursor.close();

				final Uri ringUri = Uri.withAppendedPath(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id);

				// The contact id is the last path segment of the picked URI: ".../contacts/42"
				// gives 42.
				Long contactId = Long.parseLong(uri.toString().substring(
						uri.toString().lastIndexOf("/") + 1,
						uri.toString().length()));
				this.assignRingtone2Contact(this, ringUri, contactId);

				Log.v("laolao", "contactId = " + contactId);
				Toast.makeText(this, strSuccMessage, Toast.LENGTH_LONG).show();
			} else {
				cursor.close();
				String strTmp = "Ringtone file can not allocated";
				Log.v("Ming", strTmp);
				Toast.makeText(this, strTmp, 1000).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes the ringtone URI string into the contact's CUSTOM_RINGTONE column. On Eclair or later
	 * it updates the whole contacts table with a selection on _id; before Eclair it updates the
	 * single people URI for that id.
	 */
	private void assignRingtone2Contact(Context context, Uri ringUri,
			long contactId) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
				ringUri.toString());
		if (this.isEclairOrLater()) {
			Uri contactUri = Uri.parse("content://com.android.contacts/contacts");
			getContentResolver().update(contactUri, values,
					"_id=" + contactId, null);
		} else {
			// Only reached before Eclair, where getContactUri returns the people URI, so for id 42
			// ".../people/42" is updated with no selection.
			Uri contactUri = Uri.withAppendedPath(getContactUri(), "" + contactId);
			getContentResolver().update(contactUri, values, null,
					null);
		}
	}

	private Uri getContactUri() {
		Uri contactUri;
		if (this.isEclairOrLater())
			contactUri = Uri.parse("content://com.android.contacts/contacts");
		else
			contactUri = Uri.parse("content://contacts/people");
		return contactUri;
	}

	private boolean isEclairOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back opens ExitPage and closes this screen. Back, like every other key, still goes on
          // to the superclass afterwards.
          switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
        

        	Intent intent= new Intent(ActivityCollectBell.this,ExitPage.class);
			startActivity(intent);
			ActivityCollectBell.this.finish();
        	  
        	
    	    break;
			
	
      }

          	    return super.onKeyDown(keyCode, event);
    	  
    }
	
	
}
