/*
 * Opens every activity in the table with the action and extras its callers send, runs it through a
 * full lifecycle against the test server, and collects every crash or early finish into one
 * failure message. Screens in the ADMIN list are opened after logging in as the admin, and all
 * others as the demo shop user. Some extras are built from query results copied into serializable
 * collections so they can travel inside an Intent.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.calderen.sj.ServerTest;
import com.gs.DataBean.BeiHuoListBean;
import com.gs.DataBean.My_SelfBean;
import com.gs.Fragment.MainDingDan2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 清单里每个界面都能用调用者发出的 Intent 打开 */
public class EveryScreenOpensTest extends ServerTest {

	/** 由平台管理员打开的界面 */
	private static final List<Class<?>> ADMIN = Arrays.<Class<?>>asList(AdminGuangGaoWeiHu.class,
			ShenHeGuangGaoActivity.class, DianPuShenHeActivity.class, ShenHeZhuangTaiActivity.class,
			GuanJiaShenHeZhuangTaiActivity.class, DaLeiActivity.class, ChongZhiTiXianActivity.class,
			XiaZaiShenHeActivity.class, UserYuEActivity.class, NewPersonActivity.class, ZaiXianTongJi.class,
			FDTimeSupervise.class, NewsActivity.class, ShenQingGuangGaoYe_Activity.class, SearchNavigation.class,
			ShenHeBoHui.class, TracnsactionRecordActivity.class);

	/**
	 * Builds one table row: row[0] is the activity class, row[1] the Intent action (null for
	 * none), and then come alternating extra keys and values; for example, r(X, null, "type", "1")
	 * gives {X, null, "type", "1"}. An odd number of extras makes the loop below read past the end
	 * of the row.
	 */
	private static Object[] r(Class<?> c, String action, Object... extras) {
		Object[] row = new Object[extras.length + 2];
		row[0] = c;
		row[1] = action;
		System.arraycopy(extras, 0, row, 2, extras.length);
		return row;
	}

	/**
	 * Copies each result map into a HashMap, so the result is an ArrayList of HashMaps, which is
	 * Serializable and can be put into an Intent whole.
	 */
	private ArrayList<Map<String, Object>> rows(String sql) throws Exception {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : server.query(sql)) {
			list.add(new HashMap<String, Object>(m));
		}
		return list;
	}

	/**
	 * Wraps the items in a java.util.ArrayList, which the extras loop passes as a Serializable
	 * extra.
	 */
	private static ArrayList<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	/** 异常在本项目代码中的位置 */
	private static String where(Throwable t) {
		// Walks the cause chain and returns the first stack frame from com.calderen or com.gs
		// code, or an empty string if there is none, so a failure line points into app code rather
		// than into the framework.
		for (Throwable x = t; x != null; x = x.getCause()) {
			for (StackTraceElement e : x.getStackTrace()) {
				if (e.getClassName().startsWith("com.calderen") || e.getClassName().startsWith("com.gs")) {
					return " at " + e;
				}
			}
		}
		return "";
	}

	@Test
	public void everyActivityStarts() throws Exception {
		// The house rows are given to both map label screens as list_mapapp.
		ArrayList<Map<String, Object>> house = rows("SELECT * FROM TBL_ZF_HOUSE");
		// Quoted aliases keep the exact key case written, for example n_spid for N_CAIDANID, and
		// each row gets the string '10' as n_discountrate.
		ArrayList<Map<String, Object>> goods = rows("SELECT N_GUANXIID \"n_guanxiid\", N_DINGDANID \"n_dingdanid\", "
				+ "N_CAIDANID \"n_spid\", V_CAIMING \"spName\", N_SPJG \"n_spjg\", N_SHUL \"n_shul\", "
				+ "'10' \"n_discountrate\" FROM INI_DINGDAN_CAI WHERE N_DINGDANID = 1001");
		// XiuGaiCaiDan receives a list holding this map, which has the order items under the key
		// "1".
		HashMap<String, Object> spMap = new HashMap<String, Object>();
		spMap.put("1", goods);
		String img = "img/goods1.jpg";
		// Each row is one screen; the keys and values after the class and the action become
		// extras.
		Object[][] table = {
			r(AboutActivity.class, null), r(AboutAppActivity.class, null), r(ActionRulesActivity.class, null),
			r(Activity_CelectChannel.class, null, "myBeans", new ArrayList<My_SelfBean>()),
			r(AdminGuangGaoWeiHu.class, null),
			r(BeiHuoDetailActivity.class, null, "bean", new BeiHuoListBean("2", "", "1", "演示餐厅", "1")),
			r(BeiHuoListActivity.class, null), r(BindEmailActivity.class, null),
			r(BranchExpenditureActivity.class, null, "type", "0", "dates", null),
			r(BusinessDetailsActivity.class, null, "FID", "1", "OP_ID", "1", "picture", img),
			r(CaiDanLieBiao.class, null, "N_MBID", "1", "topTip", "演示模板"),
			r(CaiDanTianJiaZhongLei.class, null, "Zhonglei_dept_id", "2"),
			r(CashTicketActivity.class, null),
			r(ChagePayPassWordActivity.class, null, "state", 0),
			r(ChongZhiActivity.class, null, "Mymoney", "1288.5"),
			r(ChongZhiTiXianActivity.class, null), r(CopyRecruitActivity.class, null),
			r(CouJiangActivity.class, null), r(CountManagerActivity.class, null), r(DaLeiActivity.class, null),
			r(DataDetailPage.class, "qiye", "OP_ID", "20", "FID", "1", "tableName", "ini_sjsq_qy",
					"layerCode", "false", "showdetailFlag", "yes", "myself_flag", "true"),
			r(DataDetailPage_Goods.class, "caidan", "OP_ID", "9", "FID", "1", "tableName", "TBL_CAIDAN",
					"layerCode", "false", "showdetailFlag", "yes", "sj_dept_id", "2"),
			r(DataListPage.class, null, "OP_ID", "1", "tableName", "TBL_MEISHI", "layerCode", "A00002",
					"EXTRA", "extra"),
			r(DianPuShenHeActivity.class, null),
			r(DingDanXingQing.class, null, "op_id", "", "ddid", "1001"),
			r(DrawBalanceActivity.class, null, "head_url", "img/head_demo.jpg"),
			r(DrawDetailActivity.class, null),
			r(ErWeiMaActivity.class, null, "color", 0, "bitmap", img),
			r(FDTimeSupervise.class, null, "dept_id", "1", "YearTime", "2026", "monthTime", "12", "dayTime", "16"),
			r(FaBuGuangGaoActivity.class, null), r(FaBuGuangGaoYe_Activity.class, null, "type", "1"),
			r(FangYuanActivity.class, null), r(ForgetPswActivity.class, null),
			r(GoodsDetailsActivity.class, null, "OP_ID", "101", "V_HYYCTP", "V_INTRO", "FID", "1"),
			r(GoodsShow2.class, "NO_SHOW", "OP_ID_PK", "1", "FID", "1", "roleId", "JHXT_GISGLY",
					"shangJiaName", "演示餐厅"),
			r(GoogleMapLabel.class, null, "list_mapapp", list(house), "OP_ID", "142", "tableName", "TBL_ZF_HOUSE",
					"top_button", "false"),
			r(GuanJiaShenHeZhuangTaiActivity.class, null, "n_roleid", "JHXT_GISGLY"),
			r(GuanLiCaiDan.class, null), r(GuanLiFenDian.class, null),
			r(GuangGaPaiXuActivity.class, null, "ADMIN", "2", "lists",
					rows("SELECT TO_CHAR(N_CAILEI) PKID, V_CAILEINAME FKVALUE FROM INI_CAILEI WHERE DEPT_ID = 2")),
			r(GuangGaoGanLiActivity.class, null, "FaBu", "true"), r(GuangGaoLeiXingActivity.class, null),
			r(IdeaBackActivity.class, null), r(Image_Operation.class, null), r(Install.class, null),
			r(InviteFriendActivity.class, null), r(Login.class, null), r(MainTabActivity_NEW.class, null),
			r(MainXiaoShouTongJi2.class, null),
			r(MapLabel.class, null, "list_mapapp", list(house), "top_button", "true", "OP_ID", "142",
					"tableName", "TBL_ZF_HOUSE"),
			r(MerchantLotteryFeeActivity.class, null), r(MerchantSettledActivity.class, null),
			r(MoonCakeRollActivity.class, null), r(MoonCakeRoll_PLActivity.class, null, "plid", "1"),
			r(MoreActivity.class, null),
			r(MoreImage.class, null, "OP_ID", "9", "FID", "1", "text", "商品图片"),
			r(MyCVPreviewActivity.class, null, "img", "", "id", "101", "state", 1, "fid", "1"),
			r(MyFuHuaQiActivity.class, null), r(MyHuiYiActivity.class, null), r(MyTuanDuiActivity.class, null),
			r(MyWallet.class, null), r(MyYuEActivity.class, null), r(NetworkPromptActivity.class, null),
			r(NewPersonActivity.class, null), r(NewsActivity.class, null, "shenhe", "true"),
			r(OrderRecordActivity.class, null, "userid", "1", "type", "6"),
			r(PersonalDataActivity.class, null, "id", "2", "n_id", "3", "d_id", "2"),
			r(PopColorActivity.class, null, "bitmap", img), r(Pop_erweima.class, null, "bitmap", img),
			r(PrintXiaoPiaoActivity.class, null), r(PrinterSetupconnectActivity.class, null),
			r(QuestionsActivity.class, null), r(RecommendedActivity.class, null), r(RecruitActivity.class, null),
			r(RenMenShangHuActitvity.class, null), r(ResumeActivity.class, null),
			r(ReturnOrderActivity.class, null), r(RuanJianActivity.class, null), r(SaoYiSao.class, null),
			r(SearchNavigation.class, null), r(SearchOrderListActivity.class, null),
			r(SearchPingLunActivity.class, null, "FID", "1"),
			r(SelectCaiLeiActivity.class, null, "N_PRINTID", "1", "v_caileiname", "1@热菜", "dept_idfwy", "2"),
			r(SelectTableNumberActivity.class, null, "n_powerid", "8", "v_desk", "1@A1", "user_idfwy", "3",
					"dept_idfwy", "2", "role_idfwy", "8"),
			r(ShangPinMiaoShuActivity.class, "ShangPinMiaoShu", "OP_ID", "9", "FID", "1"),
			r(ShareInvitationActivity.class, null, "user_name", "demo", "head_url", "img/head_demo.jpg"),
			r(ShenHeBoHui.class, null, "OP_ID", "20", "lssj_qyid", "1"), r(ShenHeGuangGaoActivity.class, null),
			r(ShenHeZhuangTaiActivity.class, null, "n_roleid", "JHXT_GISGLY"),
			r(ShenQingGuangGaoYe_Activity.class, null, "FID", "2", "TYPE_NUMBER", "3", "TYPE_HADAENumber", "2"),
			r(SongHuoRenGuanLiActivity.class, null), r(Splashy_New.class, null),
			r(TableAdd.class, null, "OP_ID", "1", "tableName", "TBL_MEISHI", "layerCode", "false",
					"CATEGORY", "", "NAME", "", "FLAG_ADD", "true"),
			r(TableAdd_Map.class, null, "latitude", "39.915", "longitude", "116.404"),
			r(TableUpdate.class, "yhq", "list_map", list(rows("SELECT * FROM INI_SJYHQ"),
					rows("SELECT * FROM APP_FIELD WHERE OP_ID = 88")), "FID", "1", "OP_ID", "88", "picture", "",
					"tableName", "ini_yhq", "layerCode", "false"),
			r(TableUpdate_GoogleMap.class, null, "FID", "1", "OP_ID", "142", "tableName", "TBL_ZF_HOUSE",
					"layerCode", "false", "Data_Flag", "true", "picture", "", "title", "", "tbl_id_ename",
					"N_HOUSEID", "x", "X_POINT", "y", "Y_POINT", "latitude", "39.92", "longitude", "116.41"),
			r(TableUpdate_Map.class, null, "FID", "1", "OP_ID", "142", "tableName", "TBL_ZF_HOUSE",
					"layerCode", "false", "Data_Flag", "true", "picture", "", "title", "", "tbl_id_ename",
					"N_HOUSEID", "x", "X_POINT", "y", "Y_POINT", "latitude", "39.92", "longitude", "116.41"),
			r(TracnsactionRecordActivity.class, null, "user_id", "2"), r(UpdateUserPwdActivity.class, null),
			r(UserYuEActivity.class, null),
			r(ViewPagerActivity.class, null, "listBigImgUrl", list(list(img)), "position", "0"),
			r(XiaZaiShenHeActivity.class, null), r(XiuGaiCaiDan.class, null, "key", list(spMap)),
			r(XueXiaoActivity.class, null), r(YiChuangGuangGaoActivity.class, null, "type", "2"),
			r(YongHuXY.class, null), r(YouHuiActivity.class, null),
			r(YouHuiGuangGaoActivity.class, null, "type", "4"), r(ZaiXianTongJi.class, null),
			r(ZheKouActivity.class, null, "ddh", "1001", "LIST_ZHEKOU", goods, "N_sjfk", "62"),
			r(ZhiFuMaActivity.class, null, "payID", null),
			r(ZhuoHaoActivity.class, null, "Zhonglei_dept_id", "2"), r(MainDingDan2.class, null), r(ZiTiTongJiActivity.class, null),
		};
		List<String> failures = new ArrayList<String>();
		for (Object[] row : table) {
			// The cast is unchecked, so a class that is not an Activity only shows up as a
			// recorded failure when it is built.
			Class<? extends Activity> c = (Class<? extends Activity>) row[0];
			// Logs in again for every row: admin credentials for the ADMIN list, the demo user
			// otherwise.
			if (ADMIN.contains(c)) {
				loginAs("1", "1", "JHXT_GISGLY", "admin");
			} else {
				loginAs("2", "2", "3", "demo");
			}
			Intent intent = new Intent(app, c).setAction((String) row[1]);
			// Pairs start at index 2. Integers become int extras, Strings and nulls become String
			// extras (a null value is stored as a null String, as for dates and payID), and
			// everything else becomes a Serializable extra.
			for (int i = 2; i < row.length; i += 2) {
				Object v = row[i + 1];
				if (v instanceof Integer) {
					intent.putExtra((String) row[i], (Integer) v);
				} else if (v == null || v instanceof String) {
					intent.putExtra((String) row[i], (String) v);
				} else {
					intent.putExtra((String) row[i], (Serializable) v);
				}
			}
			try {
				// setup() takes the activity through create, start, resume and becoming visible;
				// idle() runs before the finishing check.
				ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent).setup();
				idle();
				// A screen that is already finishing after setup counts as a failure even when
				// nothing was thrown.
				if (ctl.get().isFinishing()) {
					failures.add(c.getSimpleName() + ": finishing");
				}
				// Each activity is paused, stopped and destroyed before the next row is opened.
				ctl.pause().stop().destroy();
			} catch (Throwable t) {
				failures.add(c.getSimpleName() + ": " + t + where(t));
			}
		}
		// 清单的 115 个界面, 除 Camera (没有调用者; 要 FLAG_BROADCAST 与相机)
		assertEquals(114, table.length);
		// Joining with newlines puts every failure into the assertion message; an empty string
		// means every screen opened.
		assertEquals("", String.join("\n", failures));
	}
}
