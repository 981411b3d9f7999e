/*
 * Shows a per-user workload table for a chosen period, loaded page by page from the
 * countSenderWorkload web service. onCreate resolves the user id, and initView builds the list and
 * requests today's figures. The date dialog, pull-to-refresh and load-more all go through
 * loadData, using the shared page, type and datetime fields. The handler appends each reply to
 * list_new, regroups every row by USER_NAME into map_value and keyList, and the adapter draws one
 * table per user from those two collections. Tapping a data row opens OrderRecordActivity with
 * that row's payment code, user id and the current period.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gs.SelectTime.JudgeDate;
import com.gs.SelectTime.ScreenInfo;
import com.gs.SelectTime.WheelMain;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.XListView;
import com.calderen.sj.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CountManagerActivity extends Activity implements XListView.IXListViewListener{

    private TextView title;// 标题
    private LinearLayout back;// 返回按钮
    /**
     * Groups rows by USER_NAME, each value being the List of row maps for that user. The
     * LinkedHashMap keeps first-seen order, matching keyList, which the adapter indexes by
     * position.
     */
    private LinkedHashMap<String, Object> map_value = new LinkedHashMap<String, Object>();
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Every row received since the last page-0 request; it is regrouped in full after each reply,
     * so later pages extend the existing tables.
     */
    private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
    private String n_roleid = "";
    private TextView nodatda_warn;// 提示没有数据warn
    private String deptId;// 部门id
    private String userId;// 用户id
    /**
     * Zero-based page index sent to the service; onLoadMore raises it and the failure paths lower
     * it again so a failed page is requested again next time.
     */
    private int page = 0;
    /**
     * Number of rows requested per page.
     */
    private int pagecount = 10;
    /**
     * Cleared by onLoadMore and set again by every handler callback, so only one load-more request
     * is started at a time.
     */
    boolean is_load_flag = true;
    ArrayList<String> keyList = new ArrayList<String>();
    ViewHolder viewHolder = new ViewHolder();
    private TableLayout count_manager_datagrid;
    private LinearLayout count_manager_datagrid_space;
    private XListView deliver_list;
    private CountListAdapter adapter;
    /**
     * Period code sent to the service and passed on to OrderRecordActivity: 1 day, 2 week, 3
     * month, 4 year.
     */
    private int type = 1;
    /**
     * Start of the current period as "yyyy-MM-dd 00:00:00", reused by refresh, load more and the
     * detail screen.
     */
    private String datetime = "";
    
    private Button btn_select_date;
    private DateFormat dateFormat;
    private WheelMain wheelMain;
    Calendar date;
    /**
     * Today as "yyyy:M:d", the value the date picker opens on; no later selection changes it.
     */
    private String payment_date;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.count_manager_activity);
        n_roleid = UtilTool.getUserStr(CountManagerActivity.this, "N_ROLEID");// 获取当前用户的n_roleid
        deptId = UtilTool
                .getUserStr(CountManagerActivity.this, "DEPT_ID");
        //判断用户id
        userId = this.getIntent().getStringExtra("user_id");
        // An explicit "user_id" extra wins; without it the logged-in user's stored id is used.
        if(!StrUtils.isNotNull(userId)){
            userId = UtilTool.getUserStr(this, "USER_ID");
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.count_manager_center_title);
        back = (LinearLayout) findViewById(R.id.count_manager_top_back_left);
        btn_select_date = (Button) findViewById(R.id.btn_select_date);
        btn_select_date.setVisibility(View.VISIBLE);
        date = Calendar.getInstance();
        date.setTime(new Date());
        // Calendar.MONTH is zero-based, so one is added, and a zero is prepended for indexes below
        // 9. For example, month index 2 becomes "03" and day 5 becomes "05".
        btn_select_date.setText(date.get(Calendar.YEAR) + "-"
                + ((date.get(Calendar.MONTH) < 9) ? "0" + (date.get(Calendar.MONTH) + 1) : (date.get(Calendar.MONTH) + 1))
                + "-"
                + ((date.get(Calendar.DATE) < 10) ? "0" + date.get(Calendar.DATE) : date.get(Calendar.DATE)));
        btn_select_date.setBackgroundDrawable(null);
        System.out.println("====="+date.get(Calendar.YEAR)+"-"+date.get(Calendar.MONTH)+"-"+date.get(Calendar.DATE)+" "+date.get(Calendar.HOUR_OF_DAY)+":"+date.get(Calendar.MINUTE)+":"+date.get(Calendar.SECOND));
        // Same padded date plus midnight, used as the start time of the default one-day request.
        datetime = date.get(Calendar.YEAR) + "-"
                  + ((date.get(Calendar.MONTH) < 9) ? "0" + (date.get(Calendar.MONTH) + 1) : (date.get(Calendar.MONTH) + 1))
                  + "-"
                  + ((date.get(Calendar.DATE) < 10) ? "0" + date.get(Calendar.DATE) : date.get(Calendar.DATE))
                  + " 00:00:00";
        // The first request goes out with page 0 and type 1, meaning today's figures.
        loadData(datetime,type);
        payment_date = date.get(Calendar.YEAR)+":"+(date.get(Calendar.MONTH)+1)+":"+date.get(Calendar.DATE);
        // The pattern uses colons to match payment_date; SimpleDateFormat parsing accepts the
        // unpadded month and day in that string.
        dateFormat = new SimpleDateFormat("yyyy:MM:dd");
        nodatda_warn = (TextView) findViewById(R.id.count_manager_nodata_warn);// 获取没有数据提醒
        deliver_list = (XListView) findViewById(R.id.deliver_list);
        deliver_list.setPullLoadEnable(true);
        deliver_list.setPullRefreshEnable(true);
        deliver_list.setXListViewListener(this);
        deliver_list.setHeadViewVisible(true);
        deliver_list.setIsHasData(true);
        deliver_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Once the user scrolls to the second-to-last position, the footer and
                // pull-to-load are switched back on.
                if (view.getLastVisiblePosition() == view.getCount() - 2) {
                    deliver_list.setPullLoadEnable(true);
                    deliver_list.setFootViewVisible(true);

                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // When every item fits on screen, the footer is hidden and the list is told it has
                // no more data; lists of two items or fewer are left alone.
                if (totalItemCount > 2) {
                    if (visibleItemCount == totalItemCount) {
                        deliver_list.setFootViewVisible(false);
                        deliver_list.setIsHasData(false);
                    }
                }
            }
        });
        // The adapter receives the same map and key list the handler fills, so notifyData only
        // needs to trigger a redraw.
        adapter = new CountListAdapter(this,map_value,keyList);
        deliver_list.setAdapter(adapter);
        
        setClick();
    }

    // 控件按钮事件
    private void setClick() {
        // 返回按钮监听事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountManagerActivity.this.finish();
            }
        });
        
        //时间选择
        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(CountManagerActivity.this);
                final View timepickerview = inflater.inflate(R.layout.timepicker, null);
                ScreenInfo screenInfo = new ScreenInfo(CountManagerActivity.this);
                wheelMain = new WheelMain(timepickerview);
                wheelMain.screenheight = screenInfo.getHeight();
                // Seeds the picker. When payment_date parses, the calendar holds midnight of that
                // day, so hour and minute start at zero; otherwise the current time is used.
                String time = payment_date;
                Calendar calendar = Calendar.getInstance();
                if (JudgeDate.isDate(time, "yyyy:MM:dd")) {
                    try {
                        calendar.setTime(dateFormat.parse(time));
                    } catch (ParseException e) {
                    }
                }
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                wheelMain.initDateTimePicker_TIME(year,month,day,hour,minute);
                new AlertDialog.Builder(CountManagerActivity.this)
                .setTitle("选择时间")
                .setView(timepickerview)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getTime returns "code@@value"; the code picks the period and the value
                        // is the date text for it.
                        String dateStr = wheelMain.getTime();
                        String dateType = dateStr.split("@@")[0];
                        String date = dateStr.split("@@")[1];
                        btn_select_date.setText(date);
                        //刷新当前的时间
                        //注意获取数据时的时间处理
                        page = 0;
                        // page was reset just above so the reply replaces the table instead of
                        // being appended as a further page. Picker code 1 is a single day
                        // "yyyy-MM-dd" and gets midnight appended.
                        if("1".equals(dateType)){
                            //类型是一天的
                            date = date+" 00:00:00";
                            type = 1;
                            datetime = date;
                            loadData(date,type);
                        }else if("2".equals(dateType)){
                            //类型是最近一周的
                            btn_select_date.setText("最近一周");
                            // For a week, DateFormatUtil turns the chosen date into the start
                            // date, and the button shows a fixed week label instead of the date.
                            String dates = DateFormatUtil.StringforDate(date);
                            dates = dates + " 00:00:00";
                            type = 2;
                            datetime = dates;
                            loadData(dates,type);
                        }else if("3".equals(dateType)){
                            //类型是一月的，默认设置成1号,2017-01
                            date = date+"-01 00:00:00";
                            type = 3;
                            datetime = date;
                            loadData(date,type);
                        }else if("0".equals(dateType)){
                            //类型是一年的,默认设置成2017-01-01
                            date = date+"-01-01 00:00:00";
                            type = 4;
                            datetime = date;
                            loadData(date,type);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

    }

    // 获取数据
    private synchronized void loadData(String datetime, int type) {
        // 显示加载动画
        ProgressUtil.show(this, R.string.loading);
        // 请求参数
        WebServicesMap param = new WebServicesMap();
        // The type tags repeat, so the values are told apart only by the order of these puts:
        // page, page size, user id, start time, period type.
        param.put("Integer", page);
        param.put("Integer", pagecount);
        param.put("String", userId);
        param.put("String", datetime);
        param.put("Integer", type);

        // With a connection, the task runs the request and reports through wsh under the name
        // countSenderWorkload.
        if (GetNetWork.getDecideNetwork(this) == true) {
            new CurrencyTask("countSenderWorkload", param, wsh, this) {
            }.execute();
        } else {
            //关闭动画
            ProgressUtil.hide();//取消
            // Undoes the increment from onLoadMore and re-enables loading, so the same page is
            // requested next time.
            if (page > 0) {
                page--;
                is_load_flag = true;
                deliver_list.stopLoadMore();
            }
            // With no network the prompt screen opens, and none of the handler callbacks run.
            Intent intent = new Intent(this, NetworkPromptActivity.class);
            startActivity(intent);
        }
    }

    // 获取接口返回参数
    WebServicesHandler wsh = new WebServicesHandler(this) {
        // 加载信息
        @Override
        public void successGetInfos(Context context,
                Map<String, Object> connMap, String requestName) {
            // Other request names reaching this callback are ignored.
            if ("countSenderWorkload".equals(requestName)) {
                // The whole grouping is rebuilt from list_new below, so the old map and key order
                // are discarded first.
                map_value.clear();                
                list = (List<Map<String, Object>>) connMap.get("connList");
                System.out.println("=====+_+_+_+_+_"+list);
                System.out.println("=====+_+_+_+_+_"+list.size());
                
                // Page 0 means a new period or a refresh, so earlier pages are dropped; replies
                // for later pages are added to them.
                if(page == 0 && list_new.size() !=0){
                    list_new.clear();
                }
                if(keyList.size() != 0){
                    keyList.clear();
                }
                list_new.addAll(list);
                deliver_list.setVisibility(View.VISIBLE);
                nodatda_warn.setVisibility(View.GONE);

                is_load_flag = true;
                deliver_list.stopRefresh();
                deliver_list.stopLoadMore();
                
                // Groups all accumulated rows by USER_NAME in arrival order. For rows A, B, A the
                // keys are A then B, and A's list holds two rows, giving two adapter items.
                for(int j=0;j<list_new.size();j++){
                    Map<String, Object> map = list_new.get(j);
                    if (map_value.containsKey(map.get("USER_NAME"))) {// 判断：当前用户名在不在已有集合中
                        List<Map<String, Object>> listTemp = (List<Map<String, Object>>) map_value.get(map.get("USER_NAME"));// 获取当前用户的集合
                        listTemp.add(map);
                    } else {
                        // 不存在则为该用户创建一个list
                        keyList.add(map.get("USER_NAME").toString());
                        List<Map<String, Object>> listTemp = new ArrayList<Map<String, Object>>();
                        listTemp.add(map);
                        map_value.put(map.get("USER_NAME").toString(),listTemp);
                    }
                }
                adapter.notifyData(map_value,keyList);
                
            }

        }

        // 连接超时，信息获取失败等问题
        @Override
        public void getDataError(Context context, String requestName) {
            // A failed load-more is rolled back so the next load more asks for the same page
            // again; the rows already shown are kept.
            if (page > 0) {
                page--;
            }
            is_load_flag = true;
            deliver_list.stopRefresh();
            deliver_list.stopLoadMore();
        }

        // 网络未连接
        @Override
        public void netWorkError(Context context, String requestName) {
            // Same rollback as a data error, for a request that could not reach the network.
            if (page > 0) {
                page--;
            }
            is_load_flag = true;
            deliver_list.stopRefresh();
            deliver_list.stopLoadMore();
        }

        // 请求后没有数据
        @Override
        public void noInfos(Context context, String requestName) {
            // An empty reply for a later page keeps the rows already shown and does not lower
            // page.
            is_load_flag = true;
            deliver_list.stopRefresh();
            deliver_list.stopLoadMore();
            // This request name switches to the no-data view. For "countSenderWorkload", an empty
            // reply on page 0 clears the old rows and shows the no-data view as well.
            if("countSenderWorkload".equals(requestName) && page == 0){
                list_new.clear();
                map_value.clear();
                keyList.clear();
                adapter.notifyData(map_value,keyList);
                deliver_list.setVisibility(View.GONE);
                nodatda_warn.setVisibility(View.VISIBLE);
            }
            if("getSender_list".equals(requestName)){
                deliver_list.setVisibility(View.GONE);
                nodatda_warn.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Maps a payment-method display name to the code passed as ZFFS; each of the five listed names
     * gives its code, and any other text gives an empty string.
     */
    private String Checkintent(String text){
        //得到支付方式
        String zffs = "";
        if(text.equals("支付宝支付")){
            zffs = "3";
        }else if(text.equals("银联支付")){
            zffs = "1";
        }else if(text.equals("货到付款")){
            zffs = "6";
        }else if(text.equals("余额支付")){
            zffs = "9";
        }else if(text.equals("微信支付")){
            zffs = "7";
        }
        return zffs;
    }
    
    /**
     * Shows one list item per user key; each item is a table with one row per record of that user.
     */
    class CountListAdapter extends BaseAdapter{
        Context context;
        LinkedHashMap<String, Object>listMap;
        ArrayList<String> keyList;
        
        public CountListAdapter(Context context,
                LinkedHashMap<String, Object> listMap,
                ArrayList<String> keyList) {
            this.context=context;
            this.listMap=listMap;
            this.keyList=keyList;
        }
        
        /**
         * Replaces both references and redraws; the activity passes the same objects the adapter
         * already holds.
         */
        public void notifyData(LinkedHashMap<String, Object> listMap,ArrayList<String> keyList){
            this.listMap=listMap;
            this.keyList=keyList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts users, not rows, so the list has one item per user.
            return listMap!=null?listMap.size():0;
        }

        @Override
        public Object getItem(int position) {
            return listMap.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item layout is inflated on every call and convertView is not reused, so the
            // table is always built from empty.
            LinearLayout ll_content = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.count_manager_grid_item, null);
            count_manager_datagrid = (TableLayout)ll_content.findViewById(R.id.count_manager_datagrid);
            count_manager_datagrid_space = (LinearLayout)ll_content.findViewById(R.id.count_manager_datagrid_space);
            ll_content.setTag(viewHolder);
            count_manager_datagrid_space.setTag(position);
            System.out.println("====listMap.size()=="+listMap.size());
            // keyList gives the user name for this position, which selects that user's rows from
            // the map.
            List<Map<String, Object>> listTemp = (List<Map<String, Object>>) listMap.get(keyList.get(position));
            int i= 0;
            // Only the first item gets the extra header row; starting the loop at -1 adds it
            // before the data rows.
            if(position==0){
                //头部
                i = -1;
            }
            for(;i<listTemp.size();i++){
                Map<String, Object> map;
                if(i==-1){
                    //头部
                    map = new HashMap<String,Object>();
                }else{
                    //内容
                    map = listTemp.get(i);
                }
                
                TableRow tableItem = new TableRow(context);
                TextView tv_diliver = new TextView(context);
                tv_diliver.setBackgroundResource(R.drawable.table_border);
                tv_diliver.setEms(7);
                
                tv_diliver.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
                if(i==-1){
                    //第一行的文字
                    tv_diliver.setText("用户名");
                }else{
                    String ss = map.get("USER_NAME").toString();
                    // Names of up to 8 characters get 33 pixels of bottom padding; longer names
                    // get none.
                    if(ss.length()<=8){
                        tv_diliver.setPadding(2, 20, 2, 33);
                    }else{
                        tv_diliver.setPadding(2, 20, 2, 0);
                    }
                    tv_diliver.setText(ss);
                }
                TextView tv_payName = new TextView(context);
                tv_payName.setBackgroundResource(R.drawable.table_border);
                tv_payName.setEms(5);
                tv_payName.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
                if(i==-1){
                    //第一行的文字
                    tv_payName.setText("支付方式");
                }else{
                    tv_payName.setPadding(0,20,0, 33);
                    // The raw V_ZFZTNAME stays in the map, so the click handler still maps the
                    // original name even though cash on delivery is shown as cash payment here.
                    String ss = map.get("V_ZFZTNAME").toString();
                    if(ss.equals("货到付款")){
                        //将显示名字货到付款改成现金支付
                        ss = "现金支付";
                    }
                    // Names of five or more characters are cut to their first four plus "..". A
                    // six-character name, for example, shows four characters and "..".
                    if(ss.length()>=5){
                        ss = (String) ss.subSequence(0, 4)+"..";
                    }
                    tv_payName.setText(ss);
                }
                TextView tv_orderNumber = new TextView(context);
                tv_orderNumber.setBackgroundResource(R.drawable.table_border);
                tv_orderNumber.setEms(3);
                tv_orderNumber.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
                if(i==-1){
                    //第一行的文字
                    tv_orderNumber.setText("数量");
                }else{
                    tv_orderNumber.setPadding(0,20,0,33);
                    // Concatenating with "" turns a missing value into the text "null" rather than
                    // null, and that string is what isNotNull checks; when the check fails the
                    // cell shows 0.
                    if(StrUtils.isNotNull(""+map.get("acceptNum"))){
                        tv_orderNumber.setText(""+map.get("acceptNum"));
                    }else{
                        tv_orderNumber.setText("0");
                    }
                }
                TextView tv_totalPrice = new TextView(context);
                tv_totalPrice.setBackgroundResource(R.drawable.table_border);
                tv_totalPrice.setEms(5);
                tv_totalPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
                if(i==-1){
                    //第一行的文字
                    tv_totalPrice.setText("金额");
                }else{
                    tv_totalPrice.setPadding(0, 20, 0, 33);
                    if(StrUtils.isNotNull(""+map.get("orderPrice"))){
                        tv_totalPrice.setText(""+map.get("orderPrice"));
                    }else{
                        tv_totalPrice.setText("0");
                    }
                }
                
                tableItem.addView(tv_diliver);
                tableItem.addView(tv_payName);
                tableItem.addView(tv_orderNumber);
                tableItem.addView(tv_totalPrice);
                // Encodes item position and row index as "position#row", for example "2#1" for the
                // second record of the third user, or "0#-1" for the header row.
                tableItem.setTag(R.id.countmanager, position+"#"+i);
                tableItem.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        String posi = (String)v.getTag(R.id.countmanager);
                        if(StrUtils.isNotNull(posi)){
                            String[] hh = posi.split("#");
                            int pos = Integer.valueOf(hh[0]);
                            int ii = Integer.valueOf(hh[1]);
                            // The header row carries -1 and opens nothing.
                            if(ii!=-1){
                                // The row is looked up in the adapter's current map when tapped,
                                // not taken from the values used to build the view.
                                List<Map<String, Object>> listTemp = (List<Map<String, Object>>) listMap.get(keyList.get(pos));
                                String zhifu = (String) listTemp.get(ii).get("V_ZFZTNAME");
                                Intent orderrecord = new Intent(CountListAdapter.this.context,OrderRecordActivity.class);
                                orderrecord.putExtra("ZFFS", Checkintent(zhifu));//支付方式
                                orderrecord.putExtra("userid", ""+listTemp.get(ii).get("userId"));//用户ID
                                // Passes the current period start and type so the detail screen
                                // covers the same period as this table.
                                orderrecord.putExtra("datetime", datetime);
                                orderrecord.putExtra("type", type+"");
                                startActivity(orderrecord);
                            }
                        }
                    }
                });
                count_manager_datagrid.addView(tableItem);
            }
            return ll_content;
        }
    }

    class ViewHolder {
        TableLayout count_manager_datagrid;
        LinearLayout count_manager_datagrid_space;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page of the current period.
        page = 0;
        loadData(datetime,type);
    }

    @Override
    public void onLoadMore() {
        // Ignored while an earlier load-more is still waiting for its reply.
        if(is_load_flag){
            is_load_flag = false;
            page=page+1;
            loadData(datetime,type);
        }
    }
}
