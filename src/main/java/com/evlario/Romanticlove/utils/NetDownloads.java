package com.evlario.Romanticlove.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evlario.Romanticlove.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resumes a download into a temp file and reports the percent done to updateHandler as msg.what.
 * At 100 it moves the file out of the temp folder.
 */
public class NetDownloads implements Runnable{
	private View view;
	private String downurl;
	private String bellName;
	private String mimeType;
	private int position;
	private Handler updateHandler;
	
	/**
	 * new Handler() binds to the looper of the constructing thread, so NetDownloads must be
	 * created on a thread that has one. On finish, this handler resets the play button and drops
	 * the row's entry from pViewMap. what 1 tells of a failed download instead: the row offers to
	 * continue it, as after a pause.
	 */
	private Handler finishHandler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	    	if (msg.what == 1) {
	    		((CommonAdapter.ViewHolder)((View) msg.obj).getTag()).flagRun = false;
	    		((CommonAdapter.ViewHolder)((View) msg.obj).getTag()).imgSetting.setBackgroundResource(R.drawable.down_btn1);
	    	} else {
	    		(    (CommonAdapter.ViewHolder)((View) msg.obj).getTag()).btnCategoryBellPlay.setBackgroundResource(R.drawable.bell_play2);
	    	}
	    	ConstantsUtil.pViewMap.remove(((CommonAdapter.ViewHolder)((View) msg.obj).getTag()).prePosition);
	    	super.handleMessage(msg);
	    }
	};
	
	public NetDownloads(int position, View view, String downurl, String bellName, String mimeType, Handler updateHandler)
	{
		
		this.view = view;
		this.downurl = downurl;
		this.bellName = bellName;
		this.mimeType = mimeType;
		this.updateHandler = updateHandler;
		this.position = position;
		Log.v("ming", "ming MyRunnable called 1");
	}
	public void run()  
    {
		downLoadBell(position, downurl, bellName, mimeType, view, updateHandler);
    } 
	public void downLoadBell(int position, String strPath, String bellName, String mimeType, View view, Handler updateHandler)
	{
		RandomAccessFile  rf = null;
		InputStream  is = null;
		CommonAdapter.ViewHolder mHolder =(CommonAdapter.ViewHolder) view.getTag();
		Log.v("ming", "ming downLoadBell called 1");
		long rightSize = 0; //下载之前，已下载的数据大小
		int bellSize = 0; //需下载的数据大小
	 	HttpURLConnection conn = null;
		try {
			URL url = new URL(strPath);
			conn = (HttpURLConnection) url.openConnection();
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5*1000);
			conn.setRequestMethod("GET");
			// bellSize comes from a second connection, a HEAD request without a Range header, so it
			// is the full file length, not the remaining part.
			connection.setRequestMethod("HEAD");
			bellSize = connection.getContentLength();
			connection.disconnect();
			//生成临时文件
			File tempDir = new File(ConstantsUtil.SDCARD_PATH + File.separator + "tempBell");
			File tempFile = new File(ConstantsUtil.SDCARD_PATH + File.separator + "tempBell" + File.separator + bellName + "."+ mimeType);
			// Canonical paths reject a bellName or mimeType that resolves outside tempBell, for
			// example one holding "..".
			if(!isInsideFolder(tempDir, tempFile))
			{
				throw new IOException("Bell file is outside the temp folder: " + bellName + "." + mimeType);
			}
		
			if(!tempFile.exists()){
				//先得到文件的上级目录，并创建上级目录，在创建文件
				tempFile.getParentFile().mkdirs(); 
			}
			
			rightSize= tempFile.length();
			// A temp file that already holds the whole bell, whose move was cut short, is fetched
			// again from the start, since no range is left to ask for.
			if (rightSize >= bellSize) {
				rightSize = 0;
			}
			// The request resumes after the bytes already saved: with 4000 of 10000 bytes on disk
			// it asks for "bytes=4000-9999", and writing starts at offset 4000.
			conn.setRequestProperty("Range", "bytes="+rightSize+"-"+(bellSize-1));
				
			is = conn.getInputStream();
			rf = new RandomAccessFile(tempFile,"rw");
				
			rf.seek(rightSize);
			byte[] buffer=new byte[128];
			int len=0;
			// flagRun is checked once per 128-byte chunk. Clearing it stops the loop and leaves
			// the partial temp file for a later resume.
			while( (len=is.read(buffer)) >0 && mHolder.flagRun){
				rf.write(buffer, 0, len);
				rightSize+=len;
				// The cast applies before the division, so integer division truncates: 5000 of
				// 10000 bytes gives 500000/10000 = 50.
				int progress = (int) (rightSize*100.0)/bellSize;
				if(progress == 100)
				{
					boolean bReturn = UsingMethods.switchTempFileToDownLoad(tempFile, bellName, mimeType);
					if(bReturn)
						UsingMethods.deleteTempFileBell(tempFile);
					
					Log.v("ming", "ming sendBroadcast called 1");
					if(ConstantsUtil.activityRunning != null)
					{
						// A media-mounted broadcast asks the system to rescan external storage so
						// the new file shows up.
						ConstantsUtil.activityRunning.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						Log.v("ming", "ming sendBroadcast called");
					}
					sendMsg(view,(int) (rightSize*100.0)/bellSize, updateHandler);
					Message mg = new Message();
					mg.obj = view;
					finishHandler.sendMessage(mg);
				}
				else
				{
					sendMsg(view,(int) (rightSize*100.0)/bellSize, updateHandler);
				}
			}
			
	 	} catch (MalformedURLException e) {
			e.printStackTrace();
			finishHandler.obtainMessage(1, view).sendToTarget();
		} catch (IOException e) {
			e.printStackTrace();
			finishHandler.obtainMessage(1, view).sendToTarget();
		}
	 	finally
	 	{
	 		try {
				if( is != null )
	 				is.close();
				if(rf != null)
					rf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	 	}
	}
	
	private static boolean isInsideFolder(File base, File file) throws IOException
	{
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator keeps a sibling such as "tempBell2" from matching the base
		// "tempBell".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}
	
	private void sendMsg(View view,int i, Handler updateHandler)
	{
		//创建消息  
        Message msg=new Message();  
        msg.what = i;
        msg.obj = view;
        //发送消息出去 
        updateHandler.sendMessage(msg);
	}
}
