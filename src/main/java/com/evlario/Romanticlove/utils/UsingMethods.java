package com.evlario.Romanticlove.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Helpers shared by the bell screens: storage, network, download state and the contact picker.
 */
public class UsingMethods {

	/** Whether the SD card is there to be written. */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * A size given in KB as text with its unit: 512 gives "512KB", 1536 gives "1.50MB".
	 */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "KB";
		}
		return new DecimalFormat("0.00").format(size / 1024.0) + "MB";
	}

	/** Whether the device has a connected network. */
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * How far a bell's download is: 100 when it stands in the download folder, else the percent
	 * of filesize (in KB) that its temp file holds, 0 when neither exists.
	 */
	public static int getDownLoadSize(String title, String datname, int filesize) {
		String fileName = title + "." + datname;
		if (new File(ConstantsUtil.SDCARD_PATH + File.separator + "download" + File.separator + fileName).exists()) {
			return 100;
		}
		File tempFile = new File(ConstantsUtil.SDCARD_PATH + File.separator + "tempBell" + File.separator + fileName);
		if (tempFile.exists()) {
			return (int) (tempFile.length() * 100 / (filesize * 1024L));
		}
		return 0;
	}

	/**
	 * Copies a finished temp file to SDCARD_PATH/download/bellName.mimeType; true when it did.
	 */
	public static boolean switchTempFileToDownLoad(File tempFile, String bellName, String mimeType) {
		File downloadDir = new File(ConstantsUtil.SDCARD_PATH + File.separator + "download");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(tempFile);
			out = new FileOutputStream(new File(downloadDir, bellName + "." + mimeType));
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void deleteTempFileBell(File file) {
		file.delete();
	}

	public static void myNotifyDataSetChangedDownLoad() {
		ConstantsUtil.myDownLoadAdapter.notifyDataSetChanged();
	}

	public static void myNotifyDataSetChangedMessage() {
		ConstantsUtil.messageAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens the contact picker; the activity's onActivityResult gets the contact with request
	 * code 1.
	 */
	public static void doPickRingtone(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}

	/** Gives the contact with this id the ringtone uri as its own ringtone. */
	public static void handleRingtonePicked(Context context, Uri pickedUri, long contactId) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, pickedUri.toString());
		context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
				ContactsContract.Contacts._ID + "=?", new String[] { String.valueOf(contactId) });
	}
}
