package com.calderen.sj.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.gs.util.StrUtils;
import com.calderen.sj.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Order detail screen. dianneiDate expects map, list and the parsed order fields to be filled
 * before it runs.
 */
public class DingDanXingQing extends Activity implements OnClickListener{
	private Map<String, Object> map;
	private ArrayList<HashMap<String, Object>> list;
	private LinkedHashMap<String, ArrayList<HashMap<String, Object>>> spMap;
	private String diandanyulan, n_roleid = "", dept_id = "", user_id = "",name = "", FID = "", ddh ="", spStr, sjName;
	private TextView dn_zhuohao, dn_bzxx, dnorder_number, dnorder_time,
		dn_ordertotal, dn_ddzt, dn_fpxx, dn_jcrs,dn_sjname;
	private TextView tv_rebate, btn_tuidan, btn_xiugai, tv_jf, tv_yhj, tv_zkyhje,
		tv_xiaofeijine, detial_cannel, detial_cannel2,detial_jd,detial_over,tv_kuaishuqck;
	private LinearLayout rel_jdqxwc,linearkuaishuzhuohao,dianneidindan_beizhu,dianneidindan_fapiao;
	private LinearLayout linear_diandanfalse,linear_diandantrue, linear_zkyhje, linear_ddxqjf, linear_ddxqyhj, dn_spxq,linear_zhrenshu;
	private RelativeLayout  bottom_lay;
	private String N_PROPORTION,N_sjfk,N_SJFK,shsj_mc,v_ddztname,v_shr,v_dwmc,v_xxdz,N_SYJF,N_YHQName,N_FASTORDER,d_scsj,n_zffs,n_sjhm,n_sjyf;
	private String[] caileitime,n_discountrate;
	private float dxje;
	String spzjg, number, remark, n_dcfs, n_guanxiid; 
	private String n_peoples,ddztid;
	
	/**
	 * Fills the in-store order detail screen from the order map: coupon and points
	 * deductions, table number and remark, the dish list with per-category subtotals
	 * and discounts, and which action buttons are shown for the order state.
	 */
	private void dianneiDate() {
		if (map.containsKey("N_SJFK")) { 
			// 实际付款
			String sjfk = (String) map.get("N_SJFK"); 
			if (StrUtils.isNotNull(sjfk)) { 
				N_SJFK = sjfk; 				
			} 
		}
		if (map.containsKey("N_YHQName")) { 
			//获取优惠券规则名称，类似 满1111元减 20000 元
			N_YHQName = (String) map.get("N_YHQName");
			
			if(StrUtils.isNotNull(N_YHQName)){
				String str = "";
				if(N_YHQName.contains("满")){
					// With "满", everything after the first "减" is kept and "元" appended: "满100减20"
					// shows -20元. If "减" is absent, indexOf gives -1, so the whole name is kept.
					str = N_YHQName.substring(N_YHQName.indexOf("减")+1, 
							  N_YHQName.length());
					str += "元";
				}else{
					// Without "满", the text up to and including the first "元" is kept: "5元无门槛"
					// shows -5元. With no "元" at all, the index becomes 0 and only "-" is shown.
					str = N_YHQName.substring(0, 
												N_YHQName.indexOf("元")+1);
				}
				tv_yhj.setText("-" + str);
				linear_ddxqyhj.setVisibility(View.VISIBLE);
			}
		}
		
		if (map.containsKey("N_SYJF")) { 
			//获取订单积分的个数
			N_SYJF = map.get("N_SYJF").toString(); 
			if (StrUtils.isNotNull(N_SYJF)) { 
				float syjf = Float.parseFloat(N_SYJF);
				float peopeotion = Float.parseFloat(N_PROPORTION);
				// The points deduction is points times N_PROPORTION divided by 100, so 500 points
				// at a proportion of 2 shows -10.0元. N_PROPORTION must be set to a parseable
				// number before this runs, or parseFloat throws.
				dxje = (syjf*peopeotion)/100;
				tv_jf.setText("-" + dxje + "元"); 
				linear_ddxqjf.setVisibility(View.VISIBLE); 
			} 
		}
		if (map.containsKey("N_DCFS")) {
			//获取订单的点餐方式
			n_dcfs = (String) map.get("N_DCFS"); 
			// Table number and remark are only read when N_DCFS is "2". For other values the
			// number and remark fields keep whatever they held before.
			if ("2".equals(n_dcfs)) {
				if (map.containsKey("N_TABLENUMBER")) { 
					number = (String) map.get("N_TABLENUMBER"); 
					// The string "null" stands for a missing table number. "00" marks no table,
					// and the quick-order table row is only shown for other values.
					if ("null".equals(number)) { 
						number = "00";
					} 
				} else { 
					number = "00";
				}
					if (map.containsKey("N_REMARKS")) { 
						remark = (String) map.get("N_REMARKS"); 
					}
				dn_zhuohao.setText(number);
				if (StrUtils.isNotNull(remark)) {
					dianneidindan_beizhu.setVisibility(View.VISIBLE);
					dn_bzxx.setText(remark);
				} else {
					dianneidindan_beizhu.setVisibility(View.GONE);
				}
				if (StrUtils.isNotNull(N_FASTORDER)) { 
					if (N_FASTORDER.equals("1")) { 
						linear_zhrenshu.setVisibility(View.GONE); 
						if (StrUtils.isNotNull(number) && !number.equals("00")) { 
							tv_kuaishuqck.setText(number);
							linearkuaishuzhuohao.setVisibility(View.VISIBLE);
						}
						if(ddztid.equals("9")){
							// Any non-empty value switches the dish list to the status-icon layout
							// below.
							diandanyulan = "123";
						}
					} 
				}
			} 
		} 
		FID = (String) map.get("N_SJID");
		name = (String) map.get("SJNAME");
		if (dept_id != null && user_id != null && n_roleid != null) {
			// Only these role ids get order action buttons; for every other role the bottom bar
			// keeps its layout defaults.
			if (n_roleid.equals("8") || n_roleid.equals("4") || n_roleid.equals("3")
					|| n_roleid.equals("JHXT_GISGLY") || n_roleid.equals("9")) {
				// States 9 and 10 are treated alike. If the accepting user differs from this user,
				// or no accepting user is recorded, every action is hidden and a toast names
				// whoever accepted.
				if (ddztid != null && (ddztid.equals("9") || ddztid.equals("10"))) {
					if (!user_id.equals(map.get("ACCEPT_USERID"))) {
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE); // 取消 
						detial_cannel2.setVisibility(View.GONE); // 取消
						detial_over.setVisibility(View.GONE); // 完成
						btn_xiugai.setVisibility(View.GONE);
						rel_jdqxwc.setVisibility(View.GONE);
						
						Toast.makeText(this, "已被" + map.get("ACCEPT_USERNAME") +"接单", Toast.LENGTH_LONG).show();
						
					} else {
						// This user accepted the order, so cancel and complete are offered instead
						// of accept.
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.VISIBLE);
						detial_over.setVisibility(View.VISIBLE); // 完成
						rel_jdqxwc.setVisibility(View.VISIBLE);
						btn_xiugai.setVisibility(View.GONE);
						diandanyulan = "123";
						if (StrUtils.isNotNull(N_FASTORDER)) { 
							if (N_FASTORDER.equals("1")) { 
								tv_rebate.setVisibility(View.VISIBLE); 
								btn_tuidan.setVisibility(View.VISIBLE);
							} 
						}
					}
				} else if (ddztid.equals("8")) {
					if (!user_id.equals(map.get("ACCEPT_USERID"))) {
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.GONE);
						detial_over.setVisibility(View.GONE); // 完成
						btn_xiugai.setVisibility(View.GONE);
						rel_jdqxwc.setVisibility(View.GONE);
						Toast.makeText(this, map.get("ACCEPT_USERNAME") +"已完成",
								Toast.LENGTH_LONG).show();
					} else {
						bottom_lay.setVisibility(View.VISIBLE);
						detial_jd.setVisibility(View.GONE);
						detial_cannel.setVisibility(View.GONE);
						detial_cannel2.setVisibility(View.GONE);  // 取消
						detial_over.setVisibility(View.GONE); // 完成
						btn_xiugai.setVisibility(View.GONE);
						rel_jdqxwc.setVisibility(View.GONE);
					}
				} else if (ddztid.equals("4")) {
					bottom_lay.setVisibility(View.VISIBLE);
					detial_jd.setVisibility(View.VISIBLE);
					detial_cannel.setVisibility(View.VISIBLE);
					detial_cannel2.setVisibility(View.GONE);
					rel_jdqxwc.setVisibility(View.VISIBLE);
					if (StrUtils.isNotNull(N_FASTORDER)) {
						if (N_FASTORDER.equals("1")) {
							tv_rebate.setVisibility(View.VISIBLE); 
						} 
					}
					
				}
				
			}
		}
		if (n_zffs.equals("") || n_zffs.equals("null") || n_zffs == null || n_zffs.equals("货到付款")) { 
		} else {
			// 非货到付款时隐藏取消按钮
			detial_cannel.setVisibility(View.GONE);
			detial_cannel2.setVisibility(View.GONE);
		} 
		// The server sends the literal "null" for absent values, so these are turned into ""
		// before display. d_scsj instead falls back to "无".
		if (n_sjyf == null || n_sjyf.equals("null")) { 
			n_sjyf = "";
		}
		if (ddh == null || ddh.equals("null")) {
			ddh = "";
		}
		if (n_sjhm != null) {
			n_sjhm.equals("null");
		}
		
		if (shsj_mc == null || shsj_mc.equals("null")) {
			shsj_mc = "";
		}
		if (v_ddztname == null || v_ddztname.equals("null")) {
			v_ddztname = "";
		}
		if (v_shr == null || v_shr.equals("null")) {
			v_shr = "";
		}
		if (v_xxdz == null || v_xxdz.equals("null")) {
			v_xxdz = "";
		}
		if (spStr == null || spStr.equals("null")) {
			spStr = "";
		}
		if (n_zffs == null || n_zffs.equals("null")) {
			n_zffs = "";
		}
		if (d_scsj == null || d_scsj.equals("null")) {
			d_scsj = "无";
		}
		double sum = 0, zong = 0, changjibieliang = 0, zongtrate = 0;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		// Any non-empty diandanyulan selects the layout with a per-dish status icon and
		// tap-to-update rows. It is null unless one of the accept branches above set it.
		if (StrUtils.isNotNull(diandanyulan)) {
			linear_diandanfalse.setVisibility(View.VISIBLE);
			linear_diandantrue.setVisibility(View.GONE);
			float fenshu = 0;
			String n_dingdanid, n_spid, spName, n_cjjg, n_dcType;
			double n_spjg = 0;
			float n_shul;
			if (spStr != null && !spStr.equals("")) {
				// Each "#" record needs at least nine comma fields: 0 order id, 1 dish id, 2 name,
				// 3 price, 4 n_cjjg, 5 quantity, 6 a per-unit amount, 7 n_dcType, 8 n_guanxiid.
				// Record i is also paired with caileitime[i] and, when present, n_discountrate[i].
				// Those arrays must have at least as many entries as there are records, or
				// indexing throws.
				int len = spStr.split("#", -1).length;
				spMap = new LinkedHashMap<String, ArrayList<HashMap<String, Object>>>();
				if (list != null) {
					// list is reused across calls and is never created here, so it must be
					// non-null before list.add below. Clearing it keeps indexes aligned with the
					// records of the current spStr.
					list.clear();
				}
				for (int i = 0; i < len; i++) {
					n_dingdanid = spStr.split("#")[i].split(",")[0];
					n_spid = spStr.split("#")[i].split(",")[1];
					spName = spStr.split("#")[i].split(",")[2];
					n_spjg = Double.parseDouble(spStr.split("#")[i].split(",")[3]);
					n_cjjg = spStr.split("#")[i].split(",")[4];
					n_shul = Float.parseFloat(spStr.split("#")[i].split(",")[5]);
					n_guanxiid = spStr.split("#")[i].split(",")[8];
					if (spStr.split("#")[i].split(",")[6] != null) {
						changjibieliang += (Double.parseDouble(spStr
								.split("#")[i].split(",")[6])) * n_shul;
					}

					if (spStr.split("#")[i].split(",")[7] != null) {
						n_dcType = spStr.split("#")[i].split(",")[7];
					} else {
						n_dcType = "0";
					}
					fenshu += n_shul;
					if (n_dingdanid == null) {
						n_dingdanid = "";
					}
					if (n_spid == null) {
						n_spid = "";
					}
					if (spName == null) {
						spName = "";
					}
					if (n_cjjg == null) {
						n_cjjg = "";
					}
					if (n_guanxiid == null) {
						n_guanxiid = "";
					}

					HashMap<String, Object> map3 = new HashMap<String, Object>();
					map3.put("n_dingdanid", n_dingdanid);
					map3.put("n_spid", n_spid);
					map3.put("spName", spName);
					map3.put("n_spjg", n_spjg);
					map3.put("n_cjjg", n_cjjg);
					map3.put("n_shul", n_shul);
					// Stores the running total of field 6 times quantity so far, not the row's own
					// amount. For example, rows of 2×3 then 1×2 store 6 and then 8.
					map3.put("parcel", changjibieliang);
					map3.put("n_dcType", n_dcType);
					map3.put("n_guanxiid", n_guanxiid);
					map3.put("caileiname", caileitime[i]);

					// A missing or empty rate array, or an empty entry, falls back to "100". That
					// means no discount, so the discount line below stays hidden.
					if (n_discountrate == null || n_discountrate.length < 1) {
						map3.put("n_discountrate", "100");
					} else {
						String n_trate = n_discountrate[i];
						if(!StrUtils.isNotNull(n_trate)){
							n_trate="100";
						}
						map3.put("n_discountrate", n_trate);
					}

					list.add(map3);
					if (StrUtils.isNotNull(n_dcType) && n_dcType.equals("0")) {
						spMap.put(n_dcType, list);
					}
					// sum covers every record, including those whose order id differs from ddh.
					// Those records are not drawn below, yet still count in the consumption
					// amount.
					sum += n_shul * n_spjg;
					spzjg = String.valueOf(sum);
				}
			
				LinearLayout linear12, linear11, linear10, linear9, linear8, linear7, linear6, linear1, linear2, linear3, linear0, linear4, linearLayout1, linear_qxjg, linear14, linear15;
				TextView tv11, tv10, tv9, tv8, tv6, tv4, tv3, tv2, tv0;
				ImageView image2;
			
				int zongshuliang=0;
				double zongjiage=0;
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map1 = list.get(i);
					// Only records belonging to this order (ddh) get a row. ddh was normalised
					// from "null" to "" above, so it never matches a record holding the literal
					// "null".
					if(ddh != null && (String) map1.get("n_dingdanid") != null){
						if (ddh.equals((String) map1.get("n_dingdanid"))) {
							linear4 = new LinearLayout(this);
							linear4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear4.setGravity(Gravity.CENTER_VERTICAL);
							linear4.setOrientation(LinearLayout.VERTICAL);

							linear0 = new LinearLayout(this);
							linear0.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear0.setGravity(Gravity.CENTER);
							linear0.setOrientation(LinearLayout.HORIZONTAL);

							linear1 = new LinearLayout(this);
							linear1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear1.setOrientation(LinearLayout.HORIZONTAL);

							linear2 = new LinearLayout(this);
							linear2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear2.setGravity(Gravity.CENTER);
							linear2.setOrientation(LinearLayout.HORIZONTAL);

							linear3 = new LinearLayout(this);
							linear3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear3.setGravity(Gravity.CENTER);
							linear3.setOrientation(LinearLayout.HORIZONTAL);

							linear6 = new LinearLayout(this);
							linear6.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear6.setGravity(Gravity.CENTER);
							linear6.setPadding(0, 0, 10, 0);
							linear6.setOrientation(LinearLayout.HORIZONTAL);

							linear7 = new LinearLayout(this);
							linear7.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear7.setGravity(Gravity.CENTER);
							linear7.setPadding(0, 10, 0, 0);
							linear7.setOrientation(LinearLayout.HORIZONTAL);

							linearLayout1 = new LinearLayout(this);
							linearLayout1
									.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
							linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
							linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
							// The row id is its list index, and the click handler uses it to index
							// back into spStr. This only works while list is filled in the same
							// order as the "#" records, with nothing skipped.
							linearLayout1.setId(i);

							linear14 = new LinearLayout(this);
							linear14.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear14.setGravity(Gravity.CENTER_VERTICAL);
							linear14.setBackgroundColor(getResources().getColor(R.color.gouwuche_gray));
							linear14.setOrientation(LinearLayout.HORIZONTAL);
							
							linear8 = new LinearLayout(this);
							linear8.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear8.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear8.setOrientation(LinearLayout.HORIZONTAL);

							linear9 = new LinearLayout(this);
							linear9.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear9.setGravity(Gravity.CENTER);
							linear9.setOrientation(LinearLayout.HORIZONTAL);

							linear10 = new LinearLayout(this);
							linear10.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear10.setGravity(Gravity.CENTER);
							linear10.setPadding(0, 0, 5, 0);
							linear10.setOrientation(LinearLayout.HORIZONTAL);
							

							linear11 = new LinearLayout(this);
							linear11.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear11.setGravity(Gravity.CENTER);
							linear11.setOrientation(LinearLayout.HORIZONTAL);
							
							linear12 = new LinearLayout(this);
							linear12.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear12.setGravity(Gravity.CENTER);
							linear12.setOrientation(LinearLayout.HORIZONTAL);
							
							linear_qxjg = new LinearLayout(this);
							linear_qxjg.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear_qxjg.setGravity(Gravity.CENTER);
							linear_qxjg.setOrientation(LinearLayout.HORIZONTAL);
							
							linear15 = new LinearLayout(this);
							linear15.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear15.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
							linear15.setPadding(0, 0, 90, 0);
							linear15.setOrientation(LinearLayout.HORIZONTAL);
							  
							
							tv0 = new TextView(this);
							tv0.setText((i + 1) + "");
							tv0.setTextSize(14);
							tv0.setGravity(Gravity.CENTER_VERTICAL);

							tv2 = new TextView(this);
							tv2.setTextSize(14);
							tv2.setGravity(Gravity.CENTER_VERTICAL);
							tv2.setText((String) map1.get("spName"));

							tv3 = new TextView(this);
							tv3.setTextSize(14);
							tv3.setGravity(Gravity.CENTER_VERTICAL);
							tv3.setText(StrUtils.doublegetString(Double.parseDouble(String.valueOf(map1.get("n_shul")))));

							tv4 = new TextView(this);
							tv4.setTextSize(14);
							tv4.setSingleLine(true);
							tv4.setGravity(Gravity.CENTER_VERTICAL);
							n_spjg = Double.valueOf(map1.get("n_spjg").toString());
							tv4.setText(StrUtils.doublegetString(n_spjg));

							tv6 = new TextView(this);
							tv6.setTextSize(14);
							tv6.setSingleLine(true);
							tv6.setGravity(Gravity.CENTER_VERTICAL);
							zong = Float.parseFloat(map1.get("n_shul").toString())*n_spjg;
							tv6.setText(StrUtils.doublegetString(zong));
							
							image2 = new ImageView(this);
							image2.setLayoutParams(new LayoutParams(40, 40));
							image2.setId(i);
							
							// caileiname needs at least three comma fields. Field 0 is the
							// category name used for subtotal grouping, and field 2 equal to "0"
							// marks the dish red with the prz icon; any other value gives black
							// text and the ysc icon.
							String dateee[] = map1.get("caileiname").toString().split(",");
							if (StrUtils.isNotNull(dateee[2]) && dateee[2].equals("0")) {
								tv0.setTextColor(Color.RED);
								tv2.setTextColor(Color.RED);
								tv3.setTextColor(Color.RED);
								tv4.setTextColor(Color.RED);
								tv6.setTextColor(Color.RED); 
								image2.setImageResource(R.drawable.prz);
							} else {
								image2.setImageResource(R.drawable.ysc);
								tv0.setTextColor(Color.BLACK);
								tv2.setTextColor(Color.BLACK);
								tv3.setTextColor(Color.BLACK);
								tv4.setTextColor(Color.BLACK);
								tv6.setTextColor(Color.BLACK); 
								
							} 
							linearLayout1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
									// Re-splits spStr at tap time and sends field 8 and field 0 of
									// the tapped record. A spStr changed between drawing and
									// tapping would send another record's values.
									updateCaiStatusInShop(spStr.split("#")[v.getId()].split(",")[8].toString(), "1", 
											spStr.split("#")[v.getId()].split(",")[0].toString());
								}
							});
							tv8 = new TextView(this);
							tv8.setTextSize(14);
							tv8.setSingleLine(true);
							tv8.setGravity(Gravity.CENTER_VERTICAL);
							String[] date = map1.get("caileiname").toString().split(",");
							tv8.setText(date[0]);
							
							tv9 = new TextView(this);
							tv9.setTextSize(14);
							tv9.setSingleLine(true);
							tv9.setGravity(Gravity.CENTER_VERTICAL);
							
							tv10 = new TextView(this);
							tv10.setTextSize(14);
							tv10.setSingleLine(true);
							tv10.setGravity(Gravity.CENTER_VERTICAL);
							
							// The running quantity is cast back to int on every step, so
							// fractional quantities are truncated as they accumulate. For example,
							// 0 + 1.5 gives 1, then 1 + 1.5 = 2.5 gives 2.
							zongshuliang=(int) (zongshuliang+Float.parseFloat(map1.get("n_shul").toString()));
							zongjiage+=zong;
							tv9.setText(new StringBuilder(String.valueOf(StrUtils.doublegetString(zongshuliang))).toString());
							tv10.setText(String.format("%.2f", zongjiage));
							// 下一项换了菜类时显示本菜类的小计并清零
							if(list.size()!=i+1){
								Map<String, Object> mapsc = list.get(i+1);
								String[] dates =  mapsc.get("caileiname").toString().split(",");
								if(!date[0].equals(dates[0])){
									zongshuliang=0;
									zongjiage=0;
									linear14.setVisibility(View.VISIBLE);
								}else{
									linear14.setVisibility(View.GONE);
								}
							}
							
							
							tv11 = new TextView(this);
							tv11.setTextSize(14);
							tv11.setSingleLine(true);
							tv11.setGravity(Gravity.CENTER_VERTICAL);
							tv11.setTextColor(Color.RED);
							float trate = Float.parseFloat((String) map1.get("n_discountrate"));
							// The discount is computed from zong after it has already been added
							// to zongjiage, so the category subtotal stays pre-discount.
							// Reordering these lines would put discounted amounts into the
							// subtotal. Example: rate 85 and a line total of 40 give
							// (100-85)*40/100 = 6.00, shown as -6.00.
							zong = ((100-trate)*zong)/100;
							zongtrate+=zong;
							tv11.setText("-"+String.format("%.2f", zong));
							linear15.addView(tv11);
							// A rate of 100 adds zero to zongtrate, and its discount line is
							// hidden.
							if(trate<100){
								linear15.setVisibility(View.VISIBLE);
							}else{
								linear15.setVisibility(View.GONE);
							}
							
							
							linear8.addView(tv8);
							linear9.addView(tv9);
							linear10.addView(tv10);
							
							linear14.addView(linear11);
							linear14.addView(linear8);
							linear14.addView(linear9);
							linear14.addView(linear12);
							linear14.addView(linear10);
							linear14.addView(linear_qxjg);
							
							linear0.addView(tv0);
							linear1.addView(tv2);
							linear2.addView(tv3);
							linear3.addView(tv4);
							linear6.addView(tv6); 
							linear7.addView(image2);
							linearLayout1.addView(linear0);
							linearLayout1.addView(linear1);
							linearLayout1.addView(linear2);
							linearLayout1.addView(linear3);
							linearLayout1.addView(linear6);
							linearLayout1.addView(linear7);
							linear4.addView(linearLayout1);
							linear4.addView(linear15);
							linear4.addView(linear14);
							
							dn_spxq.addView(linear4);
						}
					}
					
				}
				
				tv_zkyhje.setText("-"+String.format("%.2f", zongtrate)+"元");
				// The total discount line is shown only when at least one drawn row had a rate
				// below 100.
				if(zongtrate<=0){
					linear_zkyhje.setVisibility(View.GONE); 
				}else{
					linear_zkyhje.setVisibility(View.VISIBLE); 
				}
				
				tv_xiaofeijine.setText("消费金额：" + String.format("%.2f", sum)
						+ "元");
			}
		} else {
			// This layout has no status icon, no tap handler and no linear_qxjg column, so its
			// discount line is padded 100 instead of 90 to line up.
			linear_diandanfalse.setVisibility(View.GONE);
			linear_diandantrue.setVisibility(View.VISIBLE);
			float fenshu = 0;
			String n_dingdanid, n_spid, spName, n_cjjg, n_dcType;
			double n_spjg = 0;
			float n_shul;
			if (spStr != null && !spStr.equals("")) {
				int len = spStr.split("#", -1).length;
				spMap = new LinkedHashMap<String, ArrayList<HashMap<String, Object>>>();
				if (list != null) {
					list.clear();
				}
				for (int i = 0; i < len; i++) {
					n_dingdanid = spStr.split("#")[i].split(",")[0];
					n_spid = spStr.split("#")[i].split(",")[1];
					spName = spStr.split("#")[i].split(",")[2];
					n_spjg = Double.parseDouble(spStr.split("#")[i].split(",")[3]);
					n_cjjg = spStr.split("#")[i].split(",")[4];
					n_shul = Float.parseFloat(spStr.split("#")[i].split(",")[5]);
					n_guanxiid = spStr.split("#")[i].split(",")[8];
					if (spStr.split("#")[i].split(",")[6] != null) {
						changjibieliang += (Double.parseDouble(spStr
								.split("#")[i].split(",")[6])) * n_shul;
					}

					if (spStr.split("#")[i].split(",")[7] != null) {
						n_dcType = spStr.split("#")[i].split(",")[7];
					} else {
						n_dcType = "0";
					}
					fenshu += n_shul;
					if (n_dingdanid == null) {
						n_dingdanid = "";
					}
					if (n_spid == null) {
						n_spid = "";
					}
					if (spName == null) {
						spName = "";
					}
					if (n_cjjg == null) {
						n_cjjg = "";
					}
					if (n_guanxiid == null) {
						n_guanxiid = "";
					}

					HashMap<String, Object> map3 = new HashMap<String, Object>();
					map3.put("n_dingdanid", n_dingdanid);
					map3.put("n_spid", n_spid);
					map3.put("spName", spName);
					map3.put("n_spjg", n_spjg);
					map3.put("n_cjjg", n_cjjg);
					map3.put("n_shul", n_shul);
					map3.put("parcel", changjibieliang);
					map3.put("n_dcType", n_dcType);
					map3.put("n_guanxiid", n_guanxiid);
					map3.put("caileiname", caileitime[i]);

					if (n_discountrate == null || n_discountrate.length < 1) {
						map3.put("n_discountrate", "100");
					} else {
						String n_trate = n_discountrate[i];
						if(!StrUtils.isNotNull(n_trate)){
							n_trate="100";
						}
						map3.put("n_discountrate", n_trate);
					}

					list.add(map3);
					if (StrUtils.isNotNull(n_dcType) && n_dcType.equals("0")) {
						spMap.put(n_dcType, list);
					}
					sum += n_shul * n_spjg;
					spzjg = String.valueOf(sum);
				}
			
				LinearLayout linear12, linear11, linear10, linear9, linear8, linear6, linear1, linear2, linear3, linear0, linear4, linearLayout1, linear14, linear15;
				TextView tv11, tv10, tv9, tv8, tv6, tv4, tv3, tv2, tv0;
			
				int zongshuliang=0;
				double zongjiage=0;
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map1 = list.get(i);
					if(ddh != null && (String) map1.get("n_dingdanid") != null){
						if (ddh.equals((String) map1.get("n_dingdanid"))) {
							linear4 = new LinearLayout(this);
							linear4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear4.setGravity(Gravity.CENTER_VERTICAL);
							linear4.setOrientation(LinearLayout.VERTICAL);

							linear0 = new LinearLayout(this);
							linear0.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear0.setGravity(Gravity.CENTER);
							linear0.setOrientation(LinearLayout.HORIZONTAL);

							linear1 = new LinearLayout(this);
							linear1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear1.setOrientation(LinearLayout.HORIZONTAL);

							linear2 = new LinearLayout(this);
							linear2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear2.setGravity(Gravity.CENTER);
							linear2.setOrientation(LinearLayout.HORIZONTAL);

							linear3 = new LinearLayout(this);
							linear3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear3.setGravity(Gravity.CENTER);
							linear3.setOrientation(LinearLayout.HORIZONTAL);

							linear6 = new LinearLayout(this);
							linear6.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear6.setGravity(Gravity.CENTER);
							linear6.setPadding(0, 0, 10, 0);
							linear6.setOrientation(LinearLayout.HORIZONTAL);

							linearLayout1 = new LinearLayout(this);
							linearLayout1
									.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
							linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
							linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

							linear14 = new LinearLayout(this);
							linear14.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear14.setGravity(Gravity.CENTER_VERTICAL);
							linear14.setBackgroundColor(getResources().getColor(R.color.gouwuche_gray));
							linear14.setOrientation(LinearLayout.HORIZONTAL);
							
							linear8 = new LinearLayout(this);
							linear8.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 3));
							linear8.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							linear8.setOrientation(LinearLayout.HORIZONTAL);

							linear9 = new LinearLayout(this);
							linear9.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear9.setGravity(Gravity.CENTER);
							linear9.setOrientation(LinearLayout.HORIZONTAL);

							linear10 = new LinearLayout(this);
							linear10.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear10.setGravity(Gravity.CENTER);
							linear10.setPadding(0, 0, 5, 0);
							linear10.setOrientation(LinearLayout.HORIZONTAL);
							

							linear11 = new LinearLayout(this);
							linear11.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear11.setGravity(Gravity.CENTER);
							linear11.setOrientation(LinearLayout.HORIZONTAL);
							
							linear12 = new LinearLayout(this);
							linear12.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 5));
							linear12.setGravity(Gravity.CENTER);
							linear12.setOrientation(LinearLayout.HORIZONTAL);
							
							linear15 = new LinearLayout(this);
							linear15.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
							linear15.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
							linear15.setPadding(0, 0, 100, 0);
							linear15.setOrientation(LinearLayout.HORIZONTAL);
							
							tv0 = new TextView(this);
							tv0.setText((i + 1) + "");
							tv0.setTextSize(14);
							tv0.setGravity(Gravity.CENTER_VERTICAL);
							

							tv2 = new TextView(this);
							tv2.setTextSize(14);
							tv2.setGravity(Gravity.CENTER_VERTICAL);
							tv2.setText((String) map1.get("spName"));
							
							tv3 = new TextView(this);
							tv3.setTextSize(14);
							tv3.setGravity(Gravity.CENTER_VERTICAL);
							tv3.setText(StrUtils.doublegetString(Double.parseDouble(map1.get("n_shul").toString()))+"");
							
							tv4 = new TextView(this);
							tv4.setTextSize(14);
							tv4.setSingleLine(true);
							tv4.setGravity(Gravity.CENTER_VERTICAL);
							n_spjg = Double.valueOf(map1.get("n_spjg").toString());
							tv4.setText(StrUtils.doublegetString(n_spjg));

							tv6 = new TextView(this);
							tv6.setTextSize(14);
							tv6.setSingleLine(true);
							tv6.setGravity(Gravity.CENTER_VERTICAL);
							zong = Float.parseFloat(map1.get("n_shul").toString())*n_spjg;
							tv6.setText(StrUtils.doublegetString(zong));
							
							
							tv8 = new TextView(this);
							tv8.setTextSize(14);
							tv8.setSingleLine(true);
							tv8.setGravity(Gravity.CENTER_VERTICAL);
							String[] date = map1.get("caileiname").toString().split(",");
							tv8.setText(date[0]);
							
							tv9 = new TextView(this);
							tv9.setTextSize(14);
							tv9.setSingleLine(true);
							tv9.setGravity(Gravity.CENTER_VERTICAL);
							
							tv10 = new TextView(this);
							tv10.setTextSize(14);
							tv10.setSingleLine(true);
							tv10.setGravity(Gravity.CENTER_VERTICAL);
							
							zongshuliang=(int) (zongshuliang+Float.parseFloat(map1.get("n_shul").toString()));
							zongjiage+=zong;
							tv9.setText(new StringBuilder(String.valueOf(StrUtils.doublegetString(zongshuliang))).toString());
							tv10.setText(String.format("%.2f", zongjiage));
							// 下一项换了菜类时显示本菜类的小计并清零
							if(list.size()!=i+1){
								Map<String, Object> mapsc = list.get(i+1);
								String[] dates =  mapsc.get("caileiname").toString().split(",");
								if(!date[0].equals(dates[0])){
									zongshuliang=0;
									zongjiage=0;
									linear14.setVisibility(View.VISIBLE);
								}else{
									linear14.setVisibility(View.GONE);
								}
							}
							
							
							tv11 = new TextView(this);
							tv11.setTextSize(14);
							tv11.setSingleLine(true);
							tv11.setGravity(Gravity.CENTER_VERTICAL);
							tv11.setTextColor(Color.RED);
							float trate = Float.parseFloat((String) map1.get("n_discountrate"));
							zong = ((100-trate)*zong)/100;
							zongtrate+=zong;
							tv11.setText("-"+String.format("%.2f", zong));
							linear15.addView(tv11);
							if(trate<100){
								linear15.setVisibility(View.VISIBLE);
							}else{
								linear15.setVisibility(View.GONE);
							}
							
							
							linear8.addView(tv8);
							linear9.addView(tv9);
							linear10.addView(tv10);
							
							linear14.addView(linear11);
							linear14.addView(linear8);
							linear14.addView(linear9);
							linear14.addView(linear12);
							linear14.addView(linear10);
							
							linear0.addView(tv0);
							linear1.addView(tv2);
							linear2.addView(tv3);
							linear3.addView(tv4);
							linear6.addView(tv6); 
							linearLayout1.addView(linear0);
							linearLayout1.addView(linear1);
							linearLayout1.addView(linear2);
							linearLayout1.addView(linear3);
							linearLayout1.addView(linear6);
							linear4.addView(linearLayout1);
							linear4.addView(linear15);
							linear4.addView(linear14);
							
							dn_spxq.addView(linear4);
						}
					}
					
				}
				
				tv_zkyhje.setText("-"+String.format("%.2f", zongtrate)+"元");
				if(zongtrate<=0){
					linear_zkyhje.setVisibility(View.GONE); 
				}else{
					linear_zkyhje.setVisibility(View.VISIBLE); 
				}
				
				tv_xiaofeijine.setText("消费金额：" + String.format("%.2f", sum)
						+ "元");
			}
		}
		
		dnorder_number.setText(ddh);
		dnorder_time.setText(shsj_mc);
		// N_SJFK must hold a number by now. It is only overwritten when the map carries a
		// non-empty value, so otherwise the earlier field value is formatted, e.g. "12.5" becomes
		// "12.50".
		N_sjfk = String.format("%.2f", Double.valueOf(N_SJFK));
		
		dn_ordertotal.setText(N_sjfk);
		dn_ddzt.setText(n_zffs);
		
		if(StrUtils.isNotNull(n_peoples)){
			dn_jcrs.setText(n_peoples);
		}
		dn_sjname.setText(sjName);
		if(StrUtils.isNotNull(v_dwmc)){
			dianneidindan_fapiao.setVisibility(View.VISIBLE);
			dn_fpxx.setText(v_dwmc);
		}else{
			dianneidindan_fapiao.setVisibility(View.GONE);
		}
		
		// Later checks overwrite the label set earlier. A fast order in state 8 or 9 always ends
		// as "已支付", and its cancel buttons are hidden whatever the payment method.
		if(n_dcfs == null ||n_dcfs.equals("null")){
			
		}else if("2".equals(n_dcfs)){
			if(n_zffs.equals("货到付款")){
				dn_ddzt.setText("等待付款");
			}
			if(n_zffs.equals("货到付款") && ddztid.equals("8")){
				dn_ddzt.setText("已支付");
			}
			if (StrUtils.isNotNull(N_FASTORDER)) { 
				if (N_FASTORDER.equals("1") && (ddztid.equals("8") || ddztid.equals("9"))) { 
					dn_ddzt.setText("已支付");
					detial_cannel.setVisibility(View.GONE);
					detial_cannel2.setVisibility(View.GONE);
				}
			}
		} 

	}

}
