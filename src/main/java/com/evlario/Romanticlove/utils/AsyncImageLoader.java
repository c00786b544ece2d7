/*
 * Loads drawables off the calling thread, with two caches: an in-memory map of soft references
 * keyed by the request key, and, for String keys, an image file at the path from
 * ImageUrlMethod.getImageCachePath. loadDrawable returns a drawable from memory at once when one
 * is there. Otherwise it returns null, resolves the key on a new thread as a URL string or an
 * Integer resource ID, and delivers the result, which may be null, to the callback through a
 * Handler.
 */
package com.evlario.Romanticlove.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncImageLoader {

	//定义一个图片缓存的HashMap集合; the loading threads write it while the UI thread reads it
	private Map<Object, SoftReference<Drawable>> imageCache = 
									new ConcurrentHashMap<Object, SoftReference<Drawable>>();
	
	private Context context;  //上下文
	
	public AsyncImageLoader(Context context) {
		this.context = context;
	}
	
	//定义回调接口
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable,
								Object imageUrl);
	}
	
	//异步加载drawable
	public Drawable loadDrawable(final Object imageUrl, final ImageCallback imageCallback) {
		// A soft reference can be cleared under memory pressure; in that case the code falls
		// through and loads the image again.
		if (imageCache.containsKey(imageUrl)) {
			// 从缓存中获取数据
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();			
			
			if (drawable != null) {
				return drawable;
			}
		}
		
		// The no-argument Handler binds to the calling thread's Looper, so loadDrawable must be
		// called from a Looper thread such as the UI thread, and the callback then runs on that
		// thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		
		new Thread() {
			public void run() {
				//1.从网络获取
				//2.判断地址
				Drawable drawable = null;
				if(imageUrl instanceof String) {
					drawable = loadImageFromUrl( (String)imageUrl);
				} else if((Integer)imageUrl != 0) {					
					 drawable = context.getResources().getDrawable((Integer)imageUrl);
				}
				
				// Null results are not cached, so a later call for the same key tries again.
				if (drawable != null)
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		
		return null;
	}
	
	
	
	/**
	 * First checks the disk cache file and decodes it if present. Otherwise it downloads into a
	 * temporary file in the same directory, renames that file to the cache name, and then calls
	 * itself again to decode it. If the download or the rename fails, nothing is left at the cache
	 * path and null is returned.
	 */
	public static Drawable loadImageFromUrl(String imageUrl) {
		
		Drawable drawable = null;
		
		String filePath = ImageUrlMethod.getImageCachePath(imageUrl);
		File imageFile = new File(filePath);
		
		if(imageFile.exists()) {//缓存文件是否存在
			System.out.println("存在....--->" + filePath + ".jpg");
			drawable = Drawable.createFromPath(filePath);
			
		} else {//不存在，就下载
			System.out.println("不存在----------------->");
			
			//从网络下载图片
			InputStream is = null;
			FileOutputStream os = null;
			File partFile = null;
			boolean downloaded = false;
			try { 
				URL url = new URL(imageUrl);				
				//获得输入流
				is = url.openStream();
				//获得输出流: a file of this download's own, renamed to the cache name once whole, so
				// neither a broken download nor a second thread on the same image leaves a part there
				partFile = File.createTempFile(imageFile.getName(), null, imageFile.getParentFile());
				os = new FileOutputStream(partFile);
				
				//判断是否下载完毕，若没有下载完就 继续下载
				byte buf[] = new byte[1024];
				int length;
				while((length = is.read(buf)) != -1) {
					os.write(buf, 0, length);
				}
				os.flush();
				downloaded = true;
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if(null != os) {
						os.close();
					}
					if(null != is) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (downloaded) {
				// A failed rename counts as a failed download, so the temporary file is deleted
				// below.
				downloaded = partFile.renameTo(imageFile);
			}
			if (!downloaded && null != partFile) {
				partFile.delete();
			}
		
			// 下载成功后从缓存文件加载
			if (downloaded) {
				// The cache file now exists, so this call normally takes the decode branch and
				// does not recurse further.
				return loadImageFromUrl(imageUrl);
			}
			
		}
		return drawable;
	}
}
