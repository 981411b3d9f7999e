package com.calderen.sj.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.gs.adapter.ImgAdapter;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesMap;
import com.gs.util.BitmapCache;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        View.OnTouchListener {
    private List<ItemBean> listItemBeans;
    public static List<Map<String, Object>> list_downlist = null; // 下拉框类型
    public static List<String> img_fail = new ArrayList<String>();
    private List<Map<String, Object>> list_table;

    private String insert_sql = "";
    private String latitude = "";
    private String longitude = "";

    private String s;
    private TableLayout tableLayout;
    private MyDialog is_pay_ment, iS_pay_Ment;
    private TextView tv_payment2;
    private Button payment_cannel2, payment_yes2;

    private int OP_ID = 0;
    private String fid = "0";
    private String layerCode = "";
    private String flag_str = "";
    private String pic_NAME = null;
    private String city_idString = "";
    private String rmsqId = "";
    private String xian_idString = "";//获取的县ID
    private String msStr = "";
    private String user_id = "";
    private String dept_id = "";
    private String FID = "";
    private List<String> listItems = new ArrayList<String>();

    public void getRefer(String typr) {

        int radioId = radioGroup_gallery.getCheckedRadioButtonId();
        switch (radioId) {
        case R.id.pub_gallery_radioButton1:
            UtilTool.storeString(TableAdd.this, "passFlag", "yasuo");
            break;
        case R.id.pub_gallery_radioButton2:
            UtilTool.storeString(TableAdd.this, "passFlag", "wusun");
            break;
        default:
            break;
        }
        UtilTool.storeString(TableAdd.this, "passFlag", "yasuo");
        if (listItems.size() == 2 && "暂无数据".equals(listItems.get(1).toString())) {
            Toast.makeText(TableAdd.this, "暂无商品分类，请添加分类！", Toast.LENGTH_SHORT).show();
            return;
        } else if (listItems.size() == 2 && "获取数据失败".equals(listItems.get(1).toString())) {
            Toast.makeText(TableAdd.this, "暂无商品分类，请添加分类！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            boolean b = getIsNull_tableLayout(TableAdd.this, tableLayout, listItemBeans, "add");
            if (b) {
                if ("false".equals(layerCode)) {
                    latitude = "";
                    longitude = "";
                } else {
                    SharedPreferences share = getSharedPreferences(StrUtils.SHARE_ip_info, 0);
                    longitude = share.getString("longitude", "");
                    latitude = share.getString("latitude", "");
                }
                list_imgUrl = new ArrayList<String>(); // 图片路径集合
                for (int i = 0; i < tableLayout.getChildCount(); i++) {
                    if (tableLayout.getChildAt(i).getId() == R.id.appert) {
                        List<String> hasPicUrl = (List<String>) tableLayout.getChildAt(i).getTag();
                        String picEname = (String) tableLayout.getChildAt(i).getTag(R.id.Ename);
                        if (hasPicUrl != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("imgUrl", hasPicUrl);//获取到本地的图片路径
                            map.put("picName", picEname);
                            list_imgUrl.addAll(hasPicUrl);
                            insertPicList.add(map);
                        }
                    }
                }
                if ("".equals(MapApps.DATABASETYPE) || MapApps.DATABASETYPE == null) {
                    SharedPreferences ipInfo = getSharedPreferences(MapApps.IP_Info, 0);
                    MapApps.DATABASETYPE = ipInfo.getString("DataBaseType", "");
                }
                if ("oracle".equals(MapApps.DATABASETYPE) || "mysql".equals(MapApps.DATABASETYPE)) {
                    insert_sql = getinsert_sql1_tableLayout_oracle(tableLayout, listItemBeans, list_downlist,
                            OP_ID, dept_id, list_table);
                    if (insert_sql != null && !insert_sql.equals("") && !insert_sql.equals("null")) {

                        if (OP_ID == 88) {
                            insert_sql = insert_sql.replaceAll("V_YHBZ", "N_SHUL");
                        }
                        String work = getDecideNetwork();
                        if ("gprswin".equals(work)) {
                            if (list_imgUrl == null) {
                                ProgressUtil.show(TableAdd.this, R.string.loading);
                            } else if (list_imgUrl.size() == 0) {
                                ProgressUtil.show(TableAdd.this, R.string.loading);
                            } else {
                                ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，0 张已上传！");
                            }
                        } else {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        }
                        String s = "1";
                        if (flag_str != null && flag_str.equals("true")) {
                            s = "0";
                        }
                        WebServicesMap servicesParameters = new WebServicesMap();
                        servicesParameters.put("Integer", OP_ID);
                        servicesParameters.put("String", insert_sql);
                        servicesParameters.put("Integer", Integer.parseInt(dept_id));
                        servicesParameters.put("Integer", Integer.parseInt(user_id));
                        servicesParameters.put("String", s);
                        servicesParameters.put("String", UtilTool.getString(TableAdd.this, "xl_idStr"));
                        servicesParameters.put("String", city_idString);
                        servicesParameters.put("String", xian_idString);
                        servicesParameters.put("String", rmsqId);
                        servicesParameters.put("String", msStr);

                        new CurrencyTask("insertEntitySql_SouBao", servicesParameters, handler_tbl, TableAdd.this) {
                            protected void onProgressUpdate(Void... values) {
                                String work = TableAdd.this.getDecideNetwork();
                                if ("gprswin".equals(work)) {
                                    if (ProgressUtil.pd == null) {
                                        ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，"
                                                + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                    } else {
                                        ProgressUtil.pd.setMessage("图片总共" + list_imgUrl.size() + "张，"
                                                + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                    }
                                }
                            }

                            protected Map<String, Object> doInBackground(Void... params) {
                                if (list_imgUrl != null && list_imgUrl.size() > 0) {
                                    list_imgUrl_rotate_local = TableAdd.this.createRotateLocalPictures(list_imgUrl);
                                }
                                SharedPreferences settings_loacl = getSharedPreferences("TL_LOCAL", 0);
                                String name_local = settings_loacl.getString("LOCAL_Name" + name_loacl, "");
                                String filename = settings_loacl.getString("LOCAL_Name_file" + OP_ID, "");
                                SharedPreferences.Editor editor_loacl = settings_loacl.edit();
                                editor_loacl.putString(name_local + "typr", "");
                                editor_loacl.putString("zt" + name_local, "false");
                                editor_loacl.putString("FID" + name_local, "");
                                String y = "";
                                if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                    for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                        y = y + list_imgUrl_rotate_local.get(i) + ";";
                                    }
                                    editor_loacl.putString("imgURL" + name_local, y);
                                    editor_loacl.commit();
                                }
                                Map<String, Object> map;
                                if (!getNetConnectStatus()) {
                                    editor_loacl.putString("zt" + name_local, "true");
                                    editor_loacl.putString(name_local, "false");
                                    editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                    map = new HashMap<String, Object>();
                                    map.put("methodName", "SAVELOCAL");
                                    String y1 = "";
                                    if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                        for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                            y1 = y1 + list_imgUrl_rotate_local.get(i) + ";";
                                        }
                                        editor_loacl.putString("imgURL" + name_local, y1);
                                        editor_loacl.commit();
                                    } else {
                                        editor_loacl.putString("imgURL" + name_local, "");
                                        editor_loacl.commit();
                                    }
                                    if (TableAdd.this.bm != null && !TableAdd.this.bm.isRecycled()) {
                                        TableAdd.this.bm.recycle();
                                    }
                                    if (ImgAdapter.bm != null && !ImgAdapter.bm.isRecycled()) {
                                        ImgAdapter.bm.recycle();
                                    }
                                    if (list_imgUrl != null) {
                                        for (int i1 = 0; i1 < list_imgUrl.size(); i1++) {
                                            try {
                                                Bitmap recycleBitmap = BitmapCache.getInstance().getBitmap(list_imgUrl.get(i1));
                                                if (recycleBitmap != null && !recycleBitmap.isRecycled()) {
                                                    recycleBitmap.recycle();
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        return map;
                                    }
                                } else {
                                    currencyMap = getInfos();
                                    if (currencyMessage.arg1 == 100001) {
                                        editor_loacl.putString(name_local, "false");
                                        map = currencyMap;
                                    } else {
                                        if (currencyMap == null) {
                                            editor_loacl.putString(name_local, "false");
                                            editor_loacl.commit();
                                        } else {
                                            editor_loacl.putString(name_local, "true");
                                            new StringBuilder(String.valueOf(filename)).append(File.separator)
                                                    .append(name_local).toString();
                                            editor_loacl.commit();
                                        }
                                        boolean flag = false;
                                        List<Boolean> b = new ArrayList<Boolean>();
                                        String actionUrl = MapApps.PC_IMGURL2;
                                        String r_flag1 = null;
                                        UtilTool.storeString(TableAdd.this, "imgCount", "0");
                                        List<Map<String, Object>> v_fid = new ArrayList<Map<String, Object>>();
                                        Map<String, Object> m = new HashMap<String, Object>();
                                        String FID = UtilTool.getString(TableAdd.this, "FID_J"); //获取选中数据的FID
                                        m.put("RETURN_VALUE", FID);
                                        v_fid.add(m);
                                        List<Map<String, Object>> flag1 = v_fid;
                                        if ("0".equals(FID) || "".equals(FID) || FID == null) {
                                            flag1 = (List<Map<String, Object>>) currencyMap.get("connList");
                                        }
                                        if (flag1 == null) {
                                            r_flag1 = "false";
                                        } else if (flag1.get(0).containsKey("RETURN_VALUE")) {
                                            r_flag1 = (String) flag1.get(0).get("RETURN_VALUE");
                                        } else if (flag1.get(0).containsKey("insertEntitySql_SouBao")) {
                                            r_flag1 = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                        }
                                        fid = r_flag1;
                                        int img_value = -1;
                                        if (!"false".equals(r_flag1) && list_imgUrl != null && !"false".equals(fid)
                                                && list_imgUrl.size() != 0) {
                                            editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                            editor_loacl.putString(name_local, "false");
                                            editor_loacl.commit();
                                            String S_FID_J = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                            if (S_FID_J == null || "null".equals(S_FID_J) || "".equals(S_FID_J)) {
                                                S_FID_J = "0";
                                            }
                                            UtilTool.storeString(TableAdd.this, "FID_J", S_FID_J);
                                            editor_loacl.putString("FID" + name_local, S_FID_J);
                                            editor_loacl.commit();
                                            for (int i = 0; i < insertPicList.size(); i++) {
                                                String picName = (String) insertPicList.get(i).get("picName");
                                                List<String> listImgUrl = (List<String>) insertPicList.get(i).get("imgUrl");
                                                for (int j = 0; j < listImgUrl.size(); j++) {
                                                    String imgUrl = listImgUrl.get(j);
                                                    String s = "/mnt/sdcard/gskj/smallPic/"
                                                            + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                                                    if (imgUrl != null) {
                                                        flag = ImgUtil.uploadFile_ApacheClient(TableAdd.this, OP_ID,
                                                                picName, r_flag1, "insert", imgUrl, actionUrl,
                                                                BitmapCache.getInstance().getBitmap(imgUrl));
                                                    }
                                                    b.add(flag);
                                                    publishProgress();
                                                }
                                            }
                                            for (int i = 0; i < b.size(); i++) {
                                                if (b.get(i) == true) {
                                                    img_value = 1;
                                                } else {
                                                    img_value = 0;
                                                    break;
                                                }
                                            }
                                            if (img_value == 1) {
                                                editor_loacl.putString("zt" + name_local, "true");
                                                editor_loacl.putString(name_local, "true");
                                                editor_loacl.commit();
                                            }
                                        }
                                        editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                        editor_loacl.commit();
                                        currencyMap.put("RETURN_VALUE_IMG", img_value);
                                        map = currencyMap;
                                    }
                                }
                                return map;
                            }
                        }.execute();
                    } else {
                        is_pay_ment.dismiss();
                        iS_pay_Ment.show();

                        tv_payment2.setText("结束时间不能小于起始时间或当前时间！");
                        payment_cannel2.setVisibility(View.GONE);
                        payment_yes2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                iS_pay_Ment.dismiss();
                            }
                        });

                    }
                } else if ("SqlServer".equals(MapApps.DATABASETYPE)) {
                    insert_sql = getinsert_sql1_tableLayout_sqlServer(tableLayout, listItemBeans,
                            list_downlist, OP_ID, dept_id, list_table);

                    String work = getDecideNetwork();
                    if ("gprswin".equals(work)) {
                        if (list_imgUrl == null) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else if (list_imgUrl.size() == 0) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else {
                            ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，0 张已上传！");
                        }
                    } else {
                        ProgressUtil.show(TableAdd.this, R.string.loading);
                    }
                    String s = "1";


                    if (flag_str != null && flag_str.equals("true")) {
                        s = "0";
                    }

                    WebServicesMap servicesParameters = new WebServicesMap();
                    servicesParameters.put("Integer", OP_ID);
                    servicesParameters.put("String", insert_sql);
                    servicesParameters.put("Integer", Integer.parseInt(dept_id));
                    servicesParameters.put("Integer", Integer.parseInt(user_id));
                    servicesParameters.put("String", s);
                    servicesParameters.put("String", UtilTool.getString(TableAdd.this, "xl_idStr"));
                    servicesParameters.put("String", city_idString);
                    servicesParameters.put("String", xian_idString);
                    servicesParameters.put("String", rmsqId);
                    servicesParameters.put("String", msStr);

                    new CurrencyTask("insertEntitySql_SouBao", servicesParameters, handler_tbl, TableAdd.this) {
                        protected void onProgressUpdate(Void... values) {
                            String work = TableAdd.this.getDecideNetwork();
                            if ("gprswin".equals(work)) {
                                if (ProgressUtil.pd == null) {
                                    ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                } else {
                                    ProgressUtil.pd.setMessage("图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                }
                            }
                        }

                        protected Map<String, Object> doInBackground(Void... params) {
                            Map<String, Object> map;
                            if (!getNetConnectStatus()) {
                                SharedPreferences settings_loacl = getSharedPreferences("TL_LOCAL", 0);
                                String name_local = settings_loacl.getString("LOCAL_Name", "");

                                SharedPreferences.Editor editor_loacl = settings_loacl.edit();
                                editor_loacl.putString(name_local, "false");

                                map = new HashMap<String, Object>();
                                map.put("methodName", "SAVELOCAL");
                            } else {
                                boolean flag = false;
                                List<Boolean> b = new ArrayList<Boolean>();
                                String actionUrl = MapApps.PC_IMGURL2;
                                int img_value = -1;
                                UtilTool.storeString(TableAdd.this, "imgCount", "0");
                                List<Map<String, Object>> v_fid = new ArrayList<Map<String, Object>>();
                                Map<String, Object> m = new HashMap<String, Object>();
                                String FID = UtilTool.getString(TableAdd.this, "FID_J"); //获取选中数据的FID
                                m.put("RETURN_VALUE", FID);
                                v_fid.add(m);
                                List<Map<String, Object>> flag1 = v_fid;
                                if ("0".equals(FID) || "".equals(FID) || FID == null) {
                                    flag1 = (List<Map<String, Object>>) currencyMap.get("connList");
                                }
                                String r_flag1 = null;
                                if (flag1 == null) {
                                    r_flag1 = "false";
                                } else {
                                    r_flag1 = (String) flag1.get(0).get("RETURN_VALUE");
                                }
                                fid = r_flag1;

                                if (!"false".equals(r_flag1)) {
                                    if (list_imgUrl != null) { // 添加图片不为空
                                        String S_FID = flag1.get(0).get("RETURN_VALUE").toString();
                                        if (S_FID == null || "null".equals(S_FID) || "".equals(S_FID)) {
                                            S_FID = "0";
                                        }
                                        UtilTool.storeString(TableAdd.this, "FID_J", S_FID);

                                        for (int i = 0; i < list_imgUrl.size(); i++) {
                                            String imgUrl = list_imgUrl.get(i);
                                            String s = "/mnt/sdcard/gskj/smallPic/"
                                                    + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                                            if (imgUrl != null) {
                                                flag = ImgUtil.uploadFile_ApacheClient(TableAdd.this, OP_ID,
                                                        pic_NAME, fid, "insert", imgUrl, actionUrl,
                                                        BitmapCache.getInstance().getBitmap(imgUrl));
                                            }
                                            b.add(flag);
                                            publishProgress();
                                        }
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == true) {
                                                img_value = 1;
                                            } else {
                                                img_value = 0;
                                                break;
                                            }
                                            Bitmap b1 = BitmapCache.getInstance().getBitmap(list_imgUrl.get(i));
                                            if (b1 != null && !b1.isRecycled()) {
                                                b1.recycle();
                                            }
                                        }
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == false) {//没有上传成功的
                                                img_fail.add(list_imgUrl.get(i));
                                                UtilTool.storeString(TableAdd.this, "img_fail_flag", "true");
                                            }
                                        }
                                    }
                                }
                                currencyMap.put("RETURN_VALUE_IMG", img_value);
                                map = currencyMap;
                            }
                            return map;
                        }
                    }.execute();
                } else if ("mysql".equals(MapApps.DATABASETYPE)) {
                    insert_sql = getinsert_sql1_tableLayout_oracle(tableLayout, listItemBeans, list_downlist,
                            OP_ID, dept_id, list_table);
                    String work = getDecideNetwork();
                    if ("gprswin".equals(work)) {
                        if (list_imgUrl == null) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else if (list_imgUrl.size() == 0) {
                            ProgressUtil.show(TableAdd.this, R.string.loading);
                        } else {
                            ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，0 张已上传！");
                        }
                    } else {
                        ProgressUtil.show(TableAdd.this, R.string.loading);
                    }
                    String s = "1";
                    if (flag_str != null && flag_str.equals("true")) {
                        s = "0";
                    }
                    WebServicesMap servicesParameters = new WebServicesMap();
                    servicesParameters.put("Integer", OP_ID);
                    servicesParameters.put("String", insert_sql);
                    servicesParameters.put("Integer", Integer.parseInt(dept_id));
                    servicesParameters.put("Integer", Integer.parseInt(user_id));
                    servicesParameters.put("String", s);
                    servicesParameters.put("String", UtilTool.getString(TableAdd.this, "xl_idStr"));
                    servicesParameters.put("String", city_idString);
                    servicesParameters.put("String", xian_idString);
                    servicesParameters.put("String", rmsqId);
                    servicesParameters.put("String", msStr);

                    new CurrencyTask("insertEntitySql_SouBao", servicesParameters, handler_tbl, TableAdd.this) {
                        protected void onProgressUpdate(Void... values) {
                            String work = TableAdd.this.getDecideNetwork();
                            if ("gprswin".equals(work)) {
                                if (ProgressUtil.pd == null) {
                                    ProgressUtil.show(TableAdd.this, "图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                } else {
                                    ProgressUtil.pd.setMessage("图片总共" + list_imgUrl.size() + "张，"
                                            + UtilTool.getString(TableAdd.this, "imgCount") + " 张已上传！");
                                }
                            }
                        }

                        protected Map<String, Object> doInBackground(Void... params) {
                            if (list_imgUrl != null && list_imgUrl.size() > 0) {
                                list_imgUrl_rotate_local = TableAdd.this.createRotateLocalPictures(list_imgUrl);
                            }
                            SharedPreferences settings_loacl = getSharedPreferences("TL_LOCAL", 0);
                            String name_local = settings_loacl.getString("LOCAL_Name" + name_loacl, "");
                            String filename = settings_loacl.getString("LOCAL_Name_file" + OP_ID, "");
                            SharedPreferences.Editor editor_loacl = settings_loacl.edit();
                            editor_loacl.putString(name_local + "typr", "");
                            editor_loacl.putString("zt" + name_local, "false");
                            editor_loacl.putString("FID" + name_local, "");
                            String y = "";
                            if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                    y = y + list_imgUrl_rotate_local.get(i) + ";";
                                }
                                editor_loacl.putString("imgURL" + name_local, y);
                                editor_loacl.commit();
                            }
                            Map<String, Object> map;
                            if (!getNetConnectStatus()) {
                                editor_loacl.putString("zt" + name_local, "true");
                                editor_loacl.putString(name_local, "false");
                                editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                map = new HashMap<String, Object>();
                                map.put("methodName", "SAVELOCAL");
                                String y1 = "";
                                if (list_imgUrl_rotate_local != null && !"".equals(list_imgUrl_rotate_local)) {
                                    for (int i = 0; i < list_imgUrl_rotate_local.size(); i++) {
                                        y1 = y1 + list_imgUrl_rotate_local.get(i) + ";";
                                    }
                                    editor_loacl.putString("imgURL" + name_local, y1);
                                    editor_loacl.commit();
                                } else {
                                    editor_loacl.putString("imgURL" + name_local, "");
                                    editor_loacl.commit();
                                }
                                if (TableAdd.this.bm != null && !TableAdd.this.bm.isRecycled()) {
                                    TableAdd.this.bm.recycle();
                                }
                                if (ImgAdapter.bm != null && !ImgAdapter.bm.isRecycled()) {
                                    ImgAdapter.bm.recycle();
                                }
                                if (list_imgUrl != null) {
                                    for (int i1 = 0; i1 < list_imgUrl.size(); i1++) {
                                        try {
                                            Bitmap recycleBitmap = BitmapCache.getInstance().getBitmap(list_imgUrl.get(i1));
                                            if (recycleBitmap != null && !recycleBitmap.isRecycled()) {
                                                recycleBitmap.recycle();
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    return map;
                                }
                            } else {
                                currencyMap = getInfos();
                                if (currencyMessage.arg1 == 100001) {
                                    editor_loacl.putString(name_local, "false");
                                    map = currencyMap;
                                } else {
                                    if (currencyMap == null) {
                                        editor_loacl.putString(name_local, "false");
                                        editor_loacl.commit();
                                    } else {
                                        editor_loacl.putString(name_local, "true");
                                        new StringBuilder(String.valueOf(filename)).append(File.separator)
                                                .append(name_local).toString();
                                        editor_loacl.commit();
                                    }
                                    boolean flag = false;
                                    List<Boolean> b = new ArrayList<Boolean>();
                                    String actionUrl = MapApps.PC_IMGURL2;
                                    String r_flag1 = null;
                                    UtilTool.storeString(TableAdd.this, "imgCount", "0");
                                    List<Map<String, Object>> v_fid = new ArrayList<Map<String, Object>>();
                                    Map<String, Object> m = new HashMap<String, Object>();
                                    String FID = UtilTool.getString(TableAdd.this, "FID_J"); //获取选中数据的FID
                                    m.put("RETURN_VALUE", FID);
                                    v_fid.add(m);
                                    List<Map<String, Object>> flag1 = v_fid;
                                    if ("0".equals(FID) || "".equals(FID) || FID == null) {
                                        flag1 = (List<Map<String, Object>>) currencyMap.get("connList");
                                    }
                                    String imgURL_fail = "";
                                    if (flag1 == null) {
                                        r_flag1 = "false";
                                    } else if (flag1.get(0).containsKey("RETURN_VALUE")) {
                                        r_flag1 = (String) flag1.get(0).get("RETURN_VALUE");
                                    } else if (flag1.get(0).containsKey("insertEntitySql_SouBao")) {
                                        r_flag1 = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                    }
                                    fid = r_flag1;
                                    int img_value = -1;
                                    if (!"false".equals(r_flag1) && list_imgUrl != null && !"false".equals(fid)
                                            && list_imgUrl.size() != 0) {
                                        editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                        editor_loacl.putString(name_local, "false");
                                        editor_loacl.commit();
                                        String S_FID_J = (String) flag1.get(0).get("insertEntitySql_SouBao");
                                        if (S_FID_J == null || "null".equals(S_FID_J) || "".equals(S_FID_J)) {
                                            S_FID_J = "0";
                                        }
                                        UtilTool.storeString(TableAdd.this, "FID_J", S_FID_J);
                                        editor_loacl.putString("FID" + name_local, S_FID_J);
                                        editor_loacl.commit();
                                        for (int i = 0; i < insertPicList.size(); i++) {
                                            String picName = (String) insertPicList.get(i).get("picName");
                                            List<String> listImgUrl = (List<String>) insertPicList.get(i).get("imgUrl");
                                            for (int j = 0; j < listImgUrl.size(); j++) {
                                                String imgUrl = listImgUrl.get(j);
                                                String s = "/mnt/sdcard/gskj/smallPic/"
                                                        + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                                                if (imgUrl != null) {
                                                    flag = ImgUtil.uploadFile_ApacheClient(TableAdd.this, OP_ID,
                                                            picName, r_flag1, "insert", imgUrl, actionUrl,
                                                            BitmapCache.getInstance().getBitmap(imgUrl));
                                                }
                                                b.add(flag);
                                                publishProgress();
                                            }
                                        }
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == true) {
                                                img_value = 1;
                                            } else {
                                                img_value = 0;
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < b.size(); i++) {
                                            if (b.get(i) == false && list_imgUrl != null) {//没有上传成功的
                                                img_fail.add(list_imgUrl.get(i));
                                                imgURL_fail = imgURL_fail + list_imgUrl.get(i) + ";";
                                                UtilTool.storeString(TableAdd.this, "img_fail_flag", "true");
                                            }
                                        }
                                        if (img_value == 1) {
                                            editor_loacl.putString("zt" + name_local, "true");
                                            editor_loacl.putString(name_local, "true");
                                            editor_loacl.commit();
                                        }
                                    }
                                    editor_loacl.putString(name_local + "pic_name", pic_NAME);
                                    editor_loacl.commit();
                                    currencyMap.put("RETURN_VALUE_IMG", img_value);
                                    map = currencyMap;
                                }
                            }
                            return map;
                        }
                    }.execute();
                } else {
                    Toast.makeText(TableAdd.this, "网络信号不佳", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    private String y1 = "";
    private String name_loacl = "";
    private Bitmap bm = null;
    private List<HashMap<String, Object>> insertPicList = new ArrayList<HashMap<String, Object>>();

    private List<String> list_imgUrl = null;
    private List<String> list_imgUrl_rotate_local = null;
    private RadioGroup radioGroup_gallery = null;
}
