/*
 * Downloads an XML listing from a URL and pull-parses it into a list of string maps, one map per
 * record. Both parsers walk the events the same way: a start tag named name opens a fresh map, the
 * text of the elements that follow fills it, and the end tag of the record's last element appends
 * it to the list. tagName holds the element whose text is being read. The input stream is closed
 * through close in a finally block.
 */
package com.evlario.Romanticlove.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MyXmlPullParser {

	/**
	 * Each record is a name element followed by a FileSum element, and its map gets picUrl, name
	 * and FileSum. On a bad URL, a parse error or an I/O error, the handler gets a message with
	 * what 3. The list built so far is then returned, or null if the failure came before the
	 * document start.
	 */
	public static LinkedList <Map<String, Object>> parserXmlImage(String categoryUrl, Handler handler, String inputEncoding)
	{
		LinkedList <Map<String, Object>> mList = null;
		InputStream is = null;
		System.out.println("解析------------------------");
        try {
        	URL url = new URL(categoryUrl);
			XmlPullParserFactory      xppf = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xppf.newPullParser();
					
			is = url.openStream();
					
			xpp.setInput(is,inputEncoding);
			
			String tagName = null;
			int   eventType = xpp.getEventType();
			Map<String, Object> itemMap = null;
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_DOCUMENT:
						mList = new LinkedList <Map<String, Object>>();
						break;
					case XmlPullParser.START_TAG:
						tagName = xpp.getName();
						if("name".equals(tagName))
						{
							itemMap = new HashMap<String, Object>();
						}
						break;
					case XmlPullParser.END_TAG:
						tagName = xpp.getName();
						// The end of FileSum, not of name, closes a record, so the map must
						// already hold both texts when it is appended.
						if("FileSum".equals(tagName))
						{
							mList.add(itemMap);
							itemMap = null;
						}
						// Whitespace text between elements belongs to no element.
						tagName = null;
						break;
					case XmlPullParser.TEXT:
						if(tagName!=null)
						{
							if("name".equals(tagName))
							{
								// picUrl puts a fixed base path before the name text and .jpg
								// after it, so a name of abc gives a URL ending in /abc.jpg.
								itemMap.put("picUrl", "http://ringtones.example/test/ringtone_lib/"+xpp.getText()+".jpg");
								itemMap.put("name", xpp.getText());
							}
							else if("FileSum".equals(tagName))
							{
								itemMap.put("FileSum",xpp.getText());
							}
						}
						break;
				}
				eventType = xpp.next();
			}
		} catch (MalformedURLException e) {
			   Message msg=new Message();
	           msg.what=3;
	           handler.sendMessage(msg);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			 Message msg=new Message();
	         msg.what=3;
	         handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			   Message msg=new Message();
	           msg.what=3;
	           handler.sendMessage(msg);
			e.printStackTrace();
		} finally {
			close(is);
		}
        return mList;
	}
	/**
	 * Records here are a name, a FileSize and a Duration element, closed by the end of Duration.
	 * itemName is the folder placed in each download URL. Unlike parserXmlImage, each failure is
	 * only logged and null is returned, with no message sent to the handler.
	 */
	public static ArrayList <Map<String, Object>> parserXmlItem(String categoryUrl, String itemName, Handler handler, String inputEncoding)
	{
		Log.v("MyXmlPullParser", "categoryUrl = " + categoryUrl);
        	Log.v("MyXmlPullParser", "itemName = " + itemName);
		ArrayList <Map<String, Object>> mList = null;
		InputStream is = null;
		try {
        		URL url = new URL(categoryUrl);
		
			XmlPullParserFactory      xppf = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xppf.newPullParser();
				
			is = url.openStream();		
			xpp.setInput(is,inputEncoding);
			
			String tagName = null;
			int   eventType = xpp.getEventType();
			Map<String, Object> itemMap = null;
			int iCount = 0;
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				// a parse error on one event is logged and parsing goes on
				try {
					switch (eventType)
					{
						case XmlPullParser.START_DOCUMENT:
							mList = new ArrayList <Map<String, Object>>();
							break;
						case XmlPullParser.START_TAG:
							tagName = xpp.getName();
							if("name".equals(tagName))
							{
								itemMap = new HashMap<String, Object>();
							}
							break;
						case XmlPullParser.END_TAG:
							tagName = xpp.getName();
							if("Duration".equals(tagName))
							{
								// A record whose name gave no title is dropped, so the list holds
								// only maps with a non-empty title.
								String strItem = (String) itemMap.get("title");
								if(strItem != null && !strItem.equals(""))
									mList.add(itemMap);
								else
									Log.v("MyXmlPullParser", "Item is skiped");
								itemMap = null;
							}
							tagName = null;
							
							break;
						case XmlPullParser.TEXT:
							Log.v("MyXmlPullParser", "tagName is " + tagName + " " + iCount++);
							if(tagName!=null)
							{
								if("name".equals(tagName))
								{
									// For a name text of song.mp3, title is song and datname is
									// mp3. With several dots, title stops at the last dot but
									// datname starts after the first, so a.b.mp3 gives a.b and
									// b.mp3.
									itemMap.put("title",xpp.getText().substring(0, xpp.getText().lastIndexOf(".")));
									itemMap.put("datname",xpp.getText().substring(xpp.getText().indexOf(".")+1, xpp.getText().length()));
									itemMap.put("downurl","http://ringtones.example/test/ringtone_lib/"+itemName+File.separator+xpp.getText());
								}
								else if("FileSize".equals(tagName))
								{
									itemMap.put("filesize",xpp.getText());
								}
								else if("Duration".equals(tagName))
								{
									itemMap.put("totaldown",xpp.getText());
								}
							}
							break;
							
					}
					eventType = xpp.next();
				} catch (XmlPullParserException e) {
					Log.v("MyXmlPullParser", " XmlPullParserException error "+ e.toString());
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			Log.v("MyXmlPullParser", " MalformedURLException error "+ e.toString());
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			Log.v("MyXmlPullParser", " XmlPullParserException error "+ e.toString());
			e.printStackTrace();
			return null;
		} catch (IOException e) {

			Log.v("MyXmlPullParser", " IOException error "+ e.toString());
			e.printStackTrace();
			return null;
		} finally {
			close(is);
		}
		if(mList == null)
		{
			Log.v("MyXmlPullParser", "mList is null");
		}
		else
		{
			Log.v("MyXmlPullParser", "mList is " + mList.size());
		}
        return mList;
	}

	/**
	 * Closes a stream that may be null, printing and swallowing any IOException so the callers'
	 * finally blocks do not throw.
	 */
	private static void close(InputStream is) {
		try {
			if (null != is) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
