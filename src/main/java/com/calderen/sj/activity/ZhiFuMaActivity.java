/*
 * Shows the WeChat and Alipay payment QR images stored under a payID and opens a form to add or
 * edit them. Each time the screen appears, onResume reads payID and the user's role. It shows the
 * add area only for roles 3 and 4, and either requests both images by payID or shows the empty
 * view. The add button opens an add form when there is no payID. Otherwise it chains two requests
 * through the shared handler wsh: getDetailInformation fetches the record's values, its success
 * starts getTableFormation for the table layout, and that success combines both and opens the
 * update screen. The table layout is cached in a file named OPID_193 and read from there when
 * present.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gs.json.JsonService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhiFuMaActivity extends Activity implements View.OnClickListener {
    private ImageView iv_wxzfewm,iv_zfbewm,erweima_iv_back;
    private LinearLayout linear_zfmxs;
    private RelativeLayout relat_nodata;
    private RelativeLayout rel_add;
    private Button erweima_btn_add;
    //通过payID来取得收款方式的数据
    private String payID;
    /**
     * Role read in onResume; onClick sends it with the detail request.
     */
    private String n_roleid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifuma);

        linear_zfmxs=(LinearLayout)findViewById(R.id.linear_zfmxs);
        relat_nodata=(RelativeLayout)findViewById(R.id.relat_nodata);
        rel_add=(RelativeLayout)findViewById(R.id.rel_add);

        iv_wxzfewm=(ImageView)findViewById(R.id.iv_wxzfewm);
        iv_zfbewm=(ImageView)findViewById(R.id.iv_zfbewm);

        erweima_btn_add=(Button)findViewById(R.id.erweima_btn_add);
        erweima_btn_add.setOnClickListener(this);

        erweima_iv_back=(ImageView)findViewById(R.id.erweima_iv_back);
        erweima_iv_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than in onCreate, so a value changed while another screen
        // was on top is used when this one returns.
        payID=UtilTool.getString(this, "payID");
        System.out.println("========payID=====>>>"+payID);
        n_roleid= UtilTool.getUserStr(this, "N_ROLEID");
        // Only roles 3 and 4 see the add/update area.
        if(n_roleid.equals("3")||n_roleid.equals("4")){
            rel_add.setVisibility(View.VISIBLE);
        }else{
            rel_add.setVisibility(View.GONE);
        }

        // Without a payID there is nothing to download, so the empty view replaces the image
        // panel.
        if(StrUtils.isNotNull(payID)){
            downloadImg_MoreType();
        }else{
            relat_nodata.setVisibility(View.VISIBLE);
            linear_zfmxs.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.erweima_iv_back:
                finish();
                break;
            case R.id.erweima_btn_add://添加二维码
              // An existing payID means the record is edited: its values are requested first, and
              // wsh continues the chain. Without one, TableAdd opens for a new TBL_PAY_PICTURE
              // record with OP_ID 193 and action zhifuma.
              if(StrUtils.isNotNull(payID)){
                  //更新二维码
                  WebServicesMap servicesParameters=new WebServicesMap();
                  servicesParameters.put("String", payID);
                  servicesParameters.put("Integer", 193);
                  servicesParameters.put("String", n_roleid);
                  servicesParameters.put("Integer", 150);
                  // Unlike setData, a missing network here opens the prompt screen but leaves this
                  // activity open.
                  if(GetNetWork.getDecideNetwork(this)) {
                      new CurrencyTask("getDetailInformation",servicesParameters,wsh,this) {}.execute();
                  }else{
                      ProgressUtil.hide();
                      Intent intent=new Intent(this,NetworkPromptActivity.class);
                      startActivity(intent);
                  }
              }else{
                  Intent intent=new Intent(this,TableAdd.class);
                  intent.putExtra("OP_ID", "193");
                  intent.putExtra("tableName", "TBL_PAY_PICTURE");
                  intent.putExtra("layerCode", "false");
                  intent.setAction("zhifuma");
                  startActivity(intent);
              }
                break;
        }
    }

    /**
     * Filled in turn by the two chained replies, and both are passed to TableUpdate.
     */
    private List<Map<String,Object>> list_value;
    private List<Map<String,Object>> list_table;




    private WebServicesHandler wsh=new WebServicesHandler(this) {
        @Override
        public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
            if("downloadImg_MoreType".equals(methodName)){
                List<Map<String,Object>> list = (List<Map<String,Object>>)connMap.get("connList");
                System.out.println("=========list===>>>>"+list);
                // A first entry whose text contains the method name is treated as having no
                // images, and the empty view is shown.
                if(list.get(0).toString().contains("downloadImg_MoreType")){
                    linear_zfmxs.setVisibility(View.GONE);
                    relat_nodata.setVisibility(View.VISIBLE);
                }else{
                    if(list!=null){
                        // Each key that is present holds a list whose first map gives the image
                        // name FormerPICNAME0, which ImgUtil.img loads into the matching view; a
                        // missing key leaves that view unchanged.
                        if(list.get(0).containsKey("V_WECHAT")){//微信
                            List<Map<String,Object>> v_wechat = (List<Map<String,Object>>)list.get(0).get("V_WECHAT");
                            String FormerPICNAME0 = (String)v_wechat.get(0).get("FormerPICNAME0");
                            ImgUtil.img(FormerPICNAME0, iv_wxzfewm);
                        }
                        if(list.get(0).containsKey("V_ALIPAY")){//支付宝
                            List<Map<String,Object>> v_wechat = (List<Map<String,Object>>)list.get(0).get("V_ALIPAY");
                            String FormerPICNAME0 = (String)v_wechat.get(0).get("FormerPICNAME0");
                            ImgUtil.img(FormerPICNAME0, iv_zfbewm);
                        }
                        linear_zfmxs.setVisibility(View.VISIBLE);
                        relat_nodata.setVisibility(View.GONE);
                    }
                }
            }else if("getDetailInformation".equals(methodName)){
                isHide=false;
                //值的结果集
                list_value = (List<Map<String,Object>>)connMap.get("connList");
                //取得角色ID
                String n_roleid=UtilTool.getUserStr(ZhiFuMaActivity.this,"N_ROLEID");

                WebServicesMap servicesParameters=new WebServicesMap();
                servicesParameters.put("Integer",193);
                servicesParameters.put("String", n_roleid);
                // Second request of the chain, reusing wsh so that its reply comes back to this
                // method under getTableFormation.
                new CurrencyTask("getTableFormation",servicesParameters,wsh,ZhiFuMaActivity.this) {

                    @Override
                    protected Map<String, Object> doInBackground(Void... params) {
                        Map<String, Object> map;
                        if(!getNetConnectStatus()){
                            map=createDefaultMap();
                        }else {
                            String fileName="OPID_193";
                            TableVersionUtil vUtil=new TableVersionUtil();
                            String SDCardRoot = null;
                            if (SDCardUtil.checkSDCardPresent()) {
                                SDCardRoot = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath();
                            }
                            File XMLFile = new File(SDCardRoot+ MapApps.SD_DOWNLOAD_DATA+fileName);
                            String tblStr_xml=null;
                            List<Map<String, Object>> listMaps=null;
                            if(!XMLFile.exists()){
                                currencyMap=getInfos();
                                if(currencyMessage.arg1 == 100001){
                                    return currencyMap;
                                }
                            }else{
                                if(SDCardUtil.checkSDCardPresent()&&SDCardUtil.checkSDCardRead()){
                                    try {
                                        tblStr_xml = vUtil.readXMLFile(fileName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if(tblStr_xml!=null){
                                        currencyMessage.arg1 = 100000;
                                        try {
                                            JsonService json=new JsonService();
                                            listMaps = json.JsontoListMaps(tblStr_xml);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The file's text is stored under the same connXML,
                                        // connList and methodName keys a service reply uses, so
                                        // successGetInfos handles a cached layout and a fetched
                                        // one alike.
                                        if(listMaps!=null&&listMaps.size()!=0){
                                            currencyMap.put("connXML", tblStr_xml);
                                            currencyMap.put("connList", listMaps);
                                            currencyMap.put("methodName", "getTableFormation");
                                        }else{
                                            currencyMap=getInfos();
                                            if(currencyMessage.arg1 == 100001){
                                                return currencyMap;
                                            }
                                        }

                                    }else{
                                        currencyMap=getInfos();
                                        if(currencyMessage.arg1 == 100001){
                                            return currencyMap;
                                        }
                                    }
                                }
                            }
                            map=currencyMap;
                        }
                        return map;
                    }
                }.execute();
            }else if("getTableFormation".equals(methodName)){
                isHide=true;
                String sstrXMl=(String)connMap.get("connXML");
                TableVersionUtil vUtil=new TableVersionUtil();
                String fileName="OPID_193";
                String SDCardRoot = "";
                if (SDCardUtil.checkSDCardPresent()) {
                    SDCardRoot = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                }
                File XMLFile = new File(SDCardRoot+ MapApps.SD_DOWNLOAD_DATA+fileName);
                // The raw text is written to OPID_193 only when no cached file exists, so the
                // first layout fetched is the one reused later.
                if(!XMLFile.exists()){
                    try {
                        vUtil.saveTableStr(fileName, sstrXMl);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                //2表结构的XML文件，(TBL_PAY_PICTURE)要修改的表
                list_table = (List<Map<String, Object>>)connMap.get("connList");

                // DealData.getData_T_V merges the layout with list_value; an empty result shows a
                // toast and no screen opens.
                List<Map<String, Object>> listData = DealData.getData_T_V(list_table, list_value);
                if(listData.size()==0){
                    Toast.makeText(ZhiFuMaActivity.this, "暂无数据",Toast.LENGTH_SHORT).show();
                }else{

                    Intent intent=new Intent(ZhiFuMaActivity.this,TableUpdate.class);
                    Bundle bundle=new Bundle();
                    // The raw list carries list_value first and list_table second under list_map,
                    // with payID as FID, so TableUpdate edits this same record.
                    ArrayList bundlelist=new ArrayList();
                    bundlelist.add(list_value);
                    bundlelist.add(list_table);
                    bundle.putParcelableArrayList("list_map", bundlelist);
                    bundle.putString("FID", payID);
                    bundle.putString("OP_ID", "193");
                    bundle.putString("tableName", "TBL_PAY_PICTURE");
                    bundle.putString("layerCode", "false");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

        }

        @Override
        public void noInfos(Context context, String methodName) {
            // noInfos only prints a line, and the two error callbacks below are empty.
            System.out.println("=====zhekou===noInfos====>>>>");
        }

        @Override
        public void netWorkError(Context context, String methodName) {

        }

        @Override
        public void getDataError(Context context, String methodName) {

        }
    };

    /**
     * Asks for both images of payID in one request; the last parameter joins the two view names
     * with @, matching the keys read back in wsh.
     */
    private void downloadImg_MoreType(){
        ProgressUtil.show(this,"");
        WebServicesMap servicesParameters=new WebServicesMap();
        servicesParameters.put("String", payID);
        servicesParameters.put("String", "193");
        servicesParameters.put("Integer", 150);
        servicesParameters.put("String", "V_WECHAT@V_ALIPAY");
        setData(servicesParameters, "downloadImg_MoreType");
    }



    private void setData(WebServicesMap servicesParameters,final String MethodNames) {
        // With no network, the progress is hidden, a prompt screen opens and this activity closes.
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
