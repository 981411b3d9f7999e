/*
 * Shows the user's sales orders in three swipeable tabs: today's, booked and completed. Each tab
 * is an XListView with pull-to-refresh and load-more. Picking a tab, by tapping its label or by
 * swiping, goes through MyOnPageChangeListener2, which sets ddztId to "1", "9" or "8", resets page
 * and calls getSjddxx. The response arrives in wsh, which fills mai2_listMap (one list shared by
 * all three adapters) and writes the per-status counts into the tab labels. The fields page and
 * is_load_flag tie onRefresh and onLoadMore to the response callbacks, which roll page back when a
 * fetch brings nothing; onResume re-reads the user, registers a reload broadcast receiver and
 * reloads when a stored flag asks for it.
 */
package com.gs.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.DingDanAdapter3;
import com.gs.adapter.DingDanMonthPagerAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.gs.view.XListView;
import com.calderen.sj.activity.DingDanXingQing;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.ReturnOrderActivity;
import com.calderen.sj.activity.SearchOrderListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for the tab labels and the two top buttons, and its own
 * refresh/load-more listener for all three lists; those callbacks use ddztId to decide which tab
 * they act on.
 */
public class MainDingDan extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Set in onAttach and used for every inflater, intent, dialog and preference access, so none
     * of these work before the fragment is attached.
     */
    private Activity context; // 上下文对象
    /* ---------start---------- 销售订单详情声明组件 ---------start---------- */
    private ViewPager vp_mj_order_sell; // 订单
    private TextView radio_xz; // 今日订单
    private TextView randio_yjd; // 预约订单
    private TextView radio_ywc; // 已完成

    /* ------------- 退单 ---------- */
    private TextView tv_tuidan; // 退单，
    private TextView tv_ddsousuo; // 订单搜索，

    private ImageView cursor; // 订单中标签

    /**
     * Left margin of the cursor image, which centres it within one third of the screen width;
     * computed in initImagView2.
     */
    private int offset;// 动画图片偏移量
    /**
     * Index of the page the cursor currently sits under; onPageSelected uses it as the start point
     * of the slide animation.
     */
    private int currIndex = 0;// 当前页卡编号

    /**
     * Zero-based page index sent to the list service; 0 means the rows replace the list, while a
     * higher value means they are appended to it.
     */
    private int page = 0; // 第几页
    private String user_id = "";
    private String dept_id = "";
    private String n_roleid = "";

    /**
     * Sent to the adapters and to both fetches; the response handler reloads after a delete and
     * relabels tabs after a count fetch only while this is "1".
     */
    private String mmlx = "1"; // 买卖类型
    /**
     * Only onLoadMore passes this to the service; it is never changed in this class.
     */
    private String month_type = "";
    /**
     * Besides picking the status to fetch, this decides which of the three lists a response is
     * drawn into and which list onRefresh stamps.
     */
    private String ddztId = "1"; // 订单状态（今日订单：1，预约订单：9，已完成：8）
    /**
     * Holds the last raw rows returned by either the list fetch or the count fetch; the count
     * values in the tab labels are read from its first row.
     */
    private List<Map<String, Object>> list_ddxx = new ArrayList<>();
    private int bmpW; // 动画图片宽度
    private ArrayList<View> mListviews2;
    private XListView selllist1; // 今日订单
    private XListView selllist2; // 预约订单
    private XListView selllist3; // 已完成
    private TextView zanwu_sell1; // 今日订单
    private TextView zanwu_sell2; // 预约订单
    private TextView zanwu_sell3; // 已完成

    private LinearLayout sellview1; // 今日订单
    private LinearLayout sellview2; // 预约订单
    private LinearLayout sellview3; // 已完成

    private DingDanAdapter3 dingDanAdapterSell1; // 今日订单
    private DingDanAdapter3 dingDanAdapterSell2; // 预约订单
    private DingDanAdapter3 dingDanAdapterSell3;// 已完成

    /**
     * Rows of the tab now showing, accumulated over loaded pages; each list's click handlers index
     * into it, so it must match whatever adapter was last given it.
     */
    public List<Map<String, Object>> mai2_listMap = new ArrayList<>();

    /**
     * Registered in enroll on each resume and unregistered in onDestroy; kept so that a
     * re-registration can drop the previous instance first.
     */
    private MyBroadcastReciver receiver;
    private AlertDialog dialog;// 对话框
    /**
     * 1 or 0, read from the stored "ddState" string in onResume; used as the target page when no
     * user id is present.
     */
    public int ddState;// 广播订单打开状态
    /**
     * Never read or written in this class.
     */
    public static int DDDState = 0;
    /**
     * Static, so the last selected page index survives this fragment being recreated; onResume
     * uses it to choose which tab to reopen.
     */
    public static int fragmentNO;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later step needs this Activity reference, so it must be stored before onCreateView
        // runs.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loads the user ids before the views, because the first fetch, triggered from the pager,
        // sends user_id and dept_id.
        View view = inflater.inflate(R.layout.dingdan2, null);
        getUser();

        sellFindView(view);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 输入法不自动弹出
        // Opens on the today tab; it reads as index 0 in onRefresh's and the response handler's
        // ddztId checks.
        vp_mj_order_sell.setCurrentItem(0);
        return view;

    }

    /**
     * Reads the cached user, department and role ids from stored user data; called again on each
     * resume so that a change of login is picked up.
     */
    private void getUser() {
        // 用户id
        user_id = UtilTool.getUserStr(context, "USER_ID");
        // 用户部门id
        dept_id = UtilTool.getUserStr(context, "DEPT_ID");
        // 角色id
        n_roleid = UtilTool.getUserStr(context, "N_ROLEID");
    }

    /**
     * The tab labels are bound before the pager is built, because page selection recolours them
     * and a response writes their counts.
     */
    private void sellFindView(View view) {
        tv_tuidan = (TextView) view.findViewById(R.id.tv_tuidan);
        tv_tuidan.setOnClickListener(this);
        tv_ddsousuo = (TextView) view.findViewById(R.id.tv_ddsousuo);
        tv_ddsousuo.setOnClickListener(this);
        // ==========销售订单==========================================
        initTextView2(view);
        initImagView2(view);
        initViewPager2(view);

    }

    /**
     * Inflates one page per status, puts each list under its own adapter, and wires the paging,
     * scroll, click and long-press handlers; all three adapters and handlers read the shared
     * mai2_listMap.
     */
    private void initViewPager2(View dingDangLayout) {
        vp_mj_order_sell = (ViewPager) dingDangLayout.findViewById(R.id.vp_mj_order);

        // =================销售订单view===
        context.getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(context);
        sellview1 = (LinearLayout) inflater.inflate(R.layout.sellorder_listview, null);
        sellview2 = (LinearLayout) inflater.inflate(R.layout.sellorder_listview1, null);
        sellview3 = (LinearLayout) inflater.inflate(R.layout.sellorder_listview2, null);
        selllist1 = (XListView) sellview1.findViewById(R.id.dingDanList_sell);
        zanwu_sell1 = (TextView) sellview1.findViewById(R.id.zanwu_sell);
        selllist2 = (XListView) sellview2.findViewById(R.id.dingDanList_sell1);
        zanwu_sell2 = (TextView) sellview2.findViewById(R.id.zanwu_sell1);
        selllist3 = (XListView) sellview3.findViewById(R.id.dingDanList_sell2);
        zanwu_sell3 = (TextView) sellview3.findViewById(R.id.zanwu_sell2);

        // 销售订单适配器
        dingDanAdapterSell1 = new DingDanAdapter3(context, mmlx);
        dingDanAdapterSell2 = new DingDanAdapter3(context, mmlx);
        dingDanAdapterSell3 = new DingDanAdapter3(context, mmlx);
        selllist1.setAdapter(dingDanAdapterSell1);
        selllist2.setAdapter(dingDanAdapterSell2);
        selllist3.setAdapter(dingDanAdapterSell3);

        // ==="今日订单"上拉刷新下拉加载配置=====
        selllist1.setPullLoadEnable(true);
        selllist1.setPullRefreshEnable(true);
        selllist1.setXListViewListener(this);
        selllist1.setHeadViewVisible(true);// 设置头部刷新是否可见
        selllist1.setIsHasData(true);// 设置是否有数据
        // ===="预约订单"上拉刷新下拉加载配置====
        selllist2.setPullLoadEnable(true);
        selllist2.setPullRefreshEnable(true);
        selllist2.setXListViewListener(this);
        selllist2.setHeadViewVisible(true);// 设置头部刷新是否可见
        selllist2.setIsHasData(true);// 设置是否有数据
        // ===="已完成"上拉刷新下拉加载配置====
        selllist3.setPullLoadEnable(true);
        selllist3.setPullRefreshEnable(true);
        selllist3.setXListViewListener(this);
        selllist3.setHeadViewVisible(true);// 设置头部刷新是否可见
        selllist3.setIsHasData(true);// 设置是否有数据

        // When every row fits on screen, there are more than two items and visible equals total
        // (say 5 of 5), so the footer is hidden and the list is told it has no more data. When
        // scrolling settles with the last visible position at count minus 2 (position 10 of 12),
        // loading is re-enabled and the footer shown.
        selllist1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getLastVisiblePosition() == view.getCount() - 2) {
                    selllist1.setPullLoadEnable(true);// 开启加载
                    selllist1.setFootViewVisible(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 2) {
                    if (totalItemCount == visibleItemCount) {
                        selllist1.setFootViewVisible(false);
                        selllist1.setIsHasData(false);
                    }
                }
            }
        });
        // Same footer and load-more toggling as the today list, for the booked list.
        selllist2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getLastVisiblePosition() == view.getCount() - 2) {
                    selllist2.setPullLoadEnable(true);// 开启加载
                    selllist2.setFootViewVisible(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 2) {
                    if (totalItemCount == visibleItemCount) {
                        selllist2.setFootViewVisible(false);
                        selllist2.setIsHasData(false);
                    }
                }
            }
        });
        // Same footer and load-more toggling as the today list, for the completed list.
        selllist3.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getLastVisiblePosition() == view.getCount() - 2) {
                    selllist3.setPullLoadEnable(true);// 开启加载
                    selllist3.setFootViewVisible(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 2) {
                    if (totalItemCount == visibleItemCount) {
                        selllist3.setFootViewVisible(false);
                        selllist3.setIsHasData(false);
                    }
                }
            }
        });
        // The page order here (today, booked, completed) is the index order used by onClick,
        // onPageSelected and setCurrent.
        mListviews2 = new ArrayList<>();
        mListviews2.add(sellview1);
        mListviews2.add(sellview2);
        mListviews2.add(sellview3);
        // 创建ViewPager适配器
        vp_mj_order_sell.setAdapter(new DingDanMonthPagerAdapter(mListviews2));
        vp_mj_order_sell.setOnPageChangeListener(new MyOnPageChangeListener2());
        // 适配器数据监听
        selllist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mai2_listMap.size() > 0) {
                    Intent intent = new Intent(context, DingDanXingQing.class);
                    intent.putExtra("op_id", mai2_listMap.get(position - 1).get("op_id_sj").toString());
                    intent.putExtra("ddid", mai2_listMap.get(position - 1).get("N_DINGDANID").toString());
                    startActivity(intent);
                }

            }
        });
        // Same detail navigation as the today list; mai2_listMap holds this tab's rows only while
        // this tab was the last one fetched.
        selllist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mai2_listMap.size() > 0) {
                    Intent intent = new Intent(context, DingDanXingQing.class);
                    intent.putExtra("op_id", mai2_listMap.get(position - 1).get("op_id_sj").toString());
                    intent.putExtra("ddid", mai2_listMap.get(position - 1).get("N_DINGDANID").toString());
                    startActivity(intent);
                }
            }
        });
        // Same detail navigation as the other two lists.
        selllist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mai2_listMap.size() > 0) {
                    Intent intent = new Intent(context, DingDanXingQing.class);
                    intent.putExtra("op_id", mai2_listMap.get(position - 1).get("op_id_sj").toString());
                    intent.putExtra("ddid", mai2_listMap.get(position - 1).get("N_DINGDANID").toString());
                    startActivity(intent);
                }
            }
        });
        // Long press on a completed-tab row offers deletion only for orders whose status is "2" or
        // "8". Returning true consumes the press so that no item click follows; returning false
        // lets the normal click happen.
        selllist3.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if (mai2_listMap.size() > 0) {

                    // Uses the same header offset as the click handlers; status and order id are
                    // cast straight to String.
                    String ddztid = (String) mai2_listMap.get(position - 1).get(
                            "N_DDZTID");
                    final String ddid = (String) mai2_listMap.get(position - 1).get(
                            "N_DINGDANID");
                    // Rows with a missing, empty or literal "null" status fall through to return
                    // false without a dialog.
                    if (ddztid != null && !"".equals(ddztid)
                            && !"null".equals(ddztid)) {
                        if (ddztid.equals("2") || ddztid.equals("8")) { // 状态为2或8的订单可以删除
                            // The dialog is shown before its content view is set; the window's
                            // content replaced here is the layout with the OK and cancel buttons.
                            LayoutInflater inflater = LayoutInflater
                                    .from(context);
                            LinearLayout tipDialog = (LinearLayout) inflater
                                    .inflate(
                                            R.layout.dingdan_delete_dialog,
                                            null);
                            // 创建对话框,提示框
                            dialog = new AlertDialog.Builder(context)
                                    .create();
                            // 显示
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(tipDialog);
                            Button dingdan_delete_ok_btn = (Button) tipDialog
                                    .findViewById(R.id.dingdan_delete_ok_btn);
                            dingdan_delete_ok_btn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // 删除订单！
                                            update_ddzt(ddid, "6"); // ddid--订单id,"6"--控制类型
                                            dialog.dismiss();
                                        }
                                    });
                            // 取消
                            Button dingdan_delete_cancel_btn = (Button) tipDialog
                                    .findViewById(R.id.dingdan_delete_cancel_btn);
                            dingdan_delete_cancel_btn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Places the tab cursor under the first tab. The bitmap is decoded only to read its width. For
     * a 1080 px screen and a 120 px image, offset is (1080/3 − 120)/2 = 120, so the cursor starts
     * 120 px from the left.
     */
    private void initImagView2(View dingDangLayout) {
        cursor = (ImageView) dingDangLayout.findViewById(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.dingdancursoriv).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenW = dm.widthPixels;// 获取分辨率宽度
        offset = (ScreenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Binds the three tab labels; tapping one only moves the pager, and the fetch and recolouring
     * come from the page-change listener.
     */
    private void initTextView2(View dingDangLayout) {
        radio_xz = (TextView) dingDangLayout.findViewById(R.id.radio_xz);
        radio_xz.requestFocus();
        randio_yjd = (TextView) dingDangLayout.findViewById(R.id.randio_yjd);
        radio_ywc = (TextView) dingDangLayout.findViewById(R.id.radio_ywc);
        radio_xz.setOnClickListener(this);
        randio_yjd.setOnClickListener(this);
        radio_ywc.setOnClickListener(this);

    }

    /**
     * Tapping a label only moves the pager; loading the tab's data is left to onPageSelected.
     */
    @Override
    public void onClick(View v) {
        Intent intents;

        switch (v.getId()) {
            case R.id.tv_tuidan: // 退单
                Intent intent = new Intent(context,
                        ReturnOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ddsousuo: // 订单搜索
                intents = new Intent(context, SearchOrderListActivity.class);
                startActivity(intents);
                break;
            // Indexes 0, 1 and 2 match the order in which the pages were added to mListviews2.
            case R.id.radio_xz:
                vp_mj_order_sell.setCurrentItem(0);
                break;
            case R.id.randio_yjd:
                vp_mj_order_sell.setCurrentItem(1);
                break;
            case R.id.radio_ywc:
                vp_mj_order_sell.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    /**
     * 销售--获取订单列表（上拉下拉）<br>
     */
    public synchronized void getSjddxx(int page, String ddztID,
            String address, String monthtype) {
        // The spinner stays up until something outside this class hides it; only the offline
        // branch here hides it.
        ProgressUtil.show(context, R.string.loading);
        // The same type key repeats, so the values are told apart by the order of the puts: page
        // index, a fixed 10, user, department, "1", buy/sell type, status, address and month type,
        // with nulls in the unused slots.
        WebServicesMap param = new WebServicesMap();
        param.put("Integer", page);
        param.put("Integer", 10);
        param.put("String", user_id);
        param.put("String", dept_id);
        param.put("String", "1");
        param.put("String", null);
        param.put("String", mmlx);
        param.put("String", ddztID);
        param.put("String", address);
        param.put("String", monthtype);
        param.put("String", null);
        param.put("String", null);
        if (GetNetWork.getDecideNetwork(context)) {
            new CurrencyTask("getSjDdxx_List_gs_newest", param, wsh, context) {
            }.execute();
        } else {
            ProgressUtil.hide();
            Intent intent = new Intent(context, NetworkPromptActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Runs on each return to this screen: registers the reload receiver again, refreshes the user
     * and the role-based button, reads the stored tab state, and reloads when the stored
     * isRefresh_dingdan flag is "true".
     */
    @Override
    public void onResume() {
        super.onResume();
        enroll(context);
        // 判断登陆是否存在
        getUser();

        // -------------根据角色显示退单----------

        if (n_roleid.equals("3") || n_roleid.equals("4")) {
            tv_tuidan.setVisibility(View.VISIBLE);
        } else {

            tv_tuidan.setVisibility(View.GONE);
        }

        String ddState1 = UtilTool.getString(context, "ddState");

        // Any stored value other than "1", including a missing one, gives tab index 0.
        if ("1".equals(ddState1)) {
            ddState = 1;

        } else if ("0".equals(ddState1)) {
            ddState = 0;
        } else {
            ddState = 0;
        }

        if (GetNetWork.getDecideNetwork(context)) {
            // 友盟统计
            MobclickAgent.onPageStart("订单页面"); // 统计页面
            MobclickAgent.onResume(context);
        }

        // The flag is reset to "false" first, so this reload happens once per time it is set;
        // login_click_dingdan is reset with it.
        if ("true".equals(UtilTool.getString(context, "isRefresh_dingdan"))) {
            UtilTool.storeString(context, "isRefresh_dingdan", "false");
            UtilTool.storeString(context, "login_click_dingdan", "false");
            getUser();

            // With a logged-in user, counts are fetched and the pager returns to the last selected
            // tab, reloading it from page 0; dcfs is read then emptied so it is used once.
            if (user_id != null && !"".equals(user_id)) {

                getSjddxxCount(dept_id, mmlx, user_id, "");
                this.page = 0;
                setCurrent(MainTabActivity_NEW.dcfs, fragmentNO);
                MainTabActivity_NEW.dcfs = "";
            } else {
                // Without a user id, only the today tab loads directly; for any other page, the
                // pager is moved to ddState, and that move triggers onPageSelected's fetch when
                // the page changes.
                if (fragmentNO == 0) {

                    this.ddztId = "1";
                    this.getSjddxx(page, this.ddztId, null, null);
                } else {

                    vp_mj_order_sell.setCurrentItem(ddState);
                }
                ProgressUtil.hide();
            }

        }

    }

    /**
     * Closes the analytics page session begun in onResume, under the same network check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (GetNetWork.getDecideNetwork(context)) {
            // 友盟统计
            MobclickAgent.onPageEnd("订单页面");
            MobclickAgent.onPause(context);

        }
    }

    /**
     * Unregisters the receiver that onResume registered, so that a broadcast cannot reach a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * 更改订单状态（删除订单时控制类型为"6"）
     */
    public synchronized void update_ddzt(String ddid, String control_type) {
        WebServicesMap param = new WebServicesMap();
        param.put("String", ddid); // 订单id
        param.put("String", user_id); // 用户id
        param.put("String", control_type); // 控制类型
        // ====请求接口，返回数据方法====
        if (GetNetWork.getDecideNetwork(context)) {
            new CurrencyTask("update_Ddzt_djz1", param, wsh, context) {
            }.execute();
        } else {
            Intent intent = new Intent(context, NetworkPromptActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 获取各状态订单数量<br>
     */
    public synchronized void getSjddxxCount(String dept_id,
            String role_type, String user_id, String order_type) {
        WebServicesMap param = new WebServicesMap();
        param.put("String", dept_id); // 部门id
        param.put("String", role_type); // 角色
        // A static value read from MapApps, sent in third position between role and user.
        param.put("String", MapApps.OP_ID_value_1);
        param.put("String", user_id); // 用户id
        param.put("String", null);
        param.put("String", null);
        if (GetNetWork.getDecideNetwork(context)) {
            new CurrencyTask("getSjDdxxCount_new_lpdc_gs", param, wsh, context) {
            }.execute();
        } else {
            Intent intent = new Intent(context, NetworkPromptActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 网络请求响应处理<br>
     */
    WebServicesHandler wsh = new WebServicesHandler(context) {

        @SuppressWarnings("unchecked")
        @Override
        public void successGetInfos(Context mcontext, Map<String, Object> connMap,
                String methodName) {
            if ("getSjDdxx_List_gs_newest".equals(methodName)) {
                // Re-arms load-more as soon as any page arrives, so that onLoadMore can fire
                // again.
                is_load_flag = true;
                list_ddxx.clear();
                list_ddxx = (List<Map<String, Object>>) connMap.get("connList");
                System.out.println("==========list_ddxx======>>>>>" + list_ddxx);

                // Page 0 (a refresh, tab switch or reload) replaces the accumulated rows, while
                // any later page appends to them: after pages 0 and 1 of 10 rows each the list has
                // 20 rows.
                if (page == 0) {
                    mai2_listMap.clear();
                }
                mai2_listMap.addAll(list_ddxx);
                // 存储今日订单数量
                UtilTool.storeString(
                        context,
                        "WCLDDSL",
                        mai2_listMap.get(0).get("count_wcl")
                        .toString());

                radio_xz.setText("今日订单("
                        + mai2_listMap.get(0).get("count_wcl") + ")");
                randio_yjd.setText("预约订单("
                        + mai2_listMap.get(0).get("count_yjd") + ")");
                radio_ywc.setText("已完成("
                        + mai2_listMap.get(0).get("count_ywc") + ")");
                // The rows go only to the adapter of the tab named by ddztId, whose empty text is
                // hidden and whose refresh and load-more indicators are stopped.
                if (ddztId.equals("1")) {// 今日订单
                    zanwu_sell1.setVisibility(View.GONE);
                    selllist1.setVisibility(View.VISIBLE);
                    dingDanAdapterSell1.setListMap(mai2_listMap);
                    selllist1.stopRefresh();
                    selllist1.stopLoadMore();
                } else if (ddztId.equals("9")) {// 预约订单
                    zanwu_sell2.setVisibility(View.GONE);
                    selllist2.setVisibility(View.VISIBLE);
                    dingDanAdapterSell2.setListMap(mai2_listMap);
                    selllist2.stopRefresh();
                    selllist2.stopLoadMore();
                } else if (ddztId.equals("8")) {// 已完成
                    zanwu_sell3.setVisibility(View.GONE);
                    selllist3.setVisibility(View.VISIBLE);
                    dingDanAdapterSell3.setListMap(mai2_listMap);
                    selllist3.stopRefresh();
                    selllist3.stopLoadMore();
                }

            } else if ("update_Ddzt_djz1".equals(methodName)) {
                // Reads the bool field of the first returned row; on "true" the current tab
                // reloads from page 0 when mmlx is "1".
                List<Map<String, Object>> list = (List<Map<String, Object>>) connMap
                        .get("connList");
                if (list != null) {
                    if (list.get(0).get("bool").equals("true")) {
                        Toast.makeText(context, "订单删除成功", Toast.LENGTH_SHORT).show();
                        if ("1".equals(mmlx)) {
                            page = 0;
                            mai2_listMap.clear();
                            getSjddxx(page, ddztId, null, null);
                        }
                    } else {
                        Toast.makeText(context, "订单删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if ("getSjDdxxCount_new_lpdc_gs".equals(methodName)) {
                // Count replies replace list_ddxx and, for buy/sell type "1", rewrite the three
                // tab labels; the stored WCLDDSL count is updated whatever the type.
                list_ddxx = (List<Map<String, Object>>) connMap
                        .get("connList");
                // 存储未处理的订单数量
                UtilTool.storeString(
                        context,
                        "WCLDDSL",
                        list_ddxx.get(0).get("count_wcl")
                        .toString());

                if ("1".equals(mmlx)) {
                    radio_xz.setText("今日订单("
                            + list_ddxx.get(0).get("count_wcl") + ")");
                    randio_yjd.setText("预约订单("
                            + list_ddxx.get(0).get("count_yjd") + ")");
                    radio_ywc.setText("已完成("
                            + list_ddxx.get(0).get("count_ywc") + ")");
                }
            }
        }

        // Called when a service returns no rows. For the order list, the active tab either shows
        // its empty text on page 0 or a no-new-data toast on later pages. Then the page number is
        // rolled back and counts are fetched.
        @Override
        public void noInfos(Context mcontext, String methodName) {
            if ("getSjDdxx_List_gs_newest".equals(methodName)) {
                if (ddztId.equals("1")) {// 今日订单
                    selllist1.stopRefresh();
                    selllist1.stopLoadMore();
                    if (page == 0) {
                        zanwu_sell1.setVisibility(View.VISIBLE);
                        selllist1.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT).show();

                    }
                } else if (ddztId.equals("9")) {// 预约订单
                    selllist2.stopRefresh();
                    selllist2.stopLoadMore();
                    if (page == 0) {
                        zanwu_sell2.setVisibility(View.VISIBLE);
                        selllist2.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT).show();

                    }
                } else if (ddztId.equals("8")) {// 已完成
                    selllist3.stopRefresh();
                    selllist3.stopLoadMore();
                    if (page == 0) {
                        zanwu_sell3.setVisibility(View.VISIBLE);
                        selllist3.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT).show();

                    }
                }
                is_load_flag = true;
                // Undoes onLoadMore's increment, so the next load-more asks for the same page
                // again: a failed request for page 3 leaves page at 2.
                if (page > 0) {
                    page--;
                }

                getSjddxxCount(dept_id, mmlx, user_id, "");
            } else if ("update_Ddzt_djz1".equals(methodName)) {

            }
        }

        // Unlike the success path, a failure resets the indicators on all three lists, since the
        // handler does not check which tab asked; it also re-arms load-more and rolls back the
        // page.
        @Override
        public void getDataError(Context mcontext, String methodName) {
            is_load_flag = true;
            if (page > 0) {
                page--;
            }
            selllist1.stopRefresh();
            selllist2.stopRefresh();
            selllist3.stopRefresh();

            selllist1.stopLoadMore();
            selllist2.stopLoadMore();
            selllist3.stopLoadMore();
        }

        // Same recovery as getDataError, plus a toast asking the user to check the network.
        @Override
        public void netWorkError(Context mcontext, String methodName) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            is_load_flag = true;
            if (page > 0) {
                page--;
            }

            selllist1.stopRefresh();
            selllist2.stopRefresh();
            selllist3.stopRefresh();

            selllist1.stopLoadMore();
            selllist2.stopLoadMore();
            selllist3.stopLoadMore();
        }
    };

    /**
     * Pull-to-refresh always restarts at page 0 and stamps the refresh time on the active list;
     * the resulting fetch then replaces that tab's rows.
     */
    @Override
    public void onRefresh() {

        page = 0;
        // ddztId is always one of "1", "9" or "8" in this class, so parsing it picks the matching
        // list.
        switch (Integer.parseInt(ddztId)) {
            case 1:// 今日订单
                selllist1.setRefreshTime(DateFormatUtil.getCurrentDateEN());
                break;
            case 9:// 预约订单
                selllist2.setRefreshTime(DateFormatUtil.getCurrentDateEN());
                break;
            case 8:// 已完成
                selllist3.setRefreshTime(DateFormatUtil.getCurrentDateEN());
                break;
            default:
                break;
        }
        getSjddxx(page, ddztId, null, null);
    }

    /**
     * Guards load-more against overlap: it is cleared when a next-page request goes out and set
     * again by every response callback.
     */
    boolean is_load_flag = true;

    /**
     * Each load-more asks for the next page and also sends month_type, which the other fetches
     * leave null.
     */
    @Override
    public void onLoadMore() {
        if (is_load_flag) {
            is_load_flag = false;
            page++;
            getSjddxx(page, ddztId, null, month_type);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener2 implements ViewPager.OnPageChangeListener {

        /**
         * Computed once, when the listener is created in initViewPager2, which runs after
         * initImagView2 has set offset and bmpW. With offset 120 and bmpW 120, one is 2·120 + 120
         * − 5 = 355 px per tab.
         */
        int one = offset * 2 + bmpW - 5;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            fragmentNO = arg0;

            // Slides from the old tab's position to the new one: going from tab 0 to tab 2 with
            // one at 355 animates from 0 to 355·2 − 5 = 705 px.
            Animation animation = new TranslateAnimation(one * currIndex,
                    one * arg0 - 5, 0, 0);

            // Updated before the fetch so that the next selection animates from this tab.
            currIndex = arg0;

            // setFillAfter keeps the cursor at its end position after the animation, since the
            // image matrix itself never moves.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // Each tab switch starts its list from the first page; the response then replaces
            // mai2_listMap with the new status's rows.
            page = 0;
            if (arg0 == 0) {
                ddztId = "1";
                getSjddxx(page, ddztId, null, null);
            } else if (arg0 == 1) {
                ddztId = "9";
                getSjddxx(page, ddztId, null, null);
            } else if (arg0 == 2) {
                ddztId = "8";
                getSjddxx(page, ddztId, null, null);
            }
            // The selected label takes the text_check colour and the other two take text_ddzt.
            switch (arg0) {
                case 0:
                    radio_xz.setTextColor(getResources().getColor(R.color.text_check));
                    randio_yjd.setTextColor(getResources().getColor(R.color.text_ddzt));
                    radio_ywc.setTextColor(getResources().getColor(R.color.text_ddzt));
                    break;
                case 1:
                    radio_xz.setTextColor(getResources().getColor(R.color.text_ddzt));
                    randio_yjd.setTextColor(getResources().getColor(R.color.text_check));
                    radio_ywc.setTextColor(getResources().getColor(R.color.text_ddzt));
                    break;
                case 2:
                    radio_xz.setTextColor(getResources().getColor(R.color.text_ddzt));
                    randio_yjd.setTextColor(getResources().getColor(R.color.text_ddzt));
                    radio_ywc.setTextColor(getResources().getColor(R.color.text_check));
                    break;
                default:
                    break;
            }
        }

    }

    /* ------------- 切换到指定页卡，已在该页时直接刷新 ---------- */
    private void setCurrent(String dcfs, int ddState) {

        // The ViewPager does not report a page change when the requested page is already current,
        // so that case fetches directly; otherwise the page change triggers onPageSelected, which
        // fetches.
        if ((vp_mj_order_sell.getCurrentItem() == ddState)) {

            getSjddxx(page, ddztId, null, null);
            vp_mj_order_sell.setCurrentItem(ddState);

        } else {

            vp_mj_order_sell.setCurrentItem(ddState);
        }

    }

    /**
     * On a com.refresh.DingDan broadcast, reloads page 0 of whichever tab ddztId currently names.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 0;
            getSjddxx(page, ddztId, null, null);
        }
    }

    // ===================进入页面先注册广播接收者========================

    private void enroll(Context context) {
        // 先注销上次注册的接收者，避免重复注册
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action, from anywhere in the app, reloads the current tab.
        intentFilter.addAction("com.refresh.DingDan");
        context.registerReceiver(receiver, intentFilter);
    }
    // =========================end===========================
}
