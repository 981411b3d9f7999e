/*
 * Full-screen image viewer that pages through image URLs handed over in the launching intent,
 * wrapping around endlessly. onCreate puts the URLs into the static listBigImgUrl, which
 * SamplePagerAdapter reads both for its page count and for each page's URL. onCreate then jumps to
 * the requested image in the middle of a very long page range. pageListener tracks the current
 * position and, through showPicText, shows a "current / total" label that fades out after each
 * swipe settles.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.util.ImgUtil;
import com.gs.util.MyViewPager;
import com.gs.util.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends Activity{
	/**
	 * Raw pager position of the selected page, not an image index; it runs into the thousands
	 * because paging starts at 500 times the image count.
	 */
	private int curIndex = 0; // 图片索引
	private int defaultNum = 0; // 默认中间位置
	private MyViewPager mViewPager; // 显示图片的viewPage对象
	private SamplePagerAdapter adapter; // viewPager 适配器
	private List<PhotoView> photoList = new ArrayList<PhotoView>(); // 图片集合，用于存放所有图片对象
	private TextView mShowText; // 显示多少张图片的文本显示框
	/**
	 * Static so the static adapter can read it; onCreate replaces it from the intent extras.
	 */
	private static List<String> listBigImgUrl = new ArrayList<String>(); // 图片url

	/**
	 * page切换时候，控件初始化和动画控制类
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			curIndex = arg0;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 1 is dragging and 0 is idle: dragging hides the label (and warns when there is
			// only one image), and settling shows it again for the current page.
			if (arg0 == 1 && listBigImgUrl.size() == 1) {
				Toast.makeText(ViewPagerActivity.this, "当前只有一张图片", Toast.LENGTH_SHORT).show();
			}
			if (arg0 == 1) {
				mShowText.clearAnimation();
			}
			if (arg0 == 0) {
				showPicText(mShowText, curIndex + 1, listBigImgUrl.size(), 1000);
			}
		}
	};

	/**
	 * 页码文本的显示及淡出动画处理
	 * 
	 * @param textView
	 * @param curIndex
	 * @param total
	 * @param duration
	 */
	public void showPicText(final TextView textView, int curIndex, int total, long duration) {
		RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);

		// The label stays fully shown for duration milliseconds, then fades out over 300 ms; the
		// listener makes it visible when the set starts and GONE when it ends.
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setStartOffset(duration); // 延迟多久开始淡出
		alpha.setDuration(300);

		AnimationSet as = new AnimationSet(true);
		as.addAnimation(alpha);
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				textView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				textView.setVisibility(View.GONE);
			}
		});

		// The label uses a 1-based position: with total 4 and curIndex 2003, (2002 % 4) + 1 gives
		// "3 / 4", so large pager positions map back to the image number.
		textView.startAnimation(as);
		// 显示 当前页 / 总数
		textView.setText(((curIndex - 1) % total + 1) + " / " + total);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_pager);
		
		MapApps.addActivity(this);
		
		// 引用类控件对象
		mViewPager = (MyViewPager) findViewById(R.id.iv_photo);
		mShowText = (TextView) findViewById(R.id.tv_current_matrix);

		adapter = new SamplePagerAdapter(mViewPager, photoList, this);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(pageListener);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The position extra arrives as a String and is parsed as the zero-based index of the
		// first image to show.
		String position = bundle.getString("position".toString());
		int indexOf = Integer.parseInt(position);
		
		// 第一个元素即为图片url列表
		listBigImgUrl = (List) bundle.getParcelableArrayList("listBigImgUrl").get(0);
		// Must follow the list swap, because the adapter was attached before the URLs were known,
		// and getCount has to see the new size before setCurrentItem runs.
		adapter.notifyDataSetChanged();
		// Starting at 500 times the image count keeps position % size equal to the image index and
		// leaves room to swipe backwards: 4 images and index 2 give item 2002, and 2002 % 4 = 2.
		defaultNum = 500 * listBigImgUrl.size();
		mViewPager.setCurrentItem(defaultNum + indexOf);
		showPicText(mShowText, indexOf + 1, listBigImgUrl.size(), 1000);
	}

	/**
	 * 初始化photoView，并设置默认图片
	 */
	public void initSource() {
		for (int i = 0; i < listBigImgUrl.size(); i++) {
			PhotoView photoView = new PhotoView(this);
			photoView.setmViewPager(mViewPager);
			photoView.setImageResource(R.drawable.appert); // 设置默认图片
			photoList.add(photoView);
		}
	}

	// 加载图片并替换进度条
	private static void setImageByUrl(LinearLayout ll, PhotoView iv, ProgressBar pBar, String url) {
		ImgUtil.img(url, iv);
		iv.setVisibility(View.VISIBLE);
		pBar.setVisibility(View.GONE);
		ll.setGravity(Gravity.CENTER);
		ll.addView(iv);
	}

	/**
	 * 定义viewPager 页面初始化适配器类
	 * 
	 */
	static class SamplePagerAdapter extends PagerAdapter {
		private ViewPager mViewPager = null; // 图片显示的view物件
		private List<PhotoView> photoList = null; // 保存从图片的view对象集合
		private Context context = null; // 上下文

		public SamplePagerAdapter(ViewPager mViewPager, List<PhotoView> photoList, Context context) {
			this.mViewPager = mViewPager;
			this.photoList = photoList;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A single image yields one page, so it cannot scroll; otherwise the count is
			// effectively endless and instantiateItem wraps positions with modulo.
			return listBigImgUrl.size() == 1 ? 1 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Each page is a new LinearLayout holding a progress bar and the image; that layout is
			// both the view added to container and the returned key, which is why isViewFromObject
			// compares identity and destroyItem removes it.
			final PhotoView imageView = new PhotoView(container.getContext());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout llLayout = new LinearLayout(container.getContext());
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			llLayout.setLayoutParams(mLayoutParams);

			ProgressBar pBar = new ProgressBar(container.getContext());
			pBar.setVisibility(View.VISIBLE);
			llLayout.setGravity(Gravity.CENTER);
			llLayout.addView(pBar);
			setImageByUrl(llLayout, imageView, pBar, listBigImgUrl.get(position % listBigImgUrl.size()));
			// 注意位置摆放
			container.addView(llLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return llLayout;
		}
	}
	
	 @Override
		protected void onDestroy() {
			MapApps.removeActivity(this);
			super.onDestroy();
		}
}
