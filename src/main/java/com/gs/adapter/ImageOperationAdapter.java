/*
 * Shows a grid or list of images by URL, each with a delete checkbox and a sort icon. When
 * BitmapCache already holds a bitmap for the URL it is shown at once. Otherwise a CurrencyTask
 * downloads it, caches it (the nopic bitmap on failure), and sets it on the row in onPostExecute.
 * Each ImageView receives the same tags: the URL as its plain tag, the bitmap under bmapView, the
 * row TextView under textView1 and 0 under degree. Checkbox and sort icon visibility come from
 * static flags on Image_Operation, and checked rows are kept as positions in
 * Image_Operation.checkedPicIdsList.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gs.task.CurrencyTask;
import com.gs.util.BitmapCache;
import com.gs.util.ImgUtil;
import com.gs.util.UtilTool;
import com.gs.util.Variable;
import com.calderen.sj.activity.Image_Operation;
import com.calderen.sj.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageOperationAdapter extends BaseAdapter {
 
	private List<String> listImg = new ArrayList<String>();
	private Context context;
	public ImageOperationAdapter(List<String> listImg,Context context){
		this.listImg = listImg;
		this.context = context;
	}

	public int getCount() {
		return listImg!=null?listImg.size():0;
	}

	public Object getItem(int position) {
		return  listImg.get(position);
	}

	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row and holder are made on every call, with no recycling. The holder is final so
		// the background task can carry it.
		final ViewHolder viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.img_operation_item, null);
		viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
		viewHolder.cb = (CheckBox) convertView.findViewById(R.id.checkBox1);
		viewHolder.paixu = (ImageView) convertView.findViewById(R.id.paixu);
		viewHolder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		viewHolder.tv = (TextView) convertView.findViewById(R.id.textView1);
		convertView.setTag(viewHolder);
		final String ImgUrl = listImg.get(position);
		Bitmap bm = BitmapCache.getInstance().getBitmap(ImgUrl);
		if(bm==null){
			new CurrencyTask(null, null, null, context){
				@Override
				protected Map<String, Object> doInBackground(Void... params) {
					String isYuMing = UtilTool.getString(context, "ISYUMING");
					Bitmap bitMap = ImgUtil.downloadImageByUrl_ApacheClient(ImgUrl,isYuMing);
					if(bitMap==null){
						Variable.imageMap.put(ImgUrl,"nopic");
						bitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nopic);
						BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
					}else{
						Variable.imageMap.put(ImgUrl,bitMap);
						BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
					}
					currencyMap.put("pic", bitMap);
					// The holder travels through currencyMap so onPostExecute updates the row that
					// started the download.
					currencyMap.put("vh", viewHolder);
					return currencyMap;
				}
				@Override
				protected void onPostExecute(Map<String, Object> result) {
					Bitmap bitMap = (Bitmap) currencyMap.get("pic");
					ViewHolder viewHolder = (ViewHolder) currencyMap.get("vh");
					viewHolder.iv.setImageBitmap(bitMap);
					viewHolder.iv.setTag(ImgUrl);
					viewHolder.iv.setTag(R.id.bmapView, bitMap);
					viewHolder.iv.setTag(R.id.textView1, viewHolder.tv);
					viewHolder.iv.setTag(R.id.degree, 0);
					// The progress bar is hidden only once the downloaded bitmap is in place.
					viewHolder.pb.setVisibility(View.GONE);
					viewHolder.iv.setVisibility(View.VISIBLE);
				}
			}.execute();
		}else if((Object) bm instanceof String){
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.nopic);
			viewHolder.iv.setImageBitmap(bm);
			viewHolder.iv.setTag(R.id.bmapView, bm);
			viewHolder.iv.setTag(R.id.textView1, viewHolder.tv);
			viewHolder.iv.setTag(R.id.degree, 0);
			viewHolder.iv.setTag(ImgUrl);
			viewHolder.iv.setVisibility(View.VISIBLE);
			viewHolder.pb.setVisibility(View.GONE);
		}else{
			viewHolder.pb.setVisibility(View.GONE);
			viewHolder.iv.setImageBitmap(bm);
			viewHolder.iv.setTag(R.id.bmapView, bm);
			viewHolder.iv.setTag(R.id.textView1, viewHolder.tv);
			viewHolder.iv.setTag(R.id.degree, 0);
			viewHolder.iv.setTag(ImgUrl);
			viewHolder.iv.setVisibility(View.VISIBLE);
		}
		
		//是否显示删除按钮
		if(Image_Operation.showDelete){
			viewHolder.cb.setVisibility(View.VISIBLE);
		}else{
			viewHolder.cb.setVisibility(View.GONE);
		}
		//是否显示排序按钮
		if(Image_Operation.isPaixu&&position!=0){
			viewHolder.paixu.setVisibility(View.VISIBLE);
		}else{
			viewHolder.paixu.setVisibility(View.GONE);
		}
		// The previous row's listener is removed first, so restoring the state never changes checkedPicIdsList.
		viewHolder.cb.setOnCheckedChangeListener(null);
		viewHolder.cb.setChecked(Image_Operation.checkedPicIdsList.contains(position));
		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton view, boolean bol) {
				if(bol){//选择
					// A checked row records its adapter position, not its URL.
					Image_Operation.checkedPicIdsList.add(position);
				}else{//取消
					// Walks from the end so that removing index i does not shift entries not yet
					// visited; every entry matching position is removed, duplicates included.
					for(int i=Image_Operation.checkedPicIdsList.size()-1; i>=0;i--){
						if(Image_Operation.checkedPicIdsList.get(i)==position){
							Image_Operation.checkedPicIdsList.remove(i);
						}
					}
				}
			}
		});
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView iv;
		public CheckBox cb;
		public ImageView paixu;
		public ProgressBar pb;
		public TextView tv;
	}
}
