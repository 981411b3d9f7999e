/*
 * Shows a paged list of a shop's lottery and transfer records fetched from the
 * getShopLotteryRecord web service. onCreate wires up the XListView, reads the stored user and
 * department ids, then requests page 0; pull-to-refresh resets the page and load-more advances it.
 * The wsh handler receives each result, getBean turns the rows into DrawDetailBean objects in the
 * shared list, and adapterDeal posts ADAPTER_REFUSH. The main-thread handler then stops the
 * refresh and load-more indicators and redraws the list. An empty first page swaps the list for
 * the no-data view.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.DataBean.DrawDetailBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.gs.view.XListView;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 抽奖信息activity
 */
public class DrawDetailActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    private XListView drawdetail_xlv;
    private DrawDetailAdapter adapter;
    /**
     * Message code sent to handler after each request ends; it stops both XListView indicators and
     * redraws the adapter if one exists.
     */
    private final int ADAPTER_REFUSH = 123;
    private String user_id, dept_id;
    private RelativeLayout relat_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawdetail);
        findView();
        // dept_id must be loaded before the first request, because getShopLotteryRecord passes it
        // as a parameter.
        getUser_2();
        getShopLotteryRecord();
    }

    private void findView() {
        findViewById(R.id.drawdetail_back).setOnClickListener(this);
        relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
        drawdetail_xlv = (XListView) findViewById(R.id.drawdetail_xlv);
        drawdetail_xlv.setPullLoadEnable(true);
        drawdetail_xlv.setPullRefreshEnable(true);
        drawdetail_xlv.setXListViewListener(this);
        drawdetail_xlv.setHeadViewVisible(true);
        drawdetail_xlv.setIsHasData(true);
        drawdetail_xlv.setOnItemClickListener(this);
        drawdetail_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the second-to-last row as the last visible one,
                // load-more and the footer are switched back on.
                if (view.getLastVisiblePosition() == view.getCount() - 2)
                {
                    drawdetail_xlv.setPullLoadEnable(true);
                    drawdetail_xlv.setFootViewVisible(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When every item fits on screen and more than two exist, the footer is hidden and
                // the list is marked as having no more data.
                if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
                    drawdetail_xlv.setFootViewVisible(false);
                    drawdetail_xlv.setIsHasData(false);
                }
            }
        });
    }

    private void getUser_2() {
        user_id = UtilTool.getUserStr(DrawDetailActivity.this, "USER_ID");
        dept_id = UtilTool.getUserStr(DrawDetailActivity.this, "DEPT_ID");
    }

    /**
     * page is the zero-based page requested next and count is the page size. Refresh resets page
     * to 0, load-more adds one, and an empty or failed later page steps it back.
     */
    private int page = 0;
    private int count = 10;

    private void getShopLotteryRecord() {
        WebServicesMap servicesParameters = new WebServicesMap();
        // Parameters are added in this order: page, page size, department id, then null as the
        // second String. With page 2 and count 10 the request asks for the third page of ten rows.
        servicesParameters.put("Integer", page);
        servicesParameters.put("Integer", count);
        servicesParameters.put("String", dept_id);
        servicesParameters.put("String", null);
        setData(servicesParameters, "getShopLotteryRecord");
    }

    private WebServicesHandler wsh = new WebServicesHandler(this) {
        // 联网成功之后返回更新UI的数据
        @Override
        public void successGetInfos(Context context, Map<String, Object> connMap, String MethodNames) {
            // A first row that holds the key getShopLotteryRecord marks an empty result. On page 0
            // the no-data view replaces the list; on a later page the load-more increment is
            // undone and the indicators stop.
            if ("getShopLotteryRecord".equals(MethodNames)) {
                List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
                System.out.println("ccc=" + MethodNames + "==" + list);
                if (list.get(0).containsKey("getShopLotteryRecord") && page == 0) {// 返回的数据是空
                    relat_nodata.setVisibility(View.VISIBLE);
                    drawdetail_xlv.setVisibility(View.GONE);
                } else if (list.get(0).containsKey("getShopLotteryRecord")) {
                    // Steps back so the next load-more asks for the same page again: if page 3
                    // came back empty, page returns to 2 and the next load-more requests 3.
                    page--;
                    drawdetail_xlv.stopLoadMore();
                    drawdetail_xlv.stopRefresh();
                } else {
                    // getBean fills the shared list before adapterDeal posts the redraw, so the
                    // adapter sees the new rows.
                    getBean(list);
                    adapterDeal();
                    relat_nodata.setVisibility(View.GONE);
                    drawdetail_xlv.setVisibility(View.VISIBLE);
                }
            }
        }

        // 没有网络的时候返回的数据
        @Override
        public void netWorkError(Context context, String MethodNames) {
            System.out.println("ccc===netWorkError");
            // Undoes the load-more increment so a retry asks for the same page, leaving page 0 as
            // it is; the posted message stops the indicators.
            if (page != 0) {
                page--;
            }
            handler.sendEmptyMessage(ADAPTER_REFUSH);

        }

        // 返回的数据为空
        @Override
        public void noInfos(Context context, String MethodNames) {
            System.out.println("ccc===noInfos");
            // An empty later page just steps back and stops the indicators; an empty first page
            // shows the no-data view instead.
            if (page != 0) {
                page--;
                handler.sendEmptyMessage(ADAPTER_REFUSH);
            } else {
                relat_nodata.setVisibility(View.VISIBLE);
                drawdetail_xlv.setVisibility(View.GONE);
            }
        }

        // 请求数据异常
        @Override
        public void getDataError(Context context, String MethodNames) {
            System.out.println("ccc===getDataError");
            if (page != 0) {
                page--;
            }
            handler.sendEmptyMessage(ADAPTER_REFUSH);

        }

    };

    // 封装代理类的参数 WebServicesMap servicesParameters 以及 获取数据的方法名 MethodNames
    // 根据参数判断是否有网络
    private void setData(WebServicesMap servicesParameters, String MethodNames) {
        // Without a network the progress dialog is hidden, NetworkPromptActivity is opened and
        // this screen finishes, so no wsh callback runs.
        if (GetNetWork.getDecideNetwork(this)) {
            new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
            }.execute();
        } else {
            // 没网络就提示网络异常
            ProgressUtil.hide();
            Intent intent = new Intent(DrawDetailActivity.this, NetworkPromptActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shared with the adapter, which keeps this same reference. getBean clears and appends in
     * place rather than replacing the list, so notifyDataSetChanged shows the new contents.
     */
    private ArrayList<DrawDetailBean> list = new ArrayList<DrawDetailBean>();

    private void getBean(List<Map<String, String>> list0) {
        // Only page 0 clears, so a refresh replaces the rows and any later page appends to them.
        if (page == 0) {
            list.clear();
        }
        for (int i = 0; i < list0.size(); i++) {
            Map<String, String> map = list0.get(i);
            String DEPT_ID = map.get("DEPT_ID");
            String user_name = map.get("user_name");
            String V_JYSJ = map.get("V_JYSJ");
            // Drops the last two characters of the time string, so a 21-character value keeps its
            // first 19. Each row needs a non-null V_JYSJ of at least two characters.
            V_JYSJ = V_JYSJ.substring(0, V_JYSJ.length() - 2);
            String N_GGFYID = map.get("N_GGFYID");
            String USER_ID = map.get("USER_ID");
            String N_SAVEID = map.get("N_SAVEID");
            String N_JYJE = map.get("N_JYJE");
            DrawDetailBean bean = new DrawDetailBean(DEPT_ID, user_name, V_JYSJ, N_GGFYID, USER_ID, N_SAVEID, N_JYJE);
            list.add(bean);
        }
    }

    private void adapterDeal() {
        // The adapter is built and attached once; later calls only post the redraw message.
        if (adapter == null) {
            adapter = new DrawDetailAdapter(list, DrawDetailActivity.this);
            drawdetail_xlv.setAdapter(adapter);
        }
        handler.sendEmptyMessage(ADAPTER_REFUSH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.drawdetail_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Back to the first page; getBean clears the list when its rows arrive.
        page = 0;
        getShopLotteryRecord();
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting; the wsh callbacks step it back if the page comes back empty
        // or fails.
        page++;
        getShopLotteryRecord();
    }

    /**
     * Created with the activity on the main thread, so the indicator and adapter updates it
     * performs run there, even when the message is sent from the web service callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case ADAPTER_REFUSH:
                drawdetail_xlv.stopLoadMore();
                drawdetail_xlv.stopRefresh();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        };
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Adapter over the activity's record list; it inflates drawdetail_item rows and reuses them
     * through a ViewHolder stored in each view's tag.
     */
    class DrawDetailAdapter extends BaseAdapter {
        class ViewHolder {
            TextView tr_rjmc;
            TextView tr_je;
            TextView tr_tjsjlx;
            TextView tr_time;
        }

        private ArrayList<DrawDetailBean> list = new ArrayList<DrawDetailBean>();
        private LayoutInflater inflater;

        public DrawDetailAdapter(ArrayList<DrawDetailBean> list, Context context) {
            super();
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id.
            return position;
        }

        @Override
        public View getView(int postion, View view, ViewGroup group) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is passed in; a recycled view
            // brings its ViewHolder from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.drawdetail_item, null);
                holder = new ViewHolder();
                holder.tr_rjmc = (TextView) view.findViewById(R.id.tr_rjmc);
                holder.tr_je = (TextView) view.findViewById(R.id.tr_je);
                holder.tr_tjsjlx = (TextView) view.findViewById(R.id.tr_tjsjlx);
                holder.tr_time = (TextView) view.findViewById(R.id.tr_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            DrawDetailBean bean = list.get(postion);
            // N_SAVEID picks the row type. "8" shows the 广告抽奖 label, the amount in 元 and the user
            // line; "11" shows the 钱包转入 label and hides the user line; any other code blanks all
            // four texts.
            if (bean.getN_saveid().equals("8")) {
                holder.tr_rjmc.setText("广告抽奖");
                holder.tr_je.setText(bean.getN_jyje() + "元");
                holder.tr_tjsjlx.setVisibility(View.VISIBLE);
                holder.tr_tjsjlx.setText("用户:" + bean.getUser_name());
                holder.tr_time.setText(bean.getV_jysj());
            } else if (bean.getN_saveid().equals("11")) {
                holder.tr_rjmc.setText("钱包转入");
                holder.tr_je.setText(bean.getN_jyje() + "元");
                holder.tr_tjsjlx.setVisibility(View.GONE);
                holder.tr_time.setText(bean.getV_jysj());
            } else {
                holder.tr_rjmc.setText("");
                holder.tr_je.setText("");
                holder.tr_tjsjlx.setText("");
                holder.tr_time.setText("");
            }
            return view;
        }
    }

}
