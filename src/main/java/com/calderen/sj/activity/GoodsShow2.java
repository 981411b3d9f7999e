/*
 * Shows one shop's goods as a grid, split into categories picked from a scrolling row of radio
 * buttons. getLabel asks the web service for the categories. The shared handler wsh turns them
 * into beans and nav buttons, then checks the current button. Checking a button fires
 * onCheckedChanged, which resets paging and calls searchData for that category. Each searchData
 * reply is parsed from a delimited string into parallel lists (al, alINFO, alID, …) that
 * GridViewAdapter reads. Pulling up past the footer, or the AutoLoadListener callback, raises page
 * and appends the next page to the same lists.
 */
package com.calderen.sj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.gs.DataBean.CaiLieBean;
import com.gs.Fragment.Fragment2;
import com.gs.custom_ui.PopMenu;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.AsyncImageLoader;
import com.gs.util.GetNetWork;
import com.gs.util.GoodsProperty;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.gs.view.AutoLoadListener;
import com.gs.view.LoadScrollView;
import com.gs.view.MyGridView;
import com.gs.view.SyncHorizontalScrollView;

import imageLoader.ImageCacheManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  商品展示
 */
public class GoodsShow2 extends FragmentActivity implements View.OnClickListener,View.OnTouchListener{
    
    private Button buyBtn;
    /**
     * Id of the category whose goods are shown. It is static, so every instance of this screen
     * reads and writes the same value. Load-more requests reuse it to fetch further pages of that
     * category.
     */
    public static String caipinID="";
    private  ViewPagerAdapter vpAdapter ;
    private LinearLayout leftButton ;
    private TextView shangJiaNameTv;
    private LoadScrollView loadmorescroll;
    private MyGridView gridView_goods;
    private PopMenu popMenu;
    private ArrayList<HashMap<String,Object>> goodsData = new ArrayList<HashMap<String,Object>>();
    private ArrayList<String> titleName = new ArrayList<String>();
    private ArrayList<String>  titleId = new ArrayList<String>();
    /**
     * These four lists are rebuilt from each searchData reply, with one entry per parsed record.
     * The grid reads only the entry at selectPosition.
     */
    private ArrayList<ArrayList<String>> viewPagerGoodsInfo = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> detailPictureUrl = new ArrayList<ArrayList<ArrayList<String>>>();
    private ArrayList<ArrayList<String>> goodsId = new ArrayList<ArrayList<String>>();//每页数据的ID集合
    private ArrayList<ArrayList<String>> goodsDeptId = new ArrayList<ArrayList<String>>();//每页数据的商圈集合
    private GridViewAdapter gvAdapter;
    private Intent intent;
    private int[] menuImgSource = new int[]{R.drawable.tianjia};
    private String[] menuImgName = new String[]{"添加"};
    private int[] menuIds = new int[]{R.id.radio_button0};
    private String OP_ID = "";//操作ID
    private String tableName = "";//表名
    private String layerCode = "";//层码
    private float density;
    private int screenWidth ;
    private RequestQueue requestQueue;
    private String FID="";
    private String shangJiaDeptId = "";
    private String roleId = "";
    private TextView goodsShowLine;//横线分割线
    private String shangJiaName ;// 商家名称
    private String OP_ID_PK = "";
    private int selectedPosition = 0;
    // 自定义控件
    private SyncHorizontalScrollView mHsv; // 自定义的HorizontalScrollView
    private RadioGroup rg_nav_content; // 存放内容RadioButton的RadioGroup
    private ImageView iv_nav_indicator; // 指示器的ImageView
    private ImageView iv_nav_left; // 最左边一个导航按钮
    private ImageView iv_nav_right; // 最右边一个导航按钮
    /**
     * Parallel lists behind the grid, one entry per goods item: first picture URL (al), id, dept
     * id, property string and all picture URLs. They are cleared only when isClear is set, so
     * pages fetched for the same category accumulate.
     */
    private ArrayList<String> al = new ArrayList<String>();
    private ArrayList<String> alID = new ArrayList<String>();
    private ArrayList<String> alDeptID = new ArrayList<String>();
    private ArrayList<String> alINFO = new ArrayList<String>();
    private ArrayList<ArrayList<String>> alURLS = new ArrayList<ArrayList<String>>();
    private RelativeLayout rl_nav;
    private LinearLayout lodingLL;
    /**
     * Start x of the indicator animation in onCheckedChanged. The code shown never changes it from
     * 0, so each move starts from the left edge.
     */
    private int currentIndicatorLeft = 0;
    AsyncImageLoader asyncImageLoader;
    private List<CaiLieBean> beans;
    /**
     * This list belongs to this screen. initNavigationHSV clears it before adding
     * the new buttons.
     */
    private List<RadioButton> btns = new ArrayList<RadioButton>();     
    private int textViewWidth; // TextView所占的宽度，这里定义成一样的
    private LayoutInflater mInflater;  
    private CaiLieBean bean;
    private int indicatorWidth;
    private static String qsjg_value = "";
    private String n_roleid="";
    private String dept_id = "";
    private String user_id ="";
    private String mTableName;
    private String telephone="";
    private  TextView tv_loadmore;
    private  RelativeLayout rl_loadmore;
    private  ProgressBar pb_loadmore;
    private String scf_value = "";
    private String zfzt_value = "";
    private String mjyf_value = "";
    private  TextView noDataTv;
    private ArrayList<HashMap<String, Object>> goodsDataFirst = new ArrayList<HashMap<String,Object>>();
    /**
     * Set when the category changes. The next searchData reply then empties the grid lists before
     * adding, so the new category replaces the old one instead of appending to it.
     */
    private boolean isClear = false;
    /**
     * Index into the per-record lists that feeds the grid. Nothing shown changes it, so it stays
     * at the first record.
     */
    private int selectPosition = 0;
    Bitmap defaultBmp;
    /**
     * Records whether the last record parsed from a reply had an empty, "null" or missing child
     * string. When true, the handler leaves the grid adapter untouched for that reply.
     */
    private Boolean IsDate=false;
    /**
     * Requests the category list for the current shop. The shop dept id and the mbid come from
     * UtilTool's stored strings, plus MapApps.OP_ID_value_1 and an empty string. The reply reaches
     * wsh.successGetInfos under the method name "searchLabel_ty_online".
     */
    public synchronized void getLabel() {
        WebServicesMap servicesParameters = new WebServicesMap();
        // 1、商家id
        servicesParameters.put("String", UtilTool.getString(this, "sj_dept_id"));
        // 2、盟id
        servicesParameters.put("String",UtilTool.getString(this, "mbid"));
        servicesParameters.put("String", MapApps.OP_ID_value_1);
        servicesParameters.put("String", "");
        // With no network the request is skipped entirely and the network prompt screen opens in
        // its place.
        if (GetNetWork.getDecideNetwork(this)) {
            new CurrencyTask("searchLabel_ty_online", servicesParameters, wsh,
                    this) {
            }.execute();
        } else {
            Intent intent = new Intent(this, NetworkPromptActivity.class);
            startActivity(intent);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before setContentView, so this call must stay ahead
        // of the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_show2);
        // Registers the activity with MapApps's activity lists. onDestroy removes it from the
        // addActivity list.
        MapApps.addActivity(this);
        MapApps.addLinShiActivitys(this);
        noDataTv = (TextView) findViewById(R.id.NoDataTv);
        leftButton = (LinearLayout) findViewById(R.id.goodsShow_LeftBtn);
        buyBtn = (Button) findViewById(R.id.goodsShow_RightBtn);
        buyBtn.setOnClickListener(this);
        n_roleid=UtilTool.getUserStr(this, "N_ROLEID");
        user_id =UtilTool.getUserStr(this, "USER_ID");
        dept_id = UtilTool.getUserStr(this, "DEPT_ID");
        UtilTool.getString(this, "is_mai");
        // Filter values and the shop phone number passed in by the caller. They are stored only so
        // ViewPagerAdapter can hand them to each Fragment2 it creates.
        qsjg_value = getIntent().getStringExtra("qsjg_value");     
        scf_value = getIntent().getStringExtra("scf_value");
        zfzt_value = getIntent().getStringExtra("zfzt_value");
        mjyf_value = getIntent().getStringExtra("mjyf_value");
        telephone = getIntent().getStringExtra("sjdh_value");
        leftButton.setOnTouchListener(this);
        shangJiaNameTv = (TextView) this.findViewById(R.id.shangJiaName);
        goodsShowLine = (TextView) this.findViewById(R.id.goodsShowLine);
        lodingLL = (LinearLayout) findViewById(R.id.lodingLL);
        // Sets the loading overlay's background alpha to 0xc8, that is 200 of 255, so the overlay
        // is mostly opaque.
        lodingLL.getBackground().setAlpha(0xc8);
        
        DisplayMetrics metrics = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(metrics);              
        density = metrics.density;
           
        screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 

        intent = getIntent();
        FID = intent.getStringExtra("FID");
        shangJiaDeptId = intent.getStringExtra("SHANGJIADEPT_ID");
        OP_ID_PK = intent.getStringExtra("OP_ID_PK");
        roleId = intent.getStringExtra("roleId");
        mTableName = intent.getStringExtra("tableName");
        shangJiaName = intent.getStringExtra("shangJiaName");
        // The shop name arrives as an extra that may be null, empty or the literal text "null". In
        // all three cases the title view is hidden instead of showing that text.
        if(shangJiaName!=null&&!"".equals(shangJiaName)&&!"null".equals(shangJiaName)){
            shangJiaNameTv.setText(shangJiaName);
        }else{
            shangJiaNameTv.setVisibility(View.GONE);
        }
        
        // The menu arrays must be assigned before initMenu, which builds the menu from them. Here
        // that is a single "add" entry.
        popMenu = new PopMenu(GoodsShow2.this,"normal");
        popMenu.menuIds = menuIds;
        popMenu.menuImgName = menuImgName;
        popMenu.menuImgSource = menuImgSource;
        popMenu.initMenu();    
        
     // 自定义控件初始化部分
        rl_nav= (RelativeLayout) findViewById(R.id.rl_nav);
        iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
        iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right );
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Default tab width is a quarter of the screen, so four tabs fill one screen width.
        // initNavigationHSV narrows the row to fewer, wider tabs when there are four categories or
        // fewer.
        indicatorWidth = dm.widthPixels / 4;
        loadmorescroll= (LoadScrollView) findViewById(R.id.loadmorescroll);
        gridView_goods = (MyGridView)findViewById(R.id.gv_goods);
        tv_loadmore = (TextView) findViewById(R.id.tv_loadmore);
        rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
        pb_loadmore = (ProgressBar) findViewById(R.id.pb_loadmore);
        loadmorescroll.setload(new LoadScrollView.LoadMore() {
            
            @Override
            public void load(boolean isload) {
                // Pull gestures are ignored while isLoadmore is false. A released pull that
                // reached the threshold loads the next page of the current category, unless a
                // page is still loading.
                if(isLoadmore){
                    // Drops the extra bottom padding added while dragging, so the footer springs
                    // back once the finger is lifted.
                    rl_loadmore.setPadding(0, 0, 0, 0);
                    if(isload){
                        // loadingMore blocks a second request while one page is in flight. Every
                        // wsh callback and the no-network branch of searchData clear it again.
                        if(loadingMore){
                            return;
                        }
                        loadingMore = true;
                        page++;
                        searchData(caipinID);
                        setLoadView(1);
                    }else {
                        tv_loadmore.setText("上拉加载");
                    }
                }
                
            }
            
            @Override
            public void change(float change) {
                if(isLoadmore){
                    // While dragging, the footer's bottom padding follows the pull distance. The
                    // label reads "release" only when the distance equals
                    // LoadScrollView.CHANGE_NUM.
                    rl_loadmore.setPadding(0, 0, 0, (int) change);
                    if(change == LoadScrollView.CHANGE_NUM){
                        tv_loadmore.setText("松开刷新");
                    }else {
                        tv_loadmore.setText("上拉加载");
                    }
                }
            }
        });
        // The adapter starts on the same al list that the handler later fills. setDataGridview
        // passes the lists in again and asks the grid to redraw.
        gvAdapter = new GridViewAdapter(this, al);                                  //内容
        gridView_goods.setAdapter(gvAdapter);
        // getLabel starts the category request. The categories, and the first goods page they
        // trigger, are handled later in wsh.
        getLabel();
        clickButton();
        
    }
    /**
     * isLoadmore gates the pull-to-load gestures. setLoadView(2) turns it off and setLoadView(0)
     * turns it back on.
     */
    private boolean isLoadmore = true;
    private boolean loadingMore = false;
    /**
     * Footer states: 0 shows the "pull up" prompt and re-enables loading, 1 shows the spinner
     * while a page loads, 2 hides the footer and disables loading because the list has ended.
     * Other values change nothing.
     */
    private void setLoadView(int state){//0.刚设置adapter  1.加载更多  2.已经到底
        if(state ==0){
            rl_loadmore.setVisibility(View.VISIBLE);
            tv_loadmore.setText("上拉加载");
            pb_loadmore.setVisibility(View.GONE);
            isLoadmore=true;
        }else if(state==1){
            tv_loadmore.setText("正在加载");
            pb_loadmore.setVisibility(View.VISIBLE);
        }else if (state==2) {
            rl_loadmore.setVisibility(View.GONE);
            isLoadmore=false;
        }
    }
    /**
     * Category switching is driven only by this listener. The handler's rb.setChecked also lands
     * here, which is how the first category's goods get loaded.
     */
    private void clickButton(){
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button ids are their indexes (see initNavigationHSV), so checkedId is also a
                // position in the group, in beans and in btns. An id with no matching child is
                // ignored.
                if(rg_nav_content.getChildAt(checkedId)!=null){     
                    pos = checkedId;          
                    // Slides the indicator horizontally to the checked button's left edge in 100
                    // ms at constant speed. setFillAfter keeps it at the end position instead of
                    // snapping back.
                    TranslateAnimation animation = new TranslateAnimation(
    			   currentIndicatorLeft, 
    			   ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),
    			   0f, 0f);
        			animation.setInterpolator(new LinearInterpolator());
        			animation.setDuration(100);
        			animation.setFillAfter(true);
        			// 执行位移动画
        			iv_nav_indicator.startAnimation(animation);  
        			
            			// Restarts paging at page 0 and marks the lists for clearing, so the reply
            			// replaces the grid with the new category's first page.
            			page = 0;
            			isClear = true;
            			caipinID = beans.get(checkedId).getCailei_ID();
            			searchData(caipinID);			
        			
                    // 遍历，设置其字体颜色
                    for(int i=0;i<btns.size();i++){           
                        if(i==checkedId){
                            btns.get(i).setTextColor(getResources().getColor(R.color.txt_xzzm));
                        }else{
                            btns.get(i).setTextColor(getResources().getColor(R.color.gray_two));
                        }
                    }
                }  
                         
            }
            
        });
    }
    /**
     * 初始化头部导航条内容
     */
    private void initNavigationHSV() {
        // With four or fewer categories all tabs fit, so both scroll arrows are hidden and the
        // width is split evenly; for example, 3 categories on a 1080 px screen gives 360 px each.
        // With more, tabs keep the quarter width and the row starts with only the right arrow.
        if(beans.size()<= 4){
            iv_nav_left.setVisibility(View.GONE);
            iv_nav_right.setVisibility(View.GONE);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            indicatorWidth = dm.widthPixels / beans.size();
        }else{
            iv_nav_left.setVisibility(View.GONE);
            iv_nav_right.setVisibility(View.VISIBLE);
        }
        
        // Removing the old buttons first lets a repeated category reply rebuild the row instead of
        // adding to it.
        rg_nav_content.removeAllViews();
        btns.clear();
        // The indicator takes the same width as one tab, so it covers exactly the checked button.
        RelativeLayout.LayoutParams cursor_Params = (RelativeLayout.LayoutParams) iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);
        
        // Hands the scroll view the nav container, both arrows and this activity, for its own
        // scroll handling.
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this); 
        // 初始化Layout Inflater
        mInflater = LayoutInflater.from(this);  
        /*
         * for循环动态加载RadioButton
         */
        for (int i = 0; i < beans.size(); i++) {
            RadioButton rb = (RadioButton)mInflater.inflate( R.layout.main_top_item, null);
            // The id is the loop index; onCheckedChanged relies on this to map checkedId back to
            // beans and btns.
            rb.setId(i);
          
                rb.setText(beans.get(i).getCaileiName());
                rb.setTextColor(getResources().getColor(R.color.gray_two));
            
            
            // Each tab is indicatorWidth wide and fills the row's height. The 1 px right margin
            // leaves a gap between the white tabs.
            RadioGroup.LayoutParams pa=  new RadioGroup.LayoutParams(indicatorWidth,RadioGroup.LayoutParams.FILL_PARENT);
            pa.setMargins(0, 0, 1, 0);
            rb.setBackgroundColor(getResources().getColor(R.color.white));
            rb.setLayoutParams(pa);
            btns.add(rb);
            rg_nav_content.addView(rb);
        }
    }
    
    /**
     * 按物理返回键退出
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this screen and consumes the key. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Only the right-hand button is registered for clicks in onCreate. The left button closes
        // the screen through onTouch instead.
        switch (v.getId()) {
        case R.id.goodsShow_LeftBtn:             
             finish();
            break;
        case R.id.goodsShow_RightBtn:
            Intent detail = new Intent(this,BusinessDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("FID", FID);
            // The shop details screen gets OP_ID_PK under the key "OP_ID", along with FID and the
            // "picture" extra this screen was started with.
            bundle.putString("OP_ID", OP_ID_PK);
            bundle.putString("picture", getIntent().getStringExtra("picture"));
            detail.putExtras(bundle);
            startActivity(detail);
            break;
        default:
            break;
        }
    }
    /**
     * Index of the most recently checked tab, set in onCheckedChanged. The handler uses it to
     * check that tab again after each reply and to choose which scroll arrows to show.
     */
    int pos = 0;
     /**
      * Bound to the thread that creates the activity, so the arrow visibility changes below run on
      * the UI thread.
      */
     Handler handler = new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:
                    // With more than four tabs the arrows follow pos. With 6 tabs: pos 5 (the
                    // last) shows only the left arrow, pos 3 or 4 shows both, and pos 0 to 2 shows
                    // only the right arrow. With four or fewer tabs both arrows stay hidden.
                    if (beans.size()>4) {
                        if(pos == beans.size()-1){ //最后一个
                            iv_nav_left.setVisibility(View.VISIBLE);
                            iv_nav_right.setVisibility(View.GONE);
                        }
                        else if(pos>=3&&pos<=beans.size()-2){//中间部分
                            iv_nav_left.setVisibility(View.VISIBLE);
                            iv_nav_right.setVisibility(View.VISIBLE);
                        }else if(pos>=0&&pos<3){
                            iv_nav_left.setVisibility(View.GONE);
                            iv_nav_right.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_nav_left.setVisibility(View.GONE);
                        iv_nav_right.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
                }
                
            };
        };
    
    /**
     * Copies the set into a list, in the set's iteration order, so the row keys can be sorted with
     * Collections.sort.
     */
    public ArrayList<Integer> changeSetToList(Set<Integer> set){
        ArrayList<Integer> al = new ArrayList<Integer>();
        for(Integer i:set){
            al.add(i);
        }
        return al;
    }
    /**
     * Zero-based page number sent to the service. Category changes reset it to 0; each load-more
     * raises it by one before requesting.
     */
    private int page = 0;
    private boolean isFristGet = true;
    /**
     *  上下拉刷新获取数据
     */
    public synchronized void searchData(String caidan_id) {
        // Fetches one page of goods for the given category. The reply comes back through wsh as
        // "getChildTableInfo_souBao".
        WebServicesMap servicesParameters = new WebServicesMap();
        servicesParameters.put("String", FID);
        // OP_ID 标签id
        if(OP_ID_PK==null||"".equals(OP_ID_PK)||"null".equals(OP_ID_PK)){
            // A missing OP_ID_PK (null, empty or the text "null") is sent as the integer 0.
            servicesParameters.put("Integer", 0);
        }else{
            servicesParameters.put("Integer", OP_ID_PK);
        }
        // roleId 用户角色id
        servicesParameters.put("String", roleId);
        // Besides the fixed 150, the request sends the page number and a page size of 8.
        servicesParameters.put("Integer",150);
        // pageNo 页数
        servicesParameters.put("Integer", page);
        // pageSize 页面大小
        servicesParameters.put("Integer", 8);
        // sj_dept_id
        servicesParameters.put("String", UtilTool.getString(this, "sj_dept_id"));
        // mb_id
        servicesParameters.put("String", UtilTool.getString(this, "mbid"));
        servicesParameters.put("String", 0);
        // caidan_id
        servicesParameters.put("String", caidan_id);
        // Without a network the call is dropped. The progress dialog is hidden and loadingMore is
        // cleared so a later pull can retry, then the network prompt screen opens.
        if (GetNetWork.getDecideNetwork(this)) {
            new CurrencyTask("getChildTableInfo_souBao", servicesParameters,
                    wsh, this) {
            }.execute();
        } else {
            // Clearing loadingMore here matters: otherwise the pull listener would treat a request
            // as still in flight and ignore every later pull.
            ProgressUtil.hide();
            loadingMore = false;
            Intent intent = new Intent(this, NetworkPromptActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Shared callback for both web service calls; methodName tells the two replies apart. The code
     * after the if/else chain runs for both, so a category reply also refreshes the grid and
     * re-checks tab pos.
     */
    private WebServicesHandler wsh = new WebServicesHandler(GoodsShow2.this) {

        @Override
        public void successGetInfos(Context paramContext,
                Map<String, Object> map, String methodName) {
            ProgressUtil.hide();
            if ("searchLabel_ty_online".equals(methodName)){
                isHide = false;
                // Builds a fresh bean list from connList, taking each row's category id (n_cailei)
                // and name (v_caileiname), in the order the rows arrive.
                beans = new ArrayList<CaiLieBean>();
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("connList");
                for (int i = 0; i < list.size(); i++) {
                    bean = new CaiLieBean();
                    String cailei =(String) list.get(i).get("n_cailei");
                    String caileiname =(String) list.get(i).get("v_caileiname");
                    bean.setCailei_ID(cailei);
                    bean.setCaileiName(caileiname);                   
                    beans.add(bean);
                }
                initNavigationHSV();
                if(isFristGet){
                    caipinID = beans.get(0).getCailei_ID();
                    // 第一类商品由下面 setChecked 触发的 onCheckedChanged 加载; 这里再加载会使它们显示两遍
                    isFristGet = false;
                }

            }
            else if("getChildTableInfo_souBao".equals(methodName)){
                // Clearing loadingMore as soon as the page arrives lets the next pull start
                // another request.
                loadingMore = false;
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("connList");
                System.out.println("============list===GoodsShow22===>>>>" + list);
                ArrayList<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
                goodsData.clear();
                goodsDataFirst.clear();
                if (lodingLL != null) {
                    lodingLL.setVisibility(View.GONE);
                }
                // childInfo holds the whole page as a single string: records separated by "@#@",
                // fields by "@@", goods by "~~" and goods fields by "&&".
                String childInfo = (String) list.get(0).get("childInfo");
                // This fixed string is the reply for a category with no goods. On page 0 it shows
                // "no goods" and hides the footer for good. On later pages it shows "no more
                // goods" and resets the footer so the user can pull again.
                if ("商户-商品-菜单@@9@@TBL_CAIDAN@@null@@@#@".equals(childInfo)) {
                    ProgressUtil.hide();
                    if(page ==0){
                        Toast.makeText(GoodsShow2.this, "当前分数暂无商品", Toast.LENGTH_SHORT).show();
                        setLoadView(2);
                    }else{
                        Toast.makeText(GoodsShow2.this, "暂无更多商品", Toast.LENGTH_SHORT).show();
                        setLoadView(0);
                    }
                    // When this empty reply answers a category switch, the grid is emptied so the
                    // previous category's goods don't stay on screen.
                    if(isClear){
                        alID.clear();
                        alDeptID.clear();
                        alINFO.clear();
                        alURLS.clear();
                        al.clear();
                        isClear = false;
                        gvAdapter.setDataGridview(al,alINFO,alID);
                    }
                    return;
                }
                if (childInfo != null && !("").equals(childInfo) && !"null".equals(childInfo)) {
                    // Example: "A@@9@@T@@L@@f1&&p1###p2&&i1&&t&&d~~f2&&&&i2&&t&&d@#@" yields one
                    // record with LABEL A, OPID 9, TABLENAME T and LAYERCODE L, holding two goods.
                    String[] eachInfo = childInfo.split("@#@");
                    for (int j = 0; j < eachInfo.length; j++) {
                        // 拆分标签和edittext
                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                        // The limit of -1 keeps trailing empty fields, so indexes 0 to 4 stay in
                        // place even when the last fields are blank.
                        map1.put("LABEL", eachInfo[j].split("@@", -1)[0]);
                        map1.put("OPID", eachInfo[j].split("@@", -1)[1]);
                        map1.put("TABLENAME", eachInfo[j].split("@@", -1)[2]);
                        map1.put("LAYERCODE", eachInfo[j].split("@@", -1)[3]);
                        // A blank, missing or "null" child field stores the marker "123" in place
                        // of a goods list. Later loops check for that marker.
                        if((eachInfo[j].split("@@", -1)[4])==null||"".equals(eachInfo[j].split("@@", -1)[4])||"null".equals(eachInfo[j].split("@@", -1)[4])){
                            IsDate = true;
                            map1.put("CHILDINFO", "123");
                        }else{
                            IsDate = false;
                            List<HashMap<String, Object>> child = new ArrayList<HashMap<String, Object>>();
                            child.clear();
                            // Each goods entry gives id, picture paths and the display string.
                            // Only when the record's OPID is "9" are the fourth and fifth "&&"
                            // fields read, as type and dept id.
                            eachChildInfo = eachInfo[j].split("@@", -1)[4].split("~~");

                            for (int k = 0; k < eachChildInfo.length; k++) {
                                String[] fidChildInfo = eachChildInfo[k]
                                        .split("&&", -1);
                                HashMap<String, Object> newMap = new HashMap<String, Object>();
                                String fid = fidChildInfo[0];
                                String picPath = fidChildInfo[1];
                                String showInfo = fidChildInfo[2];
                                newMap.put("FID", fid);
                                newMap.put("PICPATH", picPath);
                                newMap.put("SHOWINFO", showInfo);
                                if ("9".equals(eachInfo[j].split("@@", -1)[1]) ) {
                                    String caiType = fidChildInfo[3];
                                    String caiDept_id = fidChildInfo[4];
                                    newMap.put("CAITYPE", caiType);
                                    newMap.put("CAIDEPTID", caiDept_id);
                                }

                                child.add(newMap);
                            }
                            map1.put("CHILDINFO", child);
                        }
                        listMap.add(map1);
                    }
                }
                // goodsData and goodsDataFirst now both point to this new list. The clear() calls
                // above only emptied the previous lists.
                goodsData = listMap;
                goodsDataFirst = goodsData;
                goodsId.clear();
                goodsDeptId.clear();
                viewPagerGoodsInfo.clear();
                detailPictureUrl.clear();
                // titleName and titleId get one entry per record on every reply; nothing shown
                // clears them.
                for (HashMap<String, Object> map1 : goodsData) {
                    titleName.add((String) map1.get("LABEL"));
                    titleId.add((String) map1.get("OPID"));
                    OP_ID = (String)map1.get("OPID");
                    tableName = (String)map1.get("TABLENAME");
                    layerCode = (String)map1.get("LAYERCODE");

                    // An empty record adds empty placeholders, so the four per-record lists keep
                    // one slot per record.
                    if(map1.get("CHILDINFO").equals("123")){
                        goodsId.add(new ArrayList<String>());
                        goodsDeptId.add(new ArrayList<String>());
                        viewPagerGoodsInfo.add(new ArrayList<String>());
                        detailPictureUrl.add(new ArrayList<ArrayList<String>>());
                    }else{
                        
                        // A record that has goods clears all four lists before adding its own
                        // entry. After the loop they hold the last record with goods plus any
                        // empty placeholders after it.
                        goodsId.clear();
        			      goodsDeptId.clear();
                        viewPagerGoodsInfo.clear();
                        detailPictureUrl.clear();
                        ArrayList<String> everyGoodsId = new ArrayList<String>();
                        ArrayList<String> everyGoodsDeptId = new ArrayList<String>();
                        ArrayList<ArrayList<String>> pagePictureUrl = new ArrayList<ArrayList<String>>();//每一页上面多个商品图片地址集合
                        ArrayList<String> pageGoodsInfo = new ArrayList<String>();
                        List<HashMap<String, Object>> childList = (List<HashMap<String, Object>>) map1.get("CHILDINFO");
                        for(HashMap<String, Object> childMap : childList){
                            everyGoodsId.add((String) childMap.get("FID"));//拼接商品id
                            everyGoodsDeptId.add((String) childMap.get("CAIDEPTID"));//拼接商品商圈
                            pageGoodsInfo.add((String) childMap.get("SHOWINFO"));
                            String s = (String) childMap.get("PICPATH");

                            ArrayList<String> everyPictureUrl = new ArrayList<String>();
                            // Picture paths are separated by "###", and only the first is shown in
                            // the grid. An empty PICPATH splits into one empty string, which
                            // getView turns into "default".
                            String[] ss = ((String) childMap.get("PICPATH")).split("###");

                            for(String s1 : ss){
                                everyPictureUrl.add(s1);
                            }
                            pagePictureUrl.add(everyPictureUrl);
                        }
                        
                        goodsId.add(everyGoodsId);
                        goodsDeptId.add(everyGoodsDeptId);
                        viewPagerGoodsInfo.add(pageGoodsInfo);
                        detailPictureUrl.add(pagePictureUrl);
                    }                     
                }
                // Lists are emptied only on the first reply after a category switch. Load-more
                // replies leave them alone, so new goods are appended after the ones already
                // shown.
                if(isClear){
                    alID.clear();
                    alDeptID.clear();
                    alINFO.clear();
                    alURLS.clear();
                    al.clear();
                    isClear = false;
    			}
                // All five grid lists are filled from the same record, so index i refers to the
                // same goods item in each.
                if(goodsId!=null&&goodsId.size()>0){
                        alID.addAll(goodsId.get(selectPosition));
                }
                if(goodsDeptId!=null&&goodsDeptId.size()>0){
                 		alDeptID.addAll(goodsDeptId.get(selectPosition));
                }
                if(viewPagerGoodsInfo!=null&&viewPagerGoodsInfo.size()>0){
                        alINFO.addAll(viewPagerGoodsInfo.get(selectPosition));
                }
                if(detailPictureUrl!=null&&detailPictureUrl.size()>0){
                		alURLS.addAll(detailPictureUrl.get(selectPosition));
                        for (ArrayList<String> arr : detailPictureUrl.get(selectPosition)) {
                            // Goods with no picture URL still add an entry, here null, so al stays
                            // aligned with alINFO and alID.
                            if (arr.size() != 0) {
                                al.add(arr.get(0));
                            } else {
                                al.add(null);
                            }
                        }
                }   
                
                // The detail page opened from a grid item uses these three fields, so they are
                // refreshed to describe the record the grid shows.
                if(goodsData != null&&goodsData.size()>0){
                	OP_ID = (String)goodsData.get(selectPosition).get("OPID");
                	tableName = (String)goodsData.get(selectPosition).get("TABLENAME");
                	layerCode = (String)goodsData.get(selectPosition).get("LAYERCODE");
                }
            }
            // More than four items keeps the footer active for loading more. Four or fewer is
            // taken to mean the end of the category, so the footer is hidden. For example, 3 items
            // on page 0 leaves no way to pull for page 1.
            if(!IsDate){
            	 if(al.size()>4){
                     setLoadView(0);
                 }else{
                     setLoadView(2);
                 }
                 gvAdapter.setDataGridview(al,alINFO,alID);
            }
            // Checking the tab fires onCheckedChanged, which reloads the category. A tab that is
            // already checked does not fire it again, so this runs only the first time or after
            // the row is rebuilt.
            if(rg_nav_content.getChildAt(pos)!=null&&rg_nav_content!=null && pos !=-1){
                RadioButton rb = (RadioButton)rg_nav_content.getChildAt(pos);
                
                rb.setChecked(true);
            }
            ProgressUtil.hide();
        }

        @Override
        public void noInfos(Context paramContext, String methodName) {
            // loadingMore is cleared on every failure path so a later pull can retry. The progress
            // dialog is hidden on network errors but left showing here.
            loadingMore = false;
          
            Toast.makeText(GoodsShow2.this, "数据返回为空", Toast.LENGTH_SHORT).show();
        }
        private String[] eachChildInfo;

        @Override
        public void netWorkError(Context paramContext, String methodName) {
            loadingMore = false;
            ProgressUtil.hide();
            Toast.makeText(GoodsShow2.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void getDataError(Context paramContext, String methodName) {
            loadingMore = false;
           
            Toast.makeText(GoodsShow2.this, "数据异常，请重试", Toast.LENGTH_SHORT).show();
        }
    };
    
    /**
     * Alternative load-more trigger: it advances the page, shows a progress dialog with the given
     * text and requests the next page of the current category.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {

        @Override
        public void execute(String url) {
        	page++;
    		ProgressUtil.show(GoodsShow2.this, url);
            searchData(caipinID);
            Toast.makeText(GoodsShow2.this, url, 500).show();
        }
    };
    
    /**
     * Caches one grid cell's views in the cell's tag, so recycled cells skip findViewById.
     */
    class ViewHolder{
        private ImageView iv;
        private TextView sheng;
        private TextView sj_name;
        private TextView old_jia;
        private TextView new_jia;
        private LinearLayout ll;
        private TextView number;
        private ImageView plus,reduce;
        private ImageView parcelimage;
    }
    /**
     * One Fragment2 per category, built from the category id and the extras this screen received.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter{
        public Fragment2 myFragment=null;
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            
            myFragment = new Fragment2(beans.get(position).getCailei_ID(),FID,OP_ID_PK,roleId,telephone,scf_value,zfzt_value,mjyf_value,qsjg_value,n_roleid);
            return myFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return beans.size();
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so new category data reaches pages that already exist.
            return POSITION_NONE;//必须加上，否则viewpager不会更新界面
        }
    }

    
    /**
     * Orders properties by ascending getSort; equal values compare as 0, so Collections.sort keeps
     * their original order.
     */
    class MyCompatator implements Comparator<GoodsProperty> {
        @Override
        public int compare(GoodsProperty pro1, GoodsProperty pro2) {
            return pro1.getSort() < pro2.getSort() ? -1 : (pro1.getSort() > pro2.getSort() ? 1 : 0);
        }
    }
    
    
    
    
    /**
     * Binds the parallel grid lists to cells. getCount follows al, and getView also reads alINFO
     * and alID at the same position.
     */
    public  class GridViewAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> al;
        ArrayList<String> alINFO;
        ArrayList<String> alID;
        String goodsInfo;
        LayoutInflater inflater;

        /**
         * Both constructors set up the image loader and decode the "nopic" drawable into
         * defaultBmp, which is shared with the activity.
         */
        public GridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            asyncImageLoader = new AsyncImageLoader();
            BitmapDrawable bd = (BitmapDrawable)context.getResources().getDrawable(R.drawable.nopic);
            defaultBmp = bd.getBitmap();
        }
        public GridViewAdapter(Context context,ArrayList<String> al){
            this.context =context;
            this.al = al;
            inflater = LayoutInflater.from(context);
            asyncImageLoader = new AsyncImageLoader();
            BitmapDrawable bd = (BitmapDrawable)context.getResources().getDrawable(R.drawable.nopic);
            defaultBmp = bd.getBitmap();
        }
        /**
         * Takes the given lists as the adapter's data and redraws. The handler passes the
         * activity's own lists, so later appends to them reach the adapter as well.
         */
        public void setDataGridview(ArrayList<String> al,ArrayList<String> alINFO,ArrayList<String> alID){
            this.al=al;
            this.alINFO = alINFO;
            this.alID = alID;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public Object getItem(int position) {
            return al.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A position equal to alINFO's size has no property string, so a "loading" placeholder
            // cell is built for it instead.
            if(position != alINFO.size()){
                goodsInfo = alINFO.get(position);
                // A new cell is inflated only when there is no view to recycle. Either way, every
                // view below is reset from this position's data.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.grid_item, null);

                    viewHolder.iv = (ImageView) convertView.findViewById(R.id.goodsShow_iv);
                    viewHolder.sj_name = (TextView) convertView.findViewById(R.id.sj_name);
                    viewHolder.new_jia = (TextView) convertView.findViewById(R.id.new_jia);
                    viewHolder.old_jia = (TextView) convertView.findViewById(R.id.old_jia);
                    viewHolder.sheng = (TextView) convertView.findViewById(R.id.sheng_jia);
                    viewHolder.parcelimage = (ImageView) convertView.findViewById(R.id.parcel); 
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                           			
            		// The listener is set again on every bind, so a recycled cell opens the goods
            		// for its current position, not for the position it first showed.
            		viewHolder.iv.setOnClickListener(new View.OnClickListener() {												
    					@Override
    					public void onClick(View view) {	
    				        Intent intent = new Intent(context , DataDetailPage_Goods.class);
    	                    intent.setAction("caipinDetial");
    	                    Bundle bundle = new Bundle();
    	                    bundle.putString("OP_ID", OP_ID);
    	                    bundle.putString("FID", alID.get(position));
    	                    bundle.putString("tableName", tableName);
    	                    bundle.putString("layerCode", layerCode);
    	                    bundle.putString("showdetailFlag", "yes");
    	                    bundle.putString("sj_dept_id", UtilTool.getString(context, "sj_dept_id"));
    	                    intent.putExtras(bundle);
    	                    // setAction replaces the earlier action, so the intent is sent with
    	                    // the action "caidan".
    	                    intent.setAction("caidan");
    	                    startActivity(intent);
    					}				
    				});   	
            	                
                String name = "";
                String price = "";
                String pack = "0.0";
                String yuanjia = "0.0";
                String chajia="";
                // Properties are separated by "^^". In each one, the ninth comma field (index 8)
                // holds the property code and the value sits between the first ':' and the next
                // ','. Example: "价格: 12元,a,b,c,d,e,f,g,42" gives code 42 and price "12元".
                String allinfo[]=goodsInfo.split("\\^\\^");                                     //信息
                for (int i = 0; i < allinfo.length; i++) {
                	if("2".equals(allinfo[i].split(",")[8].trim())){
                		 name = allinfo[i].split(":")[1].split(",")[0].trim();			            	//名称
                	}
                	if("42".equals(allinfo[i].split(",")[8].trim())){
         		      price = allinfo[i].split(":")[1].split(",")[0].trim();                       //价格
                	}
                	if("58".equals(allinfo[i].split(",")[8].trim())){
         		     pack = allinfo[i].split(":")[1].split(",")[0].trim();                        //打包盒
                	}
                	if("65".equals(allinfo[i].split(",")[8].trim())){
         		    yuanjia = allinfo[i].split(":")[1].split(",")[0].trim();                      //原价
                	}
                	if("68".equals(allinfo[i].split(",")[8].trim())){
         		   chajia = allinfo[i].split(":")[1].split(",")[0].trim();                         //差价
                	}
					
				}
                // Removes the 元 unit so the values can be compared or parsed as numbers; "12元"
                // becomes "12".
                if(pack.contains("元")){
                	pack = pack.split("元")[0].trim();                      
                }

                if(price.contains("元")){
                	price = price.split("元")[0].trim();                      
                }
                
                if(yuanjia.contains("元")){
                	yuanjia = yuanjia.split("元")[0];                      
                }
                
                if(chajia.contains("元")){
                	chajia = chajia.split("元")[0];                      
                }
               // The parcel icon appears only when the packing-box fee is something other than
               // blank, "0.0" or "0".
               if("".equals(pack)||"0.0".equals(pack)||"0".equals(pack)){
				viewHolder.parcelimage.setVisibility(View.GONE);
			}else{
				viewHolder.parcelimage.setVisibility(View.VISIBLE);
			}
                String bp = name.trim() + "," + price.trim() + "," + pack.trim()+","+chajia.trim();      //一组商品的信息
                
                // Builds the property list shown in the cell, skipping empty parts and any part
                // that mentions the packing box.
                ArrayList<GoodsProperty> pros = new ArrayList<GoodsProperty>();
                for (String s : goodsInfo.split("\\^\\^")) {
                    if (s != null && !"".equals(s) && !(s.contains("打包盒"))) {
                        GoodsProperty pro = new GoodsProperty(s);
                        pros.add(pro);
                    }
                }
                // Groups properties by row number. Rows are then drawn in ascending order and,
                // within a row, by getSort.
                HashMap<Integer, ArrayList<GoodsProperty>> hm = new HashMap<Integer, ArrayList<GoodsProperty>>();
                ArrayList<GoodsProperty> alist;
                for (GoodsProperty pro : pros) {
                    if (hm.get(pro.getRow()) != null) {
                        hm.get(pro.getRow()).add(pro);
                    } else {
                        alist = new ArrayList<GoodsProperty>();
                        alist.add(pro);
                        hm.put(pro.getRow(), alist);
                    }
                }
                ArrayList<GoodsProperty> itemData;
                ArrayList<Integer> keyList=changeSetToList(hm.keySet());
                Collections.sort(keyList);
                for (Integer inte : keyList) {
                    itemData = hm.get(inte);
                    if (itemData.size() != 0) {
                        Collections.sort(itemData, new MyCompatator());
                        for (GoodsProperty pro : itemData) {
                            // Only codes 2 (name), 65 (original price, when it has a value) and 42
                            // (price) are written into the cell. Other codes are parsed but not
                            // shown.
                            if (pro.getSqID() == 2) {
                                addText(viewHolder.sj_name, pro);
                            } else if (pro.getSqID() == 65) {//原价
                                if (pro.getNameValue()!=null&&!"".equals(pro.getNameValue())) {
                                    viewHolder.old_jia.setVisibility(View.VISIBLE);
                                    viewHolder.sheng.setVisibility(View.VISIBLE);
                                    addText(viewHolder.old_jia, pro);
                                }
                            } else if (pro.getSqID() == 42) {
                                viewHolder.new_jia.setVisibility(View.VISIBLE);
                                addText(viewHolder.new_jia, pro);
                            }
                        }
                    }
                }
                // The original price is shown only when it is above the price. With the default
                // yuanjia "0.0" and price "12", disparity is -12, so it stays INVISIBLE and keeps
                // its space.
                float disparity = 0f;//原价和价格的差
                // With no difference value the "save" label is hidden. Otherwise, with yuanjia 15
                // and price 12, disparity is 3, and a chajia of "3" shows "省3元".
                if (("").equals(chajia)||"null".equals(chajia)||"0.0".equals(chajia)||"0".equals(chajia)) {
                    viewHolder.sheng.setVisibility(View.GONE);
                    
                    if(!"".equals(yuanjia)&&!"null".equals(yuanjia)&&!"".equals(price)&&!"null".equals(price)){
                        disparity = Float.parseFloat(yuanjia) - Float.parseFloat(price);
                    }
                    if(disparity>0){
                        viewHolder.old_jia.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.old_jia.setVisibility(View.INVISIBLE);
                    }
                    
                    
                } else {
                    if(!"".equals(yuanjia)&&!"null".equals(yuanjia)&&!"".equals(price)&&!"null".equals(price)){
                        disparity = Float.parseFloat(yuanjia) - Float.parseFloat(price);
                    }
                    if(disparity>0){
                        viewHolder.old_jia.setVisibility(View.VISIBLE);
                        viewHolder.sheng.setVisibility(View.VISIBLE);
                        viewHolder.sheng.setText("省" + chajia + "元");
                    }else{
                        viewHolder.old_jia.setVisibility(View.INVISIBLE);
                        viewHolder.sheng.setVisibility(View.GONE);
                        
                    }
                   


                }
                // Strike-through is applied on every bind because recycled cells reuse the same
                // TextView.
                viewHolder.old_jia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                // Empty or "null" picture paths are replaced with "default" before ImgUtil loads
                // the image into the cell.
                String path = al.get(position).toString();
                if (path == null || path.equals("") || "null".equals(path)) {
                    path = "default";
                }
                // The Volley image loader is shared through MapApps and is created only the first
                // time any cell finds it missing.
                if (MapApps.imageLoader_2 == null) {
                    requestQueue = Volley.newRequestQueue(context);
                    MapApps.imageLoader_2 = new ImageLoader(requestQueue, ImageCacheManager.getInstance());
                }
                ImgUtil.img(path, viewHolder.iv);
                
            }else{
                // The placeholder cell fills the grid cell and centres a "loading, please wait"
                // label. It is not tagged, so it is never used as a recycled holder.
                LinearLayout layout = new LinearLayout(context);//加载的布局
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(-1,-1);
                layout.setLayoutParams(param);
                layout.setBackgroundColor(getResources().getColor(R.color.gray_item));
                layout.setGravity(Gravity.CENTER);
                TextView lodingTV = new TextView(context); 
                lodingTV.setText("加载中，请稍候...");
                lodingTV.setBackgroundColor(Color.BLACK);
                layout.addView(lodingTV);
                convertView=layout;
            }
            return convertView;

        }
        /**
         * Styles a TextView from a property: bold, size, colour, then the text.
         */
        public void addText(TextView tv, GoodsProperty gp) {
            // Only a thickness of 1 turns on bold. Other values turn it off.
            tv.getPaint().setFakeBoldText(gp.getThick() == 1);
            tv.setTextSize(gp.getTextSize());

            tv.setTextColor(0xff7c7c7c);//默认颜色会是透明，所以必须要给定默认颜色

            // The colour is a six-digit hex string with FF added in front for full opacity.
            // BigInteger is used because a value such as FF336699 is too large for
            // Integer.parseInt; intValue keeps the low 32 bits, which are the ARGB colour. Price
            // (code 42) always uses FF95B91E.
            if (gp.getTextColor() != null && !"null".equals(gp.getTextColor())) {
                if(gp.getSqID() == 42){
                	tv.setTextColor(new BigInteger("FF95B91E", 16).intValue());
                }else{
                	
                	tv.setTextColor(new BigInteger("FF" + gp.getTextColor(), 16).intValue());
                }
            }     
            // When getDisplayClumName is 0, only the part after the first ':' is shown, so "价格:
            // 12元" becomes "12元". Any other value shows the whole string.
            if (gp.getDisplayClumName() == 0) {
                tv.setText(gp.getNameValue().split(":")[1].trim());
            } else {
                tv.setText(gp.getNameValue());
            }
        }
      }

	/**
	 * Closes the screen when the left button is released. Returning true consumes every touch
	 * event on that view, so click listeners on it never fire.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.goodsShow_LeftBtn:
			if(event.getAction() == MotionEvent.ACTION_UP){
				finish();
			}
			break;

		default:
			break;
		}
		return true;
	}
	
	/**
	 * Removes the activity from MapApps's list after the superclass has torn it down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		  MapApps.removeActivity(this);
	}
}
