/*
 * Lists the ringtones of one category, using the list and name that ActivityNetBell packed into
 * the intent's "bundle" extra. CommonAdapter fills the rows, handles row clicks and reports
 * download progress through updateHandler. The activity registers itself in ConstantsUtil.instance
 * so the category page can finish it before opening another. When a contact pick returns with
 * request code 1, it finds the ringtone file at ConstantsUtil.bellPath in the media store and
 * writes that file's URI as the contact's custom ringtone.
 */
package com.evlario.Romanticlove.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.ActivityAdsNetBell;
import com.evlario.Romanticlove.utils.CommonAdapter;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.RingPlayer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 显示某一分类下的铃声列表<br/>
 */
public class ActivityNetBellItem extends ActivityAdsNetBell {

	/**
	 * categoryItemBellArrayList is to show the items of some one kind of
	 * categories
	 */
	private ArrayList<Map<String, Object>> categoryItemBellArrayList = null;

	/** myAdapter is to adapt the categoryItemBellArrayList to a listView */
	private CommonAdapter myAdapter;
	private ListView lvCategoryItemBell;
	private TextView categoryItemName;
	private ImageView imgBackToCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netbell_item);
		// Lets ActivityNetBell finish this page before it opens a new one.
		ConstantsUtil.instance = this;
		findView();
	}

	@Override
	protected void onResume() {
		ConstantsUtil.activityRunning = this;
		// The adapter and listeners are rebuilt from the same intent on every resume, so row state
		// such as progress bars starts fresh each time.
		initData();
		setListener();
		super.onResume();
	}

	private void findView() {
		categoryItemName = findViewById(R.id.categoryItemName);
		lvCategoryItemBell = findViewById(R.id.lvCategoryItemBell);
		imgBackToCategory = findViewById(R.id.imgBackToCategory);
	}

	private void initData() {
		// 从intent中取出DataBundle,从ActivityNetBell中传过来的数据
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		// Unchecked cast of the serializable list ActivityNetBell stored under this key.
		categoryItemBellArrayList = (ArrayList<Map<String, Object>>) bundle
				.get("categoryItemBellArrayList");
		categoryItemName.setText(bundle.getString("categoryItemName"));

		myAdapter = new CommonAdapter(this, categoryItemBellArrayList,
				new String[] { "datname", "title", "filesize", "totaldown" },
				updateHandler);
		lvCategoryItemBell.setAdapter(myAdapter);
		// 现在就只用到setOnItemClickListener方法
		lvCategoryItemBell.setOnItemClickListener(myAdapter);
	}

	// 更新进度条专用的Handler
	private Handler updateHandler = new Handler() {
		// msg.what carries a percentage and msg.obj the row view. At 100 the row gets the set icon
		// and a completion toast; from 1 to 99 it gets the pause icon; at 0 only the bar changes.
		public void handleMessage(Message msg) {
			int percent = msg.what;
			View view = (View) msg.obj;
			ProgressBar pb = view
					.findViewById(R.id.pbCategoryBell);
			ImageView imgSetting = view
					.findViewById(R.id.imgSetting);
			pb.setProgress(percent);
			if (percent == 100) {
				imgSetting.setBackgroundResource(R.drawable.bell_set);
				Toast.makeText(ActivityNetBellItem.this, getString(R.string.downloadcomplete), Toast.LENGTH_SHORT)
						.show();
			} else if (percent > 0 && percent < 100) {
				imgSetting.setBackgroundResource(R.drawable.pause_btn1);
			}
		}
	};

	private void setListener() {
		imgBackToCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code and a non-null result are checked.
		if (requestCode == 1 && data != null) {
			// 获取设置铃声的uri和File路径，总路径减去SDCard的路径
			Uri uri = data.getData();
			String strFileLocation = ConstantsUtil.bellPath;
			String strSuccMessage = "Set ringtone successfully!";
			Log.v("RingSet", "strFile before = " + strFileLocation);
			// Drops the first character, then keeps everything from the first "com.". For example,
			// "/sdcard/com.x/a.mp3" becomes "com.x/a.mp3". If no "com." follows, indexOf gives -1
			// and substring throws.
			strFileLocation = strFileLocation.substring(1);
			int iIndex = strFileLocation.indexOf("com.");
			strFileLocation = strFileLocation.substring(iIndex);

			// The leading "%" makes the LIKE match any stored path that ends with the trimmed
			// location.
			Cursor cursor = getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null,
					// 按路径结尾匹配所要查找的铃声文件
					MediaStore.Audio.Media.DATA + " like ?",
					new String[] { "%" + strFileLocation }, null);

			Log.v("RingSet", "strFile after  = " + strFileLocation);
			Log.v("RingSet",
					"strFile cursor.getCount() = " + cursor.getCount());

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Column 0 of the first match is used as the media row id.
				int id = cursor.getInt(0);
				cursor.close();
				Uri ringUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						id + "");

				// The contact id is the last path segment of the returned URI, so
				// ".../contacts/42" gives 42. A non-numeric segment throws NumberFormatException.
				Long contactId = Long.parseLong(uri.toString().substring(
						uri.toString().lastIndexOf("/") + 1,
						uri.toString().length()));

				assignRingtone2Contact(
						ActivityNetBellItem.this,
						ringUri,
						contactId);

				Log.v("RingContact", "contactId = " + contactId);
				Toast.makeText(this, strSuccMessage,
						Toast.LENGTH_LONG).show();
			} else {
				cursor.close();
				// Reached when no media row ends with that path, so the contact is left unchanged.
				String strTmp = "Ringtone file can not allocated";
				Log.v("RingSet", strTmp);
				Toast.makeText(
						this, strTmp,
						1000).show();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 分配铃声给联系人
	private void assignRingtone2Contact(Context context, Uri ringUri,
			long contactId) {
		ContentValues values = new ContentValues();
		// The contacts provider stores a per-contact ringtone as a URI string in this column.
		values.put("custom_ringtone", ringUri.toString());
		// From Eclair on, the contacts table is updated with a selection on _id. Older versions
		// update the row URI built by appending the id to the people URI.
		if (isEclairOrLater()) {
			Uri contactUri = Uri.parse("content://com.android.contacts/contacts");
			this.getContentResolver().update(contactUri, values,
					"_id=" + contactId, null);
		} else {
			Uri contactUri = Uri.withAppendedPath(getContactUri(), "" + contactId);
			this.getContentResolver().update(contactUri, values,
					null, null);
		}
	}

	/**
	 * Only its pre-Eclair branch is reached from assignRingtone2Contact, because the other branch
	 * there builds the URI itself.
	 */
	private Uri getContactUri() {
		Uri contactUri;
		if (isEclairOrLater()) {
			contactUri = Uri.parse("content://com.android.contacts/contacts");
		} else {
			contactUri = Uri.parse("content://contacts/people");
		}
		return contactUri;
	}

	private boolean isEclairOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	@Override
	protected void onPause() {
		ConstantsUtil.mediaPlayer.stop();
		// Stops both the shared preview player and the shared ring player when the page leaves the
		// screen.
		RingPlayer.getShareRingPlayer().stop();

		super.onPause();
	}
}
