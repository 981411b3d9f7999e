/*
 * Shows local image paths as square tiles in a Gallery, loading each bitmap from BitmapCache or
 * decoding a small one with ImgUtil and caching it. A new tile is built on every call; convertView
 * is not reused. The hosting activity, reached as parent.getContext(), must implement
 * View.OnClickListener, or View.OnTouchListener when an image area is given, because the buttons'
 * listeners are cast to it. bm holds the bitmap of the latest getView call.
 */
package com.gs.adapter;

import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calderen.sj.activity.R;
import com.gs.util.BitmapCache;
import com.gs.util.ImgUtil;

/**
 * 本地选取的图片(路径)列表, 每张图右上角有删除按钮。
 * 按钮交给 Gallery (parent) 所在的页面: 给了图片区域 currentShowPicGallery 时, 删除和下方的旋转按钮交给
 * 它的 OnTouchListener, 否则删除按钮交给它的 OnClickListener。按钮的 tag:
 * 删除 R.id.tag_del = 位置, R.id.tag_view = 图片区域;
 * 旋转 tag = 路径, R.id.tag_view = 当前图片, R.id.tag_del = 显示它的 ImageView, 自己的 id 下 = 另一个旋转按钮
 */
@SuppressWarnings("deprecation")
public class ImgAdapter extends BaseAdapter {

	/** 最近显示的图片 */
	public static Bitmap bm;
	private Context context;
	private List<String> imgUrls;
	private LinearLayout currentShowPicGallery;

	public ImgAdapter(Context context, List<String> imgUrls) {
		this.context = context;
		this.imgUrls = imgUrls;
	}

	/** 上传失败的图片, 显示方式相同 */
	public ImgAdapter(Context context, List<String> imgUrls, String isFail) {
		this(context, imgUrls);
	}

	public ImgAdapter(Context context, List<String> imgUrls, LinearLayout currentShowPicGallery) {
		this(context, imgUrls);
		this.currentShowPicGallery = currentShowPicGallery;
	}

	@Override
	public int getCount() {
		return imgUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imgUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = imgUrls.get(position);
		// A missing or recycled cached bitmap is decoded again and cached; a failed decode leaves
		// bm null and the tile blank.
		bm = BitmapCache.getInstance().getBitmap(path);
		if (bm == null || bm.isRecycled()) {
			bm = ImgUtil.getSmallBitmap(path);
			if (bm != null) {
				BitmapCache.getInstance().addCacheBitmap(path, bm);
			}
		}
		// 110 dp in pixels, with buttons a quarter of that; density 2 gives 220 px tiles and 55 px
		// buttons.
		int size = (int) (110 * context.getResources().getDisplayMetrics().density);
		int button = size / 4;
		FrameLayout layout = new FrameLayout(context);
		layout.setLayoutParams(new Gallery.LayoutParams(size, size));
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bm);
		layout.addView(imageView, new FrameLayout.LayoutParams(size, size));

		ImageView del = newButton(R.id.pub_imgdel_del, R.drawable.img_del_new);
		// The position tells the listener which path to delete.
		del.setTag(R.id.tag_del, position);
		layout.addView(del, new FrameLayout.LayoutParams(button, button, Gravity.TOP | Gravity.RIGHT));
		// Without an image area, the tile gets only the delete button, wired to the activity's
		// click listener.
		if (currentShowPicGallery == null) {
			del.setOnClickListener((View.OnClickListener) parent.getContext());
			return layout;
		}
		del.setTag(R.id.tag_view, currentShowPicGallery);
		del.setOnTouchListener((View.OnTouchListener) parent.getContext());

		ImageView zheng = newButton(R.id.button_zheng, R.drawable.img_zheng_new);
		ImageView fan = newButton(R.id.button_fan, R.drawable.img_fan_new);
		// Both rotate buttons carry the same path, bitmap and ImageView, so either one can rotate
		// the shown image.
		for (ImageView rotate : new ImageView[] { zheng, fan }) {
			rotate.setTag(path);
			rotate.setTag(R.id.tag_view, bm);
			rotate.setTag(R.id.tag_del, imageView);
			rotate.setOnTouchListener((View.OnTouchListener) parent.getContext());
		}
		// Each rotate button stores its partner under its own id, so the touch handler can reach
		// the other button.
		zheng.setTag(R.id.button_zheng, fan);
		fan.setTag(R.id.button_fan, zheng);
		layout.addView(zheng, new FrameLayout.LayoutParams(button, button, Gravity.BOTTOM | Gravity.LEFT));
		layout.addView(fan, new FrameLayout.LayoutParams(button, button, Gravity.BOTTOM | Gravity.RIGHT));
		return layout;
	}

	private ImageView newButton(int id, int background) {
		ImageView button = new ImageView(context);
		button.setId(id);
		button.setBackgroundResource(background);
		button.setClickable(true);
		return button;
	}
}
