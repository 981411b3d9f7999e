package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gs.util.StrUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DingDanXingQing extends Activity implements View.OnClickListener{

	private TextView order_number,order_shrName,order_shrDh,order_gddh,order_sjName,order_sjdh
			,order_sjDz,order_shrDz,order_shrfptt,order_zffs,order_Scsj,order_zj,order_d_cjsj,yunfei,
			tv_waimaijf,tv_waimaiyhj,tv_waimaixjq;

	private TextView detial_cannel,detial_cannel2,detial_over,detial_jd;
	private TextView order_fs_xq;
	private String n_roleid="",dept_id="",user_id="",name="",FID="",ddh = "";
	
	private Map<String, Object> map;
	private LinearLayout dindan_beizhu,shrfp_lin;
	private TextView beizhu_text,tv_dabaohe;
	
	private LinkedHashMap<String, ArrayList<HashMap<String, Object>>> spMap ;
	private ArrayList<HashMap<String, Object>> list ;
	private LinearLayout  Linlayout_spxx,linear_dabaohe,linearlayout_zffs_ll;
	private RelativeLayout bottom_lay;
	private String ddztid,sjName,sjNumber,V_DIZHI,d_scsj,n_sjhm,shsj_mc,v_ddztname,v_shr,v_xxdz,v_dwmc,
	N_SJFK,spStr,n_zffs,n_sjyf,N_SYJF;
	private int n_shul ;
	private double parcel;
	String d_cjsj,remark,spzjg,n_guanxiid;
	String n_dcfs;//用于判断离店付款还是货到付款：来显示备注与否
	private float dxje;
	private String N_sjfk;

	private String N_PROPORTION;//兑现比例

	private String[] n_discountrate,caileitime;//菜品折扣

	private String isYuYue;//判断预订单

	private String cashTicketJE;//现金券

	private String N_YHQName;//优惠券


	/**
	 * Fills the order detail screen from map and the order fields. It shows the discount lines and
	 * picks the action buttons by role and order status. It builds one row per item of spStr,
	 * grouped by n_dcType, and adds up quantity, price and packing fee.
	 */
	private void weimaiDate(){

		// N_SJFK keeps its earlier value when the map value is empty, and it must parse as a
		// double at the total below.
		if(map.containsKey("N_SJFK")){
			String str = map.get("N_SJFK").toString();
			if(StrUtils.isNotNull(str)){N_SJFK=str;}
		}

		if(map.containsKey("N_YHQName")) {
			N_YHQName = map.get("N_YHQName").toString();
			if (StrUtils.isNotNull(N_YHQName)) {
				String str;
				if (N_YHQName.contains("满")) {
					// Names containing "满" take the amount after "减", e.g. "满50减10" gives 10.00.
					// Other names take the text before the first "元", e.g. "5元券" gives 5. The
					// result must parse as a number.
					str = N_YHQName.substring(N_YHQName.indexOf("减")+1, N_YHQName.length());
				}else {
					str = N_YHQName.substring(0, N_YHQName.indexOf("元"));//第一次出现索引
				}
				tv_waimaiyhj.setText("优惠券:-" + String.format("%.2f", Double.valueOf(str)) + "元");
				tv_waimaiyhj.setVisibility(View.VISIBLE);
			}
		}

		if(map.containsKey("N_SYJF")) {
			N_SYJF = map.get("N_SYJF").toString();
			if (StrUtils.isNotNull(N_SYJF)) {
				float fjf = Float.parseFloat(N_SYJF);
				float peopeotion = Float.parseFloat(N_PROPORTION);//兑现比例
				// Points are converted at N_PROPORTION per hundred, e.g. 500 points at proportion
				// 2 give 500 × 2 / 100 = 10.00 yuan. N_PROPORTION must hold a number whenever
				// N_SYJF is set.
				dxje = fjf * peopeotion / 100;
				tv_waimaijf.setText("积分抵现:-" + String.format("%.2f", Float.valueOf(dxje)) + "元");
				tv_waimaijf.setVisibility(View.VISIBLE);
			}
		}

		//cashTicketJE：外卖的现金券
		if(StrUtils.isNotNull(cashTicketJE)){
			tv_waimaixjq.setText("现金券:"+cashTicketJE+"元");
			tv_waimaixjq.setVisibility(View.VISIBLE);
		}

		if(map.containsKey("N_DCFS")){//结算方式（1：离店付款2：货到付款）
			n_dcfs = (String)map.get("N_DCFS");
			// Any value other than "2" is treated as "1", and only then is the remark box shown.
			// The literal text "null" counts as no remark.
			if(!"2".equals(n_dcfs)){
				n_dcfs = "1";
				dindan_beizhu.setVisibility(View.VISIBLE);
				if(map.containsKey("N_REMARKS")){
					remark = (String)map.get("N_REMARKS");
					if("".equals(remark)||"null".equals(remark)){
						remark = "";
					}
				}else{
					remark = "";
				}
				beizhu_text.setText(remark);
			}
		}

		String n_guhua = "";
		if(map.containsKey("N_GUHUA")){
			n_guhua = (String)map.get("N_GUHUA");
		}
		FID = (String)map.get("N_SJID");
		name = (String)map.get("SJNAME");

		if(dept_id==null || user_id==null||n_roleid==null){
		}else{
			// Action buttons appear only for these roles. Status 9 or 10 shows the second cancel
			// and finish buttons, with finish hidden for reservation orders. Status 8 hides the
			// bar, and status 4 shows accept and cancel.
			if(n_roleid.equals("8")||n_roleid.equals("4")||n_roleid.equals("3")||n_roleid.equals("JHXT_GISGLY")
					||n_roleid.equals("9")
			){
				if(ddztid == null){
				}else{
					if(ddztid.equals("9") || ddztid.equals("10")){
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.VISIBLE);
						if(StrUtils.isNotNull(isYuYue)&&isYuYue.equals("true"))
							detial_over.setVisibility(View.GONE);
						else
							detial_over.setVisibility(View.VISIBLE);
					}else if(ddztid.equals("8")){
						bottom_lay.setVisibility(View.GONE);
					}else if(ddztid.equals("4")){
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.VISIBLE);
						detial_cannel.setVisibility(View.VISIBLE);
						detial_cannel2.setVisibility(View.GONE);
					}
				}


			}
		}

		
		// The text "null" is handled the same as a missing value.
		if(n_sjyf==null||n_sjyf.equals("null")){
			n_sjyf="";
		}
		if(ddh==null||ddh.equals("null")){
			ddh="";
		}
		if(n_sjhm!=null){
			n_sjhm.equals("null");
		}
		
		if(shsj_mc==null||shsj_mc.equals("null")){
			shsj_mc="";
		}
		if(v_ddztname==null||v_ddztname.equals("null")){
			v_ddztname="";
		}
		if(v_shr==null||v_shr.equals("null")){
			v_shr="";
		}
		if(v_xxdz==null||v_xxdz.equals("null")){
			v_xxdz="";
		}
		// With no invoice title, "无" is used and the invoice row is hidden.
		if(v_dwmc==null||v_dwmc.equals("null")){
			v_dwmc="无";
			shrfp_lin.setVisibility(View.GONE);
		}
		if(spStr==null||spStr.equals("null")){
			spStr="";
		}
		if(n_zffs==null||n_zffs.equals("null")){
			n_zffs="";
		}
		if(d_scsj==null||d_scsj.equals("null")){
			d_scsj="无";
		}


		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		// 商品
		/** 1！	在类型中 各不相同：相同累加 **/						
		double sum=0;
		int fenshu = 0;
		if(spStr!=null && !spStr.equals("")){
			// Each '#'-separated record is one item line and must carry at least nine comma fields
			// (indexes 0 to 8). Record i also reads caileitime[i] and n_discountrate[i], so those
			// arrays must line up with the records.
			int len = spStr.split("#",-1).length;
			// LinkedHashMap keeps the groups in the order their n_dcType first appears, so the
			// groups are drawn in that order.
			spMap = new LinkedHashMap<String, ArrayList<HashMap<String, Object>>>();
			for (int i = 0; i < len; i++) {
				// 订单
				String n_dingdanid = spStr.split("#")[i].split(",")[0];
				// 商品
				String n_spid = spStr.split("#")[i].split(",")[1];
				String spName = spStr.split("#")[i].split(",")[2];
				double n_spjg = Double.parseDouble(spStr.split("#")[i].split(",")[3]);
				String n_cjjg = spStr.split("#")[i].split(",")[4];
				int n_shul = Integer.parseInt(spStr.split("#")[i].split(",")[5]);// 数量
				// 关系ID
				n_guanxiid = spStr.split("#")[i].split(",")[8];

				if (spStr.split("#")[i].split(",")[6] != null) {
					// The packing fee is the per-unit fee times the quantity, summed over all
					// records. For example, a fee of 1.5 with quantity 2 adds 3.0.
					parcel += Double.parseDouble(spStr.split("#")[i].split(",")[6])
							* n_shul;
				}
				
				
				String n_dcType ;// 加菜类型
				if(spStr.split("#")[i].split(",")[7] != null){
					n_dcType = spStr.split("#")[i].split(",")[7];
				}else{
					n_dcType = "0";
				}
				
				// fenshu counts units across all records, not distinct items.
				fenshu += Integer.valueOf(n_shul);
				
				if(n_dingdanid==null) n_dingdanid="";
				if(n_spid==null) n_spid="";
				if(spName==null) spName="";
				if(n_cjjg==null) n_cjjg="";
				if(n_guanxiid==null) n_guanxiid="";
				
				if(spMap.containsKey(n_dcType)){
					list = spMap.get(n_dcType);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("n_dingdanid", n_dingdanid);
					map.put("n_spid", n_spid);
					map.put("spName", spName);
					map.put("n_spjg", n_spjg);
					map.put("n_cjjg", n_cjjg);
					map.put("n_shul", n_shul);
					map.put("parcel", parcel);
					map.put("n_dcType", n_dcType);
					map.put("n_guanxiid", n_guanxiid);
					map.put("caileiname", caileitime[i]);
					// A missing array or an empty entry falls back to "100".
					if (n_discountrate != null && n_discountrate.length >= 1) {
						String str = n_discountrate[i];
						if (!StrUtils.isNotNull(str)) {
							str = "100";
						}
						map.put("n_discountrate", str);
					}else{
						map.put("n_discountrate", "100");
					}
					list.add(map);
				}else{
					list = new ArrayList<HashMap<String,Object>>();
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("n_dingdanid", n_dingdanid);
					map.put("n_spid", n_spid);
					map.put("spName", spName);
					map.put("n_spjg", n_spjg);
					map.put("n_cjjg", n_cjjg);
					map.put("n_shul", n_shul);
					map.put("parcel", parcel);
					map.put("n_dcType", n_dcType);
					map.put("n_guanxiid", n_guanxiid);
					map.put("caileiname", caileitime[i]);
					if (n_discountrate != null && n_discountrate.length >= 1) {
						String str = n_discountrate[i];
						if (!StrUtils.isNotNull(str)) {
							str = "100";
						}
						map.put("n_discountrate", str);
					}else{
						map.put("n_discountrate", "100");
					}
					list.add(map);
					spMap.put(n_dcType, list);
				}
				// The total is quantity × unit price over all records. For example, 2 × 12.5 + 1 ×
				// 8 gives "33.00". It is reformatted on every pass, so only the last value is
				// shown.
				sum += n_shul * n_spjg;
				spzjg = String.format("%.2f", sum);
			}
			// spMap 加载
			int Sum=0;
			Iterator<String> iterator = spMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();// 类型
				ArrayList<HashMap<String, Object>> list1 = spMap.get(key);
				Sum += list1.size();
				
				// Group key "0" gets no "加菜" header. Every other key must parse as an integer or
				// Integer.valueOf throws.
				if(spMap.size() < 1 || Integer.valueOf(key) == 0){
					
				}else{
					// 加入 添加一个只有 加菜x 的行布局；
					ImageView iv = new ImageView(DingDanXingQing.this);
					iv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					iv.setPadding(0, 10, 0, 10);
					iv.setBackgroundColor(Color.GRAY);
					TextView tv1 = new TextView(DingDanXingQing.this);
					tv1.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setTextSize(17);
					tv1.setGravity(Gravity.CENTER_VERTICAL);
					tv1.setPadding(0, 10, 0, 5);
					tv1.setText("加菜：" + key);
					Linlayout_spxx.addView(iv);
					Linlayout_spxx.addView(tv1);
				}
				
				// i == -1 时输出表头行
				for (int i = -1 ; i < list1.size(); i++) {
					HashMap<String, Object> map;
					if(i == -1){
						map = list1.get(0);
					}else{
						map = list1.get(i);
					}
					
					// Rows, including the header, are drawn only when the record's order id equals
					// ddh.
					if(ddh != null){
						if((String) map.get("n_dingdanid") != null){
							if(ddh.equals((String) map.get("n_dingdanid"))){
								LinearLayout linear1 = new LinearLayout(this);
								linear1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2));
								linear1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
								linear1.setOrientation(LinearLayout.HORIZONTAL);
								
								LinearLayout linear2 = new LinearLayout(this);
								linear2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 5));
								linear2.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
								linear2.setOrientation(LinearLayout.HORIZONTAL);
								
								LinearLayout linear3 = new LinearLayout(this);
								linear3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 4));
								linear3.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
								linear3.setOrientation(LinearLayout.HORIZONTAL);
								
								LinearLayout linearLayout = new LinearLayout(this);
								linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								linearLayout.setGravity(Gravity.CENTER_VERTICAL);
								linearLayout.setOrientation(LinearLayout.HORIZONTAL);
								
								TextView tv;// 名字标题
								tv = new TextView(this);
								tv.setTextSize(14);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								tv.setPadding(0, 0, 0, 0);
								if(i == -1){
									tv.setText("商品名称");
								}else{ 
									tv.setText((String) map.get("spName"));
								}
								
								TextView tv1;// 加上数量
								tv1 = new TextView(this);
								tv1.setTextSize(14);
								tv1.setGravity(Gravity.CENTER_VERTICAL);
								tv1.setPadding(0, 0, 0, 10);
								if(i == -1){
									tv1.setText("数量");
								}else{ 
									tv1.setText(""+map.get("n_shul"));
								}
								
								TextView tv2;// 单价
								tv2 = new TextView(this);
								tv2.setTextSize(14);
								tv2.setSingleLine(true);
								tv2.setGravity(Gravity.CENTER_VERTICAL);
								tv2.setPadding(0, 0, 0, 10);
								if(i == -1){
									tv2.setText("价格");
								}else{ 
									tv2.setText(map.get("n_spjg")+"元");
								}
								// Items with quantity 0 are drawn in red.
								if(map.get("n_shul")!=null && "0".equals(map.get("n_shul").toString())){
									tv.setTextColor(Color.RED);
									tv1.setTextColor(Color.RED);
									tv2.setTextColor(Color.RED);
								}else{
									tv.setTextColor(Color.BLACK);
									tv1.setTextColor(Color.BLACK);
									tv2.setTextColor(Color.BLACK);
								}
								linear1.addView(tv);
								linear2.addView(tv1);
								linear3.addView(tv2);
								// 横
								linearLayout.addView(linear1);
								linearLayout.addView(linear2);
								linearLayout.addView(linear3);
								// 竖 布局 加进去
								Linlayout_spxx.addView(linearLayout);
							}
						}
					}
					
				}
			}
		
			 TextView tvsum = new TextView(DingDanXingQing.this);
			 tvsum.setTextSize(14);
			 tvsum.setSingleLine(true);
			 tvsum.setGravity(Gravity.RIGHT);
			 tvsum.setPadding(0, 10, 0, 10);
			 tvsum.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			 tvsum.setText("消费金额："+spzjg+"元");
			 tvsum.setTextColor(Color.BLACK);
			 Linlayout_spxx.addView(tvsum); 
		}	

		
		if(parcel == 0.0 || parcel == 0.0){
			linear_dabaohe.setVisibility(View.GONE);
		}else{
			linear_dabaohe.setVisibility(View.VISIBLE);
			tv_dabaohe.setText("¥"+ String.format("%.2f", parcel));
		}
		order_number.setText(ddh);
		order_shrName.setText(v_shr);
		order_shrDh.setText(n_sjhm);
		order_sjName.setText(sjName);
		order_sjdh.setText(sjNumber);
		order_sjDz.setText(V_DIZHI);
		
		
		View.OnClickListener TELListener = new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_CALL dials directly, which needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+n_sjhm));
				startActivity(intent); 
			}
		};
		
		View.OnClickListener TELListener_sj = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+sjNumber));
				startActivity(intent);
			}
		};
		
		order_shrDh.setOnClickListener(TELListener);

		order_sjdh.setOnClickListener(TELListener_sj);


		// 固定电话
		if("".equals(n_guhua)||"null".equals(n_guhua)||n_guhua==null){
			order_gddh.setVisibility(View.GONE);
		}else{
			order_gddh.setVisibility(View.VISIBLE);
			order_gddh.setText(n_guhua);
		}
		
		// Phone numbers are underlined for every role except "2". The call listeners are attached
		// for all roles.
		if(!"2".equals(n_roleid)){
			order_shrDh.getPaint().setUnderlineText(true);
			order_gddh.getPaint().setUnderlineText(true);
		}
		order_shrDz.setText(v_xxdz);
		order_Scsj.setText(shsj_mc);

		N_sjfk = String.format("%.2f",Double.valueOf(N_SJFK));
		order_zj.setText(N_sjfk);
		order_zffs.setText(n_zffs);

		order_shrfptt.setText(v_dwmc);
		order_d_cjsj.setText(d_cjsj);
		order_fs_xq.setText("数量："+String.valueOf(fenshu));
		// For cash on delivery, the second check runs after the first, so status 8 replaces "等待付款"
		// with "已支付".
		if("2".equals(n_dcfs)){
			if(n_zffs.equals("货到付款")){
				order_zffs.setText("等待付款");
			}
			if(n_zffs.equals("货到付款")&&ddztid.equals("8")){
				order_zffs.setText("已支付");
			}
		}
		
		// The freight row is shown only when the fare is non-zero.
		if(Float.parseFloat(n_sjyf) != 0.0F){
			linearlayout_zffs_ll.setVisibility(View.VISIBLE);
			yunfei.setText(""+Float.parseFloat(n_sjyf));
		}
	}


}
