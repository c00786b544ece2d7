/*
 * Shows a grid of ringtone categories read from a remote XML index and opens the ringtone list of
 * whichever category is tapped. On the first resume without a list, it shows a progress dialog,
 * clears the category picture folder if it is three or more days old, and parses the index on a
 * background thread. Worker threads hand results to the main-thread handler as message codes: 1
 * means the list is loaded, 2 opens the item page, and 3 means a category fetch failed. The fields
 * isRun and thread are shared between the tap handler, its worker thread, the dialog's cancel
 * listener and the handler.
 */
package com.evlario.Romanticlove.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.ActivityAdsNetBell;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.MyXmlPullParser;
import com.evlario.Romanticlove.utils.NetAsyncAdapter;
import com.evlario.Romanticlove.utils.UsingMethods;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

/**
 * Download from net
 * 
 */
public class ActivityNetBell extends ActivityAdsNetBell {

	/** 定义一个网络适配器 */
	private NetAsyncAdapter myAsyncAdapter;

	/** mList is to show the gridlist */
	private LinkedList<Map<String, Object>> mList = null;

	/** 定义一个等待进度条 */
	private ProgressDialog progressDialog = null;
	/**
	 * Set true when a category request thread starts and false when its progress dialog is
	 * cancelled; the handler's case 2 opens the item page only while it is true.
	 */
	private boolean isRun = false;

	/** 加载分类条目的网络请求线程 */
	private volatile Thread thread = null;

	private Display display;
	/**
	 * Screen width in pixels, passed to the grid adapter.
	 */
	private int width;

	private GridView gvCategoryBell;
	private ImageView ivGridBgImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netbell);
		display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		findView();
	}

	@Override
	protected void onResume() {
		// The list is fetched only while mList is null, so coming back after a successful load
		// keeps the grid. A failed parse leaves it null, so the next resume tries again.
		if (mList == null) {
			initData();
		}
		super.onResume();
	}

	private void findView() {
		gvCategoryBell = findViewById(R.id.gvCategoryBell);
		ivGridBgImg = findViewById(R.id.imgCategoryBell);
	}

	private void initData() {
		// 提示用户什么情况，这里选择在主线程中运行
		progressDialog = ProgressDialog
				.show(this, getString(R.string.netloading),
						getString(R.string.netwaiting), true, false);
		// The back key dismisses the dialog, but the fetch thread keeps running and the handler
		// still fills the grid when it finishes.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		// 删除SDcard上categoryPic文件中3天以前的内容
		File file = new File(ConstantsUtil.SDCARD_PATH + File.separator
				+ "categoryPic");
		if (!file.exists()) {
			file.mkdirs();
		}
		// Runs before listing the folder, so a cache that was just cleared shows up as flag true
		// here.
		boolean flag = checkDate(file);
		File[] files = file.listFiles();
		// Connectivity is checked only when the cache was just cleared or holds no files, or when
		// it can't be listed. With fresh cached pictures the fetch starts without the check.
		if (flag || files == null || files.length == 0) {
			if (UsingMethods.isConnectInternet(ActivityNetBell.this)) {
				// The message is sent even when parsing throws, so the handler always dismisses
				// the dialog; case 1 then skips a null or empty list.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							mList = MyXmlPullParser.parserXmlImage(
									"http://www.ringtones.example/test/ringtone_lib/index1.xml",
									handler, "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}).start();
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// mList stays null here, so the next onResume repeats the whole load.
				Toast.makeText(this, getString(R.string.netwrong2),
						Toast.LENGTH_LONG).show();
			}
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mList = MyXmlPullParser.parserXmlImage(
								"http://www.ringtones.example/test/ringtone_lib/index1.xml",
								handler, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}).start();
		}

	}

	/**
	 * Created during construction on the main thread, so its messages run there. It is also handed
	 * to the parser calls. Every message, whatever its code, first dismisses whichever dialog
	 * progressDialog currently holds.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                if (progressDialog.isShowing()) // 如果progress还存在
                {
                        progressDialog.dismiss(); // 消除掉界面的progress进度条
                }

                switch (msg.what) {
                case 1:
                        if (mList != null && mList.size() != 0) {

                                myAsyncAdapter = new NetAsyncAdapter(
                                        ActivityNetBell.this, mList, R.layout.netbell_grid_item,
                                        new String[] { "picUrl", "name" },
                                        new int[] { R.id.imgCategoryBell,
                                                R.id.tvCategoryBellName }, gvCategoryBell,
                                        width);
                                // The listener is installed only once a non-empty list exists, so
                                // positions used by taps always index into mList.
                                gvCategoryBell.setAdapter(myAsyncAdapter);
                                // 为GridView设置监听
                                setListener();
                        }
                        break;
                case 2:
                        if(isRun){
                        // ConstantsUtil.instance is set by ActivityNetBellItem.onCreate; finishing
                        // it first keeps only one item page on the stack.
                        if (ConstantsUtil.instance != null) { // 上一个条目页面还存在
                                ConstantsUtil.instance.finish();
                                ConstantsUtil.instance = null;
                        }
                        Intent intent = new Intent(ActivityNetBell.this,
                                ActivityNetBellItem.class);
                        // The bundle carries categoryItemBellArrayList and categoryItemName, the
                        // two keys ActivityNetBellItem.initData reads.
                        intent.putExtra("bundle", (Bundle) msg.obj);
                        startActivity(intent);
                        }
                        break;
                case 3:
                        // The category dialog was already dismissed above, so only the toast
                        // remains.
                        Toast.makeText(ActivityNetBell.this,
                                getString(R.string.netwrong1), Toast.LENGTH_SHORT).show();
                        break;
                }
                super.handleMessage(msg);
        }
};

	/**
	 * 检查categoryPic文件中内容是否到3天 <br/>
	 * File file by name categoryPic <br/>
	 */
	private boolean checkDate(File file) {
		// Returns true only when the folder was last modified three or more days ago. In that case
		// its plain files are deleted and the folder is recreated first.
		Calendar cal = Calendar.getInstance();
		long time = file.lastModified();
		cal.setTimeInMillis(time);
		Date curDate = new Date(System.currentTimeMillis());
		// Whole days since the folder was last modified, truncated, so 71 hours gives 2 and the
		// cache is kept.
		int days = (int) ((curDate.getTime() - cal.getTime().getTime()) / DateUtils.DAY_IN_MILLIS);
		System.out.println("天数-------->" + days);

		boolean b = false;
		if (days >= 3) // 如果3天之前缓存了categoryPic文件
		{
			File[] files = file.listFiles(); // 先得到categoryPic文件夹的所有文件, null when it can't be listed
			for (int i = 0; files != null && i < files.length; i++) {
				File f = files[i];
				// 如果遍历得到的是不是一个文件，就不删
				if (!f.isFile())
					continue;
				// Subfolders are skipped, and File.delete on a folder that still holds them fails.
				// The folder then still exists, mkdirs is skipped, and the method returns true
				// anyway.
				f.delete(); // 文件删除
			}
			// 删除完之后建立新的categoryPic
			file.delete();
			// A recreated folder gets a new modification time, which starts the next three-day
			// window.
			if (!file.exists()) {
				file.mkdirs();
			}
			b = true;
		}

		return b;
	}

	private void setListener() {
		gvCategoryBell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Each tap creates a new dialog in the shared field, so the handler and the cancel
				// listener act on the latest one.
				ActivityNetBell.this.progressDialog = new ProgressDialog(
						ActivityNetBell.this);
				ActivityNetBell.this.progressDialog
						.setMessage(getString(R.string.netrequest));
				ActivityNetBell.this.progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								ActivityNetBell.this.progressDialog.dismiss();
								// Clearing isRun makes the handler ignore a case 2 message from
								// this request.
								isRun = false;
							}
						});

				ActivityNetBell.this.progressDialog
						.setCanceledOnTouchOutside(false);
				ActivityNetBell.this.progressDialog.show();

				// 判断网络是否可用
				if (UsingMethods.isConnectInternet(ActivityNetBell.this)) {
					// The thread is stored before it starts, so the run method's comparison with
					// Thread.currentThread can tell whether a later tap has replaced it.
					thread = new Thread(new Runnable() {
						@Override
						public void run() {
							isRun = true;
							Bundle bundle = new Bundle();
							// The tapped category's name is used twice: as a path segment between
							// the library base and index1.xml, and as the parser's second
							// argument.
							bundle.putSerializable("categoryItemBellArrayList",
									MyXmlPullParser.parserXmlItem(
											"http://www.ringtones.example/test/ringtone_lib/"
													+ mList.get(position)
															.get("name")
													+ File.separator
													+ "index1.xml",
											mList.get(position).get("name")
													.toString(), handler,
											"UTF-8"));
							bundle.putString("categoryItemName",
									mList.get(position)
											.get("name").toString());
							// 必须判断是否已经从网上取到返回，否则如果线程失败返回，不能正常点击
							if (bundle.get("categoryItemBellArrayList") == null) {
								Message msg = new Message();
								// The handler dismisses the dialog and shows the network error
								// toast.
								msg.what = 3;
								handler.sendMessage(msg);
							} else if (thread == Thread.currentThread()) {
								// A request that a later tap replaced opens nothing.
								Message msg = new Message();
								msg.what = 2;
								msg.obj = bundle;
								handler.sendMessage(msg);
							}
						}
					});
					thread.start();
				} else {
					// 不管什么情况，都要先把progress关闭
					if (progressDialog.isShowing()) {
						// No thread is started here, so isRun keeps its previous value.
						progressDialog.dismiss();
					}
					Toast.makeText(ActivityNetBell.this,
							getString(R.string.netwrong2), Toast.LENGTH_LONG)
							.show();
				}

			}
		});
	}

	@Override
	protected void onPause() {
		// Stops the shared player so a preview doesn't keep sounding after the page leaves the
		// screen.
		ConstantsUtil.mediaPlayer.stop();
		super.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens ExitPage and finishes this page.
			Intent it = new Intent(this, ExitPage.class);
			startActivity(it);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
