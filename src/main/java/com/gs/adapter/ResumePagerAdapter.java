/*
 * Supplies six MainXiaoXi pages, one per application stage; position p shows stage p + 1, so
 * position 5 is stage 6.
 */
package com.gs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gs.Fragment.MainXiaoXi;

/**
 * 应聘记录的六个阶段页: 待确认、已接受、已面试、已入职、已转正、已拒绝 (阶段 1~6)
 */
public class ResumePagerAdapter extends FragmentPagerAdapter {

	public ResumePagerAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return MainXiaoXi.newInstance(position + 1);
	}

	@Override
	public int getCount() {
		return 6;
	}

	/** 刷新时各页重新加载(时间筛选 ResumeActivity.type/dates 改变后) */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged remove and rebuild every page.
		return POSITION_NONE;
	}
}
