/*
 * Shows the department's recruitment record counts as six swipeable phase tabs, with a date
 * filter. onResume fetches counts through a web-service task, and the handler turns the returned
 * rows into tab labels with getBean, then rebuilds the tab strip and pager in setXbean. Tabs and
 * pages stay in step both ways: selecting a page clicks its radio button, and checking a button
 * moves the pager and slides the indicator in Checked. The static type and dates fields keep the
 * chosen filter across returns to the screen and are cleared in onCreate.
 */
package com.calderen.sj.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.SelectTime.JudgeDate;
import com.gs.SelectTime.ScreenInfo;
import com.gs.SelectTime.WheelMain;
import com.gs.adapter.ResumePagerAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.SyncHorizontalScrollView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ResumeActivity extends FragmentActivity implements View.OnClickListener {
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_indicator;
	/**
	 * Holds the radio buttons in tab order, so btns entry i is child i of rg_nav_content; both are
	 * rebuilt together in setXbean.
	 */
	private ArrayList<RadioButton> btns = new ArrayList<RadioButton>();
	/**
	 * X offset where the indicator last stopped, used as the start point of the next slide
	 * animation.
	 */
	private int currentIndicatorLeft = 0;
	private ViewPager vp;
	private ResumePagerAdapter vpadapter;
	private String dept_id;
	/**
	 * Selected tab position, reapplied when the tabs are rebuilt after each fetch.
	 */
	private int index;
	private Calendar date;

	private TextView tv_select_date;
	private WheelMain wheelMain;
	/**
	 * Today's date as year:month:day without zero padding, used to seed the date picker wheels.
	 */
	private String payment_date;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");
	/**
	 * Filter kind sent to the service; an empty value means no filter was picked, so onResume
	 * falls back to the default request.
	 */
	public static String type;
	public static  String dates;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		// Clearing the shared filter here makes a freshly created screen start unfiltered.
		type = "";
		dates = "";
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");

		// Counts are refetched every time the screen returns, with the picked filter if there
		// is one, else with type "9" and an empty date.
		if (type != null && type.length() > 0) {
			getdata(type, dates);
		} else {
			getdata("9", "");
		}
	}

	private void findView() {
		findViewById(R.id.resume_back).setOnClickListener(this);
		date = Calendar.getInstance();
		date.setTime(new Date());
		tv_select_date = (TextView) findViewById(R.id.tv_select_date);
		tv_select_date.setOnClickListener(this);
		// Calendar.MONTH is zero-based, hence the +1; the check MONTH < 9 pads the shown month,
		// e.g. MONTH 8 becomes "09" while MONTH 9 becomes "10".
		tv_select_date.setText(new StringBuilder().append(date.get(Calendar.YEAR)).append("-")
				.append((date.get(Calendar.MONTH) < 9) ? ("0" + (date.get(Calendar.MONTH) + 1)) : (date.get(Calendar.MONTH) + 1))
				.append("-").append((date.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + date.get(Calendar.DAY_OF_MONTH)) : date.get(Calendar.DAY_OF_MONTH)));

		payment_date = date.get(Calendar.YEAR) + ":" + (date.get(Calendar.MONTH) + 1) + ":"
				+ date.get(Calendar.DAY_OF_MONTH);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		vp = (ViewPager) findViewById(R.id.resume_vp);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				// The pager can report a page before setXbean has added its button, so the child
				// count is checked first.
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
					try {
						((RadioButton) rg_nav_content.getChildAt(position)).performClick();
						index = position;
					} catch (NullPointerException e) {
					}
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// setXbean gives each button its position 0 to 5 as id, so the checked id doubles
				// as the child index; a null child means the id is not a tab.
				if (rg_nav_content.getChildAt(arg1) == null)
					return;
				Checked(arg1);
				index = arg1;
				vp.setCurrentItem(arg1);
			}
		});

	}

	public void Checked(int index) {
		// Slides the indicator from its last position to the chosen button over 100 ms;
		// setFillAfter keeps it drawn there because the animation does not move the view's layout.
		TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content
				.getChildAt(index)).getLeft(), 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		iv_nav_indicator.startAnimation(animation);
		for (int i = 0; i < btns.size(); i++) {
			if (i == index) {
				btns.get(i).setTextColor(getResources().getColor(R.color.txt_xzzm));
			} else {
				btns.get(i).setTextColor(getResources().getColor(R.color.gray_two));
			}
		}
		currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(index)).getLeft();
		// For tabs past the second, scrolls so the chosen tab sits where the third one starts. For
		// example, a 270 px tab with a 1 px margin puts tab 2 at 542 and tab 4 at 1084, so the
		// scroll is 542. For tabs 0 and 1 the target goes negative and clamps to the start.
		if (rg_nav_content.getChildCount() > 2) {
			mHsv.smoothScrollTo((index > 1 ? ((RadioButton) rg_nav_content.getChildAt(index)).getLeft() : 0)
					- ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 0);
		}
	}

	@SuppressWarnings("deprecation")
	private void setXbean() {
		// Each tab is a quarter of the screen wide, so four show at once and the six tabs scroll.
		int xwidth = this.getWidth() / 4;
		// Clearing first stops each refetch from adding a second set of tabs.
		rg_nav_content.removeAllViews();
		btns.clear();
		RelativeLayout.LayoutParams cursor_Params = (RelativeLayout.LayoutParams) iv_nav_indicator.getLayoutParams();
		cursor_Params.width = xwidth;// cursor width is a quarter of the screen width
		iv_nav_indicator.setLayoutParams(cursor_Params);

		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < 6; i++) {

			RadioButton tView = (RadioButton) mInflater.inflate(R.layout.newsradiobutton, null);
			// The id equals the position, which the checked-change listener relies on.
			tView.setId(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(xwidth, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 1, 0);
			tView.setLayoutParams(lp);
			// xiaolei must hold six labels by now, filled by getBean or noInfos.
			tView.setText(xiaolei.get(i));
			tView.setGravity(Gravity.CENTER);
			tView.setTextSize(15f);
			tView.setBackgroundColor(Color.WHITE);
			rg_nav_content.addView(tView);
			btns.add(tView);
		}
		// The adapter is created once and reused; later fetches only notify it.
		if (vpadapter == null) {
			vpadapter = new ResumePagerAdapter(getSupportFragmentManager(), this);
			vp.setAdapter(vpadapter);
		}
		// Restores the previously selected tab, which is 0 on first load and after a new filter is
		// picked.
		if (StrUtils.isNotNull(index + "")) {
			vpadapter.notifyDataSetChanged();
			vp.setCurrentItem(index);
			btns.get(index).setTextColor(getResources().getColor(R.color.txt_xzzm));
		} else {
			btns.get(0).setTextColor(getResources().getColor(R.color.txt_xzzm));
			vpadapter.notifyDataSetChanged();
			vp.setCurrentItem(0);

		}

	}

	private WebServicesHandler wsh = new WebServicesHandler(ResumeActivity.this) {
		@SuppressWarnings("unchecked")
		public void successGetInfos(Context arg0, Map<String, Object> connMap, String methodName) {

			// Only countRecruitRecords replies are handled; each row carries phaseid and counts.
			if ("countRecruitRecords".equals(methodName)) {
				ProgressUtil.hide();
				List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
				System.err.println("zzz===" + list);
				getBean(list);
				setXbean();
			}
		}

		public void netWorkError(Context arg0, String methodName) {
			System.err.println("zzz===netWorkError");
			ProgressUtil.hide();
		}

		// With no rows, all six tabs are shown with zero counts.
		public void noInfos(Context arg0, String methodName) {
			System.err.println("zzz===noInfos");
			ProgressUtil.hide();
			xiaolei = getXiaoLei();
			setXbean();
		}

		// Errors hide the progress but leave the tabs as they were, or empty on a first load.
		public void getDataError(Context arg0, String methodName) {
			System.err.println("zzz===getDataError");
			ProgressUtil.hide();
		}
	};

	private ArrayList<String> xiaolei;

	/**
	 * Starts from the zero labels and overwrites slot phaseid-1 for phase ids 1 to 6, ignoring
	 * others; a repeated phaseid keeps the last row. Example: phaseid "3" with counts "4" puts
	 * "(4)" on slot 2. A missing or non-numeric phaseid makes Integer.parseInt throw.
	 */
	private void getBean(List<Map<String, String>> list) {
		xiaolei = getXiaoLei();
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			int phaseid = Integer.parseInt(map.get("phaseid"));
			switch (phaseid) {
			case 1:
				xiaolei.set(0, "待确认(" + map.get("counts") + ")");
				break;

			case 2:
				xiaolei.set(1, "已接受(" + map.get("counts") + ")");
				break;
			case 3:
				xiaolei.set(2, "已面试(" + map.get("counts") + ")");
				break;
			case 4:
				xiaolei.set(3, "已入职(" + map.get("counts") + ")");
				break;
			case 5:
				xiaolei.set(4, "已转正(" + map.get("counts") + ")");
				break;
			case 6:
				xiaolei.set(5, "已拒绝(" + map.get("counts") + ")");
				break;

			}
		}
	}

	private ArrayList<String> getXiaoLei() {
		ArrayList<String> xiaolei = new ArrayList<String>();
		xiaolei.add("待确认(0)");
		xiaolei.add("已接受(0)");
		xiaolei.add("已面试(0)");
		xiaolei.add("已入职(0)");
		xiaolei.add("已转正(0)");
		xiaolei.add("已拒绝(0)");
		return xiaolei;
	}

	private int getWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * Parameters go in order: department id, type, date, then a null string; the method name
	 * selects the branch in wsh.
	 */
	private void getdata(String type, String date) {
		ProgressUtil.show(this, "");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", dept_id);
		servicesParameters.put("Integer", type);
		servicesParameters.put("String", date);
		servicesParameters.put("String", null);
		setData(servicesParameters, "countRecruitRecords");
	}

	private void setData(WebServicesMap servicesParameters, String MethodNames) {
		// Without a network the task never calls back, so the progress is hidden here before
		// opening the prompt screen and closing this one.
		if (GetNetWork.getDecideNetwork(ResumeActivity.this)) {
			new CurrencyTask(MethodNames, servicesParameters, wsh, ResumeActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(ResumeActivity.this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_date:
			LayoutInflater inflater = LayoutInflater.from(ResumeActivity.this);
			final View timepickerview = inflater.inflate(R.layout.timepicker, null);
			ScreenInfo screenInfo = new ScreenInfo(ResumeActivity.this);
			wheelMain = new WheelMain(timepickerview);
			wheelMain.screenheight = screenInfo.getHeight();
			String time = payment_date;
			Calendar calendar = Calendar.getInstance();
			// If payment_date does not match the pattern, the picker starts at the current time.
			if (JudgeDate.isDate(time, "yyyy:MM:dd")) {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
				}
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			wheelMain.initDateTimePicker_TIME(year, month, day, hourOfDay, minute);
			new AlertDialog.Builder(ResumeActivity.this)

			.setTitle("选择时间")

			.setView(timepickerview)

			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					System.out.println("===wheelMain.getTime()====" + wheelMain.getTime());

					String dateStr = wheelMain.getTime();
					// The picker returns "kind@@value"; without "@@" the [1] index would throw
					// ArrayIndexOutOfBoundsException.
					String dateType = dateStr.split("@@")[0];
					System.out.println("===dateType====" + dateType);
					dates = dateStr.split("@@")[1];
					tv_select_date.setText(dates);
					// A new filter always reopens on the first tab.
					index = 0;
					// Each kind pads its value into a full timestamp: a day gets " 00:00:00", a
					// month like "YYYY-MM" becomes "YYYY-MM-01 00:00:00", and kind "0", a year,
					// gets "-01-01 00:00:00" and is sent as type 4. Kind 2 is converted by
					// DateFormatUtil and shows a fixed label.
					if ("1".equals(dateType)) {
						System.out.println("===dateType1====" + dateType);
						dates = dates+" 00:00:00";
						type = "1";
						getdata(type, dates);

					} else if ("2".equals(dateType)) {
						System.out.println("===dateType2====" + dateType);
						tv_select_date.setText("最近一周");
						dates = DateFormatUtil.StringforDate(dates);
						type = "2";
						getdata(type, dates);

					} else if ("3".equals(dateType)) {
						System.out.println("===dateType3====" + dateType);
						dates = dates+"-01 00:00:00";
						type = "3";
						getdata(type, dates);
					} else if ("0".equals(dateType)) {
						dates = dates+"-01-01 00:00:00";
						type = "4";
						getdata(type, dates);
						System.out.println("===dateType4====" + dateType);
						
					}

				}

			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				// Cancelling keeps the current filter and labels.
				public void onClick(DialogInterface dialog, int which) {

				}

			}).show();
			break;
		case R.id.resume_back:
			// Back closes the screen without changing the saved filter.
			finish();
			break;
		}
	}
}
