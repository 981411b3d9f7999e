/*
 * Renders product reviews. Each row's "pj" list holds review maps, and for each one the adapter
 * builds, in code, an avatar beside a column of name and star rating, date, text, a scrollable
 * strip of photos, and either the merchant's reply or a reply button. Photo taps open
 * ViewPagerActivity at the tapped index. Reply taps store the row and review index in
 * MainXiaoShouTongJi's static fields before sending message 111 to the handler. The constructor
 * that takes a Handler does not call setListMap, so setListMap must run before the list is shown,
 * because it sets up the inflater, the image loader and the photo width.
 */
package com.gs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.Fragment.MainXiaoShouTongJi;
import com.gs.util.AsyncImageLoader;
import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;
import com.gs.view.CircleImageView;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.ViewPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangPingPJAdapter extends BaseAdapter {

	Context context;
	Handler handler;
	List<Map<String, Object>> listMap;
	private AsyncImageLoader asyncImageLoader;
	private LayoutInflater mInflater;
	private int width;
	String mmlx="";

	public ShangPingPJAdapter(Context context,String mmlx,Handler handler) {
		this.context = context;
		this.handler = handler;
		this.mmlx=mmlx;
	}
	
	public ShangPingPJAdapter(Context context,String mmlx,List<Map<String, Object>> listMap) {
		this.context = context;
		setListMap(listMap);
		this.mmlx=mmlx;
	}
	
	/**
	 * Besides swapping the data and notifying the list, this sets the photo width to a fifth of
	 * the screen width, e.g. 216 px on a 1080 px wide screen.
	 */
	public void setListMap(List<Map<String, Object>> listMap) {
		this.listMap = listMap;
		this.notifyDataSetChanged();
		asyncImageLoader = new AsyncImageLoader();
		mInflater = LayoutInflater.from(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outDisplayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outDisplayMetrics);
		width = outDisplayMetrics.widthPixels / 5;
	}

	public int getCount() {
		return listMap != null ? listMap.size() : 0;
	}

	public Object getItem(int i) {
		return listMap.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A new row is inflated on every call and convertView is not reused, so each bind rebuilds
		// the whole review layout from scratch.
		ViewHolder viewHolder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.shangpingpj_item, null);
		viewHolder.rel_shangpin_item = (LinearLayout) view.findViewById(R.id.rel_shangpin_item);
		view.setTag(viewHolder);
		ViewHolder viewHolder1 = (ViewHolder) view.getTag();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin is given in dp and converted by density, so a 10 dp right margin is 30 px at
		// density 3.0. The same params object is shared by the name, stars, date, text and reply
		// views.
		float scale = context.getResources().getDisplayMetrics().density;
		lp.setMargins(0, 0, (int) (10 * scale), 0);
		// Rows without a "pj" key render as the inflated layout with nothing added.
		if (listMap.get(position).containsKey("pj")) {
			List sjxinxi = (List) listMap.get(position).get("pj");
			// layout1 is the horizontal avatar-plus-column container, layout2 holds the name and
			// stars, and layout3 is the vertical column. layout4 holds the review text, layout5 is
			// the photo strip inside the horizontal scroll view, and layout6 is the reply line.
			LinearLayout layout1 = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout1.setLayoutParams(params);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			layout1.setPadding(20, 20, 0, 0);
			for (int i = 0; i < sjxinxi.size(); i++) {
				final HashMap<String, Object> sj = (HashMap<String, Object>) sjxinxi.get(i);
				LinearLayout layout2 = new LinearLayout(context);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout2.setLayoutParams(params2);
				layout2.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout layout3 = new LinearLayout(context);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout3.setLayoutParams(params3);
				layout3.setOrientation(LinearLayout.VERTICAL);
				layout3.setPadding(20, 0, 0, 0);
				LinearLayout layout4 = new LinearLayout(context);
				LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout4.setLayoutParams(params4);
				
				HorizontalScrollView horizontlayout = new HorizontalScrollView(context);
				LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				horizontlayout.setLayoutParams(params5);
				
				LinearLayout layout5 = new LinearLayout(context);
				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout5.setLayoutParams(params6);
				
				LinearLayout layout6 = new LinearLayout(context);
				LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout6.setLayoutParams(params8);
				layout6.setOrientation(LinearLayout.HORIZONTAL);
				layout6.setPadding(0, 5, 0, 0);
				
				TextView tv_texthuifu = new TextView(context);
				tv_texthuifu.setLayoutParams(lp);
				tv_texthuifu.setText("商家回复：");
				layout6.addView(tv_texthuifu);
				
				CircleImageView image = new CircleImageView(context);
				image.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
				// userPicture, userName, N_XJPJ, D_PJSJ, V_PJNR, picture and V_SJHFPJNR are all
				// read with toString, so each must be present and non-null in the review map.
				String userPicture = sj.get("userPicture").toString();
				ImgUtil.img(userPicture,image);
				TextView tv_name = new TextView(context);
				tv_name.setLayoutParams(lp);
				tv_name.setText(sj.get("userName").toString());
				ImageView plxj = new ImageView(context);
				plxj.setLayoutParams(lp);
				String starts1 = sj.get("N_XJPJ").toString();// 总星级
				// N_XJPJ of -1 hides the stars, 0 to 5 pick the matching drawable, and any other
				// number leaves the image empty. A non-numeric value makes parseInt throw
				// NumberFormatException.
				if (starts1 != null && !starts1.equals("") && !starts1.equals("null")) {
					switch (Integer.parseInt(starts1)) {
					case -1:
						plxj.setVisibility(View.GONE);
						break;
					case 0:
						plxj.setImageResource(R.drawable.start0);
						break;
					case 1:
						plxj.setImageResource(R.drawable.start1);
						break;
					case 2:
						plxj.setImageResource(R.drawable.start2);
						break;
					case 3:
						plxj.setImageResource(R.drawable.start3);
						break;
					case 4:
						plxj.setImageResource(R.drawable.start4);
						break;
					case 5:
						plxj.setImageResource(R.drawable.start5);
						break;
					}
				}
				TextView d_pjsj = new TextView(context);
				d_pjsj.setLayoutParams(lp);
				String D_PJSJ = sj.get("D_PJSJ").toString();
				if (StrUtils.isNotNull(D_PJSJ)) {
					// The part before the first space is split on "/" and reordered from a/b/c to
					// c-a-b, so it needs at least three parts.
					String[] n_new = D_PJSJ.split(" ")[0].split("/");
					d_pjsj.setText(n_new[2] + "-" + n_new[0] + "-" + n_new[1]);
				}
				TextView pinglun_context= new TextView(context);
				pinglun_context.setLayoutParams(lp);
				pinglun_context.setText(sj.get("V_PJNR").toString());
				String pinglunpicture=sj.get("picture").toString();
				if(horizontlayout.getChildCount()>0){
					horizontlayout.removeAllViews();
				}
				final ArrayList<String> picUrls=new ArrayList<String>();
				if(StrUtils.isNotNull(pinglunpicture)){
					// The picture field joins URLs with "###". Empty pieces are dropped, so
					// "u1######u2" yields two URLs.
					String [] tp=pinglunpicture.split("###");
					for(int j=0;j<tp.length;j++){
						if(tp[j]!=null&&!"".equals(tp[j])){
							picUrls.add(tp[j]);
						}
					}
					
					for(int h=0;h<picUrls.size();h++){
						ImageView iv = new ImageView(context);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						// Each thumbnail is 20 px wider than it is tall, e.g. 236 by 216 on a 1080
						// px screen. Its index is kept as a string tag for the click handler.
						iv.setLayoutParams(new LinearLayout.LayoutParams(width + 20, width));
						ImgUtil.img(picUrls.get(h), iv);
						iv.setPadding(0, 0, 5, 0);
						iv.setTag(h + "");
						layout5.addView(iv);
						iv.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								String pos = (String) v.getTag();
								Intent in_pic = new Intent(context, ViewPagerActivity.class);
								Bundle bu = new Bundle();
								// The URL list is wrapped as the single element of an outer list
								// under "listBigImgUrl", with the tapped index as a string under
								// "position".
								ArrayList arr = new ArrayList();
								arr.add(picUrls);
								bu.putParcelableArrayList("listBigImgUrl",arr);
								bu.putString("position", pos);
								in_pic.putExtras(bu);
								context.startActivity(in_pic);
							}
						});
					}
				}
				// A non-empty merchant reply is shown as text after the label; otherwise a 100 by
				// 50 px reply button is added in its place.
				if(StrUtils.isNotNull(sj.get("V_SJHFPJNR").toString())){
					TextView tv_text = new TextView(context);
					tv_text.setLayoutParams(lp);
					tv_text.setText(sj.get("V_SJHFPJNR").toString());
					layout6.addView(tv_text);
				}else{
					Button btn = new Button(context);
					// The review index is copied into a final local so that the listener captures
					// the value for this pass of the loop.
					final int gg=i;
					LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(100,50);
					btn.setLayoutParams(layoutParams);
					btn.setId(0x0102);
					btn.setText("评论");
					btn.setPadding(0, 5, 0, 5);
					// The button is made non-focusable so it does not take focus from the list
					// row.
					btn.setFocusable(false);
					btn.setBackgroundResource(R.drawable.delect_dingdan);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The row position and review index go into static fields rather than
							// into the message, so they are written before message 111 is sent.
							// With a null handler, as with the constructor that takes a list, the
							// click only sets the fields.
							MainXiaoShouTongJi.pos=position;
							MainXiaoShouTongJi.indexs=gg;
							if (handler != null) {
								handler.sendEmptyMessage(111);
							}
						}
					});
					layout6.addView(btn);
				}

				layout4.addView(pinglun_context);
				
				horizontlayout.addView(layout5);
				
				layout2.addView(tv_name);
				layout2.addView(plxj);
				layout3.addView(layout2);
				layout3.addView(d_pjsj);
				layout3.addView(layout4);
				layout3.addView(horizontlayout);
				layout3.addView(layout6);
				
				if(layout1.getChildCount()>0){
					layout1.removeAllViews();
				}
				
				layout1.addView(image);
				layout1.addView(layout3);
			}
			viewHolder1.rel_shangpin_item.addView(layout1);
		}
		return view;
	}

	class ViewHolder {
		LinearLayout rel_shangpin_item;
	}
}
