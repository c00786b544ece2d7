/*
 * Splash screen that prepares the app's storage folders, shows a fade-in image and a progress
 * dialog, and after a fixed delay opens ActivityMain and closes itself. It creates the
 * popring/<package name> folder and its cut subfolder on external storage, and it stores that path
 * in ConstantsUtil.SDCARD_PATH, from which ActivityCollectBell builds its folder paths. Launching
 * goes through startNext, which acts only once bReady is set. The delayed task sets bReady first,
 * so one timer run is enough, while a lone message to the handler only arms it.
 */
package com.evlario.Romanticlove.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.menu.activity.ActivityMain;
import com.evlario.Romanticlove.utils.ConstantsUtil;

import java.io.File;
import java.util.ArrayList;

public class ActivityLanucher extends Activity {

	private Context context;

	private ProgressDialog progressDialog;

	private ImageView imgView;
	
	Handler handler;

	/**
	 * Base delay in milliseconds; the splash waits six times this long.
	 */
	private final long SPLASH_LENGTH = 500;

	private boolean bOnline = false;

	private String mStrPath = "";

	private String mStrPathTmp = "";

	private ProgressDialog downloadDialogRes = null;

	/**
	 * Gate read by startNext: a call while it is false only sets it, and a call while it is true
	 * opens ActivityMain.
	 */
	private boolean bReady = false;

	private ArrayList<Thread> mThreadsList = new ArrayList<Thread>();

	private boolean bInitFinish = false;

	Handler handlerRes;

	private static final String TAG = "StartActivity";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanuch);
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/popring" + "/" + getPackageName());
		if (!folder.exists())
			folder.mkdirs();

		// Same path as the folder just created; the collect screen appends "download" or "cut" to
		// it.
		ConstantsUtil.SDCARD_PATH = Environment.getExternalStorageDirectory()
				+ "/popring" + "/" + getPackageName();
		folder = new File(ConstantsUtil.SDCARD_PATH + "/" + "cut" + "/");
		if (!folder.exists()) {
			folder.mkdirs();
		}

		context = this;

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.title_landing));
		progressDialog.show();

		imgView = findViewById(R.id.landingbg);

		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_fade);
		imgView.startAnimation(myFadeInAnimation);

		// Each message sent to this handler counts as one step toward launch through startNext.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.i(TAG, "msg called......");
				startNext();
			}
		};

		// Fires after 500 * 6 = 3000 ms, unless the splash was closed first. It sets bReady first,
		// so the timer always leads to launching ActivityMain.
		handler.postDelayed(new Runnable() {
			public void run() {
				bReady = true;
				startNext();
			}
		}, SPLASH_LENGTH*6);
		
		
	}


	/** Back during the splash closes it: the timer opens nothing then, and the dialog goes. */
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		progressDialog.dismiss();
		super.onDestroy();
	}

	private int getVersionCode() {
		// Stays 0 when the package lookup throws, because the exception is swallowed.
		int versioncode = 0;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versioncode = pi.versionCode;
		} catch (Exception e) {
		}
		return versioncode;
	}

	/**
	 * Without the timer, two calls are needed: the first sets bReady, and the second opens
	 * ActivityMain and finishes the splash so it leaves the back stack.
	 */
	private void startNext() {

		if (bReady) {
			Intent intent = new Intent(this, ActivityMain.class);
			startActivity(intent);
			finish();
		} else {
			bReady = true;
		}

	}

}
