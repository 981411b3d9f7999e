/*
 * Drives the "我的" (my account) page: a header with the user's name, avatar, star rating and
 * login/logout buttons above a grid of function tiles. onAttach registers a receiver whose
 * broadcast logs the user out locally. onCreateView fills the icon and marker maps and wires the
 * views. Each onResume reloads the stored user fields and, when someone is logged in, calls
 * myFunctionCounts. The wsh handler then rebuilds myBeans for the user's role and merges server
 * counts into it through getBean. Tile clicks route by title through Select, header clicks through
 * onClick, and logout clears the stored session and shows a fixed guest tile set.
 */
package com.gs.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.My_SelfBean;
import com.gs.adapter.MySelfAdapter;
import com.gs.baidu.util.Located;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.FileCache2;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.calderen.sj.activity.Activity_CelectChannel;
import com.calderen.sj.activity.AdminGuangGaoWeiHu;
import com.calderen.sj.activity.BeiHuoListActivity;
import com.calderen.sj.activity.CashTicketActivity;
import com.calderen.sj.activity.ChongZhiTiXianActivity;
import com.calderen.sj.activity.CountManagerActivity;
import com.calderen.sj.activity.DaLeiActivity;
import com.calderen.sj.activity.DataDetailPage;
import com.calderen.sj.activity.DataListPage;
import com.calderen.sj.activity.DianPuShenHeActivity;
import com.calderen.sj.activity.DrawBalanceActivity;
import com.calderen.sj.activity.FaBuGuangGaoActivity;
import com.calderen.sj.activity.FangYuanActivity;
import com.calderen.sj.activity.GuanJiaShenHeZhuangTaiActivity;
import com.calderen.sj.activity.GuanLiCaiDan;
import com.calderen.sj.activity.GuanLiFenDian;
import com.calderen.sj.activity.Login;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.MainXiaoShouTongJi2;
import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.MerchantLotteryFeeActivity;
import com.calderen.sj.activity.MerchantSettledActivity;
import com.calderen.sj.activity.MoonCakeRollActivity;
import com.calderen.sj.activity.MoreActivity;
import com.calderen.sj.activity.MyFuHuaQiActivity;
import com.calderen.sj.activity.MyHuiYiActivity;
import com.calderen.sj.activity.MyTuanDuiActivity;
import com.calderen.sj.activity.MyWallet;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.calderen.sj.activity.NewPersonActivity;
import com.calderen.sj.activity.NewsActivity;
import com.calderen.sj.activity.PersonalDataActivity;
import com.calderen.sj.activity.PrinterSetupconnectActivity;
import com.calderen.sj.activity.QuestionsActivity;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.RecommendedActivity;
import com.calderen.sj.activity.RecruitActivity;
import com.calderen.sj.activity.ResumeActivity;
import com.calderen.sj.activity.ReturnOrderActivity;
import com.calderen.sj.activity.RuanJianActivity;
import com.calderen.sj.activity.ShareInvitationActivity;
import com.calderen.sj.activity.ShenHeZhuangTaiActivity;
import com.calderen.sj.activity.SongHuoRenGuanLiActivity;
import com.calderen.sj.activity.TableAdd;
import com.calderen.sj.activity.UserYuEActivity;
import com.calderen.sj.activity.XiaZaiShenHeActivity;
import com.calderen.sj.activity.XueXiaoActivity;
import com.calderen.sj.activity.YouHuiActivity;
import com.calderen.sj.activity.ZaiXianTongJi;
import com.calderen.sj.activity.ZhiFuMaActivity;
import com.calderen.sj.activity.ZiTiTongJiActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 搜宝我的
 * */
public class MainBoCui extends Fragment implements View.OnClickListener
{
	/**
	 * Preferences file named by MapApps.user_info_sj, opened in onCreateView; its editor is
	 * written in noInfos and cleared wholesale by both logout paths.
	 */
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;

	// 显示dialog
	private MyDialog is_pay_ment, is_pay_shenhe;
	// dialog取消确定
	private Button payment_cannel, payment_yes, pay_qinding, pay_qixiao;
	/**
	 * These text views belong to the two dialogs built in findView, not to the fragment layout;
	 * their text is set each time a dialog is about to be shown.
	 */
	private TextView tv_payment, tv_wxts, tv_hengxian, tv_yuanying, tv_shenhe;

	/**
	 * Host activity captured in onAttach; every intent, preference call and the receiver
	 * registration go through it, so it must be set before any other method runs.
	 */
	private Activity context;
	/**
	 * Starts as the host activity's intent in onCreateView and is then overwritten by the 我的店铺 and
	 * 分店管理 tiles and by logout.
	 */
	private Intent intent;

	private ImageView head_img;
	/**
	 * qiyesq_text is compared against "审核未通过" to decide whether the qualification tiles show the
	 * rejection dialog instead of opening a record.
	 */
	private TextView title, my_name, qiyesq_text, add_shanghu_text,
			add_shangpin_text, tv_zhifuma, tv_bohuiyuanying;

	private LinearLayout back;
	/**
	 * Exactly one of these two is visible: quit_button while a user id is stored, login_button
	 * otherwise.
	 */
	private Button quit_button, login_button;

	/**
	 * Grid of function tiles; its adapter shows myBeans, and clicks index myBeans by position.
	 */
	private GridView gv_mycontent;
	// 用户（负责人）姓名；用户ID；用户部门；用户角色ID
	private String user_id = "", dept_id = "", n_roleid = "", user_name = "";
	/**
	 * Merchant review fields, seeded from stored user values in getUserInfo and overwritten row by
	 * row by the getShzt_SouBaoV2 response and the "check" section of myFunctionCounts.
	 */
	private String sjshzt = "", lssj = "", lssj_count = "", lssj_jp = "",lssj_qyid = "",
	sj_opid = "", n_roleid_new = "", n_yhpf = "", n_spsl = "";
	
	/**
	 * Record id from the "info" section; when empty, 会员设置 opens TableAdd to create a member rule,
	 * otherwise it opens DataDetailPage on this id.
	 */
	private String N_MEMBERRULE;
	

	/**
	 * Read only by onClick to choose between viewing an existing record and opening a blank form.
	 */
	private boolean is_sh = false, is_qy = false;
	private boolean isAfreshLogin = true;

	/**
	 * Backing list of the grid; the same instance is handed to MySelfAdapter once, so every
	 * rebuild clears and refills it in place and then needs notifyDataSetChanged.
	 */
	private ArrayList<My_SelfBean> myBeans = new ArrayList<My_SelfBean>();
	/**
	 * Copy of the server function tiles for roles "3" and "5", handed to Activity_CelectChannel by
	 * the 功能选择 tile.
	 */
	private ArrayList<My_SelfBean> myBeans_new = new ArrayList<My_SelfBean>();
	private MySelfAdapter adapter;
	private WebServicesMap servicesParameters;
	private List<Map<String, Object>> list, list_sh;
	/**
	 * Marker name to count string, filled by getBean; it persists across responses, so a marker
	 * missing from a later response still carries its old count.
	 */
	private HashMap<String, String> hash = new HashMap<String, String>();
	/**
	 * Tile title to drawable id; a title with no entry gets a null icon id.
	 */
	private HashMap<String, Integer> map_img = new HashMap<String, Integer>();
	/**
	 * Tile title to the marker under which the server reports counts; several titles share a
	 * marker, e.g. 送货人管理, 服务员管理 and 员工管理 all map to "senders".
	 */
	private HashMap<String, String> map_marked = new HashMap<String, String>();
	private RelativeLayout head_lay, rel_shenghe;
	private Bitmap defaultBmp;
	/**
	 * commit_start shows the user's star rating, chosen in setStart from n_yhpf.
	 */
	private ImageView my_sp_img, commit_start;
	/**
	 * isYX selects the banner text for role "3" users; reason is the rejection text shown in the
	 * review dialog and banner.
	 */
	private String isYX, reason;
	/**
	 * Stored HASSHOP value; only the exact string "true" keeps 我的店铺 as a tile and unlocks
	 * management tiles for roles "4" and "6".
	 */
	private String hasShop;

	/**
	 * payID is passed to ZhiFuMaActivity and is null until an "info" section has supplied it;
	 * n_mainid decides which extra tiles are appended after the server function list.
	 */
	private String payID ,n_mainid;

	/**
	 * Registers the logout receiver as soon as the fragment is attached, using the activity
	 * context that onDetach later unregisters from.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		initReceiver(activity);
	}

	/**
	 * Unregisters with the same activity context used in initReceiver and nulls the field so a
	 * second detach does nothing.
	 */
	@Override
	public void onDetach() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetach();
	}

    /**
     * Marks isRefresh_bocui as "true" before any view exists; onResume only redraws the stored
     * avatar when this flag holds some other value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        UtilTool.storeString(context, "isRefresh_bocui", "true");
        super.onCreate(savedInstanceState);
    }

    /**
     * 当Fragment被创建时调用该方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the container.
        View view = inflater.inflate(R.layout.mybocui_activity, null);

		// Preferences and the editor must exist before a logout can run, because exitUser and
		// exitUserNew clear this editor.
		settings = context.getSharedPreferences(MapApps.user_info_sj, 0);
		editor = settings.edit();
		intent = context.getIntent();
		// The maps must be filled before onResume or a server response builds tiles, since every
		// tile looks up its icon and marker here.
		PutImg();
		findView(view);
		return view;
	}

	/**
	 * Fills the two lookup tables used when tiles are built. A title that is absent from
	 * map_marked yields a null marker, and getBean then leaves that tile's count untouched; for
	 * example, 综合审核 has no entry and never receives a count.
	 */
	private void PutImg() {
		map_img.put("添加商品", R.drawable.add_sp_img);
		map_img.put("我的店铺", R.drawable.add_sh_img);
		map_img.put("商户入驻", R.drawable.add_sh_img);
		map_img.put("资质信息", R.drawable.qysq_img);
		map_img.put("资质审核", R.drawable.qysq_img);
		map_img.put("分店管理", R.drawable.fdgl_img);
		map_img.put("送货人管理", R.drawable.shr_img);
		map_img.put("服务员管理", R.drawable.shr_img);
		map_img.put("员工管理", R.drawable.shr_img);
		map_img.put("发布广告", R.drawable.guanggaoweihu);
		map_img.put("广告维护", R.drawable.guanggaoweihu);
		map_img.put("优惠券管理", R.drawable.yhj);
		map_img.put("邀请商户", R.drawable.my_dd);
		map_img.put("统计管理", R.drawable.tongji);
		map_img.put("我的钱包", R.drawable.wodeyue);
		map_img.put("招募职位信息", R.drawable.zpzyxx);
		map_img.put("招募企业信息", R.drawable.zpqyxx);
		map_img.put("职位记录", R.drawable.zwjl);
		map_img.put("招募状态", R.drawable.zwjl);
		map_img.put("应聘奖励记录", R.drawable.zpjljl);
		map_img.put("我的软件", R.drawable.woderuanjian);
		map_img.put("我的房源", R.drawable.my_fangyaun);
		map_img.put("新闻资讯", R.drawable.xinwen);
		map_img.put("常见问题", R.drawable.questions);
		map_img.put("更多", R.drawable.more_img);
		map_img.put("功能选择", R.drawable.gnxz);
		map_img.put("商家审核", R.drawable.wdbc_shangjiashenhe);
		map_img.put("商户管家审核", R.drawable.wdbc_shangjiashenhe);
		map_img.put("新用户查看", R.drawable.xinyonghuchakan);
		map_img.put("大类维护", R.drawable.daleiweihui);
		map_img.put("提现审核", R.drawable.my_yue);
		map_img.put("我的学校", R.drawable.my_xuexiao);
		map_img.put("所有用户余额", R.drawable.wodeyue);
		map_img.put("下载审核", R.drawable.xiazaishenhe);
		map_img.put("打印机设置", R.drawable.dayinji);
		map_img.put("广告抽奖余额", R.drawable.choujiangyue);
		map_img.put("商家抽奖费用", R.drawable.sjcjfy);
		map_img.put("果蔬预定", R.drawable.gxyd);
		map_img.put("销售统计", R.drawable.gxyd);		
		
		
		
		// Markers must equal the "name" values in the counts rows for getBean to match them;
		// titles sharing a marker show the same count.
		map_marked.put("广告维护", "ADs");
		map_marked.put("发布广告", "ADs");
		map_marked.put("下载审核", "downloadCheck");
		map_marked.put("大类维护", "mainClass");
		map_marked.put("我的学校", "myCollege");
		map_marked.put("我的店铺", "myShops");
		map_marked.put("新用户查看", "newwer");
		map_marked.put("商家审核", "sjCheck");
		map_marked.put("提现审核", "withCashCheck");
		map_marked.put("优惠券管理", "YHQs");
		map_marked.put("添加商品", "addGoods");
		map_marked.put("分店管理", "childShops");
		map_marked.put("职位记录", "invites");
		map_marked.put("招募状态", "invites");
		map_marked.put("我的房源", "myHouses");
		map_marked.put("商户入驻", "myShops");
		map_marked.put("新闻资讯", "news");
		map_marked.put("应聘奖励记录", "recommendRels");
		map_marked.put("招募职位信息", "recruits");
		map_marked.put("送货人管理", "senders");
		map_marked.put("服务员管理", "senders");
		map_marked.put("员工管理", "senders");
		map_marked.put("我的软件", "softwares");
		map_marked.put("我的钱包", "myMoney");
	}

	/**
	 * Replaces myBeans with the fixed tile set for the platform administrator role "JHXT_GISGLY".
	 * Each bean gets count "0", "true" as its permission flag and an order string as the last
	 * argument. Several markers are looked up under keys that map_marked lacks, so those tiles
	 * keep count "0". This method does not refresh the adapter itself; getBean does that when the
	 * response also carries counts.
	 */
	private void InToAdmin() {
		if (myBeans != null) {
			myBeans.clear();
		}
		myBeans.add(new My_SelfBean("综合审核", map_img.get("商家审核"), map_marked
				.get("综合审核"), "0", "0", "true", "1"));
		myBeans.add(new My_SelfBean("商家审核", map_img.get("商家审核"), map_marked
				.get("商家审核"), "0", "0", "true", "1"));
		myBeans.add(new My_SelfBean("商户管家审核", map_img.get("商户管家审核"), map_marked
				.get("商户管家审核"), "0", "0", "true", "2"));
		myBeans.add(new My_SelfBean("新闻审核", map_img.get("商家审核"), map_marked
				.get("新闻审核"), "0", "0", "true", "2"));
		myBeans.add(new My_SelfBean("统计管理", map_img.get("统计管理"), map_marked
				.get("统计管理"), "0", "0", "true", "3"));
		myBeans.add(new My_SelfBean("我的店铺", map_img.get("我的店铺"), map_marked
				.get("我的店铺"), "0", "0", "true", "4"));
		myBeans.add(new My_SelfBean("新用户查看", map_img.get("新用户查看"), map_marked
				.get("新用户查看"), "0", "0", "true", "5"));
		myBeans.add(new My_SelfBean("发布广告", map_img.get("发布广告"), map_marked
				.get("发布广告"), "0", "0", "true", "6"));
		myBeans.add(new My_SelfBean("大类维护", map_img.get("大类维护"), map_marked
				.get("大类维护"), "0", "0", "true", "7"));
		myBeans.add(new My_SelfBean("提现审核", map_img.get("提现审核"), map_marked
				.get("提现审核"), "0", "0", "true", "8"));
		myBeans.add(new My_SelfBean("我的学校", map_img.get("我的学校"), map_marked
				.get("我的学校"), "0", "0", "true", "9"));
		myBeans.add(new My_SelfBean("所有用户余额", map_img.get("所有用户余额"),
				map_marked.get("所有用户余额"), "0", "0", "true", "10"));


		myBeans.add(new My_SelfBean("下载审核", map_img.get("下载审核"), map_marked
				.get("下载审核"), "0", "0", "true", "11"));

       //退换订单
		myBeans.add(new My_SelfBean("退换订单", map_img.get("新闻资讯"), map_marked
				.get(""), "0", "0", "true", "12"));
		//商家抽奖费用
		myBeans.add(new My_SelfBean("商家抽奖费用", map_img.get("商家抽奖费用"), map_marked
				.get(""), "0", "0", "true", "12"));
		myBeans.add(new My_SelfBean("更多", map_img.get("更多"), map_marked
				.get("更多"), "0", "0", "true", "13"));
		
		// Borrows the 果蔬预定 icon; 果蔬预定 has no marker, so these three tiles keep count "0".
		myBeans.add(new My_SelfBean("销售统计", map_img.get("果蔬预定"), map_marked
				.get("果蔬预定"), "0", "0", "true", "14"));							
		myBeans.add(new My_SelfBean("自提统计", map_img.get("果蔬预定"), map_marked
				.get("果蔬预定"), "0", "0", "true", "14"));
		myBeans.add(new My_SelfBean("备货列表", map_img.get("果蔬预定"), map_marked
				.get("果蔬预定"), "0", "0", "true", "14"));
	}

	/**
	 * Replaces myBeans with the seven-tile set shown after logout and refreshes the grid at once.
	 * A tap on any of these tiles while logged out is sent to Login by the item listener in
	 * findView.
	 */
	private void exitUser_16() {
		if (myBeans != null) {
			myBeans.clear();
		}
		myBeans.add(new My_SelfBean("商户入驻", map_img.get("商户入驻"), map_marked
				.get("商户入驻"), "0", "0", "true", "1"));
		myBeans.add(new My_SelfBean("员工管理", map_img.get("员工管理"), map_marked
				.get("员工管理"), "0", "0", "true", "2"));
		myBeans.add(new My_SelfBean("发布广告", map_img.get("发布广告"), map_marked
				.get("发布广告"), "0", "0", "true", "3"));
		myBeans.add(new My_SelfBean("统计管理", map_img.get("统计管理"), map_marked
				.get("统计管理"), "0", "0", "true", "4"));
		myBeans.add(new My_SelfBean("我的钱包", map_img.get("我的钱包"), map_marked
				.get("我的钱包"), "0", "0", "true", "5"));
		myBeans.add(new My_SelfBean("常见问题", map_img.get("常见问题"), map_marked
				.get("常见问题"), "0", "0", "true", "6"));
		myBeans.add(new My_SelfBean("更多", map_img.get("更多"), map_marked
				.get("更多"), "0", "0", "true", "7"));
		InitAdapter();
	}

	// onResume Fragment
	@Override
	public void onResume() {
		// Reads the stored user again on every resume, because login, logout or another screen may
		// have changed it while this fragment was hidden.
		super.onResume();
		// 是否登录
		getUserInfo();
		// -- 如果获取到的用户头像与保存的头像不同则清除缓存图像
		if (head_url_old != null
				&& !head_url_old.equals(UtilTool.getUserStr(context, "head_url"))
				&& user_id != null &&!"".equals(user_id)&&
				user_id.equals(UtilTool.getUserStr(context, "USER_ID"))) {
			// Skips "" and "null" because neither is an image URL that could be in the cache.
			if (!"".equals(head_url_old)&&!head_url_old.equals("null")) {
				FileCache2.getInstance().clearImgByImgUrl(head_url_old);
			}
			// 不是首次从登录，或者注册从来，则直接显示
			if (!"true".equals(UtilTool.getString(context, "isRefresh_bocui"))) {
				String head_url = UtilTool.getUserStr(context, "head_url");
				if (head_url != null&& !head_url.equals("")) {
					ImgUtil.imgHead(head_url, head_img);
				}
			}
		}
		// Sets login_again_bocui to "true" on every resume, whether or not anyone is logged in.
		UtilTool.storeString(context, "login_again_bocui", "true");
		// Logged in: request myFunctionCounts, whose response rebuilds the tiles, name, avatar and
		// banner. Logged out: only the header is reset, and the tile list keeps whatever it last
		// held.
		if (user_id != null && !"".equals(user_id)) {
			my_name.setText(user_name);
			my_name.setTextColor(getResources().getColor(R.color.txt_xzzm));
			// This call also rewrites n_roleid "10" to "8", so the tile checks made after it use
			// "8".
			myFunctionCounts();
			quit_button.setVisibility(View.VISIBLE);
			login_button.setVisibility(View.GONE);
		} else {
			my_name.setText("您还没有登录，请先登录");
			head_img.setImageResource(R.drawable.myself_head_img);
			my_name.setTextColor(getResources().getColor(R.color.txt_xzzm));
			quit_button.setVisibility(View.GONE);
			login_button.setVisibility(View.VISIBLE);
		}
	}

	private void setViewVisable() {

	}

	/**
	 * 是否登录
	 * */
	private void getUserInfo() {
		// Copies the stored session values into the fields; later role checks compare these field
		// values as strings, and an absent value is treated by the callers as not logged in.
		user_name = UtilTool.getUserStr(context, "USER_NAME");
		user_id = UtilTool.getUserStr(context, "USER_ID");
		dept_id = UtilTool.getUserStr(context, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(context, "N_ROLEID");

		sj_opid = UtilTool.getUserStr(context, "SJ_OPID");
		lssj_qyid = UtilTool.getUserStr(context, "LSSJ_QYID");
		sjshzt = UtilTool.getUserStr(context, "SJSHZT");
		// hasShop read here decides, in the function list handler, whether 我的店铺 is shown or
		// renamed to 商户入驻.
		hasShop= UtilTool.getUserStr(context, "HASSHOP");
		my_name.setText(user_name);

	}

	// 头像
	String head_url_old;

	/**
	 * 加载总数据个人信息
	 * */
	private synchronized void loadPersonal() {
		// Requests getDetailInformation_souBao; the parameters are added in the order user_id, 55,
		// n_roleid, 300, and both role branches add the same 55. Its response sets the avatar. It
		// is chained from the getShzt_SouBaoV2 success handler.
		ProgressUtil.show(context, R.string.loading);
		servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		if (n_roleid.equals("8")) 
		{
			servicesParameters.put("Integer", 55);
		} 
		else 
		{
			servicesParameters.put("Integer", 55);
		}

		servicesParameters.put("String", n_roleid);
		servicesParameters.put("Integer", 300);
		// Without a network the spinner is hidden and NetworkPromptActivity opens, so no result
		// handler runs for this call.
		if (GetNetWork.getDecideNetwork(context)) 
		{
			new CurrencyTask("getDetailInformation_souBao", servicesParameters,
					wsh, context) 
			{}.execute();

		} 
		else 
		{
			ProgressUtil.hide();
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 商户管家审核状态 getShzt_SouBaoV2
	 */
	public synchronized void getSHZT() {
		// Requests getShzt_SouBaoV2 with user_id, dept_id and n_roleid. Its success handler fills
		// the review fields and then calls loadPersonal, so the two requests run in that order.
		ProgressUtil.show(context, R.string.loading);
		servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", n_roleid);
		if (GetNetWork.getDecideNetwork(context)) {
			new CurrencyTask("getShzt_SouBaoV2", servicesParameters, wsh, context) {
			}.execute();

		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Requests the data for the whole page: review status, user info, the function list and
	 * per-function counts, all of it handled in the myFunctionCounts branch of wsh.
	 */
	public synchronized void myFunctionCounts() 
	{
		//dept_id,user_id,n_roleid,n_moduleid
		ProgressUtil.show(context, R.string.loading);
		servicesParameters = new WebServicesMap();
		// dept_id is passed as it is under the "Integer" tag, even though the field holds a
		// string.
		servicesParameters.put("Integer", dept_id);//所属组织架构id
		servicesParameters.put("String", user_id);//用户id
		// Rewrites the field itself, not just the request: a stored role "10" is sent as "8" and
		// stays "8" for every later check until getUserInfo reloads it.
		if(n_roleid.equals("10")){n_roleid = "8";}
		servicesParameters.put("String", n_roleid);//用户角色
		// The module id is sent as null, so the request is not narrowed to one module.
		servicesParameters.put("String",null);//n_moduleid
		if (GetNetWork.getDecideNetwork(context)) 
		{
			new CurrencyTask("myFunctionCounts", servicesParameters, wsh, context) {
			}.execute();

		} 
		else 
		{
			ProgressUtil.hide();
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Merges server counts into the tiles in two passes. First each row's "name" and "counts" go
	 * into hash. Then every tile with a non-empty marker takes hash's value for that marker, which
	 * becomes null when the marker has no row. For example, the row {name: "senders", counts: "3"}
	 * gives 员工管理 the count "3". It then refreshes the grid.
	 */
	private void getBean(List<Map<String, String>> list) {
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			String counts = map.get("counts");
			String name = map.get("name");
			hash.put(name, counts);
		}
		
		for (int j = 0; j < myBeans.size(); j++) {
			String name = myBeans.get(j).getMarked();
			
			// Tiles whose marker is null or empty are skipped and keep the count they were built
			// with.
			if(StrUtils.isNotNull(name)&&hash!=null)
			{
				myBeans.get(j).setCounts(hash.get(name));
			}
			
		}		
		InitAdapter();
	}

	/**
	 * The adapter is created once on myBeans and reused afterwards. Because it holds that list,
	 * only in-place changes to myBeans followed by this notify reach the screen.
	 */
	private void InitAdapter() {
		if (adapter == null) {
			adapter = new MySelfAdapter(myBeans, context);
			gv_mycontent.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds both dialogs once and keeps references to their buttons and texts; each caller sets
	 * the texts and listeners right before showing a dialog. It also wires the grid, the header
	 * views and the 支付码 link.
	 */
	private void findView(View view) {
		// 退出确认dialog
		is_pay_ment = MyDialog.createDialog(context, R.layout.is_pay_ment);
		payment_cannel = (Button) is_pay_ment.findViewById(R.id.pay_cannel);
		payment_yes = (Button) is_pay_ment.findViewById(R.id.pay_yes);
		tv_payment = (TextView) is_pay_ment.findViewById(R.id.tv_payment);
		tv_wxts = (TextView) is_pay_ment.findViewById(R.id.tv_wxts);
		tv_hengxian = (TextView) is_pay_ment.findViewById(R.id.tv_hengxian);

		// 审核未通过原因dialog
		is_pay_shenhe = MyDialog.createDialog(context, R.layout.is_pay_shenhe);
		tv_yuanying = (TextView) is_pay_shenhe.findViewById(R.id.tv_yuanying);
		pay_qixiao = (Button) is_pay_shenhe.findViewById(R.id.pay_qixiao);
		pay_qinding = (Button) is_pay_shenhe.findViewById(R.id.pay_qinding);
		tv_shenhe = (TextView) is_pay_shenhe.findViewById(R.id.tv_shenhe);
		
		gv_mycontent = (GridView) view.findViewById(R.id.gv_mycontent);
		title = (TextView) view.findViewById(R.id.center_title);
		back = (LinearLayout) view.findViewById(R.id.top_back_left);
		quit_button = (Button) view.findViewById(R.id.save_right_btn);
		login_button = (Button) view.findViewById(R.id.login_right_btn);
		quit_button.setText("退 出");
		login_button.setText("登 录");
		back.setVisibility(View.GONE);
		title.setText("我的");
		tv_zhifuma = (TextView) view.findViewById(R.id.tv_zhifuma);
		tv_zhifuma.setText("支付码");
		tv_zhifuma.setOnClickListener(this);
		tv_zhifuma.setVisibility(View.VISIBLE);

		gv_mycontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Without a stored user id, any tile opens Login instead of its function.
				if (StrUtils.isNotNull(user_id)) {

					// pos indexes myBeans directly, which holds because the adapter renders that
					// same list in order.
					String tilte = myBeans.get(pos).getTitle();

					if (StrUtils.isNotNull(tilte)) {

						Select(tilte);

					}

				} else {
					intentLogin();
				}
			}
		});
		head_lay = (RelativeLayout) view.findViewById(R.id.head_lays);
		rel_shenghe = (RelativeLayout) view.findViewById(R.id.rel_shenghe);
		tv_bohuiyuanying = (TextView) view.findViewById(R.id.tv_bohuiyuanying);
		my_name = (TextView) view.findViewById(R.id.my_name);
		my_name.setTextColor(getResources().getColor(R.color.txt_xzzm));
		add_shanghu_text = (TextView) view.findViewById(R.id.shanghu_text);
		add_shangpin_text = (TextView) view.findViewById(R.id.shangpin_text);
		qiyesq_text = (TextView) view.findViewById(R.id.qy_text);
		head_img = (ImageView) view.findViewById(R.id.my_head);
		commit_start = (ImageView) view.findViewById(R.id.commit_start);
		setClick();
	}

	private void intentLogin() {
		Intent int_login = new Intent(context, Login.class);
		startActivity(int_login);
	}

	/**
	 * Dispatches a tile title to its screen; titles must match exactly those created in InToAdmin,
	 * exitUser_16 or the renamed server list, and an unmatched title does nothing. Role strings
	 * gate several branches: "4" and "6" are refused 添加商品 and 分店管理, and "JHXT_GISGLY" gets the
	 * admin advert screen.
	 */
	private void Select(String tilet) {
		if (tilet.equals("添加商品"))// true
		{
			if (!n_roleid.equals("4") && !n_roleid.equals("6")) {
				Intent intent2 = new Intent(context, GuanLiCaiDan.class);
				startActivity(intent2);
			} else {
				Toast.makeText(context, "分店用户不可以操作此功能", Toast.LENGTH_SHORT)
						.show();
			}
		} else if(tilet.equals("退换订单"))
		{
			Intent intenttuidan = new Intent(context,ReturnOrderActivity.class);
			startActivity(intenttuidan);	
			
		}
		else if (tilet.equals("综合审核"))// true
		{
			Intent intentshdp = new Intent(context, DianPuShenHeActivity.class);
			startActivity(intentshdp);
		}else if (tilet.equals("统计管理"))// true
		{
			Intent in = new Intent(context, CountManagerActivity.class);
			startActivity(in);
		} 
		else if (tilet.equals("邀请商户"))// true
		{
			Intent intentfriend = new Intent(context,
					ShareInvitationActivity.class);
			intentfriend.putExtra("user_name", user_name);
			intentfriend.putExtra("head_url", UtilTool.getUserStr(context,"head_url"));
			startActivity(intentfriend);
		} 
		else if (tilet.equals("发布广告"))// true
		{

			// The platform administrator role string selects the advert maintenance screen instead
			// of the publishing form.
			if("JHXT_GISGLY".equals(n_roleid))//判断是否平台管理员	
			{
				Intent ins = new Intent(context,AdminGuangGaoWeiHu.class);
				startActivity(ins);
			}else{

				Intent in = new Intent(context, FaBuGuangGaoActivity.class);
				startActivity(in);
			}
		}
		else if (tilet.equals("优惠券管理"))// true
		{
			Intent intent45 = new Intent(context, YouHuiActivity.class);
			startActivity(intent45);
		} else if (tilet.equals("常见问题"))// true
		{
			Intent quest = new Intent(context, QuestionsActivity.class);
			startActivity(quest);
		} else if (tilet.equals("我的软件"))// true
		{
			Intent intruan = new Intent(context, RuanJianActivity.class);
			startActivity(intruan);
		} else if (tilet.equals("我的房源"))// true
		{
			Intent intfang = new Intent(context, FangYuanActivity.class);
			startActivity(intfang);
		} else if (tilet.equals("新闻资讯"))
		{
			// Opens news with the fixed operation id "157" on table TBL_news; the 新闻审核 tile
			// further down reuses NewsActivity with "shenhe" set to "true" instead.
			Intent news = new Intent(context, NewsActivity.class);
			news.putExtra("OP_ID", "157");
			news.putExtra("tableName", "TBL_news");
			news.putExtra("layerCode", "false");
			startActivity(news);
		} 
		else if (tilet.equals("招募职位信息"))
		{
			Intent recruit = new Intent(context, RecruitActivity.class);
			startActivity(recruit);
		} else if (tilet.equals("招募企业信息"))
		{
			// Roles "4" and "6" may only view the company record and get a toast when N_COMPANYID
			// is empty; other roles view it when it exists or open TableAdd to create it.
			String N_COMPANYID = UtilTool.getUserStr(context, "N_COMPANYID");
			if (n_roleid.equals("4") || n_roleid.equals("6"))
			{
				if (!StrUtils.isNotNull(N_COMPANYID)) {
					Toast.makeText(context, "总店还没有企业信息。", Toast.LENGTH_LONG)
							.show();
				} else {
					Intent company = new Intent(context, DataDetailPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("OP_ID", "160");
					bundle.putString("FID", N_COMPANYID);
					bundle.putString("tableName", "TBL_ZP_COMPANY");
					bundle.putString("layerCode", "false");
					bundle.putString("showdetailFlag", "yes");
					bundle.putString("myself_flag", "true");
					// Only the branch for roles "4" and "6" adds fendianqiye_flag.
					bundle.putString("fendianqiye_flag", "true");
					company.putExtras(bundle);
					company.setAction("company");
					startActivity(company);
				}
			} else {
				if (StrUtils.isNotNull(N_COMPANYID)) {
					Intent company = new Intent(context, DataDetailPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("OP_ID", "160");
					bundle.putString("FID", N_COMPANYID);
					bundle.putString("tableName", "TBL_ZP_COMPANY");
					bundle.putString("layerCode", "false");
					bundle.putString("showdetailFlag", "yes");
					bundle.putString("myself_flag", "true");
					company.putExtras(bundle);
					company.setAction("company");
					startActivity(company);
				} else {
					Intent company = new Intent(context, TableAdd.class);
					company.putExtra("OP_ID", "160");
					company.putExtra("tableName", "TBL_ZP_COMPANY");
					company.putExtra("layerCode", "false");
					startActivity(company);
				}
			}

		} else if (tilet.equals("应聘奖励记录"))// recommendRels
		{
			Intent jl = new Intent(context, RecommendedActivity.class);
			startActivity(jl);
		} else if (tilet.equals("招募状态"))// invites
		{
			Intent zhieweijilu = new Intent(context, ResumeActivity.class);
			startActivity(zhieweijilu);
		} else if (tilet.equals("我的学校"))// mycollege
		{
			Intent intxue = new Intent(context, XueXiaoActivity.class);
			startActivity(intxue);
		} else if (tilet.equals("分店管理"))// true
		{
			if (!n_roleid.equals("4") && !n_roleid.equals("6")) {
				intent = new Intent(context, GuanLiFenDian.class);
				startActivity(intent);
			} else {
				Toast.makeText(context, "分店用户不可以操作此功能", Toast.LENGTH_SHORT)
						.show();
			}
		} 
		else if (tilet.equals("我的店铺"))// true
		{
			// Opens the shop list and stores dl_idStr and xl_idStr as "2" for screens that read
			// them later.
			intent = new Intent(context, DataListPage.class);
			intent.putExtra("OP_ID", MapApps.OP_ID_value_1);
			intent.putExtra("tableName", MapApps.TABLE_NAME_SHOP);
			intent.putExtra("layerCode", "A00002");
			intent.putExtra("EXTRA","extra");// extra
			startActivity(intent);
			String dl_idStr = "2";
			String xl_idStr = "2";
			String op_id_lb = MapApps.op_id_lb;
			UtilTool.storeString(context, "dl_idStr", dl_idStr);
			UtilTool.storeString(context, "xl_idStr", xl_idStr);
		}
		else if (tilet.equals("商户入驻"))// true
		{
			// Roles "4" and "6" open the generic add form with FLAG_ADD; all other roles get the
			// MerchantSettledActivity flow.
			if (n_roleid.equals("4") || n_roleid.equals("6"))// true
			{
				Intent intent3 = new Intent(context, TableAdd.class);
				intent3.putExtra("OP_ID", "1");
				intent3.putExtra("tableName", MapApps.tablename);
				intent3.putExtra("layerCode", "false");
				intent3.putExtra("CATEGORY", "");
				intent3.putExtra("NAME", "");
				intent3.putExtra("FLAG_ADD", "true");
				startActivity(intent3);
			} else {
				Intent intentd = new Intent(context,
						MerchantSettledActivity.class);
				startActivity(intentd);
			}
		} 
		else if (tilet.equals("资质信息"))
		{
			// Roles other than "4", "6" and "8" never see the rejection dialog: they view the
			// qualification record when lssj_qyid is set, or open a blank form when it is not.
			if (!n_roleid.equals("4") && !n_roleid.equals("6")
					&& !n_roleid.equals("8"))
			{
				// lssj_qyid counts as set only when it is not null, not the text "null" and not
				// blank after trimming.
				if (lssj_qyid != null && !"null".equals(lssj_qyid.trim())
						&& !"".equals(lssj_qyid.trim())) {
					Intent intent6 = new Intent(context, DataDetailPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("OP_ID", MapApps.OP_ID_value_20);
					bundle.putString("FID", lssj_qyid);
					bundle.putString("tableName", "ini_sjsq_qy");
					bundle.putString("layerCode", "false");
					bundle.putString("showdetailFlag", "yes");
					bundle.putString("myself_flag", "true");
					intent6.putExtras(bundle);
					intent6.setAction("qiye");
					startActivity(intent6);
				} else {
					Intent intent4 = new Intent(context, TableAdd.class);
					intent4.setAction("sqqy");
					intent4.putExtra("OP_ID", MapApps.OP_ID_value_20);
					intent4.putExtra("tableName", "INI_SJSQ_QY");
					intent4.putExtra("layerCode", "false");
					intent4.putExtra("CATEGORY", "");
					intent4.putExtra("NAME", "");
					startActivity(intent4);
				}
			} else {
				// Roles "4", "6" and "8" whose status label reads "审核未通过" get the rejection
				// dialog; when reason is empty or "null", the tap does nothing at all.
				if ("审核未通过".equals(qiyesq_text.getText().toString()))// true
				{
					if (reason == null || reason.equals("")
							|| reason.equals("null")) {

					} else {
						tv_shenhe.setText("没通过审核原因！");
						pay_qixiao.setText("取消");
						pay_qinding.setText("重新申请");
						tv_yuanying.setText(reason);
						// Listeners are reassigned on each tap, so the dialog always carries the
						// current lssj_qyid and n_roleid; 重新申请 opens DataDetailPage with action
						// "chongxinshenhe".
						pay_qinding
								.setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(context,
												DataDetailPage.class);
										intent.putExtra("lssj_qyid", lssj_qyid);
										intent.putExtra("n_roleid", n_roleid);
										intent.setAction("chongxinshenhe");
										startActivity(intent);
										is_pay_shenhe.dismiss();
									}
								});
						pay_qixiao
								.setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										is_pay_shenhe.dismiss();
									}
								});
						// show is guarded against an already visible dialog, and any exception it
						// throws is swallowed, so a failed show leaves no trace.
						if (is_pay_shenhe != null && !is_pay_shenhe.isShowing()) {
							try {
								is_pay_shenhe.show();
							} catch (Exception ee) {
							}
						}
					}
				} else {
					// When the status is anything else, these roles follow the same view-or-create
					// rule as the other roles.
					if (lssj_qyid != null && !"null".equals(lssj_qyid.trim())
							&& !"".equals(lssj_qyid.trim())) {
						Intent intent6 = new Intent(context,
								DataDetailPage.class);
						Bundle bundle = new Bundle();
						bundle.putString("OP_ID", MapApps.OP_ID_value_20);
						bundle.putString("FID", lssj_qyid);
						bundle.putString("tableName", "ini_sjsq_qy");
						bundle.putString("layerCode", "false");
						bundle.putString("showdetailFlag", "yes");
						bundle.putString("myself_flag", "true");
						intent6.putExtras(bundle);
						intent6.setAction("qiye");
						startActivity(intent6);
					} else {
						Intent intent4 = new Intent(context, TableAdd.class);
						intent4.setAction("sqqy");
						intent4.putExtra("OP_ID", MapApps.OP_ID_value_20);
						intent4.putExtra("tableName", "INI_SJSQ_QY");
						intent4.putExtra("layerCode", "false");
						intent4.putExtra("CATEGORY", "");
						intent4.putExtra("NAME", "");
						startActivity(intent4);
					}
				}
			}
		}
		else if (tilet.equals("资质审核"))// true
		{
			// Mirrors 资质信息 except that the first branch also passes the banner text from
			// tv_bohuiyuanying to the detail page.
			if (!n_roleid.equals("4") && !n_roleid.equals("6")
					&& !n_roleid.equals("8"))
			{
				if (lssj_qyid != null && !"null".equals(lssj_qyid.trim())
						&& !"".equals(lssj_qyid.trim())) {
					Intent intent6 = new Intent(context, DataDetailPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("OP_ID", MapApps.OP_ID_value_20);
					bundle.putString("FID", lssj_qyid);
					bundle.putString("tableName", "ini_sjsq_qy");
					bundle.putString("layerCode", "false");
					bundle.putString("showdetailFlag", "yes");
					bundle.putString("tv_bohuiyuanying", tv_bohuiyuanying
							.getText().toString());
					bundle.putString("myself_flag", "true");
					intent6.putExtras(bundle);
					intent6.setAction("qiye");
					startActivity(intent6);
				} else {
					Intent intent4 = new Intent(context, TableAdd.class);
					intent4.setAction("sqqy");
					intent4.putExtra("OP_ID", MapApps.OP_ID_value_20);
					intent4.putExtra("tableName", "INI_SJSQ_QY");
					intent4.putExtra("layerCode", "false");
					intent4.putExtra("CATEGORY", "");
					intent4.putExtra("NAME", "");
					startActivity(intent4);
				}
			} else {
				if ("审核未通过".equals(qiyesq_text.getText().toString()))
				{
					if (reason == null || reason.equals("")
							|| reason.equals("null")) 
					{

					} 
					else 
					{
						tv_shenhe.setText("没通过审核原因！");
						pay_qixiao.setText("取消");
						pay_qinding.setText("重新申请");
						tv_yuanying.setText(reason);
						pay_qinding
								.setOnClickListener(new android.view.View.OnClickListener() 
								{
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(context,
												DataDetailPage.class);
										intent.putExtra("lssj_qyid", lssj_qyid);
										intent.putExtra("n_roleid", n_roleid);
										intent.setAction("chongxinshenhe");
										startActivity(intent);
										is_pay_shenhe.dismiss();
									}
								});
						pay_qixiao
								.setOnClickListener(new android.view.View.OnClickListener() 
								{
									@Override
									public void onClick(View v) 
									{
										is_pay_shenhe.dismiss();
									}
								});
						if (is_pay_shenhe != null && !is_pay_shenhe.isShowing()) {
							try {
								is_pay_shenhe.show();
							} catch (Exception ee) {
							}
						}
					}
				} else {
					if (lssj_qyid != null && !"null".equals(lssj_qyid.trim())
							&& !"".equals(lssj_qyid.trim())) {
						Intent intent6 = new Intent(context,
								DataDetailPage.class);
						Bundle bundle = new Bundle();
						bundle.putString("OP_ID", MapApps.OP_ID_value_20);
						bundle.putString("FID", lssj_qyid);
						bundle.putString("tableName", "ini_sjsq_qy");
						bundle.putString("layerCode", "false");
						bundle.putString("showdetailFlag", "yes");
						bundle.putString("myself_flag", "true");
						intent6.putExtras(bundle);
						intent6.setAction("qiye");
						startActivity(intent6);
					} else {
						Intent intent4 = new Intent(context, TableAdd.class);
						intent4.setAction("sqqy");
						intent4.putExtra("OP_ID", MapApps.OP_ID_value_20);
						intent4.putExtra("tableName", "INI_SJSQ_QY");
						intent4.putExtra("layerCode", "false");
						intent4.putExtra("CATEGORY", "");
						intent4.putExtra("NAME", "");
						startActivity(intent4);
					}
				}
			}
		} else if (tilet.equals("服务员管理") || tilet.equals("送货人管理")
				|| tilet.equals("员工管理"))// senders
		{
			Intent in = new Intent(context, SongHuoRenGuanLiActivity.class);
			startActivity(in);
		} else if (tilet.equals("我的钱包"))
		{
			Intent shouyi = new Intent(context, MyWallet.class);
			startActivity(shouyi);
		} else if (tilet.equals("更多"))// true
		{
			Intent intents = new Intent(context, MoreActivity.class);
			startActivity(intents);
		}
		else if (tilet.equals("新用户查看"))// true
		{
			Intent i = new Intent(getActivity(), NewPersonActivity.class);
			startActivity(i);
		}
		else if (tilet.equals("商家审核"))// true
		{
			Intent intent2 = new Intent(context, ShenHeZhuangTaiActivity.class);
			intent2.putExtra("n_roleid", n_roleid);
			startActivity(intent2);
		}
		else if (tilet.equals("商户管家审核"))// true
		{
			Intent intent2 = new Intent(context, GuanJiaShenHeZhuangTaiActivity.class);
			intent2.putExtra("n_roleid", n_roleid);
			startActivity(intent2);
		}
		else if (tilet.equals("大类维护"))// true
		{
			Intent intdalei = new Intent(context, DaLeiActivity.class);
			startActivity(intdalei);
		}
		else if (tilet.equals("提现审核"))// true
		{
			Intent inttixian = new Intent(context, ChongZhiTiXianActivity.class);
			startActivity(inttixian);
		}
		else if (tilet.equals("下载审核"))// true
		{
			Intent intxiazai = new Intent(context, XiaZaiShenHeActivity.class);
			startActivity(intxiazai);
		}
		else if (tilet.equals("所有用户余额"))// true
		{
			Intent useryue = new Intent(context, UserYuEActivity.class);
			startActivity(useryue);
		}
		else if (tilet.equals("功能选择"))// true
		{
			// Hands myBeans_new to the channel picker as a Serializable extra, so My_SelfBean must
			// be serializable for the launch to succeed.
			Intent gnxz = new Intent(context, Activity_CelectChannel.class);
			Bundle b = new Bundle();
			b.putSerializable("myBeans", myBeans_new);
			gnxz.putExtras(b);
			startActivity(gnxz);
		}
		else if (tilet.equals("打印机设置")) {

			Intent printer = new Intent(context,PrinterSetupconnectActivity.class);
			startActivity(printer);
		}
        else if(tilet.equals("月饼券管理")) {
            Intent ybq=new Intent(context,MoonCakeRollActivity.class);
            startActivity(ybq);
        }
        else if(tilet.equals("现金券")) {
            Intent xjq=new Intent(context,CashTicketActivity.class);
            startActivity(xjq);
        }
        else if(tilet.equals("广告抽奖余额")) {
            Intent ggyemx=new Intent(context,DrawBalanceActivity.class);
            // The avatar URL is read from storage at tap time, so it reflects the latest response.
            ggyemx.putExtra("head_url",UtilTool.getUserStr(context, "head_url"));
            startActivity(ggyemx);
        }else if(tilet.equals("商家抽奖费用")) {
            Intent merchant=new Intent(context,MerchantLotteryFeeActivity.class);
            startActivity(merchant);
        }
        else if(tilet.equals("新闻审核")) {
            Intent news=new Intent(context,NewsActivity.class);
			news.putExtra("shenhe", "true");
            startActivity(news);
        }
		else if(tilet.equals("销售统计")) {

			Intent selfcount = new Intent(context,MainXiaoShouTongJi2.class);
			startActivity(selfcount);
		}
		else if(tilet.equals("自提统计")) {
			startActivity(new Intent(context, ZiTiTongJiActivity.class));
		}
			else if(tilet.equals("备货列表")) {

			Intent chuku = new Intent(context,BeiHuoListActivity.class);
			startActivity(chuku);
		}
		else if(tilet.equals("会员设置"))
		{
			// N_MEMBERRULE comes from the "info" section; if it is empty, a new INI_MEMBER_RULE
			// record is created, otherwise the existing one opens with action "rule".
			if(!StrUtils.isNotNull(N_MEMBERRULE))
			{
				Intent rule = new Intent(context, TableAdd.class);
				rule.putExtra("OP_ID", "230");
				rule.putExtra("tableName", "INI_MEMBER_RULE");
				rule.putExtra("layerCode", "false");
				startActivity(rule);
			}
			else
			{
				Intent rule = new Intent(context, DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", "230");
				bundle.putString("FID", N_MEMBERRULE);
				bundle.putString("tableName", "INI_MEMBER_RULE");
				bundle.putString("layerCode", "false");
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("myself_flag", "true");
				rule.putExtras(bundle);
				rule.setAction("rule");
				startActivity(rule);
			}
		}
	}

	/**
	 * Wires header, quit, login and the statistics block to this fragment's onClick; the
	 * statistics view is found through the root view of head_lay.
	 */
	private void setClick() {
		head_lay.setOnClickListener(this);
		quit_button.setOnClickListener(this);
		login_button.setOnClickListener(this);
		head_lay.getRootView().findViewById(R.id.zxtj_relativeLayout).setOnClickListener(this);
	}

	/**
	 * Full logout: it resets the header to the guest state, blanks the stored session values,
	 * wipes the whole preferences file and asks the server to clear the token. It then resets the
	 * fields and shared statics and shows the guest tiles.
	 */
	public void exitUser() {

		commit_start.setVisibility(View.VISIBLE);
		head_img.setImageResource(R.drawable.myself_head_img);
		my_name.setText("您还没有登录，请先登录");
		my_name.setTextColor(getResources().getColor(R.color.txt_xzzm));
		quit_button.setVisibility(View.GONE);
		login_button.setVisibility(View.VISIBLE);
		// 存的情况都删除
		UtilTool.storeUser(context, "N_CLAIM", "");
		// 用户id
		UtilTool.storeUser(context, "USER_ID", "");
		// 用户审核店铺id
		UtilTool.storeUser(context, "N_YDSHID", "");
		// 分店id
		UtilTool.storeUser(context, "DEPT_ID", "");
		// 用户角色id
		UtilTool.storeUser(context, "N_ROLEID", "");
		// 店铺id
		UtilTool.storeString(context, "FID", "");
		// clear() removes every key in the MapApps.user_info_sj file, not only the ones blanked
		// above.
		editor.clear().commit();
		
		// Must run before user_id is blanked two lines down, because delToken sends the field's
		// current value; after that it would send an empty id.
		delToken();
		
		MapApps.dept_id_qx = "";
		sjshzt = "";
		dept_id = "";
		user_id = "";
		n_roleid = "";
		// Clears the static InSilence collection on MainTabActivity_NEW so the next user does not
		// inherit its entries.
		MainTabActivity_NEW.InSilence.clear();
		exitUser_16();
	}

	/**
	 * Same local logout as exitUser but without the clearToken request. The broadcast receiver
	 * uses it, so an outside logout leaves the server token alone.
	 */
	public void exitUserNew() {

		commit_start.setVisibility(View.VISIBLE);
		head_img.setImageResource(R.drawable.myself_head_img);
		my_name.setText("您还没有登录，请先登录");
		my_name.setTextColor(getResources().getColor(R.color.txt_xzzm));
		quit_button.setVisibility(View.GONE);
		login_button.setVisibility(View.VISIBLE);
		// 存的情况都删除
		// 用户id
		UtilTool.storeUser(context, "USER_ID", "");
		UtilTool.storeUser(context, "N_CLAIM", "");
		// 分店id
		UtilTool.storeUser(context, "DEPT_ID", "");
		// 用户角色id
		UtilTool.storeUser(context, "N_ROLEID", "");
		// 审核id
		UtilTool.storeUser(context,"N_YDSHID", "");
		// 店铺id
		UtilTool.storeString(context, "FID", "");
		editor.clear().commit();
		MapApps.dept_id_qx = "";
		sjshzt = "";
		dept_id = "";
		user_id = "";
		n_roleid = "";
		MainTabActivity_NEW.InSilence.clear();
		exitUser_16();
	}
	/**
	 * 清除单点登录token clearToken
	 */
	private synchronized void delToken() {
		// Sends clearToken with the current user_id; the success handler has no branch for this
		// method, so its result only hides the spinner if CurrencyTask does so.
		ProgressUtil.show(context, R.string.loading);
		servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		if (GetNetWork.getDecideNetwork(context)) {
			new CurrencyTask("clearToken", servicesParameters, wsh, context) {
			}.execute();

		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Handles header clicks by view id. Most actions first require a stored user id and otherwise
	 * show a toast or open Login; some cases, such as 更多, 商家审核 and the project screens, open
	 * without that check.
	 */
	@Override
	public void onClick(View view) {
		Intent in1;
		switch (view.getId()) {
			case R.id.head_lays:// 个人信息
				if (user_id != null && !"".equals(user_id)) {
					in1 = new Intent(context, PersonalDataActivity.class);
					in1.putExtra("id", user_id);
					in1.putExtra("n_id", n_roleid);
					in1.putExtra("d_id", dept_id);
					startActivity(in1);
				} else {
					Intent int_login = new Intent(context, Login.class);
					startActivity(int_login);
				}
				break;
			case R.id.my_mydingdan:// 我的订单
				if (user_id != null && !"".equals(user_id)) {
					// MainDingDan2 is referenced without an import, so it resolves within
					// com.gs.Fragment.
					in1 = new Intent(context, MainDingDan2.class);
					startActivity(in1);
				} else {
					Toast.makeText(context, "请先登录，再来操作哦！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.my_add_shangpin:// 添加商品
				if (user_id != null && !"".equals(user_id)) {
					if (!n_roleid.equals("4") && !n_roleid.equals("6")) {
						Intent intent2 = new Intent(context,
								GuanLiCaiDan.class);
						startActivity(intent2);
					} else {
						Toast.makeText(context, "分店用户不可以操作此功能",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请先登录，再来操作哦！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.my_add_shanghu:// 添加商户
				// Sets isRefresh_bocui to "true" so that the next onResume leaves avatar drawing
				// to the server response.
				UtilTool.storeString(context, "isRefresh_bocui", "true");
				if (user_id != null && !"".equals(user_id)) {
					// is_sh chooses between the shop list and the add or settle flow below.
					if (is_sh) {
						Intent intent1 = new Intent(context,
								DataListPage.class);
						intent1.putExtra("OP_ID", MapApps.OP_ID_value_1);
						intent1.putExtra("tableName", MapApps.TABLE_NAME_SHOP);
						intent1.putExtra("layerCode", "A00002");
						intent1.putExtra("EXTRA","extra");// extra
						startActivity(intent1);
					} else {
						String dl_idStr = "2";
						String xl_idStr = "2";
						String op_id_lb = MapApps.op_id_lb;
						UtilTool
								.storeString(context, "dl_idStr", dl_idStr);
						UtilTool
								.storeString(context, "xl_idStr", xl_idStr);

						if (n_roleid.equals("4") || n_roleid.equals("6"))
						// true
						{
							Intent intent3 = new Intent(context,
									TableAdd.class);
							intent3.putExtra("OP_ID", "1");
							intent3.putExtra("tableName", MapApps.tablename);
							intent3.putExtra("layerCode", "false");
							intent3.putExtra("CATEGORY", "");
							intent3.putExtra("NAME", "");
							intent3.putExtra("FLAG_ADD", "true");
							startActivity(intent3);
						} else {
							Intent intentd = new Intent(context,
									MerchantSettledActivity.class);
							startActivity(intentd);
						}
					}
				} else {
					Toast.makeText(context, "请先登录，再来操作哦！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.my_qiyesq:// 企业申请
				if (user_id != null && !"".equals(user_id)) {
					if (!n_roleid.equals("4") && !n_roleid.equals("6")
							&& !n_roleid.equals("8"))
					{
						// is_qy plays the role that the lssj_qyid check plays in Select: true
						// views the record, false opens a blank application form.
						if (is_qy) {
							Intent intent6 = new Intent(context,
									DataDetailPage.class);
							Bundle bundle = new Bundle();
							bundle.putString("OP_ID", MapApps.OP_ID_value_20);
							bundle.putString("FID", lssj_qyid);
							bundle.putString("tableName", "ini_sjsq_qy");
							bundle.putString("layerCode", "false");
							bundle.putString("showdetailFlag", "yes");
							bundle.putString("myself_flag", "true");
							intent6.putExtras(bundle);
							intent6.setAction("qiye");
							startActivity(intent6);
						} else {
							Intent intent4 = new Intent(context,
									TableAdd.class);
							intent4.setAction("sqqy");
							intent4.putExtra("OP_ID", MapApps.OP_ID_value_20);
							intent4.putExtra("tableName", "INI_SJSQ_QY");
							intent4.putExtra("layerCode", "false");
							intent4.putExtra("CATEGORY", "");
							intent4.putExtra("NAME", "");
							startActivity(intent4);
						}
					} else {
						if ("审核未通过".equals(qiyesq_text.getText().toString()))
						// true
						{
							if (reason == null || reason.equals("")
									|| reason.equals("null")) {

							} else {
								tv_shenhe.setText("没通过审核原因！");
								pay_qixiao.setText("取消");
								pay_qinding.setText("重新申请");
								tv_yuanying.setText(reason);
								pay_qinding
										.setOnClickListener(new android.view.View.OnClickListener() {
											@Override
											public void onClick(View arg0) {
												Intent intent = new Intent(
														context,
														DataDetailPage.class);
												intent.putExtra("lssj_qyid",
														lssj_qyid);
												intent.putExtra("n_roleid",
														n_roleid);
												intent.setAction("chongxinshenhe");
												startActivity(intent);
												is_pay_shenhe.dismiss();
											}
										});
								pay_qixiao
										.setOnClickListener(new android.view.View.OnClickListener() {
											@Override
											public void onClick(View v) {
												is_pay_shenhe.dismiss();
											}
										});
								if (is_pay_shenhe != null
										&& !is_pay_shenhe.isShowing()) {
									try {
										is_pay_shenhe.show();
									} catch (Exception ee) {
									}
								}
							}

						} else {
							if (is_qy) {
								Intent intent6 = new Intent(context,
										DataDetailPage.class);
								Bundle bundle = new Bundle();
								bundle.putString("OP_ID",
										MapApps.OP_ID_value_20);
								bundle.putString("FID", lssj_qyid);
								bundle.putString("tableName", "ini_sjsq_qy");
								bundle.putString("layerCode", "false");
								bundle.putString("showdetailFlag", "yes");
								bundle.putString("myself_flag", "true");
								intent6.putExtras(bundle);
								intent6.setAction("qiye");
								startActivity(intent6);
							} else {
								Intent intent4 = new Intent(context,
										TableAdd.class);
								intent4.setAction("sqqy");
								intent4.putExtra("OP_ID", MapApps.OP_ID_value_20);
								intent4.putExtra("tableName", "INI_SJSQ_QY");
								intent4.putExtra("layerCode", "false");
								intent4.putExtra("CATEGORY", "");
								intent4.putExtra("NAME", "");
								startActivity(intent4);
							}
						}
					}

				} else {
					Toast.makeText(context, "请先登录，再来操作哦！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.my_add_fendiangl:// 分店管理
				if (user_id != null && !"".equals(user_id)) {
					if (!n_roleid.equals("4") && !n_roleid.equals("6")) {
						Intent intent1 = new Intent(context,
								GuanLiFenDian.class);
						startActivity(intent1);
					} else {
						Toast.makeText(context, "分店用户不可以操作此功能",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请先登录，再来操作哦！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.my_add_songhuoren:// 送货人管理
				if (user_id != null && !"".equals(user_id)) {
					in1 = new Intent(context, SongHuoRenGuanLiActivity.class);
					startActivity(in1);
				} else {
					Toast.makeText(context, "请先登录，再来操作哦！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.my_count_manager:// 我的统计
				if (user_id != null && !"".equals(user_id)) {
					in1 = new Intent(context, CountManagerActivity.class);
					startActivity(in1);
				} else {
					Toast.makeText(context, "请先登录，再来操作哦！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.my_add_more:// 更多
				Intent intents = new Intent(context, MoreActivity.class);
				startActivity(intents);
				break;
			case R.id.sjsh:// 商家审核
				Intent intent2 = new Intent(context,
						ShenHeZhuangTaiActivity.class);
				intent2.putExtra("n_roleid", n_roleid);
				startActivity(intent2);
				break;
			case R.id.zxtj_relativeLayout:// 在线统计
				Intent intent4 = new Intent(context, ZaiXianTongJi.class);
				startActivity(intent4);
				break;
			case R.id.hhrsh:// 合伙人审核
				Toast.makeText(context, "暂未开启！", Toast.LENGTH_LONG).show();
				break;
			case R.id.my_xiangmu:// 项目申请
				// N_XMID counts as present only when it is not empty and not the text "null";
				// present opens project 101 for viewing, absent opens the form to create it.
				String xmid = UtilTool.getUserStr(context, "N_XMID");
				if (xmid != null && !xmid.equals("") && !xmid.equals("null")) {
					Intent intent68 = new Intent(context, DataDetailPage.class);
					Bundle bundles = new Bundle();
					bundles.putString("OP_ID", "101");
					bundles.putString("FID", xmid);
					bundles.putString("tableName", "TBL_CYXM");
					bundles.putString("layerCode", "false");
					bundles.putString("showdetailFlag", "yes");
					bundles.putString("myself_flag", "true");
					intent68.putExtras(bundles);
					intent68.setAction("xiangmu");
					startActivity(intent68);
				} else {
					Intent intentm = new Intent(context, TableAdd.class);
					intentm.putExtra("OP_ID", "101");
					intentm.putExtra("tableName", "TBL_CYXM");
					intentm.putExtra("layerCode", "false");
					startActivity(intentm);
				}
				break;
			case R.id.my_tuandui:// 我的团队
				Intent intentdd = new Intent(context, MyTuanDuiActivity.class);
				startActivity(intentdd);
				break;
			case R.id.my_huiyi:// 我的会议
				Intent intenthy = new Intent(context, MyHuiYiActivity.class);
				startActivity(intenthy);
				break;
			case R.id.my_fuhuaqi:// 我的孵化器
				Intent intentfuhuaqi = new Intent(context,
						MyFuHuaQiActivity.class);
				startActivity(intentfuhuaqi);
				break;
			case R.id.my_youziren:// 投资人
				Intent intent68 = new Intent(context, DataDetailPage.class);
				Bundle bundles = new Bundle();
				bundles.putString("OP_ID", "104");
				// Opens a fixed record id on TBL_CYTZR regardless of the user.
				bundles.putString("FID", "24");
				bundles.putString("tableName", "TBL_CYTZR");
				bundles.putString("layerCode", "false");
				bundles.putString("showdetailFlag", "yes");
				bundles.putString("myself_flag", "true");
				intent68.putExtras(bundles);
				intent68.setAction("touziren");
				startActivity(intent68);
				break;
			case R.id.tv_zhifuma:
				Intent zhifuintent = new Intent(context, ZhiFuMaActivity.class);
				// payID is null until a myFunctionCounts response with an "info" section has set
				// it.
				zhifuintent.putExtra("payID", payID);
				startActivity(zhifuintent);
				break;
			// Only opens the confirmation dialog; the logout work runs in the 确定 listener attached
			// here.
			case R.id.save_right_btn:// 退出
				payment_yes.setText("确定");
				payment_cannel.setText("取消");
				tv_payment.setText("        确认退出当前用户吗？");
				payment_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 // Resets several stored flags before logout, setting WCLDDSL to "0" and
						 // three login_click flags to "true".
						 UtilTool.storeString(context, "WCLDDSL", "0");
						 UtilTool.storeString(context, "login_click_map","true");

						 UtilTool.storeString(context,"login_click_dingdan", "true");

		    			 UtilTool.storeString(context,"login_click_money", "true");

						is_pay_ment.dismiss();
						// 已登录时才通知服务器下线
						user_id = UtilTool.getUserStr(context, "USER_ID");
						if (user_id != null && !"".equals(user_id) && !"null".equals(user_id)) 
						{
							// Integer.parseInt requires the stored id to be a plain decimal
							// number; the 0 marks the user as offline.
							updateIsOnline(Integer.parseInt(user_id),0);
						}

						exitUser();

						// 关掉定位
						UtilTool.storeString(context, "isLoginorNotSJ", "false");
						// Stops both location services once the session is gone and records
						// isLoginorNotSJ as "false".
						intent = new Intent(context, GoogleLocationService.class);
						context.stopService(intent);
						Intent intent = new Intent(context, Located.class);
						context.stopService(intent);
					}
				});
				payment_cannel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						is_pay_ment.dismiss();
					}
				});
				if (is_pay_ment != null && !is_pay_ment.isShowing()) {
					try {
						is_pay_ment.show();
					} catch (Exception ee) {
					}
				}
				break;
			case R.id.login_right_btn:// 登录
				Intent intent1 = new Intent(context, Login.class);
				startActivity(intent1);
				break;
		}
	}

	/**
	 * 设置星数
	 *
	 * @param i
	 */
	private void setStart(int i) {
		// Maps a rating to a star image: -1 hides the view, 0 through 5 choose start0 to start5,
		// and any other value leaves the current image unchanged. The callers make the view
		// visible first, so -1 still ends hidden.
		switch (i) {
			case -1:
				commit_start.setVisibility(View.GONE);
				break;
			case 0:
				commit_start.setImageResource(R.drawable.start0);
				break;
			case 1:
				commit_start.setImageResource(R.drawable.start1);
				break;
			case 2:
				commit_start.setImageResource(R.drawable.start2);
				break;
			case 3:
				commit_start.setImageResource(R.drawable.start3);
				break;
			case 4:
				commit_start.setImageResource(R.drawable.start4);
				break;
			case 5:
				commit_start.setImageResource(R.drawable.start5);
				break;
		}
	}

    /**
     * Sends updateIsOnlineNewPlatform with the id, the online flag, the token stored under
     * Splash_New_Token_Lp and a fixed 1. No spinner is shown here, so none is hidden on the
     * offline path.
     */
    private void updateIsOnline(int user_id, int n_isonline) {
        servicesParameters = new WebServicesMap();
        servicesParameters.put("Integer", user_id);
        servicesParameters.put("Integer", n_isonline);
        String token = UtilTool.getString(context, "Splash_New_Token_Lp");
        servicesParameters.put("String", token);
        servicesParameters.put("String", 1);

        if (GetNetWork.getDecideNetwork(context)) {
            new CurrencyTask("updateIsOnlineNewPlatform", servicesParameters, wsh,
                context) {
            }.execute();

        } else {
            Intent intent = new Intent(context, NetworkPromptActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Single handler for every request this fragment makes; it tells responses apart by methodName
     * and updates fields, storage and views from the results.
     */
    private WebServicesHandler wsh = new WebServicesHandler(context) {
		// 网络错误的处理方法
		@Override
		public void netWorkError(Context mcontext, String methodName) {
			// Shows the same toast for every method.
			Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
		}

		// webservice请求没有数据的处理方法
		@Override
		public void noInfos(Context mcontext, String methodName) {
			// Only an empty getShzt_SouBaoV2 result does anything: it blanks the stored and
			// in-memory review status.
			if ("getShzt_SouBaoV2".equals(methodName)) {
				editor.putString("USER_SJSHZT", "");
				editor.putString("USER_LSSJ", "");
				editor.commit();
				sjshzt = "";
				lssj = "";

			}
		}

		// webservice请求成功的处理方法
		@Override
		public void successGetInfos(Context mcontext,
                                    Map<String, Object> connMap, String methodName) {
			// Each row overwrites the same fields, so with several rows the last one wins.
			// loadPersonal is chained at the end even when the list is null, so the avatar request
			// always follows.
			if ("getShzt_SouBaoV2".equals(methodName)) {
				list_sh = (List<Map<String, Object>>) connMap.get("connList");

				System.out.println("======list_shlist_sh==>>>>>>"
						+ list_sh);
				if (list_sh != null)
				{
					for (int i = 0; i < list_sh.size(); i++) 
					{
						sjshzt = (String) list_sh.get(i).get("v_sqzt");
						lssj = (String) list_sh.get(i).get("n_lssj");
						lssj_count = (String) list_sh.get(i).get("n_lsdsl");
						reason = (String) list_sh.get(i).get("reason");// 不通过理由
						// A missing, "null" or "0" n_lsdsl becomes "100"; for example "0" is
						// stored as LSSJ_COUNT "100".
						if (lssj_count == null || "".equals(lssj_count)
								|| "null".equals(lssj_count)
								|| "0".equals(lssj_count)) 
						{
							lssj_count = "100";
						}
						lssj_jp = (String) list_sh.get(i).get("n_qymcjp");
						lssj_qyid = (String) list_sh.get(i).get("n_qyid");

						sj_opid = (String) list_sh.get(i).get("op_id");
						n_roleid_new = (String) list_sh.get(i).get("n_roleid_new");

						isYX = (String) list_sh.get(i).get("n_sfyx");
						n_yhpf = (String) list_sh.get(i).get("n_yhpf");
						n_spsl = (String) list_sh.get(i).get("n_spsl");
						
						if(list_sh.get(i).containsKey("hasShop"))
						{
							// hasShop is only stored here; the field of the same name is refreshed
							// from storage on the next getUserInfo.
							String hasShop = list_sh.get(i).get("hasShop").toString();

							UtilTool.storeUser(context, "HASSHOP", hasShop);
						}
							
						// 保存所有数据
						UtilTool.storeUser(context, "LSSJ", lssj);// 临时商家
						UtilTool.storeUser(context, "SJSHZT", sjshzt);// 审核状态
						UtilTool.storeUser(context, "LSSJ_JP", lssj_jp);// 临时商家简拼
						UtilTool.storeUser(context, "SJ_OPID", sj_opid);// 商家op_id
						UtilTool.storeUser(context, "LSSJ_QYID", lssj_qyid);// 临时商家企业id
						UtilTool.storeUser(context, "LSSJ_COUNT", lssj_count);
						// Stores n_roleid_new as the user's role, while the n_roleid field keeps
						// its value until the next resume reloads it.
						UtilTool.storeUser(context, "N_ROLEID", n_roleid_new);
						// 用户评分
						if (n_yhpf != null && !"".equals(n_yhpf)
								&& !"null".equals(n_yhpf)) 
						{
							commit_start.setVisibility(View.VISIBLE);
							// For example, n_yhpf "3" shows start3; the string must parse as an
							// int.
							setStart(Integer.parseInt(n_yhpf));
						} 
						else 
						{
							commit_start.setVisibility(View.VISIBLE);
						}
					}
				}
				// 获取用户信息
				loadPersonal();

			} 
			else if ("getDetailInformation_souBao".equals(methodName)) 
			{
				// Only the first row is read. Its PICNAME may hold several names separated by "#",
				// and the first is used; "a.jpg#b.jpg" gives "a.jpg".
				list = (List<Map<String, Object>>) connMap.get("connList");

				if(list!=null)
				{
					if (list.get(0).containsKey("PICNAME")) 
					{
						String head_url="";
						if((list.get(0).get("PICNAME") != null && !"".equals(list.get(0).get("PICNAME"))) && !"null".equals(list.get(0).get("PICNAME")))
						{
							String PICNAME=list.get(0).get("PICNAME").toString();
							String titlearr [] = PICNAME.split("#");
							head_url = titlearr[0];
						}
							
						
						// A missing picture is stored as "default", which is what ImgUtil receives
						// and what the next onResume compares against.
						if (head_url == null || head_url.equals("null")|| head_url.equals("")) {
							head_url = "default";
						}
						head_url_old = head_url;
						// 保存用户头像
						UtilTool.storeUser(context, "head_url", head_url);
						ImgUtil.imgHead(head_url, head_img);
					} 
				}			
			} 
			else if ("updateIsOnlineNewPlatform".equals(methodName)) {// 上线
			} 
			else if ("myFunctionCounts".equals(methodName)) 
			{
				// The result is a single map in connList holding the optional sections "check",
				// "info", "function" and "counts", each handled only when present.
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
				System.out.println("=====list==MAinBoCui=>>>"+list);
				//------------审核------------
				if(list.get(0).containsKey("check"))
				{
					// Same per-row overwrite and "100" default as the getShzt_SouBaoV2 branch,
					// except that hasShop is not read here.
					List<Map<String, Object>> chk = (List<Map<String, Object>>) list.get(0).get("check");                 
				
					for (int i = 0; i < chk.size(); i++) 
					{
						sjshzt = (String) chk.get(i).get("v_sqzt");
						lssj = (String) chk.get(i).get("n_lssj");
						lssj_count = (String) chk.get(i).get("n_lsdsl");
						reason = (String) chk.get(i).get("reason");// 不通过理由
						if (lssj_count == null || "".equals(lssj_count)
								|| "null".equals(lssj_count)
								|| "0".equals(lssj_count)) {
							lssj_count = "100";
						}
						lssj_jp = (String) chk.get(i).get("n_qymcjp");
						lssj_qyid = (String) chk.get(i).get("n_qyid");

						sj_opid = (String) chk.get(i).get("op_id");
						n_roleid_new = (String) chk.get(i).get("n_roleid_new");

						isYX = (String) chk.get(i).get("n_sfyx");
						n_yhpf = (String) chk.get(i).get("n_yhpf");// 用户评分
						n_spsl = (String) chk.get(i).get("n_spsl");
						UtilTool.storeUser(context, "LSSJ", lssj);
						UtilTool.storeUser(context, "SJSHZT", sjshzt);
						UtilTool.storeUser(context, "LSSJ_JP", lssj_jp);
						UtilTool.storeUser(context, "SJ_OPID", sj_opid);
						UtilTool.storeUser(context, "LSSJ_QYID", lssj_qyid);
						UtilTool.storeUser(context, "LSSJ_COUNT", lssj_count);
						
						UtilTool.storeUser(context, "N_ROLEID", n_roleid_new);
						// 用户评分
						if (n_yhpf != null && !"".equals(n_yhpf)&& !"null".equals(n_yhpf)) 
						{
							commit_start.setVisibility(View.VISIBLE);
							setStart(Integer.parseInt(n_yhpf));
						} 
						else 
						{
							commit_start.setVisibility(View.VISIBLE);
						}
					}

					// Only roles "3" and "5" see the review banner; n_roleid_new "3" reports the
					// shelf status, otherwise sjshzt picks waiting, rejected or a prompt to apply.
					if (n_roleid.equals("3") || n_roleid.equals("5")) 
					{
						if (n_roleid_new.equals("3"))// 商家管家
						{
							rel_shenghe.setVisibility(View.VISIBLE);
							if (isYX != null && !isYX.equals("")
									&& !isYX.equals("null")) {
								// isYX "0" shows the off-shelf message and any other non-empty
								// value shows the approved text; empty or "null" keeps the
								// previous text.
								tv_bohuiyuanying
										.setText((isYX.equals("0")) ? "您当前处于下架状态，若要正常营业请联系平台"
												: "你已经通过审核");
							}
						} 
						else if (StrUtils.isNotNull(sjshzt) && sjshzt.equals("等待审核")) 
						{
							rel_shenghe.setVisibility(View.VISIBLE);
							tv_bohuiyuanying
									.setText("您的商家信息正在等待审核");
						} 
						else if (StrUtils.isNotNull(sjshzt) && sjshzt.equals("审核未通过")) 
						{
							rel_shenghe.setVisibility(View.VISIBLE);
							tv_bohuiyuanying
									.setText("您的商家信息审核未通过，原因:" + reason);
						} 
						else 
						{
							rel_shenghe.setVisibility(View.VISIBLE);
							tv_bohuiyuanying
									.setText("请您点击我要开店，进行商家信息审核申请");
						}
					} 
					else 
					{
						rel_shenghe.setVisibility(View.GONE);
					}
				
				}
				

				//--------------用户信息,管理员id---------------------
				if(list.get(0).containsKey("info"))
				{
					List<Map<String, Object>> ff = (List<Map<String, Object>>) list.get(0).get("info");
					// Presence is tested on the text of the whole list, so a key in any row
					// counts, but the value is then read from the first row.
					if (ff.toString().contains("N_SHANGJIAID")) 
					{
						// 保存管理员id
						UtilTool.storeString(context, "FID", ff.get(0).get("N_SHANGJIAID").toString());
					}
					
					if (ff.toString().contains("n_mainid")) 
					{
						n_mainid =ff.get(0).get("n_mainid").toString();

						// 保存管理员mainid
						UtilTool.storeString(context, "n_mainid", n_mainid	);
					}
					
					if (ff.toString().contains("N_MEMBERRULE")) 
					{
						N_MEMBERRULE =(String)ff.get(0).get("N_MEMBERRULE");
					}
					
					user_name=(String) ff.get(0).get("userName");
					// String concatenation shows a missing userName as the text "null" instead of
					// failing.
					my_name.setText(""+ff.get(0).get("userName"));
					String userPicture = (String) ff.get(0).get("userPicture");
					
					// The avatar is replaced only when userPicture is non-empty; otherwise the
					// previous image stays.
					if(StrUtils.isNotNull(userPicture))
					{
						head_url_old = userPicture;
						// 保存用户头像
						UtilTool.storeUser(context, "head_url", userPicture);
						ImgUtil.imgHead(userPicture, head_img);
					}
					
					if (ff.get(0).containsKey("payID")) 
					{
						payID =(String) ff.get(0).get("payID");
						UtilTool.storeString(context, "payID", payID);
					}					

				}

				//----平台管理员--------------------
				if(n_roleid.equals("JHXT_GISGLY"))
				{
					InToAdmin();
				}
				else
				{
					//--------------功能、功能次数---------------------
					if(list.get(0).containsKey("function"))
					{
						// Both lists are rebuilt from the server list; clearing in place keeps the
						// adapter bound to the same myBeans.
						if (myBeans != null){myBeans.clear();}
						if (myBeans_new != null){myBeans_new.clear();}
						List<Map<String, String>> ff = (List<Map<String, String>>) list.get(0).get("function");
											 
						for (int i = 0; i < ff.size(); i++) {
							String N_PDSX = ff.get(i).get("N_PDSX");
							String n_pdlxid = ff.get(i).get("n_pdlxid");
							
							String hasRel = ff.get(i).get("hasRel");// false不可以
							
							String V_PDSX = ff.get(i).get("V_PDSX");
							// Renames server titles to the ones Select and the maps know, e.g.
							// 招聘职位信息 to 招募职位信息 and 资质信息 to 资质审核.
							if(StrUtils.isNotNull(V_PDSX))
							{
								if(V_PDSX.equals("送货人管理")){V_PDSX="员工管理";}
								
								if(V_PDSX.equals("广告维护")){V_PDSX="发布广告";}
								
								//职位记录	
								if(V_PDSX.equals("职位记录")){V_PDSX="招募状态";}
								if(V_PDSX.equals("招聘职位信息")){V_PDSX="招募职位信息";}								
								if(V_PDSX.equals("招聘企业信息")){V_PDSX="招募企业信息";}
								
								// 我的店铺 stays only when hasShop is exactly "true"; otherwise it
								// becomes 商户入驻.
								if(V_PDSX.equals("我的店铺"))
								{
									if(!StrUtils.isNotNull(hasShop)||!hasShop.equals("true"))
									{
										V_PDSX="商户入驻";
									}
								}
								if(V_PDSX.equals("资质信息")){V_PDSX="资质审核";}
							}	

							// 分店用户已有店铺时开放这些管理功能
							if((n_roleid.equals("4") || n_roleid.equals("6") || n_roleid.equals("8"))&&!n_roleid.equals("8"))
							{
								if(V_PDSX.equals("送货人管理")||V_PDSX.equals("发布广告")||V_PDSX.equals("优惠券管理")||V_PDSX.equals("服务员管理")||V_PDSX.equals("员工管理"))
								{
									if(StrUtils.isNotNull(hasShop)&&hasShop.equals("true"))
									{
										hasRel = "true";
									}				
								}
							}
							
							// Arguments are title, icon id, marker, starting count "0", n_pdlxid,
							// hasRel and order N_PDSX; the same object also goes into myBeans_new
							// for roles "3" and "5".
							My_SelfBean my_shelfBean_contains = new My_SelfBean(V_PDSX,
									map_img.get(V_PDSX), map_marked.get(V_PDSX), "0",n_pdlxid,hasRel,N_PDSX);

							
							myBeans.add(my_shelfBean_contains);
							if(n_roleid.equals("3")||n_roleid.equals("5"))
							{
								myBeans_new.add(my_shelfBean_contains);	
							}
							
						}
						

						// 去掉无权限的功能
						for(int j = 0;j< myBeans.size();j++ )
						{
							My_SelfBean myb = myBeans.get(j);
							if((n_roleid.equals("4") || n_roleid.equals("6") || n_roleid.equals("8"))&&!n_roleid.equals("8"))
							{
								// getHasRel must not be null here, since equals is called on it.
								if(myb.getHasRel().equals("false"))
								{
									myBeans.remove(j);
									j--;	
								}								
							}														
							
							if(n_roleid.equals("3")||n_roleid.equals("5"))
							{
								if(myb.getHasRel().equals("false"))
								{
									myBeans.remove(j);
									j--;	
								}	
							}															
						}
						
											
						
						// Roles "3" and "5" always get four extra tiles after the filtered list;
						// they carry no marker, so they never receive counts.
						if(n_roleid.equals("3")||n_roleid.equals("5"))
						{
							My_SelfBean gnxzb = new My_SelfBean("功能选择", map_img.get("功能选择"), null, "","9","true","30");
							myBeans.add(gnxzb);

							My_SelfBean xjb = new My_SelfBean("现金券", map_img.get("优惠券管理"), null, "","9","true","30");
							myBeans.add(xjb);
							My_SelfBean beanggyemx = new My_SelfBean("广告抽奖余额", map_img.get("广告抽奖余额"), null, "","9","true","30");
							 myBeans.add(beanggyemx);
							My_SelfBean beanhysz = new My_SelfBean("会员设置", map_img.get("商家审核"), null,"","9","true","30");
							myBeans.add(beanhysz);
						}
						
						// n_mainid "4" adds 月饼券管理, and "34" or "39" add the sales and pickup
						// statistics tiles.
						if(StrUtils.isNotNull(n_mainid))
						{
							if(n_mainid.equals("4"))
							{
								My_SelfBean beang = new My_SelfBean("月饼券管理", map_img.get("优惠券管理"), null, "","9","true","30");
								myBeans.add(beang);
							}
						}

						if(StrUtils.isNotNull(n_mainid))
						{
							if(n_mainid.equals("34")||n_mainid.equals("39"))
							{
								My_SelfBean beang = new My_SelfBean("销售统计", map_img.get("果蔬预定"), null, "","9","true","30");
								myBeans.add(beang);
								myBeans.add(new My_SelfBean("自提统计", map_img.get("果蔬预定"), null, "","9","true","30"));
							}
						}

						 // Every non-admin response with a function section ends with the printer
						 // tile.
						 My_SelfBean bean_printer = new My_SelfBean("打印机设置", map_img.get("打印机设置"), null, "","9", "true","30");
						 myBeans.add(bean_printer);
						
					}					
				}
				//--------------counts--------------------
				if(list.get(0).containsKey("counts"))
				{
					List<Map<String, String>> counts = (List<Map<String, String>>) list.get(0).get("counts");
					getBean(counts);						
				}
			}
		}

		// Data errors are ignored, and whatever tiles and fields were shown before stay on screen.
		@Override
		public void getDataError(Context context, String methodName) {

		}
	};

	
	// 注册广播
		private MyBroadcastReceiver receiver;
		
		/**
		 * Registers for the "com.refresh.myself" action on the host activity's context; onDetach
		 * must unregister on that same context.
		 */
		private void initReceiver(Context context) {
			receiver = new MyBroadcastReceiver();

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.refresh.myself");
			context.registerReceiver(receiver, intentFilter);
		}
		/**
		 * Any "com.refresh.myself" broadcast logs out locally through exitUserNew, which skips the
		 * clearToken request.
		 */
		private class MyBroadcastReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 退出登录
				exitUserNew();
			}
		}
	}
