/*
 * Shows the pictures tied to a department's lottery advertisement in a pager, lets the user add
 * images from the camera or the gallery, delete them, and upload the local ones. onCreate reads
 * the department and user ids and binds a pager adapter to list_tupian. It then calls
 * getLotteryAdvertiseId, which sends the request through setData; the result arrives in the wsh
 * callbacks. With type "1" the reply fills the list with server pictures. Submitting with no data
 * switches type to "2" and asks again, and a "true" reply stores N_SJGGID and uploads every local
 * image. The field index carries the deleted position from onClick to the deleteImage callback.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.BitmapCache;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouJiangActivity extends Activity implements View.OnClickListener {
	private TextView tv_cjtijiao, tv_tianjia;
	private ViewPager vp_coujiang;
	private CouJiangViewPagerAdapter viewpageAdapter;
	/**
	 * Each entry keeps its image path under "FormerPICNAME0". A path starting with "/" is a local
	 * file not yet uploaded; other entries are server images that also carry "PICID". The adapter
	 * keeps a reference to this list, so assigning a new list needs a new adapter.
	 */
	private List<Map<String, String>> list_tupian = new ArrayList<Map<String, String>>();
	private PopupWindow pop;
	private LinearLayout linear_xiangji, linear_xiangce, linear_xiugai, linear_quxiao, linear_coujiang;
	private String dept_id, user_id;
	/**
	 * Holds the "data" value from getLotteryAdvertiseId, replaced by N_SJGGID after a type-2
	 * "true" reply. It is then the id used for uploads and deletes; while it is non-null, submit
	 * uploads without asking the server again.
	 */
	private String data;
	/**
	 * Starts as "1" and is set to "2" only by the submit click; nothing sets it back.
	 */
	private String type = "1";// ==1,2==1直接给客户端，2需要上传图片，
	/**
	 * Result of the most recent upload call in shangchuantupian.
	 */
	Boolean ISuser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coujiang);
		findViewById(R.id.cj_back).setOnClickListener(this);
		tv_cjtijiao = (TextView) findViewById(R.id.tv_cjtijiao);
		tv_cjtijiao.setOnClickListener(this);
		linear_coujiang = (LinearLayout) findViewById(R.id.linear_coujiang);//布局，弹出popupwindows时底部依附与它
		intit();
		vp_coujiang = (ViewPager) findViewById(R.id.vp_coujiang);
		viewpageAdapter = new CouJiangViewPagerAdapter(list_tupian, CouJiangActivity.this);
		vp_coujiang.setAdapter(viewpageAdapter);
		tv_tianjia = (TextView) findViewById(R.id.tv_tianjia);
		tv_tianjia.setOnClickListener(this);
		vp_coujiang.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int posint) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The first request uses type "1", so its reply loads the pictures already on the server.
		getLotteryAdvertiseId();
	}

	private void intit() {

		dept_id = UtilTool.getUserStr(CouJiangActivity.this, "DEPT_ID");
		user_id = UtilTool.getUserStr(CouJiangActivity.this, "USER_ID");
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				break;
			}
		};
	};

	/**
	 * Sends dept_id, type and a null as positional string parameters. The type sent decides which
	 * branch successGetInfos takes.
	 */
	private void getLotteryAdvertiseId() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", type);
		servicesParameters.put("String", null);
		setData(servicesParameters, "getLotteryAdvertiseId");
	}

	/**
	 * Sends the picture id, the advertisement id held in data, the code "201" (the same code the
	 * uploads pass) and a null.
	 */
	private void DELETEIMAGE(String n_picid) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", n_picid);
		servicesParameters.put("String", data);
		servicesParameters.put("String", "201");
		servicesParameters.put("String", null);
		setData(servicesParameters, "deleteImage");
	}

	/**
	 * With a network, runs the named web method through CurrencyTask and reports to wsh. Without
	 * one, it hides the progress indicator, opens NetworkPromptActivity and closes this activity,
	 * so no callback follows.
	 */
	private void setData(WebServicesMap servicesParameters, String MethodNames) {
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask getReportType = new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
			};
			getReportType.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(CouJiangActivity.this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {

			if ("getLotteryAdvertiseId".equals(methodName)) {
				// Only the first element of connList is read.
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				if (list != null) {
					Map<String, Object> map = list.get(0);
					data = (String) map.get("data");
					// Upload reply: images are uploaded only when the server answers "true", and
					// data then becomes the new N_SJGGID so later submits reuse it.
					if (type.equals("2")) {
						if (data.equals("true")) {
							String N_SJGGID = (String) map.get("N_SJGGID");
							data = N_SJGGID;
							shangchuantupian(N_SJGGID);

						}
					} else {
						// Load reply: the server picture list replaces list_tupian only when both
						// data and picture are present. A new adapter is still built either way.
						if (StrUtils.isNotNull(data)) {

							List<Map<String, String>> picture = (List<Map<String, String>>) map.get("picture");
							if (picture != null) {
								list_tupian = picture;
							}
						}
						// onActivityResult calls notifyDataSetChanged on this adapter.
						viewpageAdapter = new CouJiangViewPagerAdapter(list_tupian, CouJiangActivity.this);
						vp_coujiang.setAdapter(viewpageAdapter);
					}

				}
			}
			// Removes the entry at index, which onClick stored before sending the delete. The
			// pager is rebuilt only when the reply text contains "true".
			if ("deleteImage".equals(methodName)) {
				List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
				if (list.get(0).toString().contains("true")) {

					list_tupian.remove(index);
					viewpageAdapter = new CouJiangViewPagerAdapter(list_tupian, CouJiangActivity.this);
					vp_coujiang.setAdapter(viewpageAdapter);
					Toast.makeText(CouJiangActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CouJiangActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
				}

			}

		}

		@Override
		public void noInfos(Context context, String methodName) {
			System.out.println("zzz===noInfos");
		}

		@Override
		public void getDataError(Context context, String methodName) {
			System.out.println("zzz===getDataError");
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			System.out.println("zzz===netWorkError");
		}
	};

	/**
	 * Builds the popup on first use only, then shows it anchored to the bottom of linear_coujiang.
	 */
	private void showPop() {
		if (pop == null) {
			initPop();
		}

		pop.showAtLocation(linear_coujiang, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Inflates the photo menu with camera, album, modify and cancel rows, all handled by onClick;
	 * the modify row is hidden. Without a background drawable, older Android versions do not
	 * dismiss the popup on an outside touch.
	 */
	private void initPop() {

		View view = getLayoutInflater().inflate(R.layout.popwindowphoto, null);

		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,// 宽度
				ViewGroup.LayoutParams.WRAP_CONTENT);// 高度
		pop.setOutsideTouchable(true);// 可以触摸之外部消失
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setAnimationStyle(R.style.AnimBottom);
		pop.setFocusable(true);
		linear_xiangji = (LinearLayout) view.findViewById(R.id.linear_xiangji);
		linear_xiangce = (LinearLayout) view.findViewById(R.id.linear_xiangce);
		linear_xiugai = (LinearLayout) view.findViewById(R.id.linear_xiugai);
		linear_quxiao = (LinearLayout) view.findViewById(R.id.linear_quxiao);
		linear_xiugai.setVisibility(View.GONE);
		linear_xiangji.setOnClickListener(this);
		linear_xiangce.setOnClickListener(this);
		linear_xiugai.setOnClickListener(this);
		linear_quxiao.setOnClickListener(this);

	}

	/**
	 * Uploads, one after another on the calling thread, each entry whose path starts with "/", and
	 * passes data as the advertisement id; server entries are skipped. For example, [remote,
	 * /a.jpg, /b.jpg] makes two uploads, and the activity closes only if both succeed.
	 */
	private void shangchuantupian(String data) {//上传上去
		if (StrUtils.isNotNull(data)) {
			boolean allUploaded = true;
			for (int i = 0; i < list_tupian.size(); i++) {

				String picPath_new = list_tupian.get(i).get("FormerPICNAME0");
				if (picPath_new.startsWith("/")) {
					ISuser = ImgUtil.uploadFile_ApacheClient3(this, 201, "V_GGTP", data, "insert", picPath_new, picPath_new,
							BitmapCache.getInstance().getBitmap(picPath_new));
					System.out.println("===ISuser======"+ISuser);
					if (!ISuser) {
						allUploaded = false;
					}

				}
			}
			// ISuser holds the result of the last upload in the loop, and allUploaded records
			// whether any upload failed. With no local images ISuser keeps its earlier value,
			// which starts as false.
			if (ISuser && allUploaded) {
				finish();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cj_back:
			finish();
			break;
		// With a known advertisement id, uploads at once. Otherwise it asks the server with type
		// "2", and the callback does the upload.
		case R.id.tv_cjtijiao:
			if (StrUtils.isNotNull(data)) {
				shangchuantupian(data);
			} else {
				type = "2";
				getLotteryAdvertiseId();
			}

			break;
		case R.id.tv_tianjia:
			showPop();
			break;
		case R.id.image_delete:
			// The position comes from the tag set in instantiateItem.
			index = (Integer) v.getTag();
			Map<String, String> map = list_tupian.get(index);
			String str = map.get("FormerPICNAME0");
			// remote images are deleted on the server, local ones only from the list
			if (!str.startsWith("/")) {
				String PICID = map.get("PICID");
				DELETEIMAGE(PICID);
			} else {
				list_tupian.remove(index);
				viewpageAdapter = new CouJiangViewPagerAdapter(list_tupian, this);
				vp_coujiang.setAdapter(viewpageAdapter);
			}

			break;
		// Camera: the target file is named from the current time in the pattern yyyyMMddHHmmss
		// plus ".jpg". strImgPath is kept so that result code 108 can add it. The output path is
		// only passed to the camera when an SD card is present.
		case R.id.linear_xiangji:
			pop.dismiss();
			Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
			pl_image = Environment.getExternalStorageDirectory().toString() + MapApps.SD_CAMERAIMG_2;
			fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			File file = new File(pl_image);
			if (!file.exists()) {
				file.mkdirs();
			}
			strImgPath = pl_image + fileName;
			photoPath = new File(strImgPath);
			if (SDCardUtil.checkSDCardPresent()) {
				cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoPath));
			}
			startActivityForResult(cameraintent, 108);

			break;

		case R.id.linear_xiangce:
			pop.dismiss();
			try {
				// Gallery pick limited to images. Its result comes back as request 109.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 109);
			} catch (Exception e) {
				Toast.makeText(this, "手机系统中未找到相册", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.linear_quxiao:
			if (pop != null && pop.isShowing()) {
				try {
					pop.dismiss();
				} catch (Exception e) {
				}

			}

			break;

		}
	}

	/**
	 * Camera output location, set in onClick before the camera starts and read in
	 * onActivityResult.
	 */
	private String pl_image;
	private String fileName;
	private File photoPath;
	private String strImgPath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results add an image, so a cancelled capture or pick changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Adds the captured file as a local entry. notifyDataSetChanged is enough because the
			// adapter shares list_tupian.
			case 108:
				if (SDCardUtil.checkSDCardPresent()) {

					Map<String, String> map = new HashMap<String, String>();
					map.put("FormerPICNAME0", strImgPath);
					list_tupian.add(map);
					viewpageAdapter.notifyDataSetChanged();
					System.out.println("====picturePath==108==" + strImgPath);

				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 109:
				if (data != null) {

					// Turns the returned gallery Uri into a file path, so the new entry counts as
					// local.
					String picturePath = ImgUtil.getImagePath(this, data);
					Map<String, String> map = new HashMap<String, String>();
					map.put("FormerPICNAME0", picturePath);
					list_tupian.add(map);
					viewpageAdapter.notifyDataSetChanged();
					System.out.println("====picturePath=109===" + picturePath);

				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One page per list entry. Each page holds the image and a delete button whose clicks go to
	 * the activity's onClick.
	 */
	public class CouJiangViewPagerAdapter extends PagerAdapter {

		private List<Map<String, String>> listMap;
		private LayoutInflater inflater;
		private Context context;

		public CouJiangViewPagerAdapter(List<Map<String, String>> listMap, Context context) {
			this.listMap = listMap;
			this.context = context;

			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * A server path is loaded through ImgUtil.img. A local one comes from BitmapCache and is
		 * decoded with getSmallBitmap and cached again when it is missing or recycled. If decoding
		 * throws, the whole cache is cleared and the user is asked to pick again.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			Map<String, String> hh = listMap.get(position);
			View view = inflater.inflate(R.layout.coujiang_itemviewpage, null);
			ImageView iv_imagecoujiang = (ImageView) view.findViewById(R.id.iv_imagecoujiang);
			ImageView tv_title1 = (ImageView) view.findViewById(R.id.image_delete);
			tv_title1.setTag(position);
			// The cast requires context to be the activity, and every place that builds this
			// adapter passes CouJiangActivity.
			tv_title1.setOnClickListener((View.OnClickListener) context);
			String picPath_new = hh.get("FormerPICNAME0");
			Bitmap bm;
			if (!picPath_new.startsWith("/")) {
				ImgUtil.img(picPath_new, iv_imagecoujiang);
			} else {
				bm = BitmapCache.getInstance().getBitmap(picPath_new);

				if (BitmapCache.getInstance().getBitmap(picPath_new) == null) {
					try {

						bm = ImgUtil.getSmallBitmap(picPath_new);

						BitmapCache.getInstance().addCacheBitmap(picPath_new, bm);// 将位图加入集合
					} catch (Exception e) {
						BitmapCache.getInstance().cleanCache();
						Toast.makeText(context, "请重新选取图片", Toast.LENGTH_SHORT).show();
					}
				} else if (BitmapCache.getInstance().getBitmap(picPath_new) instanceof Bitmap
						&& BitmapCache.getInstance().getBitmap(picPath_new).isRecycled()) {
					bm = ImgUtil.getSmallBitmap(picPath_new);
					BitmapCache.getInstance().addCacheBitmap(picPath_new, bm);
				} else {
					bm = BitmapCache.getInstance().getBitmap(picPath_new);
				}

				iv_imagecoujiang.setScaleType(ImageView.ScaleType.FIT_CENTER);

				iv_imagecoujiang.setImageBitmap(bm);
			}
			((ViewPager) container).addView(view);

			return view;
		}

		/**
		 * A null list yields zero pages.
		 */
		public int getCount() {

			return listMap != null ? listMap.size() : 0;
		}

		/**
		 * The page object returned by instantiateItem is the view itself, so destroyItem removes
		 * it and isViewFromObject compares identity.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

	}

	/**
	 * Position of the image being deleted. It is written by the delete click and read when the
	 * deleteImage reply arrives, so the list must not be reordered in between.
	 */
	private int index;
}
