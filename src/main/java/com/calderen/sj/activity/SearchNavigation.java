/*
 * Picks a region by walking the province, city and district tables of the local database read
 * through DBManager. level indexes TABLES and the parallel names and codes arrays; each click
 * records the name and code at the current level, then either descends and lists the children
 * whose pcode matches, or, at district level, finishes. choose() stores the three names and
 * registers a one-shot lifecycle callback that runs when the page underneath resumes, relaunching
 * that page with the district name. The back button climbs one level, and closes the page at
 * province level.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gs.util.DBManager;
import com.gs.util.UtilTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 审核列表的地区筛选：依次选省、市、县（本地省市县库）。
 * 选好后存入 province、city、district，并带着 NAME=县名、action "ShenHeZhuangTaiActivity"
 * 重新打开原来的审核列表（它只在创建时按 NAME 和 city 查地区）
 */
public class SearchNavigation extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Indexed by level: 0 province, 1 city, 2 district.
	 */
	private static final String[] TABLES = { "province", "city", "district" };
	private TextView sn_path;
	private ListView sn_list;
	/** 0 省、1 市、2 县 */
	private int level = 0;
	private String[] names = new String[3];
	private String[] codes = new String[3];
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_navigation);
		MapApps.addActivity(this);
		sn_path = (TextView) findViewById(R.id.sn_path);
		sn_list = (ListView) findViewById(R.id.sn_list);
		sn_list.setOnItemClickListener(this);
		findViewById(R.id.sn_back).setOnClickListener(this);
		show(null);
	}

	/** 显示本级中上级编码为 pcode 的地区（省级不看上级） */
	private void show(String pcode) {
		rows.clear();
		List<String> items = new ArrayList<String>();
		// The whole table is read, and rows are filtered here by pcode.
		for (Map<String, String> row : DBManager.getResult(this, "select code, pcode, name from " + TABLES[level])) {
			// rows stays parallel to items, so a list position maps back to its code.
			if (pcode == null || pcode.equals(row.get("pcode"))) {
				rows.add(row);
				items.add(row.get("name"));
			}
		}
		sn_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		String path = "请选择";
		for (int i = 0; i < level; i++) {
			// At level 2 the header reads "请选择" followed by the chosen province and city.
			path += " " + names[i];
		}
		sn_path.setText(path);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		names[level] = rows.get(position).get("name");
		codes[level] = rows.get(position).get("code");
		if (level < 2) {
			level++;
			// Lists the children of the code just chosen, held one level below the new level.
			show(codes[level - 1]);
			// 没有下级的市直接以市为县
			if (rows.isEmpty()) {
				// With no districts under the city, the city name also serves as the district;
				// codes[2] stays unset.
				names[2] = names[1];
				choose();
			}
		} else {
			choose();
		}
	}

	private void choose() {
		UtilTool.storeString(this, "province", names[0]);
		UtilTool.storeString(this, "city", names[1]);
		UtilTool.storeString(this, "district", names[2]);
		// 本页关闭后回到的那一页就是打开本页的审核列表，带上所选地区重新打开它
		final Application app = getApplication();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				// Unregistered first, so the callback fires only for the first activity that
				// resumes.
				app.unregisterActivityLifecycleCallbacks(this);
				Intent intent = new Intent(activity, activity.getClass());
				intent.setAction("ShenHeZhuangTaiActivity");
				intent.putExtra("NAME", names[2]);
				// Copies n_roleid from the old intent so the relaunched list keeps its role.
				intent.putExtra("n_roleid", activity.getIntent().getStringExtra("n_roleid"));
				activity.startActivity(intent);
				// Finishing the old instance keeps just one copy of the list on the stack.
				activity.finish();
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
		// Finishing this page resumes the page below, which triggers the callback above.
		finish();
	}

	@Override
	public void onClick(View v) {
		// 返回上一级，省级时关闭
		if (level == 0) {
			finish();
		} else {
			level--;
			// Going back to level 1 relists the cities of codes[0]; going back to level 0 lists
			// all provinces again.
			show(level == 0 ? null : codes[level - 1]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
