/*
 * Lets a merchant pick one of four advertisement kinds, either from a swipeable ViewPager of four
 * fixed cards or from four separate tiles. The choice opens FaBuGuangGaoYe_Activity with a "type"
 * extra from "1" to "4". init fills list_fb with the four cards before the adapter is built, so
 * page index 0 to 3 lines up with extra "1" to "4". The field type follows the selected page
 * through onPageSelected. The arrow buttons and the publish button read that field, and Butoon
 * updates the publish text and arrow images to match it.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaBuGuangGaoActivity extends Activity implements View.OnClickListener{
	//-----banner-------
	private ViewPager guangao_vp;
	/**
	 * These tiles open the publish page with a fixed type, whatever page the pager is on.
	 */
	private RelativeLayout rel_ggfbmp;
	private RelativeLayout rel_ggfbsy;
	private RelativeLayout rel_ggfbdx;
	private LinearLayout linear_ggfbyhj;
	private ImageView iv_imageleft;
	private ImageView iv_imageright;
	private FaBuViewPagerAdapter viewpageAdapter;
	/**
	 * Each entry holds a drawable resource id under "tupian" plus two caption strings under
	 * "title" and "title1"; the order of the entries is the page order.
	 */
	private List<Map<String, Object>> list_fb = new ArrayList<Map<String, Object>>();
	private TextView tv_fabugglx;
	private TextView tv_coujiang;
	/**
	 * Current page index, 0 to 3; it starts at 0 to match the pager's first page and changes only
	 * in onPageSelected.
	 */
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabuguanggao);
		findViewById(R.id.fbgg_back).setOnClickListener(this);
		tv_coujiang = (TextView) findViewById(R.id.tv_coujiang);
		tv_coujiang.setOnClickListener(this);
		rel_ggfbmp = (RelativeLayout) this.findViewById(R.id.rel_ggfbmp);
		rel_ggfbmp.setOnClickListener(this);
		rel_ggfbsy = (RelativeLayout) this.findViewById(R.id.rel_ggfbsy);
		rel_ggfbsy.setOnClickListener(this);
		rel_ggfbdx = (RelativeLayout) this.findViewById(R.id.rel_ggfbdx);
		rel_ggfbdx.setOnClickListener(this);
		linear_ggfbyhj = (LinearLayout) this.findViewById(R.id.linear_ggfbyhj);
		linear_ggfbyhj.setOnClickListener(this);
		guangao_vp = (ViewPager) this.findViewById(R.id.guangao_vp);
		tv_fabugglx = (TextView) this.findViewById(R.id.tv_fabugglx);
		tv_fabugglx.setOnClickListener(this);
		iv_imageleft = (ImageView) this.findViewById(R.id.iv_imageleft);
		iv_imageright = (ImageView) this.findViewById(R.id.iv_imageright);
		iv_imageleft.setOnClickListener(this);
		iv_imageright.setOnClickListener(this);
		// Must run before the adapter is created, because the adapter reads list_fb directly and
		// getCount would be 0 if the list were still empty.
		init();
		viewpageAdapter = new FaBuViewPagerAdapter(list_fb, this);
		guangao_vp.setAdapter(viewpageAdapter);
		guangao_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Fires for swipes and also for setCurrentItem calls from the arrows when the page
				// actually changes, which keeps type in step with the pager.
				type = position;
				Butoon(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * On page 0 the left arrow uses huadonghui, and on page 3 the right arrow does; on pages 1 and
	 * 2 both arrows use huadongred. It is not called in onCreate, so until the first page change
	 * the text and images are whatever the layout sets.
	 */
	private void Butoon(int type){
		if (type == 0) {
			tv_fabugglx.setText("发布满屏广告");
			iv_imageleft.setImageResource(R.drawable.huadonghui);
			iv_imageright.setImageResource(R.drawable.huadongred);
		}else if (type == 1) {
			tv_fabugglx.setText("发布首页广告");
			iv_imageleft.setImageResource(R.drawable.huadongred);
			iv_imageright.setImageResource(R.drawable.huadongred);
		}else if (type == 2) {
			tv_fabugglx.setText("发布定向广告");
			iv_imageleft.setImageResource(R.drawable.huadongred);
			iv_imageright.setImageResource(R.drawable.huadongred);
		}else if (type == 3) {
			tv_fabugglx.setText("发布优惠券");
			iv_imageleft.setImageResource(R.drawable.huadongred);
			iv_imageright.setImageResource(R.drawable.huadonghui);
		}
	}
	private void init(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tupian", R.drawable.ad_fullscreen1);
		map.put("title", "商户专属满屏广告");
		map.put("title1", "程序每次运行时出现的第一个画面");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("tupian", R.drawable.ad_banner2);
		map1.put("title", "首页轮播广告");
		map1.put("title1", "点按可以直接进入商户店铺页面");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("tupian", R.drawable.ad_oruent3);
		map2.put("title", "定向投放广告");
		map2.put("title1", "向商圈热门店铺投放广告引流");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("tupian", R.drawable.ad_coupon4);
		map3.put("title", "优惠券");
		map3.put("title1", "向商圈热门店铺投放优惠券引流");
		list_fb.add(map);list_fb.add(map1);list_fb.add(map2);list_fb.add(map3);
	}

	/**
	 * Moves to the previous page, staying on 0 at the start; for example, type 2 becomes 1. The
	 * parameter shadows the field, so the field is updated only through onPageSelected.
	 */
	private void intentletf(int type) {
		if (type == 0) {
			type = 0;
		}else if (type == 1) {
			type = 0;
		}else if (type == 2) {
			type = 1;
		}else if (type == 3) {
			type = 2;
		}
		guangao_vp.setCurrentItem(type);
	}

	/**
	 * Moves to the next page, capped at 3; for example, 1 becomes 2, and 3 stays 3.
	 */
	private void intentright(int type) {
		if (type == 0) {
			type = 1;
		}else if (type == 1) {
			type = 2;
		}else if (type == 2) {
			type = 3;
		}else if (type == 3) {
			type = 3;
		}
		guangao_vp.setCurrentItem(type);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fbgg_back:
			finish();
			break;
		case R.id.tv_coujiang:
			Intent cj = new Intent(FaBuGuangGaoActivity.this, CouJiangActivity.class);
			startActivity(cj);
			break;
		case R.id.iv_imageleft://左
			intentletf(type);
			break;
		case R.id.iv_imageright://右
			intentright(type);
			break;
		case R.id.tv_fabugglx://发布
			// The extra is the page index plus one; for example, page 2, the targeted ad card,
			// sends "3". This matches the extras that the tiles below send.
			if (type== 0) {
				Intent mp = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
				mp.putExtra("type", "1");
				startActivity(mp);
			}else if (type == 1) {
				Intent sy = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
				sy.putExtra("type", "2");
				startActivity(sy);
			}else if (type == 2) {
				Intent dx = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
				dx.putExtra("type", "3");
				startActivity(dx);
			}else if (type == 3) {
				Intent yhj = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
				yhj.putExtra("type", "4");
				startActivity(yhj);
			}
			break;
		case R.id.rel_ggfbmp://满屏广告
			Intent mp = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
			mp.putExtra("type", "1");
			startActivity(mp);
			break;
		case R.id.rel_ggfbsy://首页广告
			Intent sy = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
			sy.putExtra("type", "2");
			startActivity(sy);
			break;
		case R.id.rel_ggfbdx://定向广告
			Intent dx = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
			dx.putExtra("type", "3");
			startActivity(dx);
			break;
		case R.id.linear_ggfbyhj://优惠劵
			Intent yhj = new Intent(FaBuGuangGaoActivity.this, FaBuGuangGaoYe_Activity.class);
			yhj.putExtra("type", "4");
			startActivity(yhj);
			break;
		}
	}
	/**
	 * Builds one inflated card per map in the list and hands each card to the pager as its page
	 * object.
	 */
	public class FaBuViewPagerAdapter extends PagerAdapter{
		private LayoutInflater inflater;
		private List<Map<String,Object>> listMap;
		private Context context;

		public FaBuViewPagerAdapter(List<Map<String, Object>> listMap,Context context) {
			super();
			this.listMap = listMap;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A fresh view is inflated for every instantiation; destroyItem removes it again, so
			// pages are not cached here.
			View view = LayoutInflater.from(context).inflate(R.layout.fabuguanggao_itemviewpage, null);
			ImageView iv_imagefabu = (ImageView)view.findViewById(R.id.iv_imagefabu);
			TextView tv_title1 = (TextView)view.findViewById(R.id.tv_title1);
			TextView tv_title2 = (TextView)view.findViewById(R.id.tv_title2);
			// "tupian" holds an int resource id, so it goes through toString and parseInt to come
			// back as an int; a non-numeric value would throw.
			iv_imagefabu.setBackgroundResource(Integer.parseInt(listMap.get(position).get("tupian").toString()));
			tv_title1.setText(listMap.get(position).get("title").toString());
			tv_title2.setText(listMap.get(position).get("title1").toString());
			((ViewPager) container).addView(view);
			return view;
		
		}
		@Override
		public int getCount() {
			// A null list yields zero pages instead of failing.
			return (null == listMap ? 0 : listMap.size());
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough to
			// match a view to its object.
			return view==(View)object ;
		}
		
	}
}
