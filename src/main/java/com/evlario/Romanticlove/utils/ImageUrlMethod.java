/*
 * Maps image URLs to cache names: http URLs become their last two path segments joined by an
 * underscore, and names of .jpg URLs are hashed into a file under SDCARD_PATH/categoryPic.
 */
package com.evlario.Romanticlove.utils;

import java.io.File;

public class ImageUrlMethod {

	
	//获取图片名字的方法
	public static String getImageName(String urlpath){
		if(urlpath.startsWith("http://")){
			String[] arrStr = urlpath.split("/");
			//取最后两段路径用下划线连接
			urlpath=arrStr[arrStr.length-2]+"_"+arrStr[arrStr.length-1];
		}
		
		return urlpath;
	}
	
	//获取图片缓存地址
	public static String getImageCachePath(String urlpath){
		String newStr=getImageName(urlpath);
		if(urlpath.endsWith(".jpg")){
			String oldTest=newStr.substring(0,newStr.lastIndexOf("."));
			System.out.println("oldTest.......----------------->"+oldTest);
			//md5加密
			String newTest=MD5Util.getStringMd5(oldTest);
	
			newStr=ConstantsUtil.SDCARD_PATH+File.separator+"categoryPic"+File.separator+newTest;
	
		}else{
			System.out.println("else.......");
		}
		

		return newStr;
		
	}
}
