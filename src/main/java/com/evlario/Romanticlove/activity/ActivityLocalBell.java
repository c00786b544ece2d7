/*
 * Lists ringtones and voice recordings kept in a rings folder on external storage, and handles a
 * contact-pick result by setting the chosen file as that contact's ringtone. On create, the
 * bundled assets under rings are copied out in three cases: when the folder is missing, when the
 * stored app version differs, or when an asset name has no matching file. When the folder is
 * missing, the copy runs on a worker thread and the list is built once myHandler gets a message;
 * otherwise the list is built at once. getRingsList fills bellList and bellName for
 * LocalBellAdapter, which is also shared as ConstantsUtil.messageAdapter.
 */
package com.evlario.Romanticlove.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.Toast;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.ActivityAdsLocalBell;
import com.evlario.Romanticlove.utils.ConstantsUtil;
import com.evlario.Romanticlove.utils.LocalBellAdapter;
import com.evlario.Romanticlove.utils.UsingMethods;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ActivityLocalBell extends ActivityAdsLocalBell{

	private ListView lvMessageBell;
	/**
	 * Rows for the adapter, one map per ringtone or recording; created in init and afterwards only
	 * appended to, so each getRingsList call adds its rows again.
	 */
	private List<Map<String, Object>> bellList = null;
	/**
	 * File names from the rings folder, appended by getRingsList and handed to the adapter
	 * together with bellList; never cleared here.
	 */
	private List<String> bellName = new ArrayList<String>();
	private ProgressDialog progressDialog; 
	/**
	 * Listing of the rings folder from the last getRingsList call; both of its passes walk this
	 * same array.
	 */
	private File[] ringsFiles;
	private LocalBellAdapter messageAdapter;
	/**
	 * Created on the main thread with the default constructor, so handleMessage runs there; the
	 * copy thread posts one empty message once the assets are on disk, and only then is the list
	 * read and the progress dialog closed.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			getRingsList();
			messageAdapter = new LocalBellAdapter(ActivityLocalBell.this, bellList, bellName, new String[] {"bellMimeType", "bellName", "bellSize"});
			lvMessageBell.setAdapter(messageAdapter);
			// Shared through ConstantsUtil so code outside this activity can reach the adapter now
			// on screen.
			ConstantsUtil.messageAdapter = messageAdapter;
			progressDialog.dismiss();
			super.handleMessage(msg);
		}
	};
    private Dialog dialogRecord;
    private String strFileLocation = "";
    private String strSuccMessage = "";
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localbell);
		findView();
		Log.v("Ming", "MEssage bell called! ");
		init();
		
		// Must exist before the copy thread starts, because myHandler dismisses it when the copy
		// ends.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.first));
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				progressDialog.dismiss();
			}
		});
		progressDialog.setCanceledOnTouchOutside(false);
		

		// Without external storage only a warning is shown and no adapter is set.
		if (UsingMethods.hasSDCard()){
			try {
				// Runs before the folder check so a version change re-copies the assets first; its
				// failures are only logged.
				checkVersion();
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			File checkRings = new File(ConstantsUtil.SDCARD_PATH + File.separator + "rings");
			// A missing folder means copying goes to a worker thread behind the progress dialog,
			// and myHandler builds the list afterwards.
			if (!checkRings.exists()) {
				progressDialog.show();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String dir = ConstantsUtil.SDCARD_PATH + File.separator + "rings" + File.separator;
			    		CopyAssets("rings", dir);
						Message msg = new Message();
						myHandler.sendMessage(msg);
					}
				}).start();
			} else {
				try {
					// The folder exists: assets are re-copied only if one is absent, then the list
					// is built on this thread.
					checkLocalDatas();//检查本地文件
				} catch (IOException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			    getRingsList();
			    System.out.println("-------------------63--------"+bellList);
				messageAdapter = new LocalBellAdapter(ActivityLocalBell.this, bellList, bellName, new String[] {"bellMimeType", "bellName", "bellSize"});
				lvMessageBell.setAdapter(messageAdapter);
				ConstantsUtil.messageAdapter = messageAdapter;
			}
		} else {
			Toast.makeText(this, getString(R.string.warnwords), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Compares the installed versionName with the one stored in Version.cfg. On first run the file
	 * is created and the name written; on a mismatch the asset ringtones are copied into the rings
	 * folder again, with CopyAssets replacing any file of the same name.
	 */
	private void checkVersion() throws PackageManager.NameNotFoundException, IOException {
		//更新后版本有变化，删除本地文件，拷贝asset资源到本地
		File versionCfg = new File(ConstantsUtil.SDCARD_PATH + File.separator + "Version.cfg");
		String versionNameFromManifest = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		if (!versionCfg.exists()) {	//如果配置文件不存在，就新建一个
			versionCfg.createNewFile();
			write(versionCfg, versionNameFromManifest);
		} else {
			String versionNameFromCFG = read(versionCfg);
			if (!versionNameFromManifest.equals(versionNameFromCFG)) {
				delAllFile(versionCfg.getAbsolutePath());  //如果版本名不一致，就删除文件
				String dir = ConstantsUtil.SDCARD_PATH + File.separator + "rings" + File.separator;
				CopyAssets("rings", dir);  //更新文件
			}
		}
	}
	
	/**
	 * Returns the file's tokens, split by Scanner on whitespace, joined without separators, e.g. a
	 * file holding "1.2 b" gives "1.2b"; a missing path or a directory throws
	 * FileNotFoundException.
	 */
	private  String read(File file) throws IOException {
		if (!file.exists() || file.isDirectory())
			throw new FileNotFoundException();
		Scanner scan = null;
		try {
			scan = new Scanner(file);
		} catch (Exception e) {
		}
		StringBuffer content = new StringBuffer();
		while(scan.hasNext())
			content.append(scan.next());
		scan.close();
		return content.toString();
	}
	
	/**
	 * Opens the file in append mode, so each call adds its UTF-8 bytes after what is already
	 * there; checkVersion calls it only right after creating an empty file.
	 */
	private  void write(File file, String datas) throws IOException {
		FileOutputStream out = new FileOutputStream(file, true);
	
		out.write(datas.getBytes("utf-8"));
		out.close();
	}
	
	/**
	 * Wipes and re-copies the rings folder when any asset name under rings has no file of that
	 * name there; extra local files such as recordings never trigger it. The copy runs only when
	 * delAllFile reports that it removed something.
	 */
	private void checkLocalDatas() throws PackageManager.NameNotFoundException, IOException {  //检查本地文件是否与assets一致，不一致就删除所有文件
		boolean isDelete = false;
		ArrayList<String> list = new ArrayList<String>();
		File local = new File(ConstantsUtil.SDCARD_PATH + File.separator + "rings" + File.separator);
		AssetManager assetManager = getAssets();
		String[] localRingArray = local.list();
		for (int i = 0; i < localRingArray.length; i++) {
			list.add(localRingArray[i]);
		}
		String[] bellAssetsName = assetManager.list("rings");
		for (int i = 0; i < bellAssetsName.length; i++) {
			if (!list.contains(bellAssetsName[i])) {
				System.out.println("不包含....");
			   isDelete= delAllFile(local.getAbsolutePath()); //删除目录
			   break;
			}
		}
		if (isDelete) {
			String dir = ConstantsUtil.SDCARD_PATH + File.separator + "rings" + File.separator;
			CopyAssets("rings", dir);
		}
	}
	
		
	    /**
	     * Deletes everything inside the directory at path, recursing into subfolders and removing
	     * them, but leaves the directory itself. Returns false for a missing path or a plain file
	     * and true once any entry was handled, so an empty directory gives false.
	     */
	    public static boolean delAllFile(String path) {
		   boolean flag = false;
		   File file = new File(path);
		   if (!file.exists()) {
		     return flag;
		   }
		   if (!file.isDirectory()) {
		     return flag;
		   } 
		   
		   String[] tempList = file.list();
		   File temp = null;
		   for (int i = 0; i < tempList.length; i++) {
		      if (path.endsWith(File.separator)) {
		         temp = new File(path + tempList[i]);
		      } else {
		          temp = new File(path + File.separator + tempList[i]);
		      }
		      if (temp.isFile()) {
		        temp.delete();
		        flag = true;
		      }
		      if (temp.isDirectory()) {
		         delAllFile(path+"/"+ tempList[i]); //删除当前目录下的所有文件
		         delFolder(path+"/"+ tempList[i]);//删除当前文件夹
		         flag = true;
		      }
		   }

		   return flag;
		 }

		 /**
		  * Empties the folder, then deletes it; for a plain file path the emptying step does
		  * nothing and the file is deleted directly. Failures are only logged.
		  */
		 public static void delFolder(String folderPath) {
		   try {
		                     delAllFile( folderPath); 
		                     File myFilePath = new File(folderPath);
		                     myFilePath.delete(); 

		   }
		   catch (Exception e) {
		                     e.printStackTrace(); 
		   }
		}

	
	@Override
	protected void onResume() {
		ConstantsUtil.activityRunning = this;
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops the shared player so a preview does not keep playing after this screen is left.
		ConstantsUtil.mediaPlayer.stop();
		super.onPause();
	}

	private void findView() {
		lvMessageBell = findViewById(R.id.lvMessageBell);
	}
	
	private void init() {
		bellList = new ArrayList<Map<String, Object>>();
	}
	
	/**
	 * Builds the rows in two passes over one listing of the rings folder. First, each file whose
	 * extension is in ConstantsUtil.mimeType becomes an asset row, appended in listing order. Then
	 * each file whose name starts with "Record" or the checkrecord string becomes a recording row,
	 * inserted at the front. Any exception stops both passes, keeping the rows added so far.
	 */
	private void getRingsList() {
		Map<String, Object> bellMap = null;
		try {
			File ringsFile = new File(ConstantsUtil.SDCARD_PATH + File.separator + "rings");
			
			ringsFiles = ringsFile.listFiles();		
			// A missing folder makes listFiles return null, which lands in the catch with no rows
			// added.
			for (int i = 0; i < ringsFiles.length; i++) {
				System.out.println("ringsFiles[i].getName():"+ringsFiles[i].getName());
				bellName.add(ringsFiles[i].getName());
			}
			
			System.out.println("bellName:"+bellName);
	        /* 把铃声的MimeType与bellName和大小放到HashMap里面去 */
			if (bellName != null) {
				for (int i = 0; i < bellName.size(); i++) {
					String fileType = getFileType(ConstantsUtil.SDCARD_PATH + "rings" + File.separator + bellName.get(i));
					System.out.println("190:"+fileType);
					if (!("error".equals(fileType))) {
						// The display name is the text before the first dot: "sweet_dream.mp3"
						// gives bellName "sweet_dream" and bellNameDesc "sweet dream".
						String strBellName = (bellName.get(i)).substring(0, (bellName.get(i)).indexOf("."));
						System.out.println("strBellName:"+strBellName);
						// 把信息封装成Map加入List
						bellMap = new HashMap<String, Object>();
						bellMap.put("bellMimeType", fileType);
						bellMap.put("bellName", strBellName);
						bellMap.put("bellNameDesc", strBellName.replace("_", " "));
						// The string "true" marks a bundled ringtone; recording rows store null
						// here.
						bellMap.put("bellAssetsName", "true");	// 代表来自assets
						// Size is passed in whole kilobytes by integer division, e.g. 5000 bytes
						// gives 4.
						bellMap.put("bellSize", getString(R.string.sizes) + " " + UsingMethods.formatFileSize((new File(ConstantsUtil.SDCARD_PATH + File.separator + "rings" + File.separator + bellName.get(i))).length()/1024));
						bellList.add(bellMap);
					}
				}
			}
			
        	/*获取录音*/
	        /* 把铃声的MimeType与bellName和大小放到HashMap里面去 */
	        if (ringsFile.exists()) {
	        	for (int i = 0; i < ringsFiles.length; i++) {
	        		String strRecord = "";
	        		if (ringsFiles[i].getName().startsWith("Record")) {
	        			strRecord = "Record";
	        		} else if (ringsFiles[i].getName().startsWith(getString(R.string.checkrecord))) {
	        			strRecord = getString(R.string.checkrecord);
	        		} else {
	        			continue;
	        		}
	        		
	                Log.e("217:", ringsFiles[i].getName() + "----" + strRecord);
	                if (!ringsFiles[i].getName().startsWith(strRecord)) {
	    				continue;
	        		}  
	                
	            	String strFileName = ringsFiles[i].getName();
	        		bellMap = new HashMap<String, Object>();
	        		bellMap.put("bellMimeType", strFileName.substring(strFileName.indexOf(".") + 1, strFileName.length()));
	    			bellMap.put("bellName", strRecord);
	    			// With the prefix removed, the next 14 characters are read as six fields:
	    			// "Record12345678901234.amr" gives 1234, 56, 78, then 90, 12, 34, with sign0
	    			// and sign1 between them; a shorter name throws and ends the listing.
	    			bellMap.put("bellRecordTime", strFileName.replaceAll(strRecord, "").substring(0, 4) + getString(R.string.sign0) 
	    					+ strFileName.replaceAll(strRecord, "").substring(4, 6) + getString(R.string.sign0) 
	    					+ strFileName.replaceAll(strRecord, "").substring(6, 8) + "  "
	    					+ strFileName.replaceAll(strRecord, "").substring(8, 10) + getString(R.string.sign1) 
	    					+ strFileName.replaceAll(strRecord, "").substring(10, 12) + getString(R.string.sign1) 
	    					+ strFileName.replaceAll(strRecord, "").substring(12, 14));
	        		bellMap.put("bellAssetsName", null);
	        		bellMap.put("bellSize", getString(R.string.sizes) + " " + UsingMethods.formatFileSize((new File(ConstantsUtil.SDCARD_PATH + File.separator + "rings" + File.separator + strFileName)).length()/1024));
	    			// Index 0 puts recordings above the assets, each later one above the earlier
	    			// ones.
	    			bellList.add(0, bellMap);
	    			System.out.println("bellList:"+bellList);
	    			// The shared count is never reset here, so it grows with each listing.
	    			ConstantsUtil.allNumRecords++;
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the extension that MimeTypeMap extracts from path when it appears in
	 * ConstantsUtil.mimeType, otherwise the marker "error"; e.g. ".../a.mp3" gives "mp3" only if
	 * "mp3" is listed.
	 */
	private String getFileType(String path) {
		String flag = "error";
	    String fileType = MimeTypeMap.getFileExtensionFromUrl(path);
	    
		for (int i = 0; i < ConstantsUtil.mimeType.length; i++) {
			Log.e("test", ConstantsUtil.mimeType[i]);
			if (ConstantsUtil.mimeType[i].equals(fileType)) {
				Log.e("test245", fileType);
				flag = fileType;
			}
		}
		return flag;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a contact pick (request code 1) carrying data is handled; every result still goes
		// on to super.
		if (requestCode == 1 && data != null) {
			Uri uri = data.getData();
			strFileLocation = ConstantsUtil.bellPath;
			strSuccMessage = "Set ringtone successfully!";
			Log.v("Ming", "strFile before = " + strFileLocation);
			// Drops the first character and keeps the text from the first "com.", e.g.
			// "/x/com.app/rings/a.mp3" becomes "com.app/rings/a.mp3"; bellPath must contain "com."
			// or substring throws.
			strFileLocation = strFileLocation.substring(1);
			int iIndex = strFileLocation.indexOf("com.");
			strFileLocation = strFileLocation.substring(iIndex);
			Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null, "_data like ?", new String[] { "%" +strFileLocation}, null);

			Log.v("Ming", "strFile after  = " + strFileLocation);
			Log.v("Ming", "strFile cursor.getCount() = " + cursor.getCount());
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The first column of the first matching audio row is appended to the audio
				// content URI to address that file.
				int id = cursor.getInt(0);
				cursor.close();

				Uri ringUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id + "");
				// The contact id is the last path segment of the picked URI, e.g.
				// ".../contacts/42" gives 42; a non-numeric segment throws NumberFormatException.
				Long contactId = Long.parseLong(uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().length()));
				assignRingtone2Contact(this,ringUri,contactId);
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
	
	// 把传入的铃声文件指定给联系人
	private void assignRingtone2Contact(Context context,Uri ringUri, long contactId) {
		
		// On API 5 and above the contacts table row is chosen by an _id selection; before that the
		// id is appended to the legacy people URI.
		ContentValues values = new ContentValues();
		values.put("custom_ringtone", ringUri.toString());
		if (isEclairOrLater()) {
			Uri contactUri = Uri.parse("content://com.android.contacts/contacts");
			getContentResolver().update(contactUri, values,
					"_id=" + contactId, null);
		} else {
			Uri contactUri = Uri.withAppendedPath(getContactUri(), "" + contactId );
			getContentResolver().update(contactUri, values,
					null, null);
		}
	}
	
	/**
	 * Only the pre-Eclair branch of assignRingtone2Contact calls this, where it yields the people
	 * URI.
	 */
	private Uri getContactUri() {
		Uri contactUri = null;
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

	@SuppressWarnings("unused")
	protected void onActivityResult_old(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && data != null) {	
			Uri uri = data.getData();
			Uri pickedUri = Uri.parse(ConstantsUtil.bellPath);
			UsingMethods.handleRingtonePicked(this, pickedUri, Long.parseLong(uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().length())));
			Toast.makeText(this, getString(R.string.setlinkman), Toast.LENGTH_LONG).show();
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*
	  * 
	  * assetDir---Assets里資源的路徑
	  *
	  * dir---欲儲存的文件夾
	  * */

	 private void CopyAssets(String assetDir, String dir) {
	     String[] files;
	     try {
	         // If the asset folder cannot be listed, nothing is copied.
	         files = getResources().getAssets().list(assetDir);
	     } catch (IOException e1) {
	         return;
	     }
	     File mWorkingPath = new File(dir);
	     if (!mWorkingPath.exists()) {
	         if (!mWorkingPath.mkdirs()) {
	         }
	     }
	     for (int i = 0; i < files.length; i++) {
	         try {
	             String fileName = files[i];
	             // 我们先判断他是文件还是文件夹
	             if (fileName.contains(".")) {
	                 // A dot in the name is the only file test; an existing file of that name is
	                 // removed first, so a re-copy replaces it.
	                 File outFile = new File(mWorkingPath, fileName);
	                 if (outFile.exists()) {
	                     outFile.delete();
	                 }
	                 InputStream in = null;
	                 if (assetDir.length() != 0) {
	                     // 文件
	                     in = getAssets().open(assetDir + "/" + fileName);
	                 } else {
	                     in = getAssets().open(fileName);
	                 }
	                 OutputStream out = new FileOutputStream(outFile);
	                 // Transfer bytes from in to out
	                 byte[] buf = new byte[1024];
	                 int len;
	                 while ((len = in.read(buf)) > 0) {
	                     out.write(buf, 0, len);
	                 }
	                 in.close();
	                 out.close();
	             } else {
	                 // 文件夹
	                 if (assetDir.length() == 0) {
	                     // Recursion keeps asset and target paths in step, e.g. entry "sub" under
	                     // "rings" copies "rings/sub" into dir + "/sub/".
	                     CopyAssets(fileName, dir + fileName + "/");
	                 } else {
	                     CopyAssets(assetDir + "/" + fileName, dir + "/" + fileName + "/");
	                 }
	             }
	         } catch (FileNotFoundException e) {
	             // A failing entry is logged and the loop moves on to the next one.
	             e.printStackTrace();
	         } catch (IOException e) {
	             e.printStackTrace();
	         }
	     }
	 }
	 


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens ExitPage and closes this screen; the key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ActivityLocalBell.this, ExitPage.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
