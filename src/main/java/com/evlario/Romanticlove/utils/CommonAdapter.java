/*
 * Shows a list of downloadable bells as rows with type, name, formatted size, download count, a
 * progress bar and icons, all chosen from the download state that UsingMethods.getDownLoadSize
 * reports. A row's play button plays the file through the shared RingPlayer: from the local
 * download path when that file exists, otherwise streamed from the row's URL. During local
 * playback a polling Runnable sends percentages to mHandler, which moves the progress bar of the
 * row that started it. Tapping a row opens a CommonDialogs menu whose entries depend on the
 * download state and on the row holder's flagRun. Rows share state through pView, loadingPath,
 * thread and the static ConstantsUtil.pViewMap and nowView.
 */
package com.evlario.Romanticlove.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is both the adapter and the item-click listener. onItemClick reads each row's state
 * from the ViewHolder tag that getView sets, so it relies on rows built here.
 */
public class CommonAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private Context context;
	/**
	 * Each row is a map. keyName[0..3] select the type, name, size in bytes and download count,
	 * while the fixed keys "title", "datname", "filesize" and "downurl" are also read directly.
	 * getView builds the local path from keyName[1] and keyName[0], but the item menu builds it
	 * from "title" and "datname", so the two agree only when those keys hold the same values.
	 */
	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	private String[] keyName;
	private String[] dialogItemName;
	/**
	 * The row view whose play button was tapped last, or null before any tap. getView hands it
	 * back for its own position while it is playing, so that row keeps its icon and progress.
	 */
	private View pView = null;
	/**
	 * Holds the most recent polling Runnable. removeCallbacks(thread) cancels only this one, and
	 * each setProgressBar call replaces the reference.
	 */
	private Thread thread;
	/**
	 * Only passed on to the dialog builder's setPauseOrContinue.
	 */
	private Handler updateHandler;
	/**
	 * The local file path or the URL chosen by the last play tap.
	 */
	private String loadingPath;

	public CommonAdapter(Context context, List<Map<String, Object>> mList,
			String[] keyName, Handler updateHandler) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = mList;
		this.keyName = keyName;
		this.updateHandler = updateHandler;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Ids are plain positions, so they change meaning whenever mList is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A row view is chosen in this order. First comes a cached view in ConstantsUtil.pViewMap
		// whose holder still records this position and has flagRun set. Next comes pView, if it
		// last showed this position and is playing. Otherwise a new view is inflated. The
		// convertView passed in is never reused.
		if (ConstantsUtil.pViewMap.containsKey(position)
				&& ((ViewHolder) ConstantsUtil.pViewMap.get(position).getTag()).prePosition == position
				&& ((ViewHolder) ConstantsUtil.pViewMap.get(position)
						.getTag()).flagRun) {
			convertView = ConstantsUtil.pViewMap.get(position);
		} else if (null != pView
				&& ((ViewHolder) pView.getTag()).prePosition == position
				&& ((ViewHolder) pView.getTag()).isPlay) {
			convertView = pView;
		} else {
			convertView = mInflater.inflate(R.layout.netbell_list_item,
					null);
			ViewHolder holder = new ViewHolder();
			holder.tvCategoryBellMineType = convertView
					.findViewById(R.id.tvCategoryBellMineType);
			holder.tvCategoryBellName = convertView
					.findViewById(R.id.tvCategoryBellName);
			holder.tvCategoryBellSize = convertView
					.findViewById(R.id.tvCategoryBellSize);
			holder.tvCategoryBellDownLoadNum = convertView
					.findViewById(R.id.tvCategoryBellDownLoadNum);
			holder.pbCategoryBell = convertView
					.findViewById(R.id.pbCategoryBell);
			holder.btnCategoryBellPlay = convertView
					.findViewById(R.id.btnCategoryBellPlay);
			holder.imgSetting = convertView
					.findViewById(R.id.imgSetting);
			holder.flagRun = false;
			holder.isPlay = false;
			// The local copy's path is SDCARD_PATH/download/<name>.<type>; for example, name
			// "Rain" and type "mp3" give .../download/Rain.mp3.
			holder.bellDownload = ConstantsUtil.SDCARD_PATH
					+ File.separator
					+ "download"
					+ File.separator
					+ mList.get(position).get(keyName[1]) + "."
					+ mList.get(position).get(keyName[0]);
			// This starts as the list's file size. loadMusic replaces it with the player's
			// duration in milliseconds before it is used as the divisor for progress. parseInt
			// throws NumberFormatException if the trimmed text is not an integer.
			holder.bellPlaySize = Integer.parseInt(mList.get(position)
					.get("filesize").toString().trim());
			holder.downloadPath = mList.get(position).get("downurl")
					.toString();
			convertView.setTag(holder);
		}

		// The paths, flagRun and isPlay are set only when a view is created and survive when the
		// view is reused. The texts and prePosition below are refreshed on every call.
		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.tvCategoryBellMineType.setText(mList.get(position).get(
				keyName[0]).toString());
		holder.tvCategoryBellName.setText(mList.get(position).get(keyName[1])
				.toString());
		holder.tvCategoryBellSize
				.setText(context.getString(R.string.sizes)
						+ ":"
						+ UsingMethods.formatFileSize(Long.parseLong(mList
								.get(position).get(keyName[2]).toString())));
		holder.tvCategoryBellDownLoadNum.setText("("
				+ context.getString(R.string.down)
				+ mList.get(position).get(keyName[3]).toString()
				+ context.getString(R.string.times)
				+ ")");
		// Records which position this view last showed; the reuse checks at the top compare it
		// with the requested position.
		holder.prePosition = position;

		// A new listener on each call captures this view and its holder.
		holder.btnCategoryBellPlay.setOnClickListener(new PressPlayOrPauseClick(
				convertView));

		// The result acts as a percentage. For example, 42 falls to default and, with flagRun
		// clear, shows the download icon with the bar at 42. With flagRun set, the pause icon
		// shows and the bar keeps whatever value it had.
		int fileSize = UsingMethods.getDownLoadSize((String) mList.get(position).get(
				"title"), (String) mList.get(position).get("datname"),
				Integer.parseInt(mList.get(position).get("filesize").toString()));
		switch (fileSize) {
		// 0还没下载 100下载完成
		case 0:
			if (holder.flagRun) {
				holder.imgSetting.setBackgroundResource(R.drawable.pause_btn1);
				holder.pbCategoryBell.setVisibility(View.VISIBLE);
			} else {

				holder.imgSetting.setBackgroundResource(R.drawable.down_btn1);
				holder.pbCategoryBell.setVisibility(View.INVISIBLE);
			}
			break;
		// A finished download shows the settings icon and a full bar. The play button shows pause
		// while isPlay is true, so a playing row keeps its pause icon when it is redrawn.
		case 100:
			holder.imgSetting.setBackgroundResource(R.drawable.bell_set);
			holder.pbCategoryBell.setVisibility(View.VISIBLE);
			holder.pbCategoryBell.setProgress(100);
			if (!holder.isPlay) {
				holder.btnCategoryBellPlay
						.setBackgroundResource(R.drawable.bell_play2);
			} else {
				holder.btnCategoryBellPlay
						.setBackgroundResource(R.drawable.bell_pause);
			}
			break;
		default:
			if (holder.flagRun) {
				holder.imgSetting.setBackgroundResource(R.drawable.pause_btn1);
				holder.pbCategoryBell.setVisibility(View.VISIBLE);
			} else {
				holder.imgSetting.setBackgroundResource(R.drawable.down_btn1);
				holder.pbCategoryBell.setVisibility(View.VISIBLE);
				holder.pbCategoryBell.setProgress(fileSize);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Per-row state kept as the view's tag. getView, the play listener and mHandler all read and
	 * write it.
	 */
	static class ViewHolder {
		TextView tvCategoryBellMineType;
		TextView tvCategoryBellName;
		TextView tvCategoryBellSize;
		TextView tvCategoryBellDownLoadNum;
		ProgressBar pbCategoryBell;
		ImageButton btnCategoryBellPlay;
		int bellPlaySize;
		TextView tvSelectItemName;
		ImageView ivSelectItemPic;
		ImageView imgSetting;
		String bellDownload;
		/**
		 * flagRun selects the pause-icon rendering in getView and the pause-or-continue menu in
		 * onItemClick.
		 */
		boolean flagRun;
		int prePosition;
		Thread downLoadThread;
		/**
		 * Set by play taps; mHandler clears it when progress reaches 100.
		 */
		boolean isPlay;
		String downloadPath;
	}

	/**
	 * The holder is read once, when the listener is built, so it stays tied to the view it was
	 * created with.
	 */
	private class PressPlayOrPauseClick implements View.OnClickListener {
		private ViewHolder holder;
		private View view;

		public PressPlayOrPauseClick(View view) {
			this.view = view;
			holder = (ViewHolder) view.getTag();
		}

		public void onClick(View v) {
			holder.isPlay = false;
			// Whether the local file exists decides the mode: an existing file is played from disk
			// with progress polling, and a missing one is streamed from downurl.
			File netMusicFile = new File(holder.bellDownload);
			if (netMusicFile.exists()) {
				loadingPath = holder.bellDownload;
				loadMusic(loadingPath);
				holder.isPlay = true;
			} else {
				loadingPath = holder.downloadPath;
				preLoadMusic(loadingPath);
				holder.isPlay = true;
			}
			// pView is updated only after the helper has run, so the helper can still compare this
			// row with the previously tapped one and stop the old one.
			pView = view;

		}

		/**
		 * If the player exists, a tap toggles it: it stops when playing, and plays the file again
		 * from 0 when it is not. A fresh player starts from 0 and begins progress polling.
		 */
		private void loadMusic(String loadingPath) {
			// The file is set on the shared player before the state checks, so a restart from 0
			// below plays this row's file.
			RingPlayer.getShareRingPlayer().setPlayFile(loadingPath);
			if (RingPlayer.getShareRingPlayer().mPlayer != null) {
				if (RingPlayer.getShareRingPlayer().mPlayer.isPlaying()) {
					RingPlayer.getShareRingPlayer().stop();
					holder.pbCategoryBell.setProgress(100);
					holder.btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_play2);
					holder.isPlay = false;
				} else {
					holder.isPlay = true;
					RingPlayer.getShareRingPlayer().startPlayback(0);
					// For example, a 30000 ms duration with the player at 15000 ms gives 15000 *
					// 100.0 / 30000 = 50 percent in the polling loop.
					holder.bellPlaySize = RingPlayer.getShareRingPlayer().mPlayer
							.getDuration();
					setProgressBar();
					holder.btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_pause);
				}
			} else {
				RingPlayer.getShareRingPlayer().startPlayback(0);
				holder.bellPlaySize = RingPlayer.getShareRingPlayer().mPlayer
						.getDuration();
				setProgressBar();
				holder.btnCategoryBellPlay
						.setBackgroundResource(R.drawable.bell_pause);
			}

			// If the last tapped row had a different path, that row is reset to the play icon with
			// a full bar, and playback restarts from 0 for this row with fresh polling. Rows are
			// compared by bellDownload, so two rows with the same name and type count as the same
			// row.
			if (null != pView) {
				if (!holder.bellDownload
						.equals(((ViewHolder) pView.getTag()).bellDownload)) {
					((ViewHolder) pView.getTag()).btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_play2);
					RingPlayer.getShareRingPlayer().stop();
					((ViewHolder) pView.getTag()).isPlay = false;
					((ViewHolder) pView.getTag()).pbCategoryBell.setProgress(100);
					RingPlayer.getShareRingPlayer().startPlayback(0);
					holder.pbCategoryBell.setProgress(0);

					holder.bellPlaySize = RingPlayer.getShareRingPlayer().mPlayer
							.getDuration();

					setProgressBar();

					holder.btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_pause);
				}
			}
		}

		/**
		 * Like loadMusic, but with no local file it streams from the download URL through
		 * onlinePlay and starts no progress polling.
		 */
		private void preLoadMusic(String path) {

			if (RingPlayer.getShareRingPlayer().mPlayer != null) {
				if (RingPlayer.getShareRingPlayer().mPlayer.isPlaying()) {
					Log.e("toast", "停止");
					RingPlayer.getShareRingPlayer().stop();
					// Removes the queued polling Runnable so that no further progress messages
					// arrive for the stopped playback.
					mHandler.removeCallbacks(thread);
					holder.btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_play2);
					holder.isPlay = false;
				} else {
					holder.isPlay = true;
					holder.btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_pause);
				}
			} else {
				Log.e("test", "path--->" + path);
				// Streams from the URL starting at 0 and shows the downloading toast; no progress
				// polling is started in this mode.
				RingPlayer.getShareRingPlayer().onlinePlay(path, 0);
				Toast.makeText(context, R.string.downloading,
						Toast.LENGTH_SHORT).show();
				holder.btnCategoryBellPlay
						.setBackgroundResource(R.drawable.bell_pause);
			}

			// Switching rows works as in loadMusic: the previous row is reset and streaming
			// restarts from this row's URL.
			if (null != pView) {
				if (!holder.bellDownload
						.equals(((ViewHolder) pView.getTag()).bellDownload)) {
					((ViewHolder) pView.getTag()).btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_play2);
					RingPlayer.getShareRingPlayer().stop();
					((ViewHolder) pView.getTag()).isPlay = false;
					((ViewHolder) pView.getTag()).pbCategoryBell.setProgress(100);

					RingPlayer.getShareRingPlayer().onlinePlay(path, 0);
					Toast.makeText(context, R.string.downloading,
							Toast.LENGTH_SHORT).show();

					holder.btnCategoryBellPlay
							.setBackgroundResource(R.drawable.bell_pause);
				}
			}

		}

		// 设置进度条更新
		private void setProgressBar() {
			Log.e("test", "setProgressBar----");
			// The first run happens on a new thread; each run re-posts the same Runnable to
			// mHandler every 100 ms, so later runs happen on the handler's thread. The loop ends
			// only when handleMessage receives 100 and removes the callback. A player that was
			// stopped or reached its end is gone (null), which counts as not playing.
			thread = new Thread() {
				@Override
				public void run() {

					// The re-post comes before the message is sent, so when a message carries 100,
					// handleMessage removes the run that is already queued.
					mHandler.postDelayed(thread, 100);
					if (RingPlayer.getShareRingPlayer().mPlayer != null
							&& RingPlayer.getShareRingPlayer().mPlayer.isPlaying()) {
						Message msg = new Message();
						if (RingPlayer.getShareRingPlayer().mPlayer.isPlaying()) {
							Log.e("mediaPlayer", "is Playing=======size===="
									+ holder.bellPlaySize);
							// The percentage is truncated to an int; for example, 7400 ms of a
							// 30000 ms duration gives 24. A value that works out to exactly 100 is
							// handled as finished.
							msg.what = (int) (RingPlayer.getShareRingPlayer().mPlayer
									.getCurrentPosition()
									* 100.0 / holder.bellPlaySize);
						} else {

							msg.what = 100;
						}

						// Sending the captured holder makes every message update the row that
						// started the polling, even after pView changes.
						msg.obj = holder;
						mHandler.sendMessage(msg);
					} else {
						Log.e("mediaPlayer", "Not playing----------------");
						Message msg = new Message();
						msg.what = 100;
						msg.obj = holder;
						mHandler.sendMessage(msg);
					}
					super.run();
				}
			};

			thread.start();
		}
	}

	// 消息队列用于设置进度条更新
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the percentage. A value of 100 resets the row to finished and stops
			// the loop by removing the Runnable currently held in thread.
			if (msg.what != 100) {
				((ViewHolder) msg.obj).pbCategoryBell.setProgress(msg.what);
			} else {
				((ViewHolder) msg.obj).pbCategoryBell.setProgress(100);
				((ViewHolder) msg.obj).btnCategoryBellPlay
						.setBackgroundResource(R.drawable.bell_play2);
				((ViewHolder) msg.obj).isPlay = false;
				mHandler.removeCallbacks(thread);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The dialog chosen depends on the download state: 0 offers download and cancel, partial
	 * offers pause-or-continue, delete and cancel, and 100 offers the set-as actions.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int fileSizeItem = UsingMethods.getDownLoadSize((String) mList.get(position)
				.get("title"), (String) mList.get(position).get("datname"),
				Integer.parseInt(mList.get(position).get("filesize").toString()));
		ConstantsUtil.nowView = view;
		List<Map<String, Object>> mmList = new ArrayList<Map<String, Object>>();
		switch (fileSizeItem) {
		// A state-0 row with flagRun set reaches no break here and falls through into default,
		// which gives it the pause-or-continue menu.
		case 0:
			if (!((ViewHolder) view.getTag()).flagRun) {
				dialogItemName = context.getResources().getStringArray(
						R.array.settingBellTwo);
				// Actions are assigned by index: 0 is download and 1 is cancel. Any further
				// entries in the string array get a label but no action.
				for (int i = 0; i < dialogItemName.length; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("selectItemName", dialogItemName[i]);
					switch (i) {
					case 0:
						map.put("action", ConstantsUtil.SET_DOWN_LOAD_BELL);
						break;
					case 1:
						map.put("action", ConstantsUtil.SET_CANCEL);
						break;
					default:
						break;
					}
					mmList.add(map);
				}

				View contentView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.set_layout_dialog, null);
				CommonDialogs.Builder myDialogBuilder = new CommonDialogs.Builder(
						context, view);
				myDialogBuilder.setDialogSelect(mmList);
				myDialogBuilder.setTitleName(context.getString(R.string.bell));
				myDialogBuilder.setPosition(position);
				// The filesize value is cast to String here, so a non-String value throws
				// ClassCastException, whereas getView calls toString.
				myDialogBuilder.setPauseOrContinue(updateHandler, mList
						.get(position).get("downurl").toString(), (String) mList.get(
						position).get("title"),
						(String) mList.get(position).get("datname"),
						Integer.parseInt((String) mList.get(position).get("filesize")));
				myDialogBuilder.setTitlePic(R.drawable.mini_set);
				myDialogBuilder.setView(contentView);
				Dialog dialog = myDialogBuilder.create();
				dialog.show();
				break;
			}
		default:
			// flagRun picks between two string arrays, but both branches assign the same actions
			// by index and an empty path to every entry.
			if (((ViewHolder) view.getTag()).flagRun) {
				dialogItemName = context.getResources().getStringArray(
						R.array.settingBellThree);

				for (int i = 0; i < dialogItemName.length; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("selectItemName", dialogItemName[i]);
					map.put("path", "");
					switch (i) {
					case 0:
						map.put("action", ConstantsUtil.SET_DOWN_LOAD_PAUSE_OR_CONTINUE_BELL);
						break;
					case 1:
						map.put("action", ConstantsUtil.SET_DOWN_LOAD_DEL_BELL);
						break;
					case 2:
						map.put("action", ConstantsUtil.SET_CANCEL);
						break;
					default:
						break;
					}
					mmList.add(map);
				}
			} else {
				dialogItemName = context.getResources().getStringArray(
						R.array.settingBellFour);
				for (int i = 0; i < dialogItemName.length; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("selectItemName", dialogItemName[i]);
					map.put("path", "");
					switch (i) {
					case 0:
						map.put("action", ConstantsUtil.SET_DOWN_LOAD_PAUSE_OR_CONTINUE_BELL);
						break;
					case 1:
						map.put("action", ConstantsUtil.SET_DOWN_LOAD_DEL_BELL);
						break;
					case 2:
						map.put("action", ConstantsUtil.SET_CANCEL);
						break;
					default:
						break;
					}
					mmList.add(map);
				}
			}

			View contentView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.set_layout_dialog, null);
			CommonDialogs.Builder myDialogBuilder = new CommonDialogs.Builder(
					context, view);
			myDialogBuilder.setDialogSelect(mmList);
			myDialogBuilder.setTitleName(context.getString(R.string.bell));
			myDialogBuilder.setPauseOrContinue(updateHandler, mList.get(
					position).get("downurl").toString(), (String) mList.get(position)
					.get("title"), (String) mList.get(position).get("datname"),
					Integer.parseInt((String) mList.get(position).get("filesize")));
			myDialogBuilder.setTitlePic(R.drawable.mini_set);
			myDialogBuilder.setView(contentView);
			Dialog dialog = myDialogBuilder.create();
			dialog.show();
			break;
		// A switch matches by value, so placing this case after default does not change which rows
		// reach it.
		case 100:

			dialogItemName = context.getResources().getStringArray(
					R.array.settingBellOne);
			// Icons are taken from ids by the same index as the actions, so only the first five
			// entries get a picID.
			int[] ids = { R.drawable.set_phone, R.drawable.set_sms,
					R.drawable.set_clock, R.drawable.set_aontact,
					R.drawable.set_cut };
			
			for (int i = 0; i < dialogItemName.length; i++) {				
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("selectItemName", dialogItemName[i]);
				map.put("bellFileName", mList.get(position).get("title"));
				map.put("mimeType", mList.get(position).get("datname"));
				// This is the same download path format as ViewHolder.bellDownload, so each menu
				// entry points at the file the row plays.
				map.put("path", ConstantsUtil.SDCARD_PATH
						+ File.separator
						+ "download"
						+ File.separator
						+ mList.get(position).get("title")
						+ "."
						+ mList.get(position).get("datname"));
				switch (i) {
				case 0:
					map.put("action", ConstantsUtil.SET_TEL_BELL);
					map.put("picID", ids[i]);
					break;
				case 1:
					map.put("action", ConstantsUtil.SET_SMS_BELL);
					map.put("picID", ids[i]);
					break;
				case 2:
					map.put("action", ConstantsUtil.SET_ALA_BELL);
					map.put("picID", ids[i]);
					break;
				case 3:
					map.put("action", ConstantsUtil.SET_LINKMAN_BELL);
					map.put("picID", ids[i]);
					break;
				case 4:
					map.put("action", ConstantsUtil.SET_RING_CUT);
					map.put("picID", ids[i]);
					break;
				default:
					break;
				}
				mmList.add(map);
			}
			
			View contentView1 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.set_layout_dialog, null);
			// This branch sets a different title and icon and makes no setPosition or
			// setPauseOrContinue calls, because the file is already complete.
			CommonDialogs.Builder myDialogBuilder1 = new CommonDialogs.Builder(context,view);
			myDialogBuilder1.setDialogSelect(mmList);
			myDialogBuilder1.setTitleName(context.getString(R.string.setbell));
			myDialogBuilder1.setTitlePic(R.drawable.mini_icon);
			myDialogBuilder1.setView(contentView1);
			Dialog dialog1 = myDialogBuilder1.create();
			dialog1.show();

			break;

		}
	}

}
