/*
 * Shows a grid of file names followed by fixed drawable tiles such as a take-photo tile. Positions
 * list all names first, then all resource ids, and getView chooses between them by comparing the
 * position with the number of names. Names are shown by type: audio and video extensions get
 * system presence icons, anything else is loaded as a local image file through the shared
 * ImageLoader with the options built in init. The add and remove methods change the name list, or
 * clear the drawable tiles, in place.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirador.agent.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseAdapter {
	private Context context;
	private List<String> lstImageName;
	private List<Integer> lstResourceID;
	
	private LayoutInflater inflater;

	int imgW = 80;
	int imgH = 80;
	
	private int userIconIndex=0;
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	
	
	/**
	 * Starts with no names and a single take-photo tile.
	 */
	public GridImageAdapter(Context ctx) {
		context = ctx;
		lstImageName = new ArrayList<String>();
		lstResourceID = new ArrayList<Integer>();
		lstResourceID.add(R.drawable.service_take_photo);
		init();
	}

	public GridImageAdapter(Context ctx, List<String> names) 
	{
		this.context = ctx;
		lstImageName = new ArrayList<String>();
		lstResourceID = new ArrayList<Integer>();
		lstResourceID.add(R.drawable.service_take_photo);
		// The caller's list is kept by reference, so addOneItem, addItems and the remove methods
		// change that same list.
		this.lstImageName = names;
		
		init();
	}
	
	public GridImageAdapter(Context ctx, List<Integer> imgResourceIds, int imgHeight, int imgWidth) 
	{
		this.context = ctx;
		lstImageName = new ArrayList<String>();
		lstResourceID = new ArrayList<Integer>();
		// Tiles are exactly the given resource ids, with no take-photo tile and no names.
		lstResourceID.addAll(imgResourceIds);
		
		this.imgH = imgHeight;
		this.imgW = imgWidth;
		
		init();
	}
	
	public GridImageAdapter(Context ctx, List<String> names, List<Integer> imgResourceIds) 
	{
		this.context = ctx;
		lstImageName = new ArrayList<String>();
		lstResourceID = new ArrayList<Integer>();
		// A null or empty id list leaves no tiles, so only names are shown.
		if(imgResourceIds!=null && imgResourceIds.size()>0)
			lstResourceID.addAll(imgResourceIds);
		
		this.lstImageName = names;
		
		init();
	}
	
	public List<String> getFileNames() 
	{
		return lstImageName;
	}
	
	public String getFileName(int position) 
	{
		return lstImageName.get(position);
	}
	
	/**
	 * Joins names with commas, for example ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg"; an empty list
	 * gives an empty string.
	 */
	public String getFileNamesSplit() 
	{
		String rtnStr = "";
		for (String str : lstImageName) 
		{
			rtnStr += rtnStr.equals("")?str:("," + str);
		}
		return rtnStr;
	}
	
	/**
	 * getInstance returns the library's shared loader; the options show service_load_img while
	 * loading, for an empty URI and on failure.
	 */
	private void init(){
		mImageLoader = ImageLoader.getInstance(); 
		
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.service_load_img)
		.showImageForEmptyUri(R.drawable.service_load_img)
		.showImageOnFail(R.drawable.service_load_img)
		.build();
	}

	@Override
	public int getCount() {
		// Example: 2 names and 1 tile give 3 cells, positions 0 and 1 for names and 2 for the
		// tile.
		return lstImageName.size()+lstResourceID.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned, not a name; getFileName gives the name for a position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is not reused, so no image or scale
		// type carries over from another item.
		View gridItemView = LayoutInflater.from(context).inflate(R.layout.basic_grid_item_common_image, null);
		ImageView mImage = (ImageView) gridItemView.findViewById(R.id.quality_abnormal_grid_img);
		
		// Subtracting the name count indexes the tile list: with 2 names, position 2 reads tile 0.
		if(position>=lstImageName.size()){
			if(lstResourceID!=null && lstResourceID.size()>0) 
				mImage.setImageResource(lstResourceID.get(position-lstImageName.size()));
		}
		else{
			// lastIndexOf above 0 matches the extension anywhere after the first character, so
			// "a.mp3" counts as audio while a name starting with ".mp3" does not.
			if(lstImageName.get(position).lastIndexOf(".amr")>0
					|| lstImageName.get(position).lastIndexOf(".m4a")>0
					|| lstImageName.get(position).lastIndexOf(".mp3")>0
					|| lstImageName.get(position).lastIndexOf(".wma")>0
					)
			{
				mImage.setImageResource(android.R.drawable.presence_audio_busy);
				mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			else if(lstImageName.get(position).lastIndexOf(".3gp")>0
					|| lstImageName.get(position).lastIndexOf(".mp4")>0
					|| lstImageName.get(position).lastIndexOf(".wmv")>0
					)
			{
				mImage.setImageResource(android.R.drawable.presence_video_busy);
				mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			else
			{
				String itemImagePath = "";
				// A name containing either slash is used as a path. A bare name is resolved under
				// BriraDor on external storage.
				if(lstImageName.get(position).indexOf("/")>=0 || lstImageName.get(position).indexOf("\\")>=0)
					itemImagePath = lstImageName.get(position);
				else
					itemImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriraDor/" + lstImageName.get(position);
				
				mImageLoader.displayImage("file://" + itemImagePath, mImage, options);
			}
		}
		return gridItemView;
	}
	
	public void addOneItem(String item) 
	{
		lstImageName.add(item);
		
	}

	public void addItems(List<String> items) 
	{
		lstImageName.addAll(items);
		
	}
	
	/**
	 * Removes the first entry equal to fileName; a name not in the list changes nothing.
	 */
	public void RemoveOneItem(String fileName)
	{
		lstImageName.remove(fileName);
	}
	
	public void RemoveAll()
	{
		lstImageName.clear();
	}
	
	/**
	 * Clears all tiles so only names remain, and getCount drops by the number of tiles.
	 */
	public void RemoveAddPhoto()
	{
		lstResourceID.clear();
	}
}
