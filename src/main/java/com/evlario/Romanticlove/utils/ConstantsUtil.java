/*
 * Holds process-wide constants and mutable static state that screens read and write directly. This
 * includes the action codes stored in dialog row maps and switched on by CommonDialogs, server
 * address strings, the SD card root, list adapters, a single shared MediaPlayer, the top activity,
 * and the map from download position to row view.
 */
package com.evlario.Romanticlove.utils;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evlario.Romanticlove.activity.ActivityNetBellItem;

import java.util.HashMap;
import java.util.Map;

public class ConstantsUtil {
	public final static String BELL_URL="http://www.ringtones.example/test/ringtone_lib/";//本应用服务器地址
	public final static int SET_TEL_BELL = 1;//标记设置来电铃声
	public final static int SET_SMS_BELL = 2;//标记设置短信铃声
	public final static int SET_ALA_BELL = 3;//标记设置闹钟
	public final static int SET_DEL_BELL = 5;//标注删除铃声
	public final static int SET_PATH_BELL = 6;//标记显示其他路径
	public final static int SET_CANCEL = 7;//标记取消对话框
	public final static int SET_LINKMAN_BELL = 8;//标记定制对方铃声
	public final static int SET_DOWN_LOAD_BELL = 9;//标记下载铃声
	public final static int SET_DOWN_LOAD_PAUSE_OR_CONTINUE_BELL = 10;//标记下载暂停
	public final static int SET_DOWN_LOAD_DEL_BELL = 11;//标记下载删除铃声
	public final static int SET_RING_CUT = 12;//标记彩铃剪切
	public static String bellPath;
	public static String[] mimeType = new String[]{"mp3", "m4a", "wav", "amr", "awb", "wma", "ogg"};
	/**
	 * The base for the tempBell and categoryPic paths built elsewhere.
	 */
	public static String SDCARD_PATH = "";
	public static CollectBellAdapter myDownLoadAdapter = null;
	public static LocalBellAdapter messageAdapter = null;
	/**
	 * Lowered by one each time a tagged entry is deleted from a dialog.
	 */
	public static int allNumRecords = 0;
	public static MediaPlayer mediaPlayer = new MediaPlayer();
	//最上层Activity
	public static Activity activityRunning = null;
	//Animation 
	public static Animation anim = new TranslateAnimation(0, 10, 0, 0);
	//软件推荐http
	public final static String SOFTWARE_RECOMMEND = "http://www.ringtones.example/PopRingtone/recommend/index.html";
	
	public static ActivityNetBellItem instance = null;
	
	/**
	 * Filled when a download starts, keyed by the holder's prePosition, with nowView as the value.
	 */
	public static Map<Object, View> pViewMap = new HashMap<Object, View>();
	
	public static View nowView = null;
	
	//预览标志
	public static boolean flagPreview = true;
}
