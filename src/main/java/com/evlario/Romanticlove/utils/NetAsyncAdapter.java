/*
 * Binds a linked list of string-keyed maps to the rows of a list or grid. The value under each key
 * in from goes into the row view whose id is at the same index in to. Text views get the value's
 * string form. Image views get the value as their tag and a drawable from AsyncImageLoader, with a
 * loading placeholder shown meanwhile. When a load finishes, the callback looks the image view up
 * by that tag inside listOrGridView, so the drawable goes to whichever view now carries that
 * value.
 */
package com.evlario.Romanticlove.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlario.Romanticlove.R;

import java.util.LinkedList;
import java.util.Map;

public class NetAsyncAdapter extends BaseAdapter {

	private AsyncImageLoader asyncImageLoader;
	private LinkedList <Map<String, Object>> list;
	private LayoutInflater layoutInflater;
	private ImageView imgCategoryBell;
	private String[] from;
	private int[] to;
	private int resourceId;
	private View[] view;
	private ViewCache viewCache; 
	private View listOrGridView;
	private int width;

	
	/**
	 * from and to are parallel arrays, so to must be at least as long as from. width sets each
	 * image's maximum height.
	 */
	public NetAsyncAdapter(Context context, LinkedList <Map<String, Object>> upList, int resource, String[] from, int[] to, View listOrGridView, int width)
	{
		this.resourceId = resource;
		this.list = upList;
		this.from = from;
		this.to = to;
		this.listOrGridView = listOrGridView;
		this.width = width;
		asyncImageLoader = new AsyncImageLoader(context);
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void refresh(LinkedList <Map<String, Object>> upList) {  
        list = upList;  
        notifyDataSetChanged();  
    }  
	
	/**
	 * No notifyDataSetChanged is sent here, so the new rows show only after the caller sends one.
	 */
	public void addItems(LinkedList<Map<String, Object>> mList) {
		this.list.addAll(this.list.size(), mList);
	}
	
	public LinkedList<Map<String, Object>> getAllData() {
		return this.list;
	}

	public int getCount() {
		return list.size();
	}

	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null)
		{
			convertView = layoutInflater.inflate(resourceId, null);
			imgCategoryBell = convertView.findViewById(R.id.imgCategoryBell);
			// Height is width scaled by 120/80, so a width of 80 allows 120 pixels and a width of
			// 100 allows 150.
			int height = (int)((double)width * 120/80); //按宽度来调整高度
			imgCategoryBell.setMaxHeight(height);
			viewCache = new ViewCache(convertView);
			//将布局写入tag
	        convertView.setTag(viewCache);
			
		}else{  
            viewCache = (ViewCache) convertView.getTag();  
        }
		
		Map<String, Object> itemsData = list.get(position);
		// viewCache and view are shared fields that hold the row this call is filling.
		view = viewCache.view;  
		for(int i = 0; i < from.length; i++) {  
            
            Object object = itemsData.get(from[i]);  
            if(view[i] instanceof TextView) {  
                ((TextView)view[i]).setText(object.toString());  
            } else if(view[i] instanceof ImageView) {  
            	
            	ImageView imageView = (ImageView)view[i];  
                // The tag is the key the load callback searches for in listOrGridView to find this
                // view again.
                imageView.setTag(object);   
                Drawable cachedImage = asyncImageLoader.loadDrawable(object,  
                        new AsyncImageLoader.ImageCallback() {  
                            @Override
							public void imageLoaded(Drawable imageDrawable, Object imageView) {  
                                ImageView imageViewByTag = listOrGridView.findViewWithTag(imageView);  
                                if(imageViewByTag != null)
                                {  
                                	imageViewByTag.setImageDrawable(imageDrawable);
                                }
                            }  
                        });
                if(imageView!=null)
                {
	                // When loadDrawable returns null the loading placeholder is shown; otherwise
	                // its drawable is used at once.
	                if(cachedImage == null)
	                {
	                    imageView.setImageResource(R.drawable.net_bg_loading);  
	                }else{  
	                    imageView.setImageDrawable(cachedImage);
	                }
                }
            }  
        }
		return convertView;
	}
	
	private final class ViewCache{  
        public View[] view;  
          
        public ViewCache(View baseView)  
        {
            view = new View[to.length];  
            for(int i=0; i < view.length; i++)  
            {
            	// Resolves the view with id to[i] once per inflated row, so later getView calls
            	// reuse it through the tag without searching again.
            	view[i] = (view[i]== null) ? baseView.findViewById(to[i]):view[i];  
            }
        }  
    }  
}
