/*
 * Shows one advertisement image per row from a list of maps. On each bind the row's LinearLayout
 * is emptied and, when the map has a "PICNAME" entry, a new ImageView is created and added to it.
 * The image takes the adapter's width, and its height is scaled to keep the bitmap's aspect ratio.
 * A missing URL shows the bundled nopic bitmap. Otherwise a CurrencyTask downloads the image in
 * the background, records it in Variable.imageMap and BitmapCache (using nopic when the download
 * returns null), and its onPostExecute sizes and sets the view. DateItem swaps the list and
 * refreshes the rows.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gs.task.CurrencyTask;
import com.gs.util.AsyncImageLoader;
import com.gs.util.BitmapCache;
import com.gs.util.ImgUtil;
import com.gs.util.UtilTool;
import com.gs.util.Variable;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

public class GuangGaoGuanLiAdapter extends BaseAdapter{
	private AsyncImageLoader asyncImageLoader;
	private Bitmap defaultBmp;
	private Context context;
	private List<Map<String, Object>> urls;
	private int width;
	public GuangGaoGuanLiAdapter(Context context,List<Map<String, Object>> urls,int width){
		this.context = context;
		this.urls = urls;
		this.width = width;
		asyncImageLoader = new AsyncImageLoader();
		BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.nopic);
		defaultBmp = bd.getBitmap();
	}
	
	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the attached view rebinds its
	 * rows.
	 */
	public void DateItem(List<Map<String,Object>> urls){
		this.urls = urls;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return urls!=null?urls.size():0;
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gggl_item, null);
			viewHolder.layout_image_guanggao = (LinearLayout) convertView.findViewById(R.id.layout_image_guanggao);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Clearing first keeps each row to at most one ImageView, because a recycled row still
		// holds the image added on its previous bind.
		viewHolder.layout_image_guanggao.removeAllViews();
		if(urls.get(position).containsKey("PICNAME")){
			// String concatenation turns a null value into the text "null", which is why the check
			// below tests for "null".
			String imgUrl = ""+urls.get(position).get("PICNAME");
			final String ImgUrl = imgUrl;
			final ImageView image = new ImageView(context);
			// The context must implement View.OnClickListener, or this cast throws
			// ClassCastException.
			image.setOnClickListener((View.OnClickListener) context);
			image.setId(11119);
			image.setPadding(5, 0, 5, 0);
			// The row position is stored under the guanggaoweihui tag key, so the click handler
			// can tell which item was tapped.
			image.setTag(R.id.guanggaoweihui, position);
			
			if(ImgUrl==null||ImgUrl.equals("")||"null".equals(ImgUrl)){
				// Example: width 600 and a 200x100 bitmap give scale 3.0 and height 300.
				float scale = (float) width / defaultBmp.getWidth();
				int height_bitmap = (int) (defaultBmp.getHeight() * scale);
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						width, height_bitmap);
				image.setLayoutParams(layoutParams);
				image.setImageBitmap(defaultBmp);
			}else{
				// doInBackground fills the task's inherited currencyMap, and onPostExecute reads
				// the bitmap back from that map rather than from its result parameter.
				new CurrencyTask(null, null, null, context){
					@Override
					protected Map<String, Object> doInBackground(Void... params) {
						String isYuMing = UtilTool.getString(context, "ISYUMING");
						Bitmap bitMap = ImgUtil.downloadImageByUrl_ApacheClient(ImgUrl,isYuMing);
						// When the download fails, the URL is marked "nopic" in imageMap and the
						// decoded nopic bitmap is cached under that URL.
						if(bitMap==null){
							Variable.imageMap.put(ImgUrl,"nopic");
							bitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nopic);
							BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
						}else{
							Variable.imageMap.put(ImgUrl,bitMap);
							BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
						}
						currencyMap.put("pic", bitMap);
						return currencyMap;
					}

					@Override
					protected void onPostExecute(Map<String, Object> result) {
						Bitmap bitMap = (Bitmap) currencyMap.get("pic");
						float scale = (float) GuangGaoGuanLiAdapter.this.width / bitMap.getWidth();
						int height_bitmap = (int) (bitMap.getHeight() * scale);
						android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
								GuangGaoGuanLiAdapter.this.width, height_bitmap);
						image.setLayoutParams(layoutParams);
						image.setImageBitmap(bitMap);
					}
				}.execute();
			}
			// The view is added at once with no bitmap; the task sets the bitmap and the final
			// size later.
			viewHolder.layout_image_guanggao.addView(image);
		}
		return convertView;
	}
	
	class ViewHolder{
		LinearLayout layout_image_guanggao;
	}
}
