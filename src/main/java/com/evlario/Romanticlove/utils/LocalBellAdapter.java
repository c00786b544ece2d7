/*
 * Shows a list of bells. Each row shows a name and a size, with a play/pause control and a
 * settings button. getView builds a ViewHolder for each row, holding the bell's file path under
 * SDCARD_PATH/rings. It returns the row kept in pView only when that row is at the same position
 * and still playing. Play clicks drive the shared ConstantsUtil.mediaPlayer and record the clicked
 * row in pView. They also start a PlayRunnable thread that posts progress percentages to
 * myHandler. Settings clicks fill mmList with options and open a CommonDialogs dialog built from
 * it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalBellAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater; // 定义一个LayoutInflater，使用它来加载XML
	private Context context; // 保存一个上下文对象
	// 定义一个List<Map<String,Object>>集合来保存要在ListView里面显示的数据
	private List<Map<String, Object>> mList;
	/**
	 * Option entries for the settings dialog, rebuilt on each settings click; left empty when the
	 * clicked bell is not an asset bell.
	 */
	private List<Map<String, Object>> mmList = null;
	/**
	 * 铃声名称
	 */
	private List<String> bellName;
	/**
	 * Keys into each row map; getView reads only from[1] for the name text and from[2] for the
	 * size text.
	 */
	private String[] from;
	private String[] settingBell;
	/**
	 * Row view of the last play click, shared between getView and PressPlayOrPauseClick so a
	 * playing row keeps its animation and progress when the list redraws.
	 */
	private View pView = null;

	public LocalBellAdapter(Context context, List<Map<String, Object>> mList,
			List<String> bellName, String[] from) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = mList;
		this.bellName = bellName;
		this.from = from;
		// Starts empty; PressSettingClick clears and refills it on each click.
		mmList = new ArrayList<Map<String, Object>>();
	}

	/**
	 * 
	* @Description 定义一个内部类，用于缓存定义的控件
	*
	 */
	static class ViewHolder {
		TextView tvBellName;// 铃声名称
		TextView tvBellSize;// 铃声大小
		ImageView btnPlay;// 试听按钮
		RelativeLayout rlPlay;// 层布局，与btnPlay组合为试听按钮
		ProgressBar pbMessageBell;// 试听进度条
		ImageView btnSetting;// 设置按钮
		ImageView ivDisk;// 播放时显示的旋转图片
		// 铃声时长
		long bellPlaySize;
		/**
		 * Written on the main thread and polled by PlayRunnable, whose loop ends once it is false.
		 */
		boolean isPlay;// 播放标识符
		String bellpath;
		/**
		 * List position this holder was built for, compared with the requested position in
		 * getView.
		 */
		int prePosition;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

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
		ViewHolder holder;
		// The recycled convertView is never reused: a fresh row is inflated unless pView is the
		// row at this position and is still playing.
		if (pView != null) {
			if (((ViewHolder) pView.getTag()).prePosition == position
					&& ((ViewHolder) pView.getTag()).isPlay) {// 如果点击处于播放状态返回前一个View
				convertView = pView;
			} else {// 否则显示为初始状态
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.localbell_item,
						null);
				holder.tvBellName = convertView
						.findViewById(R.id.tvBellName);
				holder.pbMessageBell = convertView
						.findViewById(R.id.pbMessageBell);
				holder.tvBellSize = convertView
						.findViewById(R.id.tvBellSize);
				holder.btnPlay = convertView
						.findViewById(R.id.btnPlay);
				holder.rlPlay=convertView.findViewById(R.id.rl_local_list_item_contain);
				holder.btnSetting = convertView
						.findViewById(R.id.btnSetting);
				holder.ivDisk = convertView
						.findViewById(R.id.iv_default_p);

				// Asset bells are looked up by name and type, as rings/<bellName>.<bellMimeType>
				// under SDCARD_PATH.
				if (mList.get(position).get("bellAssetsName") != null) {// assets内的铃声
					holder.bellpath = ConstantsUtil.SDCARD_PATH
							+ File.separator
							+ "rings"
							+ File.separator
							+ mList.get(position).get("bellName")
							+ "."
							+ mList.get(position).get(
									"bellMimeType");
				} else {// sdcard内的铃声
					// A recording's file name is bellName plus bellRecordTime with '-', ':' and '
					// ' removed, then ".amr"; a time of "12:30:45" contributes "123045".
					holder.bellpath = ConstantsUtil.SDCARD_PATH
							+ File.separator
							+ "rings"
							+ File.separator
							+ mList.get(position).get("bellName")
							+ mList.get(position)
									.get("bellRecordTime").toString()
									.replaceAll("-", "").replaceAll(":", "")
									.replaceAll(" ", "") + ".amr";
				}
				holder.isPlay = false;
				// Remembered so a later getView can tell whether pView still belongs to this
				// position.
				holder.prePosition = position;
				convertView.setTag(holder);
			}

		} else {// 不存在需要动画的View
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.localbell_item, null);
			holder.tvBellName = convertView
					.findViewById(R.id.tvBellName);
			holder.pbMessageBell = convertView
					.findViewById(R.id.pbMessageBell);
			holder.tvBellSize = convertView
					.findViewById(R.id.tvBellSize);
			holder.btnPlay = convertView
					.findViewById(R.id.btnPlay);
			holder.rlPlay=convertView.findViewById(R.id.rl_local_list_item_contain);
			holder.btnSetting = convertView
					.findViewById(R.id.btnSetting);
			holder.ivDisk = convertView
					.findViewById(R.id.iv_default_p);

			// Same path rules as in the branch above.
			if (mList.get(position).get("bellAssetsName") != null) {// assets内的铃声
				holder.bellpath = ConstantsUtil.SDCARD_PATH
						+ File.separator
						+ "rings"
						+ File.separator
						+ mList.get(position).get("bellName")
						+ "."
						+ mList.get(position).get(
								"bellMimeType");
			} else {// sdcard内的铃声
				holder.bellpath = ConstantsUtil.SDCARD_PATH
						+ File.separator
						+ "rings"
						+ File.separator
						+ mList.get(position).get("bellName")
						+ mList.get(position).get("bellRecordTime")
								.toString().replaceAll("-", "")
								.replaceAll(":", "").replaceAll(" ", "") + ".amr";
			}
			holder.isPlay = false;
			holder.prePosition = position;
			convertView.setTag(holder);
		}
		// Covers both cases, the returned pView and a freshly inflated row.
		holder = (ViewHolder) convertView.getTag();
		holder.tvBellName.setText(mList.get(position).get(from[1]).toString());
		holder.tvBellSize.setText(mList.get(position).get(from[2]).toString());
		// Listeners are attached again on each call, each one bound to this row view and its
		// holder.
		holder.btnPlay.setOnClickListener(new PressPlayOrPauseClick(position,convertView));
		holder.rlPlay.setOnClickListener(new PressPlayOrPauseClick(position,convertView));
		// 设置媒体播放按钮状态，从列表项读取
		if (holder.isPlay) {
			holder.btnPlay.setBackgroundResource(R.drawable.bell_pause);
		} else {
			holder.btnPlay.setBackgroundResource(R.drawable.bell_play2);
		}
		holder.btnSetting.setOnClickListener(new PressSettingClick(position));
		return convertView;
	}

	/**
	 * 
	* @Description 点击播放或暂停按钮触发的事件处理类
	 */
	private class PressPlayOrPauseClick implements View.OnClickListener {

		private ViewHolder holder;// 列表项的引用
		private View view;// 列表项

		/**
		 * Reads the holder from the view's tag, so the view must be tagged before this is built;
		 * the position argument is not stored.
		 */
		public PressPlayOrPauseClick(int position, View convertView) {
			this.view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		@Override
		public void onClick(View v) {
			// 旋转动画时间为1s
			ConstantsUtil.anim.setDuration(1000);
			// 设置可以保持位置
			ConstantsUtil.anim.setFillAfter(true);
			try {

				// Rows are told apart by bellpath, not by position. Clicking a different bell
				// stops the shared player (reset, unlike stop, also clears a failed one) and resets
				// the previous row's button, progress bar and disk.
				if (pView != null) {
					if (!holder.bellpath
							.equals(((ViewHolder) pView.getTag()).bellpath)) {// 如果本次点击按钮不同上一次的按钮则停止
						ConstantsUtil.mediaPlayer.reset();
						((ViewHolder) pView.getTag()).isPlay = false;
						((ViewHolder) pView.getTag()).pbMessageBell
								.setProgress(0);
						((ViewHolder) pView.getTag()).btnPlay
								.setBackgroundResource(R.drawable.bell_play2);
						((ViewHolder) pView.getTag()).pbMessageBell
								.setVisibility(View.INVISIBLE);
						((ViewHolder) pView.getTag()).ivDisk.clearAnimation();
					}
				}
				System.out.println("111");
				// 如果此时铃声正在播放,停止播放
				if (ConstantsUtil.mediaPlayer != null && ConstantsUtil.mediaPlayer.isPlaying()) {
					System.out.println("222");
					// Only the same bell can reach here while playing, because a different bell
					// has already reset the player above. The click therefore stops playback, and
					// the next click starts again from the beginning.
					ConstantsUtil.mediaPlayer.stop();
					holder.btnPlay.setBackgroundResource(R.drawable.bell_play2);
					holder.isPlay = false;
					holder.pbMessageBell.setVisibility(View.INVISIBLE);
					holder.ivDisk.clearAnimation();
				} else {
					// Starting path: the disk animation restarts, then the player is reset, given
					// this row's file and prepared synchronously before reading the duration.
					holder.ivDisk.clearAnimation();
					holder.ivDisk.setAnimation(ConstantsUtil.anim);
					holder.ivDisk.startAnimation(ConstantsUtil.anim);
					ConstantsUtil.mediaPlayer.reset();
					ConstantsUtil.mediaPlayer.setDataSource(holder.bellpath);
					ConstantsUtil.mediaPlayer.prepare();
					holder.bellPlaySize = ConstantsUtil.mediaPlayer.getDuration();
					// Must be true before the thread starts, or PlayRunnable's loop would exit
					// without ever reporting progress.
					holder.isPlay = true;
					holder.pbMessageBell.setVisibility(View.VISIBLE);
					// The thread first checks the player only after a 100 ms sleep, by which time
					// start() below has usually run.
					new Thread(new PlayRunnable(holder, ConstantsUtil.mediaPlayer)).start();
					ConstantsUtil.mediaPlayer.start();
					holder.btnPlay.setBackgroundResource(R.drawable.bell_pause);
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// A bell that could not be played stops its disk and says so.
				holder.ivDisk.clearAnimation();
				Toast.makeText(context, R.string.play_error, Toast.LENGTH_SHORT).show();
			}
			// Set even when playback failed, so the next click compares its bellpath with this
			// row.
			pView = view;
		}
	}

	/**
	 * Receives progress from PlayRunnable on the thread that created the adapter. what is a
	 * percentage for the row in obj; the value 100 ends playback and resets that row's bar, icon
	 * and flag.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A computed percentage of exactly 100 is also treated as the end signal.
			if (msg.what != 100) {
				((ViewHolder) msg.obj).pbMessageBell.setProgress(msg.what);
			} else {
				((ViewHolder) msg.obj).pbMessageBell.setProgress(0);
				((ViewHolder) msg.obj).btnPlay
						.setBackgroundResource(R.drawable.bell_play2);
				((ViewHolder) msg.obj).isPlay = false;
				((ViewHolder) msg.obj).pbMessageBell
						.setVisibility(View.INVISIBLE);
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Polls the player every 100 ms while holder.isPlay is true and reports through myHandler,
	 * because the progress bar must only be touched on the handler's thread.
	 */
	private class PlayRunnable implements Runnable {

		private ViewHolder holder;
		private MediaPlayer mediaPlayer;

		public PlayRunnable(ViewHolder holder, MediaPlayer mediaPlayer) {
			super();
			this.holder = holder;
			this.mediaPlayer = mediaPlayer;
		}

		@Override
		public void run() {
			while (holder.isPlay) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// While playing, a percentage is sent each pass. Once the player stops, 100 is
				// sent; the handler then clears isPlay, which ends this loop on a later pass.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					Message msg = new Message();
					if (mediaPlayer.isPlaying()) {
						// 100.0 makes the division floating point so small fractions don't
						// truncate to 0; e.g. position 1234 ms of 4000 ms gives (int) 30.85 = 30.
						msg.what = (int) (mediaPlayer.getCurrentPosition()
								* 100.0 / holder.bellPlaySize);
					} else {
						msg.what = 100;
					}
					msg.obj = holder;
					myHandler.sendMessage(msg);
					continue;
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
	 * 
	* @Description 点击设置按钮触发的事件处理类
	 */
	private class PressSettingClick implements View.OnClickListener {

		private int position;// 点击位置

		public PressSettingClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Emptied first so repeated clicks don't stack old options.
			if (!mmList.isEmpty()) {
				mmList.clear();
			}
			// Only asset bells get options; for any other bell the dialog receives an empty list.
			if (mList.get(position).get("bellAssetsName") != null) {
				// Icons follow the order of settingBellOne. Entries past the fifth get no action
				// or picID, because the switch handles only i from 0 to 4.
				int[] ids = new int[] { R.drawable.set_phone,
						R.drawable.set_sms, R.drawable.set_clock,
						R.drawable.set_aontact, R.drawable.set_cut };
				settingBell = context.getResources().getStringArray(
						R.array.settingBellOne);
				for (int i = 0; i < settingBell.length; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("selectItemName", settingBell[i]);
					// bellName is indexed relative to ConstantsUtil.allNumRecords: with
					// allNumRecords 3 and position 5 it reads index 2.
					map.put("bellName",
							bellName.get(position
									- ConstantsUtil.allNumRecords));
					map.put("bellFileName",
							bellName.get(position
									- ConstantsUtil.allNumRecords));
					// Same path rule that getView uses for asset bells.
					map.put("path", ConstantsUtil.SDCARD_PATH
							+ File.separator
							+ "rings"
							+ File.separator
							+ mList.get(position).get("bellName")
							+ "."
							+ mList.get(position).get(
									"bellMimeType"));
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

			}
			// 获取自定义对话框
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.set_layout_dialog,
					null);
			// The builder also gets mList and the position of the clicked row along with the
			// option list.
			CommonDialogs.Builder myDialogBuilder = new CommonDialogs.Builder(context, mList, position);
			myDialogBuilder.setDialogSelect(mmList);
			myDialogBuilder.setTitleName(context.getString(R.string.setbell));
			myDialogBuilder.setTitlePic(R.drawable.mini_icon);
			myDialogBuilder.setView(contentView);
			Dialog dialog = myDialogBuilder.create();
			dialog.show();
		}
	}
}
