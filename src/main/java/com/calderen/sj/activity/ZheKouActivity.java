/*
 * Lets the user change the discount rate of each item in one order and sends the result to a web
 * service. The order number, the amount actually charged (N_sjfk) and the item list come from the
 * launching Intent. Each item map keeps its starting rate under n_discountrate_old, so later edits
 * can be measured against it. Rates are edited row by row in the list or, while the switch image
 * is on, through ed_input, which writes one rate into every item. The confirm button runs data()
 * to build the rate string and the discounted total, then updateShopsDiscountRate() sends them,
 * and the activity closes when the reply's first result contains true.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;

import java.util.List;
import java.util.Map;

public class ZheKouActivity extends Activity implements View.OnClickListener {
    private String ddh;//订单号
    /**
     * Parsed from the N_sjfk Intent string in onCreate; data() subtracts the total discount change
     * from it.
     */
    private float N_sjfk;//实际收款
    private List<Map<String,Object>> list;
    private ImageView iv_kaiguan;
    //是否开关
    private Boolean ISkaiguan=false;
    private ListView zhekou_lv;
    private LinearLayout linear_zhekou;
    private EditText ed_input;
    private Button zhekou_btn_add;
    /**
     * Built by data() with one spid&rate# segment per item; for example, two items give
     * 12&90#13&100#.
     */
    private String zhekoulv="";
    //折扣后的价格
    private String zkjige;

    /**
     * Only message 777 produces a toast saying the rate may not exceed 100; any other message is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 777:
                    Toast.makeText(ZheKouActivity.this, "您输入的折扣率不能大于100", 1000).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhekou);
        findViewById(R.id.zhekou_iv_back).setOnClickListener(this);
        iv_kaiguan=(ImageView)findViewById(R.id.iv_kaiguan);
        iv_kaiguan.setOnClickListener(this);
        linear_zhekou=(LinearLayout)findViewById(R.id.linear_zhekou);
        zhekou_lv=(ListView)findViewById(R.id.zhekou_lv);
        zhekou_btn_add=(Button)findViewById(R.id.zhekou_btn_add);
        zhekou_btn_add.setOnClickListener(this);
        //初始数据
        ddh=getIntent().getStringExtra("ddh");
        // The Intent must carry N_sjfk as a numeric string, because Float.parseFloat is applied to
        // it directly.
        N_sjfk=Float.parseFloat(getIntent().getStringExtra("N_sjfk"));
        list=(List<Map<String, Object>>) getIntent().getSerializableExtra("LIST_ZHEKOU");
        // 保存原始折扣率
        if(list != null){
            // Copying each current rate under n_discountrate_old gives data() the baseline to
            // subtract from, and the copy is made once here, before any edit.
            for(int i=0;i<list.size();i++){
                list.get(i).put("n_discountrate_old",list.get(i).get("n_discountrate"));
            }
            // The adapter works on this same list, so rates written into the maps by either
            // watcher are what data() later reads.
            adapter=new ZheKouListAdapter(this,list,0);
            zhekou_lv.setAdapter(adapter);
        }

        ed_input=(EditText)findViewById(R.id.ed_input);
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String gg = String.valueOf(s);
                if(StrUtils.isNotNull(gg)){
                    // Empty text is skipped; a value above 100 is replaced by 100, which fires
                    // this watcher again with 100 and then applies it.
                    if(Integer.parseInt(gg)<=100){
                        AfterTextchanged(gg);
                    }else{
                        ed_input.setText("100");
                    }
                }
            }
        });


    }

    /**
     * 把输入的折扣率应用到列表所有项
     */
    private void AfterTextchanged(String text){
        // Overwrites n_discountrate in every item, then redraws the rows so each row field shows
        // the shared rate.
        for(int i=0;i<list.size();i++){
            list.get(i).put("n_discountrate",text);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 处理列表中的数据
     */
    private void data(){
        // For each item, works out how much the rate change moves that item's total, then
        // subtracts the sum from N_sjfk. Example: price 10, quantity 2, old rate 100 and new rate
        // 90 give zong 20 and trate (100-90)*20/100 = 2; with N_sjfk 50 the result is 48.00. A
        // rate raised above its old value makes trate negative, which raises the total.
        float price = 0;
        // Reset here so a second press of the button does not append to the previous string.
        zhekoulv="";
        for(int pos=0;pos<list.size();pos++){
            Map<String,Object> map=list.get(pos);
            zhekoulv+=  map.get("n_spid").toString()+"&"+map.get("n_discountrate")+"#";
            float n_spjgs = Float.parseFloat(map.get("n_spjg").toString());
            float zong =Float.parseFloat(map.get("n_shul").toString())*n_spjgs;
            // These casts need both rate entries to be String objects, which is how the watchers
            // and AfterTextchanged store them.
            float n_discountrate = Float.parseFloat((String)map.get("n_discountrate"));
            float n_discountold = Float.parseFloat((String) map.get("n_discountrate_old"));
            float trate = (n_discountold-n_discountrate)*zong/100;
            price += trate;
        }
        price = N_sjfk - price;
        // Formatted to two decimals, so 48 becomes 48.00.
        zkjige = String.format("%.2f",price);
    }

    /**由于是开关打开前先进行折扣率的更新处理*/
    private void open(){
        // When every item has the same rate, that rate goes into ed_input; if any differ, 100 goes
        // in instead. Setting the text fires the ed_input watcher, which writes the value into all
        // items, so mixed rates become 100 as soon as the switch is turned on. A one-item list
        // uses its own rate.
        if(list.size()>=2){
            String n_discounts = list.get(0).get("n_discountrate").toString();
            for(int i =0;i<list.size();i++){
                String n_discount =  list.get(i).get("n_discountrate").toString();
                if(!n_discount.equals(n_discounts)){
                    ed_input.setText("100");
                    return;
                }
            }
            ed_input.setText(n_discounts);
        }else{
            ed_input.setText(list.get(0).get("n_discountrate").toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.zhekou_iv_back:
                finish();
                break;
            case R.id.iv_kaiguan:
                // Toggles the panel and the switch image; the redraw at the end makes getView
                // apply the locked or editable input type to every row again.
                if(ISkaiguan){
                    ISkaiguan=false;
                    iv_kaiguan.setImageResource(R.drawable.close);
                    linear_zhekou.setVisibility(View.GONE);
                }else{
                    ISkaiguan=true;
                    linear_zhekou.setVisibility(View.VISIBLE);
                    iv_kaiguan.setImageResource(R.drawable.open);
                    open();

                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.zhekou_btn_add:
                // data() must run first because it fills zhekoulv and zkjige, which the request
                // reads.
                data();
                updateShopsDiscountRate();
                break;
        }
    }

    /**
     * 列表的折扣率的值的改变
     */
    private ZheKouListAdapter adapter;
    /**
     * Binds each item map to a row showing name, unit price, quantity and an editable rate. The
     * type field is stored, but getView does not read it.
     */
    class ZheKouListAdapter extends BaseAdapter{
        private Context context;
        private List<Map<String, Object>> list;
        private int type = 0;
        public ZheKouListAdapter(Context context,
                                 List<Map<String, Object>> list, int type) {
            this.context=context;
            this.list = list;
            this.type = type;
        }
        public void notifyData(List<Map<String, Object>> list, int type) {
            this.list = list;
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list!=null?list.size():0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder=null;
            if(convertView==null){
                convertView = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.zhekou_item, null);
                viewHolder=new ViewHolder();
                viewHolder.tv_caiming=(TextView)convertView.findViewById(R.id.tv_caiming);
                viewHolder.tv_caidanjia=(TextView)convertView.findViewById(R.id.tv_caidanjia);
                viewHolder.tv_caishul=(TextView)convertView.findViewById(R.id.tv_caishul);
                viewHolder.ed_zhekoulv=(EditText)convertView.findViewById(R.id.ed_zhekoulv);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            Map<String,Object> map=list.get(position);
            viewHolder.tv_caiming.setText((String)map.get("spName"));
            String jiage = ""+map.get("n_spjg");
            double n_spjgs = Double.valueOf(jiage);
            viewHolder.tv_caidanjia.setText("¥"+ StrUtils.doublegetString(n_spjgs));
            String shul = ""+map.get("n_shul");
            double n_shul = Double.parseDouble(shul);

            viewHolder.tv_caishul.setText("x"+StrUtils.doublegetString(n_shul));
            // A recycled row still holds the watcher of the item it showed before. Removing it
            // before setText keeps the new text from being written into that other item's map.
            if(viewHolder.watcher!=null){
                viewHolder.ed_zhekoulv.removeTextChangedListener(viewHolder.watcher);
            }
            // A map that carries n_discountrate_new shows that value instead of n_discountrate.
            if(map.containsKey("n_discountrate_new")){
                viewHolder.ed_zhekoulv.setText((String)map.get("n_discountrate_new"));
            }else{
                viewHolder.ed_zhekoulv.setText((String)map.get("n_discountrate"));
            }

            // With the shared-rate switch on, TYPE_NULL stops the row field from opening the
            // keyboard, so rates change only through ed_input.
            if(ISkaiguan){
                viewHolder.ed_zhekoulv.setInputType(InputType.TYPE_NULL);
            }else{
                viewHolder.ed_zhekoulv.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Final copy so the anonymous watcher can reset this row's field.
            final ViewHolder holder = viewHolder;

            viewHolder.watcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rule as ed_input: values up to 100 are stored for this position, and
                    // larger ones are reset to 100, which fires the watcher again and stores 100.
                    if(StrUtils.isNotNull(String.valueOf(s))){
                        if(Integer.parseInt(String.valueOf(s))<=100){
                        list.get(position).put("n_discountrate",String.valueOf(s));
                        }else{
                           holder.ed_zhekoulv.setText("100");
                        }

                    }

                }
            };
            viewHolder.ed_zhekoulv.addTextChangedListener(viewHolder.watcher);

            return convertView;
        }

    }
    /**
     * Per-row view cache kept in the row's tag. watcher holds the listener currently attached to
     * ed_zhekoulv, so it can be removed when the row is reused.
     */
    class ViewHolder{
        TextView  tv_caiming,tv_caidanjia,tv_caishul;
        EditText ed_zhekoulv;
        TextWatcher watcher;
    }


    private WebServicesHandler wsh=new WebServicesHandler(this) {
        @Override
        public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
            // Only the updateShopsDiscountRate reply is handled: the activity closes when the
            // first result's text contains true, and stays open otherwise.
            if("updateShopsDiscountRate".equals(methodName)){
                List<Map<String,Object>> inList = (List<Map<String,Object>>)connMap.get("connList");
                String content = inList.get(0).toString();
                if(content.contains("true")){
                   finish();
                }
            }
        }

        @Override
        public void noInfos(Context context, String methodName) {
            System.out.println("=====zhekou===noInfos====>>>>");
        }

        @Override
        public void netWorkError(Context context, String methodName) {

        }

        @Override
        public void getDataError(Context context, String methodName) {

        }
    };



    private void updateShopsDiscountRate(){
        ProgressUtil.show(this,"");
        WebServicesMap servicesParameters=new WebServicesMap();
        // 1订单号，2折扣后的金额，3所以修改的折扣数据，4 单号对象个数，5主键id如果是String型的就传null
        servicesParameters.put("String",ddh);
        servicesParameters.put("String",zkjige);
        servicesParameters.put("String",zhekoulv);
        servicesParameters.put("String",list.size());
        servicesParameters.put("String",null);
        setData(servicesParameters, "updateShopsDiscountRate");
    }



    private void setData(WebServicesMap servicesParameters,final String MethodNames) {
        // With no network, the progress shown by the caller is hidden, a prompt screen opens and
        // this activity closes.
        if(GetNetWork.getDecideNetwork(this)) {
            new CurrencyTask(MethodNames,servicesParameters,wsh,this) {
            }.execute();
        }else{
            ProgressUtil.hide();
            Intent intent=new Intent(this,NetworkPromptActivity.class);
            startActivity(intent);
            finish();
        }
    }


}
