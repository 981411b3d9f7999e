/*
 * Loads a list of picture rows from a web service, shows them through the inner adapter, and lets
 * the user replace, delete or open each row. A long press stores the row index in position and
 * opens a dialog. Its replace button opens a popup for taking a photo or picking one from the
 * gallery, and onActivityResult uploads the result against the row's N_PICID and reloads the list.
 * Its delete button sends deleteAdvertise and rebuilds the activity on success. A plain tap on a
 * row whose N_ADDRESS_TYPE is not "3" fetches that row's shop record and opens GoodsShow2; every
 * web call reports back to the shared wsh handler, which branches on the method name.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.AsyncImageLoader;
import com.gs.util.BitmapCache;
import com.gs.util.DBManager;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdminGuangGaoWeiHu extends Activity implements View.OnClickListener {
    private List<Map<String, Object>> list_add;
    private List<Map<String, Object>> list_del;
    /**
     * Rows on screen, read by index from the click handlers. It starts empty and is replaced when
     * a load succeeds; setListMap gives the adapter the same reference, so list view positions
     * index this list directly.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private Button btn_paixu;
    private ListView lv_date_item;
    private Button btn_shenheguanggaoye;
    private RelativeLayout rel_admin;
    private Button update, delete;
    private MyDialog dialog;
    private TextView tv_caozuo;
    private Button item, men_button, women_button, cannel_button;
    private PopupWindow popupWindow;
    private View view;
    private ImageView adminguanggao_back;
    /**
     * Starts true and is set false by the first upload in onActivityResult. While it is false,
     * later camera or gallery results in the same instance are not uploaded; recreate() after a
     * delete builds a new instance where it is true again.
     */
    private boolean IsTiHuan = true;
    private File photoPath;
    /**
     * Holds the boolean returned by the last upload call; when it is true the list is loaded once
     * more.
     */
    Boolean ISuser = false;
    /**
     * Row index set by the long-click listener, then read by the replace and delete handlers to
     * find the row's N_PICID.
     */
    private int position;
    /**
     * N_PICID is copied from the row when replace is chosen, so onActivityResult uploads against
     * that row even if position changes later; strImgPath is the path of the camera output file.
     */
    private String fileName,strImgPath,pl_image,N_PICID;
    private Button tuijieshangpin;
    private String picPath_new, picturePath;
    private AdminGuangGao adapterAdmin;
    /**
     * Sent to GoodsShow2 as the roleId extra.
     */
    private String n_roleid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views, popup and dialog are all set up before initData starts the load. The adapter is
        // then built around the still-empty list, and wsh later swaps in the loaded rows through
        // setListMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adminguanggaoweihu);
        btn_paixu = (Button) findViewById(R.id.btn_paixu);
        lv_date_item = (ListView) findViewById(R.id.lv_date_item);
        btn_shenheguanggaoye = (Button) findViewById(R.id.btn_shenheguanggaoye);
        rel_admin = (RelativeLayout) findViewById(R.id.rel_admin);
        adminguanggao_back = (ImageView) findViewById(R.id.adminguanggao_back);
        adminguanggao_back.setOnClickListener(this);

        btn_paixu.setOnClickListener(this);
        btn_shenheguanggaoye.setOnClickListener(this);
        // 找到弹出窗口中的布局
        view = this.getLayoutInflater().inflate(R.layout.sex_popup_window, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it on platform
        // versions that need one for outside touches to work.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        men_button = (Button) view.findViewById(R.id.men);
        women_button = (Button) view.findViewById(R.id.women);
        cannel_button = (Button) view.findViewById(R.id.popup_cannel);
        item = (Button) view.findViewById(R.id.item);
        // One dialog is built here and reused for every long press; its buttons are relabeled for
        // replacing and deleting a picture, and the third button is hidden.
        dialog = MyDialog.createDialog(this, R.layout.caidanliebiao_caozuo);
        tv_caozuo = (TextView) dialog.findViewById(R.id.tv_caozuo);
        update = (Button) dialog.findViewById(R.id.xiugaimingcheng);
        update.setText("更换图片");
        delete = (Button) dialog.findViewById(R.id.shanchucitiao);
        delete.setText("删除图片");
        tuijieshangpin = (Button) dialog.findViewById(R.id.tuijieshangpin);
        tuijieshangpin.setVisibility(View.GONE);
        delete.setOnClickListener(this);
        update.setOnClickListener(this);
        initData();// 从网络加载数据

        // 设置列表的适配器
        adapterAdmin = new AdminGuangGao(this, list);
        lv_date_item.setAdapter(adapterAdmin);
        // Returning true consumes the long press, so the item click listener does not also fire
        // for the same touch.
        lv_date_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
                position = postion;// 根据条目号，确定需要操作的对象。
                dialog.show();
                return true;
            }
        });

        lv_date_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Calling toString requires the row to hold an N_ADDRESS_TYPE value. Rows of type
                // "3" and rows with an empty type do nothing; any other type fetches the record
                // for the row's V_ADDRESSID.
                String N_ADDRESS_TYPE = list.get(arg2).get("N_ADDRESS_TYPE").toString();
                if (StrUtils.isNotNull(N_ADDRESS_TYPE)) {
                    if (N_ADDRESS_TYPE.equals("3")) {
                        return;
                    } else {
                        getOnlyOneShopData(list.get(arg2).get("V_ADDRESSID").toString());
                    }
                }
            }
        });
    }
     /**
      * Shows a progress indicator and sends fid as the single String parameter. Without a network
      * the request is not sent, and NetworkPromptActivity opens instead.
      */
     public void getOnlyOneShopData(String fid) {
        ProgressUtil.show(this,R.string.loading);
        WebServicesMap servicesParameters = new WebServicesMap();
        servicesParameters.put("String", fid);
        if (GetNetWork.getDecideNetwork(AdminGuangGaoWeiHu.this)) {
            new CurrencyTask("getOnlyOneShopData", servicesParameters, wsh, AdminGuangGaoWeiHu.this) {
            }.execute();
        } else {
            Intent intentd = new Intent(this, NetworkPromptActivity.class);
            startActivity(intentd);
        }
    }
    /**
     * Static, so every instance shares it; each fetched shop record overwrites it, and it forms
     * the preference key "<FID>iffp_value".
     */
    private static String FID = "1";
    /**
     * Single callback object for all three requests. successGetInfos branches on methodName, and
     * the failure callbacks only log, so on an error the screen keeps its current rows.
     */
    private WebServicesHandler wsh = new WebServicesHandler(this) {

        @Override
        public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
            if ("getFirstPageRunningImageList".equals(methodName)) {
                List<Map<String, Object>> newList = (List<Map<String, Object>>) connMap.get("connList");
                // The field is replaced only after this check. A first row carrying a key named
                // after the method leaves both the field and the adapter on their old rows.
                if(!newList.get(0).containsKey("getFirstPageRunningImageList")){
                    list = newList;
                    // setListMap replaces the adapter's list and redraws it, keeping the adapter
                    // and the field on the same rows.
                    adapterAdmin.setListMap(list);
                    System.out.println("============list======>>>>>"+list );
                }
            } else if ("deleteAdvertise".equals(methodName)) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
                System.err.println("=============deleteadvertise=============" + list);
                Toast.makeText(AdminGuangGaoWeiHu.this, "图片删除成功",Toast.LENGTH_LONG).show();
                // recreate() runs onCreate again, and therefore initData, so the deleted row is
                // gone after a fresh load.
                recreate();
            } else if ("getOnlyOneShopData".equals(methodName)) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
                // Coordinates, dept id and mbid from the first row are saved through UtilTool
                // before the Intent is built. Y_POINT goes under the latitude key and X_POINT
                // under the longitude key.
                UtilTool.storeString(AdminGuangGaoWeiHu.this, "G_latitude_new", list.get(0).get("Y_POINT").toString());
                UtilTool.storeString(AdminGuangGaoWeiHu.this, "G_longitude_new", list.get(0).get("X_POINT").toString());
                UtilTool.storeString(AdminGuangGaoWeiHu.this, "sj_dept_id", list.get(0).get("data_deptId").toString());
                UtilTool.storeString(AdminGuangGaoWeiHu.this, "mbid", list.get(0).get("data_mbid").toString());
                String iffp_value1 = String.valueOf(list.get(0).get("iffp_value"));
                FID = list.get(0).get("FID").toString();
                // For example, an FID of "42" stores iffp_value under the key "42iffp_value".
                UtilTool.storeString(AdminGuangGaoWeiHu.this, (String.valueOf(FID) + "iffp_value"), iffp_value1);
                if (list != null && !list.equals("") && !list.equals("null")) {
                    Intent gooint = new Intent(AdminGuangGaoWeiHu.this, GoodsShow2.class);
                    gooint.putExtra("scf_value", list.get(0).get("scf_value").toString());
                    gooint.putExtra("mjyf_value", list.get(0).get("mjyf_value").toString());
                    gooint.putExtra("zfzt_value", list.get(0).get("zfzt_value").toString());
                    gooint.putExtra("sjdh_value", list.get(0).get("sjdh_value").toString());
                    gooint.putExtra("qsjg_value", list.get(0).get("qsjg_value").toString());
                    // Both values pass through Float.parseFloat, so non-numeric text throws
                    // NumberFormatException. A distance of 3.5 against a range of 5 gives "true",
                    // 6 against 5 gives "false", and equal values count as within range.
                    float distance = Float.parseFloat(list.get(0).get("distance_d").toString());
                    float scfw = Float.parseFloat(list.get(0).get("scfw_value").toString());
                    String sc_or_not;
                    if (distance > scfw) {
                        sc_or_not = "false";
                    } else {
                        sc_or_not = "true";
                    }
                    gooint.putExtra("sc_or_not", sc_or_not);
                    // The date type is stored per dept, under "N_DATETYPE_" followed by
                    // data_deptId.
                    UtilTool.storeString(AdminGuangGaoWeiHu.this, "N_DATETYPE_" + list.get(0).get("data_deptId").toString(), list.get(0).get("N_DATETYPE").toString());
                    gooint.putExtra("n_plusminutes", list.get(0).get("n_plusminutes").toString());
                    gooint.putExtra("N_WAITTIME", list.get(0).get("N_WAITTIME").toString());
                    gooint.putExtra("FID", list.get(0).get("FID").toString());
                    gooint.putExtra("OP_ID_PK", list.get(0).get("OP_ID").toString());
                    gooint.putExtra("roleId", n_roleid);// 角色ID
                    // The whole first row travels to GoodsShow2 as a one-element list.
                    ArrayList collect_list_item = new ArrayList<>();
                    collect_list_item.add(list.get(0));
                    gooint.putParcelableArrayListExtra("collect_list_item", collect_list_item);
                    // FNAME is cut at "#", and the piece after the first ":" in the first part is
                    // kept. For example, "name:Shop A#x" gives "Shop A". A first part with no ":"
                    // throws ArrayIndexOutOfBoundsException.
                    gooint.putExtra("shangJiaName", list.get(0).get("FNAME").toString().split("#")[0].split(":")[1]);
                    gooint.putExtra("SHANGJIADEPT_ID", list.get(0).get("data_deptId").toString());
                    gooint.putExtra("picture", list.get(0).get("PICNAME").toString());
                    gooint.putExtra("SHANGJIAID", list.get(0).get("FID").toString());
                    gooint.putExtra("tableName", "tbl_meishi");
                    startActivity(gooint);
                }
            }
        }

        @Override
        public void noInfos(Context context, String methodName) {
            // Each of the three failure callbacks only writes a log line, so the list and the
            // adapter keep their old rows.
            Log.e("zz", "+++++++noInfos+++++");
        }

        @Override
        public void netWorkError(Context context, String methodName) {
            Log.e("zz", "+++++++netWorkError+++++");
        }

        @Override
        public void getDataError(Context context, String methodName) {
            Log.e("zz", "+++++++getDataError+++++");
        }

    };


    /**
     * Adds three Integer values (0, 50, 150) and then a null String to the parameter map in that
     * order, and sends getFirstPageRunningImageList. The result reaches wsh, which replaces the
     * list. Without a network the request is not sent, and NetworkPromptActivity opens instead.
     */
    private void initData() {
        WebServicesMap param = new WebServicesMap();
        param.put("Integer", 0);
        param.put("Integer", 50);
        param.put("Integer", 150);
        param.put("String", null);
        if (GetNetWork.getDecideNetwork(AdminGuangGaoWeiHu.this)) {
            new CurrencyTask("getFirstPageRunningImageList",
                    param, wsh, AdminGuangGaoWeiHu.this) {
            }.execute();
        } else {
            Intent intent = new Intent(this, NetworkPromptActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 本类实现了OnClickListener的接口，此类中所有控件的监听器全部在此实现
     */
    @Override
    public void onClick(View v) {
        // Handles the activity's own buttons and the dialog's two buttons; the popup buttons get
        // their own listeners in the replace case.
        switch (v.getId()) {
            case R.id.btn_paixu:
                // 不加载网络
                Intent p = new Intent(this, GuangGaPaiXuActivity.class);
                p.putExtra("ADMIN", "1");
                // The current rows go to GuangGaPaiXuActivity as a Serializable extra, with ADMIN
                // set to "1"; no request is made here.
                p.putExtra("lists", (Serializable) list);
                startActivity(p);
                break;
            case R.id.adminguanggao_back:
                finish();
                break;
            case R.id.btn_shenheguanggaoye:
                // 加载审核广告业的界面
                Intent sheng = new Intent(this, ShenHeGuangGaoActivity.class);
                startActivity(sheng);
                break;
            // The dialog closes and N_PICID is captured now, before the popup opens. Each open
            // sets new listeners on the popup buttons, replacing the ones from the previous open.
            case R.id.xiugaimingcheng:
                dialog.dismiss();
                N_PICID = list.get(position).get("N_PICID").toString();
                item.setText("获取图片方式");
                men_button.setText("拍照");
                women_button.setText("从手机相册里选择");
                popupWindow.showAtLocation(rel_admin, Gravity.BOTTOM, 0, 0);
                men_button.setOnClickListener(new View.OnClickListener() {
                    @Override   
                    public void onClick(View v) {
                        //相机
                        Intent cameraintent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);//启动照相程序
                        pl_image = Environment.getExternalStorageDirectory().toString()+ MapApps.SD_CAMERAIMG_2;
                        //Date(): 系统当前时间
                       fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+ ".jpg";
                        File file = new File(pl_image);
                        // The directory is created before the camera is asked to write into it.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        strImgPath = pl_image + fileName;// 文件路径
                         photoPath = new File(strImgPath);
                        // The output file is requested only when a card is present. Without
                        // EXTRA_OUTPUT the camera app writes no file at photoPath.
                        if (SDCardUtil.checkSDCardPresent()) {
                            //如果sd卡存在则指定照片的输出文件
                            cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(photoPath));
                        }
                        //启动相机
                        startActivityForResult(cameraintent, 108);
                        popupWindow.dismiss();
                    }
                });
                women_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 相册
                        popupWindow.dismiss();
                        try {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            // Request code 109 selects the gallery branch of onActivityResult; if
                            // no app can pick an image, the catch shows a toast instead.
                            startActivityForResult(intent, 109);
                        } catch (Exception e) {
                            Toast.makeText(AdminGuangGaoWeiHu.this, "手机系统中未找到相册", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cannel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            // Closes the dialog and deletes the picture of the row that was long-pressed.
            case R.id.shanchucitiao:
                dialog.dismiss();
                delPic();
                break;

            default:
                break;
        }
    }

    /**
     * Reads the row's N_PICID, parses it with Integer.parseInt (non-numeric text throws
     * NumberFormatException), and sends it as the single Integer parameter of deleteAdvertise.
     * Success is handled in wsh.
     */
    private void delPic() {
        WebServicesMap param = new WebServicesMap();

        String tmpPicID = list.get(position).get("N_PICID").toString();

        param.put("Integer", Integer.parseInt(tmpPicID));
        if (GetNetWork.getDecideNetwork(AdminGuangGaoWeiHu.this)) {
            new CurrencyTask("deleteAdvertise",param, wsh, AdminGuangGaoWeiHu.this) {}.execute();
        } else {
            Intent intent = new Intent(this, NetworkPromptActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 处理拍照或从相册选择图片的返回结果，并上传替换所选广告图片
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Only results with RESULT_OK are processed; a cancelled camera or gallery leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    // The camera branch uses strImgPath, saved before the camera was launched, and
                    // does not read the returned intent.
                    if (SDCardUtil.checkSDCardPresent()) {
                        System.out.println("====picturePath====" + strImgPath);
                        picPath_new = strImgPath;
                        if (IsTiHuan) {
                            if (picPath_new != null)
                            {
                                // The same local path is passed as both path arguments, together
                                // with the bitmap BitmapCache returns for it, and the N_PICID
                                // captured when replace was chosen. The returned boolean becomes
                                // ISuser.
                                ISuser = ImgUtil
                                        .uploadFile_ApacheClient(
                                                AdminGuangGaoWeiHu.this,
                                                118,
                                                "V_PICTURE",
                                                N_PICID,
                                                "update",
                                                picPath_new,
                                                picPath_new,
                                                BitmapCache.getInstance()
                                                        .getBitmap(picPath_new));
                                // The list reloads after every upload attempt, and a second time
                                // when the upload returns true.
                                initData();
                            }
                            if (ISuser) {
                                initData();
                            }
                            IsTiHuan = false;
                        }
                    } else {
                        Toast.makeText(AdminGuangGaoWeiHu.this,"未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 109:
                    if (data != null) {

                        // The gallery branch resolves a file path from the returned intent through
                        // ImgUtil.getImagePath.
                        picturePath = ImgUtil.getImagePath(this, data);
                        picPath_new = picturePath;
                        System.out.println("====picturePath====" + picturePath);
                        if (IsTiHuan) {
                            // The flag is cleared here before the upload, whereas the camera
                            // branch clears it after; either way only one upload runs per
                            // instance.
                            IsTiHuan = false;
                            if (picPath_new != null)
                            {
                                ISuser = ImgUtil
                                        .uploadFile_ApacheClient(
                                                AdminGuangGaoWeiHu.this,
                                                118,
                                                "V_PICTURE",
                                                N_PICID,
                                                "update",
                                                picPath_new,
                                                picPath_new,
                                                BitmapCache.getInstance()
                                                        .getBitmap(picPath_new));
                                initData(); // 刷新当前界面
                            }
                            if (ISuser) {
                                initData();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads rows from listMap, which setListMap swaps for the loaded list. The constructor that
     * takes mmlx leaves listMap null, so getCount then returns 0.
     */
    class AdminGuangGao extends BaseAdapter {
        Context context;
        List<Map<String, Object>> listMap;
        String mmlx = "";
        private AsyncImageLoader asyncImageLoader;
        private Bitmap defaultBmp;

        public AdminGuangGao(Context context, String mmlx) {
            this.context = context;
            this.mmlx = mmlx;
        }

        public AdminGuangGao(Context context, List<Map<String, Object>> listMap) {
            this.context = context;
            this.listMap = listMap;
        }

        public void setListMap(List<Map<String, Object>> listMap) {
            this.listMap = listMap;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list view shows nothing before the first
            // load.
            return listMap != null ? listMap.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listMap.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the row position.
            return position;
        }

        @SuppressWarnings("unused")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // New row views are inflated once and their child views cached in a ViewHolder;
            // recycled views reuse the holder from their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.admin_adapter_item, null);
                viewHolder.im_sjgg_image = (ImageView) convertView
                        .findViewById(R.id.im_sjgg_image);
                viewHolder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewHolder.tv_type = (TextView) convertView
                        .findViewById(R.id.tv_type);
                viewHolder.tv_kaishi = (TextView) convertView
                        .findViewById(R.id.tv_kaishi);
                viewHolder.tv_jieshu = (TextView) convertView
                        .findViewById(R.id.tv_jieshu);
                viewHolder.tv_tffw = (TextView) convertView
                        .findViewById(R.id.tv_tffw);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 名称
            String N_DINGDANID = listMap.get(position).get("commonName").toString();
            // Empty values clear the field, so a recycled row keeps no text from the previous row.
            if (N_DINGDANID != null && !N_DINGDANID.equals("") && !N_DINGDANID.equals("null")) {
                viewHolder.tv_name.setText(N_DINGDANID);
            } else {
                viewHolder.tv_name.setText("");
            }
            // 类型
            String N_ADDRESS_TYPE = listMap.get(position).get("N_ADDRESS_TYPE").toString();
            // "1" and "3" each get their own label, and any other non-empty type gets the third
            // label; an empty type clears the text.
            if (N_ADDRESS_TYPE != null && !N_ADDRESS_TYPE.equals("") && !N_ADDRESS_TYPE.equals("null")) {
                if (N_ADDRESS_TYPE.equals("1")) {
                    viewHolder.tv_type.setText("商家广告");
                } else if (N_ADDRESS_TYPE.equals("3")) {
                    viewHolder.tv_type.setText("大类广告");
                } else {
                    viewHolder.tv_type.setText("商品广告");
                }
            } else {
                viewHolder.tv_type.setText("");
            }
            // 开始时间
            String D_START = listMap.get(position).get("D_START").toString();
            if (D_START != null && !D_START.equals("") && !D_START.equals("null")) {
                viewHolder.tv_kaishi.setText(D_START);
            } else {
                viewHolder.tv_kaishi.setText("");
            }
            // 结束时间
            String D_END = listMap.get(position).get("D_END").toString();
            if (D_END != null && !D_END.equals("") && !D_END.equals("null")) {
                viewHolder.tv_jieshu.setText(D_END);
            } else {
                viewHolder.tv_jieshu.setText("");
            }

            // 图片：
            String path = listMap.get(position).get("PICNAME").toString();
            // The picture is loaded from the row's PICNAME path into the row's image view by
            // ImgUtil.img.
            ImgUtil.img(path,viewHolder.im_sjgg_image);

            // 投放范围
            String N_TFLX = listMap.get(position).get("N_TFLX").toString();
            // "1" joins province, city and district names with "-": province A and city B with no
            // district give "A-B", and a missing province with a city present gives "-B". "2"
            // gives name, range and "km", e.g. "Shop-5km". Any other non-empty value clears the
            // text, and an empty value means nationwide.
            if (StrUtils.isNotNull(N_TFLX)) {
                if (N_TFLX.equals("1")) {// 行政
                    String str = "";
                    String shen = listMap.get(position).get("N_SHENG")
                            .toString();
                    String shi = listMap.get(position).get("N_SHI").toString();
                    String xian = listMap.get(position).get("N_XIAN")
                            .toString();

                    if (StrUtils.isNotNull(shen)) {
                        str += Province(shen);
                    }

                    if (StrUtils.isNotNull(shi)) {
                        str += "-" + City(shi);
                    }
                    if (StrUtils.isNotNull(xian)) {
                        str += "-" + District(xian);
                    }

                    viewHolder.tv_tffw.setText(str);

                } else if (N_TFLX.equals("2")) {// 自定义
                    String N_RANGE = listMap.get(position).get("N_RANGE")
                            .toString();
                    // Custom range text starts from the row's commonName value, the same one shown
                    // in tv_name.
                    String str2 = N_DINGDANID;
                    if (StrUtils.isNotNull(N_RANGE)) {
                        str2 += "-" + N_RANGE + "km";
                    }

                    viewHolder.tv_tffw.setText(str2);
                } else {
                    viewHolder.tv_tffw.setText("");
                }

            } else {
                viewHolder.tv_tffw.setText("全国范围");
            }

            return convertView;
        }

        /**
         * Caches the six child views found once per inflated row.
         */
        class ViewHolder {
            ImageView im_sjgg_image;
            TextView tv_type, tv_name, tv_kaishi, tv_jieshu, tv_tffw;
        }
    }

    /**
     * 省级名称
     *
     * @param shen 省级代码
     */
    private String Province(String shen) {
        // Looks up the province code in the local database and returns the name from the first
        // match, or "" when nothing matches. Single quotes are doubled so the code stays inside
        // the SQL literal; for example, 1'2 becomes '1''2'.
        String str_shen = "";
        List<Map<String, String>> listMapProvince = DBManager.getResult(this,
                "select * from province where code='" + shen.replace("'", "''") + "'");
        if (listMapProvince.size() > 0) {
            str_shen = listMapProvince.get(0).get("name");
        }
        return str_shen;
    }

    /**
     * 市级名称
     *
     * @param shi 市级代码
     */
    private String City(String shi) {
        // Same lookup as Province against the city table; returns "" when no row matches the code.
        String str_shi = "";
        List<Map<String, String>> listMapCity = DBManager.getResult(this,
                "select * from city where code='" + shi.replace("'", "''") + "'");
        if (listMapCity.size() > 0) {
            str_shi = listMapCity.get(0).get("name");
        }
        return str_shi;
    }

    /**
     * 县级名称
     *
     * @param xian 县级代码
     */
    private String District(String xian) {
        // Same lookup as Province against the district table; returns "" when no row matches the
        // code.
        String str_xian = "";
        List<Map<String, String>> listMapDistrict = DBManager.getResult(this,
                "select * from district where code='" + xian.replace("'", "''") + "'");
        if (listMapDistrict.size() > 0) {
            str_xian = listMapDistrict.get(0).get("name");
        }
        return str_xian;
    }

}
