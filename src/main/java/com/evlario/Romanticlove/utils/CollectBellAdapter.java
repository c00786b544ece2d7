/*
 * Shows a list of bell files, each described by a map, with a play/stop button and a settings
 * button per row. All rows share one MediaPlayer held in ConstantsUtil. A play click prepares and
 * starts the player and launches a PlayRunnable thread that reports progress every 100 ms to
 * myHandler, which updates the row on the handler's thread. The pView field remembers the last
 * clicked row, so getView can keep that row while it plays and a click on another row can reset
 * it. A settings click builds one option map per entry of settingBellFive and hands them to a
 * CommonDialogs dialog.
 */
package com.evlario.Romanticlove.utils;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlario.Romanticlove.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectBellAdapter extends BaseAdapter {
	private Context context;// 上下文参数
	private LayoutInflater layoutInflater;
	private List<Map<String, Object>> mList;
	/**
	 * Keys into each row map: from[0] is the displayed name, from[1] the displayed size, and
	 * from[2] the file path.
	 */
	private String[] from;
	private String tag;
	private String[] settingBellFive;
	/**
	 * Reused by every settings click: it is cleared and refilled before each dialog is built.
	 */
	private List<Map<String, Object>> itemList = null;
	/**
	 * The row whose play button was clicked last. It is set after any click on an existing file,
	 * including one whose playback failed.
	 */
	private View pView = null;
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of 100 means playback ended or stopped, so the bar is cleared and hidden and
			// isPlay turns false, which also ends the PlayRunnable loop. A computed progress of
			// exactly 100 takes this same path.
			if (msg.what == 100) {
				((ViewHolder) msg.obj).pbMyDownLoadBell.setProgress(0);
				((ViewHolder) msg.obj).imgDownLoadPlay
						.setBackgroundResource(R.drawable.bell_play2);
				((ViewHolder) msg.obj).isPlay = false;
				((ViewHolder) msg.obj).pbMyDownLoadBell
						.setVisibility(View.INVISIBLE);
			} else {
				((ViewHolder) msg.obj).pbMyDownLoadBell.setProgress(msg.what);
			}
			super.handleMessage(msg);
		}
	};

	// 创建Adapter的构造方法
	public CollectBellAdapter(Context context, List<Map<String, Object>> mList,
			String[] from, String tag) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = mList;
		this.from = from;
		this.tag = tag;
		itemList = new ArrayList<Map<String, Object>>();
		settingBellFive = context.getResources().getStringArray(
				R.array.settingBellFive);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	// 得到当前项
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This local variable hides the field of the same name; the field is read only through
		// this.pView.
		View pView;
		ViewHolder holder;
		// Keep the row that is currently playing so its progress stays visible
		if (this.pView != null
				&& ((ViewHolder) this.pView.getTag()).prePosition == position
				&& ((ViewHolder) this.pView.getTag()).isPlay) {
			pView = this.pView;
		} else {
			// A new row is inflated for every position except the kept playing row, so each row
			// gets its own holder.
			holder = new ViewHolder();
			pView = layoutInflater.inflate(R.layout.collectbell_item, null);
			holder.tvMyDownLoadBellName = pView
					.findViewById(R.id.tvMyDownLoadBellName);
			holder.pbMyDownLoadBell = pView
					.findViewById(R.id.pbMyDownLoadBell);
			holder.tvMyDownLoadBellSize = pView
					.findViewById(R.id.tvMyDownLoadBellSize);
			holder.imgDownLoadPlay = pView
					.findViewById(R.id.imgDownLoadPlay);
			holder.imgDownLoadSetting = pView
					.findViewById(R.id.imgDownLoadSetting);
			// The path is read only when the row is created. A kept row keeps the path it was
			// built with.
			holder.bellpath = mList.get(position).get(from[2]).toString();
			holder.isPlay = false;
			holder.prePosition = position;
			holder.imgShowDisk = pView
					.findViewById(R.id.iv_left_show_img);
			pView.setTag(holder);
		}
		holder = (ViewHolder) pView.getTag();
		holder.tvMyDownLoadBellName.setText(mList.get(position).get(from[0])
				.toString());
		holder.tvMyDownLoadBellSize.setText(mList.get(position).get(from[1])
				.toString());
		holder.imgDownLoadPlay.setOnClickListener(new PressPlayOrPauseClick(
				position, pView));
		if (holder.isPlay) {
			holder.imgDownLoadPlay.setBackgroundResource(R.drawable.bell_pause);
		} else {
			holder.imgDownLoadPlay.setBackgroundResource(R.drawable.bell_play2);
		}
		holder.imgDownLoadSetting
				.setOnClickListener(new PressSettingClick(position));
		
		// Any tag other than "music" or "cut" leaves the icon from the layout unchanged.
		if (tag.equals("music")) {
			holder.imgShowDisk.setImageResource(R.drawable.default_p);
		}else if(tag.equals("cut")){
			holder.imgShowDisk.setImageResource(R.drawable.cut_icon);
		}
		return pView;

	}

	static class ViewHolder {
		TextView tvMyDownLoadBellName;
		ProgressBar pbMyDownLoadBell;
		TextView tvMyDownLoadBellSize;
		ImageView imgDownLoadPlay;
		ImageView imgDownLoadSetting;
		String bellpath;
		boolean isPlay;
		int prePosition;
		long bellPlaySize;
		ImageView imgShowDisk;
	}

	class PlayRunnable implements Runnable {
		private ViewHolder holder;
		private MediaPlayer mediaPlayer;

		public PlayRunnable(ViewHolder holder, MediaPlayer mediaPlayer) {
			this.holder = holder;
			this.mediaPlayer = mediaPlayer;
		}

		@Override
		public void run() {
			// The loop has no exit of its own. It ends only once the handler or a click sets
			// isPlay to false.
			while (holder.isPlay) {
				System.out.println("holder.isPlay--->" + holder.isPlay);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A stopped or finished player is reported as 100 on every pass until isPlay turns
				// false.
				if (mediaPlayer.isPlaying()) {
					Message msg = new Message();
					// This gives progress as a percent of the duration. For example, 1500 ms
					// played of a 3000 ms bell gives 1500 * 100.0 / 3000 = 50.
					msg.what = (int) (mediaPlayer.getCurrentPosition()
							* 100.0 / holder.bellPlaySize);
					msg.obj = holder;
					myHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 100;
					msg.obj = holder;
					myHandler.sendMessage(msg);
				}
			}
		}

	}

	/**
	 * 设置铃声监听
	 * 
	 */
	private class PressSettingClick implements View.OnClickListener {
		private int position;

		public PressSettingClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			System.out.println("click.....");
			if (!itemList.isEmpty()) {
				itemList.clear();
			}
			int[] ids = { R.drawable.set_phone, R.drawable.set_sms,
					R.drawable.set_clock, R.drawable.set_aontact,
					R.drawable.set_delete, R.drawable.set_cut };
			Map<String, Object> map;
			// The switch covers indexes 0 to 5, matching the six icons in ids. Any further entry
			// gets only the name, file and path keys.
			for (int i = 0; i < settingBellFive.length; i++) {
				map = new HashMap<String, Object>();
				map.put("selectItemName", settingBellFive[i]);
				// The file name and MIME type use the fixed keys "bellName" and "bellMimeType",
				// while the path uses from[2].
				map.put("bellFileName", mList.get(position).get("bellName"));
				map.put("mimeType", mList.get(position).get("bellMimeType"));
				map.put("path", mList.get(position).get(from[2]).toString());
				switch (i) {
				case 0:
					map.put("action", ConstantsUtil.SET_TEL_BELL);
					map.put("picID", ids[0]);
					break;
				case 1:
					map.put("action", ConstantsUtil.SET_SMS_BELL);
					map.put("picID", ids[1]);
					break;
				case 2:
					map.put("action", ConstantsUtil.SET_ALA_BELL);
					map.put("picID", ids[2]);
					break;
				case 3:
					map.put("action", ConstantsUtil.SET_LINKMAN_BELL);
					map.put("picID", ids[3]);
					break;
				case 4:
					map.put("action", ConstantsUtil.SET_DEL_BELL);
					map.put("picID", ids[4]);
					break;
				case 5:
					map.put("action", ConstantsUtil.SET_RING_CUT);
					map.put("picID", ids[5]);
					break;
				}
				itemList.add(map);
			}
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.set_layout_dialog,
					null);
			CommonDialogs.Builder myDialogBuilder = new CommonDialogs.Builder(
					context, mList, position);
			myDialogBuilder.setDialogSelect(itemList);
			myDialogBuilder.setTitleName(context.getString(R.string.setbell));
			myDialogBuilder.setTitlePic(R.drawable.mini_icon);
			myDialogBuilder.setView(contentView);
			Dialog dialog = myDialogBuilder.create();
			dialog.show();
		}

	}

	/**
	 * 播放或暂停监听
	 * 
	 */
	private class PressPlayOrPauseClick implements View.OnClickListener {
		private ViewHolder holder;
		private View view;

		public PressPlayOrPauseClick(int position, View view) {
			this.view = view;
			// The holder is taken from the row at construction, so the click always acts on that
			// row's path and widgets.
			holder = (ViewHolder) view.getTag();
		}

		@Override
		public void onClick(View v) {
			File file = new File(holder.bellpath);
			// A missing file makes the click do nothing, and pView is not updated.
			if (file.exists()) {
				try {
					// The player is shared by all rows. A click on a different bell first stops
					// the old one and resets that row; reset, unlike stop, also clears a failed
					// player.
					if (null != pView && !holder.bellpath.equals(((ViewHolder)pView.getTag()).bellpath)) {
						ConstantsUtil.mediaPlayer.reset();
						((ViewHolder) pView.getTag()).isPlay = false;
						((ViewHolder) pView.getTag()).pbMyDownLoadBell.setProgress(0);
						((ViewHolder) pView.getTag()).imgDownLoadPlay.setBackgroundResource(R.drawable.bell_play2);
						((ViewHolder) pView.getTag()).pbMyDownLoadBell.setVisibility(View.INVISIBLE);
					}

					// If the player is playing after the check above, the click was on the row
					// already playing, so it acts as stop.
					if (ConstantsUtil.mediaPlayer.isPlaying()) {
						ConstantsUtil.mediaPlayer.stop();
						holder.imgDownLoadPlay
								.setBackgroundResource(R.drawable.bell_play2);
						holder.pbMyDownLoadBell.setVisibility(View.INVISIBLE);
						holder.isPlay = false;
					} else {
						// The player is reset first so that setDataSource is called while it is
						// idle, whatever state the last bell left it in.
						ConstantsUtil.mediaPlayer.reset();
						ConstantsUtil.mediaPlayer
								.setDataSource(holder.bellpath);
						ConstantsUtil.mediaPlayer.prepare();
						// The duration, in milliseconds, is stored as the divisor for
						// PlayRunnable's percent calculation.
						holder.bellPlaySize = ConstantsUtil.mediaPlayer
								.getDuration();
						holder.pbMyDownLoadBell.setVisibility(View.VISIBLE);
						holder.isPlay = true;
						// The thread starts before start() is called. It sleeps 100 ms before its
						// first isPlaying check, which normally gives the player time to begin.
						new Thread(new PlayRunnable(holder,
								ConstantsUtil.mediaPlayer)).start();
						ConstantsUtil.mediaPlayer.start();
						holder.imgDownLoadPlay
								.setBackgroundResource(R.drawable.bell_pause);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Recorded after the try block, so this row becomes the one a later click on
				// another bell will reset, even if preparing threw.
				pView = view;
			}
		}
	}
}
