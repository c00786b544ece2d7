/*
 * Builds themed list dialogs that offer actions on one ringtone entry, and runs the chosen action
 * when a row is tapped. Each row of mList is a map whose Integer "action" code from ConstantsUtil
 * selects the branch: set the system ringtone, notification or alarm sound, delete a file, pick a
 * contact ringtone, start, pause, resume or cancel a download, or open the cutting screen. Builder
 * collects its inputs through a constructor and setters, and create() then wires the ListView. The
 * download branches need the item-view constructor, the delete branch needs the list constructor,
 * and cross-screen state goes through ConstantsUtil statics.
 */
package com.evlario.Romanticlove.utils;

import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_ALA_BELL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_CANCEL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_DEL_BELL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_DOWN_LOAD_BELL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_DOWN_LOAD_DEL_BELL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_DOWN_LOAD_PAUSE_OR_CONTINUE_BELL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_LINKMAN_BELL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_RING_CUT;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_SMS_BELL;
import static com.evlario.Romanticlove.utils.ConstantsUtil.SET_TEL_BELL;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.activity.ActivityCutBellItem;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Dialog whose instances come from Builder.create(), always with R.style.DialogTheme.
 */
public class CommonDialogs extends Dialog {


    public CommonDialogs(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialogs(Context context) {
        super(context);
    }

    /**
     * The click listener reads these fields when a row is tapped, not when create() runs, so it
     * acts on whatever values they hold at that moment.
     */
    public static class Builder {
    	//初始化 
        private Context context;
        private String title;
        private View contentView;
        private CommonDialogs dialog;
        private ListView lvDialogSelect;
        private List<Map<String, Object>> mList;
        private String tvTitleName;
        private int ivTitlePicResource;
        private int width;
        private WindowManager wm;
        /**
         * mPosition is handed to NetDownloads, while mmPosition is the index removed from mmList
         * when a file is deleted.
         */
        private int mPosition;
        private int mmPosition;
        private Handler updateHandler;
        private String downurl, datname;
        private int filesize;
        /**
         * The same holder object is the tag of the list row, so changing flagRun, imgSetting or
         * pbCategoryBell here changes that row directly.
         */
        private CommonAdapter.ViewHolder mHolder;
        private View itemView;
        /**
         * Starts as the holder's thread, but threads started in create() are stored only in this
         * field, not back into the holder.
         */
        private Thread newDownLoadThread;
        private List<Map<String, Object>> mmList;

        public Builder(Context context) {
            this.context = context;
        }
        
        /**
         * The view's tag must be a CommonAdapter.ViewHolder: any other tag fails the cast, and a
         * null tag fails when downLoadThread is read.
         */
        public Builder(Context context, View view) {
        	this.context = context;
        	this.itemView = view;
        	mHolder = (CommonAdapter.ViewHolder)view.getTag();
        	newDownLoadThread = mHolder.downLoadThread;
        }
        
        /**
         * Used for the delete action, which removes entry mmPosition from mmList after the file is
         * gone.
         */
        public Builder(Context context, List<Map<String, Object>>mmList, int mmPosition) {
        	this.context = context;
        	this.mmList = mmList;
        	this.mmPosition = mmPosition;
        }
		//铃声图标设定值
		public Builder setTitlePic(int ivTitlePicResource) {
        	this.ivTitlePicResource = ivTitlePicResource;
        	return this;
		}
		//列表位置设定值
		public Builder setPosition(int mPosition) {
			this.mPosition = mPosition;
			return this;
		}
		//下载信息设定值
		public Builder setPauseOrContinue(Handler updateHandler, String downurl, String title, String datname, int filesize) {
			this.updateHandler = updateHandler;
			this.downurl = downurl;
			this.title = title;
			this.datname = datname;
			this.filesize = filesize;
			return this;
		}
		//添加到定制铃声对话框名称
		public Builder setTitleName(String tvTitleName) {
        	this.tvTitleName = tvTitleName;
        	return this;
        }
		//添加到定制铃声内容
        public Builder setDialogSelect(List<Map<String, Object>> mList) {
        	this.mList = mList;
        	return this;
        }
		//设置对话框内容视图
        public Builder setView(View contentView) {
        	this.contentView = contentView;
        	return this;
        }
		//创建dialog
        public CommonDialogs create() {
        	wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        	width = wm.getDefaultDisplay().getWidth();
            dialog = new CommonDialogs(context, R.style.DialogTheme);
            // The content view fills the dialog in both directions.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // contentView must be set with setView() first and must contain lvDialogSelect,
            // otherwise this line throws.
            lvDialogSelect = contentView.findViewById(R.id.lvDialogSelect);
			lvDialogSelect.setAdapter(new MyAdapters());
			lvDialogSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Row maps carry "bellFileName", "path", an optional "mimeType" and "tag", and
					// a required "action"; a missing "action" fails when it is unboxed in the
					// switch.
					String bellFileName = (String)mList.get(position).get("bellFileName");
					String mimeType = null;
					if(mList.get(position).get("mimeType") != null) {
						mimeType = (String)mList.get(position).get("mimeType");
					}
					final String bellPath = (String)mList.get(position).get("path");
					System.out.println("path--->" + bellPath);
					switch ((Integer)mList.get(position).get("action")) {
					case SET_TEL_BELL:
						System.out.println("收到...");
						//将铃声设置成来电铃声
						setVoice(bellFileName, SET_TEL_BELL, mimeType, bellPath);
						dialog.dismiss();
						break;
					case SET_SMS_BELL:
						//短信铃声
						setVoice(bellFileName, SET_SMS_BELL, mimeType, bellPath);
						dialog.dismiss();
						break;
					case SET_ALA_BELL:
						//闹钟铃声
						setVoice(bellFileName, SET_ALA_BELL, mimeType, bellPath);
						dialog.dismiss();
						break;
					case SET_CANCEL:
						dialog.dismiss();
						break;
					case SET_DEL_BELL:
						// The action dialog closes before the confirmation appears, and the "no"
						// button only closes the confirmation.
						dialog.dismiss();
						new AlertDialog.Builder(context).setIcon(R.drawable.attention_icon).setTitle(context.getString(R.string.altedelete)).setMessage(context.getString(R.string.bellpath) + bellPath).setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The shared player is stopped before the file is deleted.
								ConstantsUtil.mediaPlayer.stop();
								UsingMethods.deleteTempFileBell(new File(bellPath));
								Toast.makeText(context, context.getString(R.string.deletecomplete), Toast.LENGTH_SHORT).show();
								// Entries without a "tag" key refresh the download list; tagged
								// entries also lower the shared record count before the message
								// list is refreshed.
								mmList.remove(mmPosition);
								if(mList.get(position).get("tag") == null) {
									UsingMethods.myNotifyDataSetChangedDownLoad();
								} else {
									ConstantsUtil.allNumRecords--;
									UsingMethods.myNotifyDataSetChangedMessage();
								}
							}
						}).show();
						break;
					case SET_LINKMAN_BELL:
						//给联系人定制铃声
						System.out.println("bellPaht---->" + bellPath);
						// doPickRingtone receives only the running activity, so the chosen path is
						// passed on through the static ConstantsUtil.bellPath.
						ConstantsUtil.bellPath = bellPath;
						UsingMethods.doPickRingtone(ConstantsUtil.activityRunning);
						dialog.dismiss();
						break;
					case SET_DOWN_LOAD_BELL:
							Log.v("ming", "ming SET_DOWN_LOAD_BELL called 1");
							// Without an SD card the dialog stays open and no download starts.
							if(!UsingMethods.hasSDCard()) {
								Toast.makeText(context, context.getString(R.string.withoutsdcard), Toast.LENGTH_LONG).show();
							}
							else {
								//将当前的view存入map以便停止下载的时候找到相应的holder中的值
								ConstantsUtil.pViewMap.put(mHolder.prePosition, ConstantsUtil.nowView);
								mHolder.pbCategoryBell = itemView.findViewById(R.id.pbCategoryBell);
								//下载是设置进度条显示
								mHolder.pbCategoryBell.setVisibility(View.VISIBLE);
								mHolder.flagRun = true;
								//加入新的后，在跳出提示框的时候可以判断此下载序号中的状态	
								mHolder.imgSetting.setBackgroundResource(R.drawable.pause_btn1);
								newDownLoadThread = new Thread(new NetDownloads(mPosition, itemView, 
										downurl, title, datname, updateHandler));
								newDownLoadThread.start();
								dialog.dismiss();
							}
						break;
					case SET_DOWN_LOAD_PAUSE_OR_CONTINUE_BELL:
						// flagRun toggles the download: true means it is running, so this branch
						// pauses it, and false resumes it on a new thread with the same
						// parameters.
						if(mHolder.flagRun) {
							//下载设置暂停
							mHolder.flagRun = false;
							mHolder.imgSetting = itemView.findViewById(R.id.imgSetting);
							int downSize = UsingMethods.getDownLoadSize(title, datname, filesize); 
							// The icon switches back to "download" only when the reported size is
							// below 100; for example, 40 changes the icon and 100 leaves it as is.
							if(downSize < 100) {
								mHolder.imgSetting.setBackgroundResource(R.drawable.down_btn1);
							}
						}
						else {
							mHolder.flagRun = true;
							mHolder.imgSetting.setBackgroundResource(R.drawable.pause_btn1);
							mHolder.pbCategoryBell.setVisibility(View.VISIBLE);
							newDownLoadThread = new Thread(new NetDownloads(mPosition, itemView, 
									downurl, title, datname, updateHandler));
							newDownLoadThread.start();
						}
						dialog.dismiss();
						break;
					case SET_DOWN_LOAD_DEL_BELL:
						// Cancelling stops the run flag, resets the icon, deletes
						// SDCARD_PATH/tempBell/title.datname (title "song" with datname "mp3"
						// gives tempBell/song.mp3) and clears the progress bar.
						mHolder.flagRun = false;
						mHolder.imgSetting = itemView.findViewById(R.id.imgSetting);
						mHolder.imgSetting.setBackgroundResource(R.drawable.down_btn1);
						//将停止下来的文件删除
						UsingMethods.deleteTempFileBell(new File(ConstantsUtil.SDCARD_PATH + File.separator + 
								"tempBell" + File.separator + title + "." +datname));
						
						mHolder.pbCategoryBell.setVisibility(View.INVISIBLE);
						mHolder.pbCategoryBell.setProgress(0);
						
						dialog.dismiss();
						break;
					case SET_RING_CUT:
						//剪切彩铃--------------类似于定制来电设计一个新的activity里面实现其功能
						String cutPath = mList.get(position).get("path").toString();
						Intent intent = new Intent(context, ActivityCutBellItem.class);
						// The file path is passed to ActivityCutBellItem as the intent's data URI.
						intent.setData(Uri.parse(cutPath));
						context.startActivity(intent);
						dialog.dismiss();
						break;
					// An unknown action code does nothing and leaves the dialog open.
					default:
						break;
					}
				}
			});
            return dialog;
        }
        
        /**
         * Supplies one row per mList entry, reusing CommonAdapter.ViewHolder but filling only the
         * icon and the name.
         */
        private class MyAdapters extends BaseAdapter {
			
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				if(convertView == null) {
					 CommonAdapter.ViewHolder holder = new CommonAdapter.ViewHolder();
					 convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item_select, null);
					 holder.ivSelectItemPic = convertView.findViewById(R.id.ivSelectItemPic);
					 holder.tvSelectItemName = convertView.findViewById(R.id.tvSelectItemName);
					 
					 convertView.setTag(holder);
				}
				
				CommonAdapter.ViewHolder holder = (CommonAdapter.ViewHolder)convertView.getTag();
				// Bound on every call, so a row that the list hands back shows its new entry.
				String bellFileName = (String)mList.get(position).get("selectItemName");
				// Without "picID" the image is cleared, so a reused row does not keep the previous
				// entry's icon.
				if(mList.get(position).get("picID") != null) {
					int id = (Integer)mList.get(position).get("picID");
					holder.ivSelectItemPic.setImageResource(id);
				} else {
					holder.ivSelectItemPic.setImageDrawable(null);
				}
				holder.tvSelectItemName.setText(bellFileName);
				return convertView;
			}

		}

        /**
         * 将铃声设置成响铃、短信、闹铃
         * @param tip 铃声名称
         * @param id 响铃：1， 短信：2， 闹铃：3
         * @param mimeType 文件格式类型
         * @param path 铃声路径
         */
        private void setVoice(String tip, int id, String mimeType, String path) {
        	// Looks up the MediaStore row whose DATA column equals path, inserting one with
        	// setMyRingtone() if it is missing, then sets the flags for the chosen type and makes
        	// that row's URI the system default.
        	Uri newUri = null;
	    		ContentValues cv = new ContentValues();
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
	            Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?" , new String[]{path}, null);
				//媒体库中没有该文件时先插入再重新查询
	    		if(!cursor.moveToFirst() && cursor.getCount() <= 0) {
	    			cursor.close();
	    			setMyRingtone(path);
	    			uri = MediaStore.Audio.Media.getContentUriForPath(path);
		            cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?" , new String[]{path}, null);
	    		}
	    		// If the row is still missing, nothing is set and no toast is shown; the cursor is
	    		// only closed.
	    		if(!cursor.moveToFirst() || cursor.getCount() <= 0) { 	
	    		} else {
					switch (id){
						case SET_TEL_BELL:
			    			// Each type sets exactly one of the ringtone, notification and alarm
			    			// flags, and every type clears the music flag.
			    			cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				    		cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				    		cv.put(MediaStore.Audio.Media.IS_ALARM, false);
				    		cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
							break;
						case SET_SMS_BELL:
							cv.put(MediaStore.Audio.Media.IS_RINGTONE, false);
				    		cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				    		cv.put(MediaStore.Audio.Media.IS_ALARM, false);
				    		cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
							break;
						case SET_ALA_BELL:
							cv.put(MediaStore.Audio.Media.IS_RINGTONE, false);
				    		cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				    		cv.put(MediaStore.Audio.Media.IS_ALARM, true);
				    		cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
						default:
							break;
					}
	    			context.getContentResolver().update(uri, cv, MediaStore.MediaColumns.DATA +"=?", new String[]{path});
	    			// The first column of the matched row is parsed as a long and appended to the
	    			// content URI; for example, "42" gives uri/42.
	    			String _id = cursor.getString(0);
		        	newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
		        	switch (id){
					case SET_TEL_BELL:
						RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
						Toast.makeText(context, context.getString(R.string.setbelltrue), Toast.LENGTH_LONG).show();
						break;
					case SET_SMS_BELL:
				        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
						Toast.makeText(context, context.getString(R.string.setmessagetrue), Toast.LENGTH_LONG).show();
						break;
					case SET_ALA_BELL:
				        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
						Toast.makeText(context, context.getString(R.string.setalarmtrue), Toast.LENGTH_LONG).show();
						break;
					default:
						break;
		        	}
	    		} 
	    		// Reached on both branches, so the cursor from the last query is always closed.
	    		cursor.close();
        }
        /**
         * 将铃声添加到系统铃声库
         * @param path
         */
        private void setMyRingtone(String path) {
            File sdfile = new File(path);
            ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
			context.getContentResolver().insert(uri, values);
        }
    }
}
