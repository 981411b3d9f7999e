package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;
import com.gs.model.ItemBean;
import com.gs.util.ImgUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, View.OnTouchListener {
    private String latitude = "";
    private String longitude = "";
    private TableLayout tableLayout;
    private File sdcardTempFile;
    private Button btn_map = null;
    private File tmpFile;
    private List<Map<String, Object>> list;
    // 标注工具判断
    public int bsService = 0;
    private List<ItemBean> listItemBeans;
    // 功能服务类型判断
    private int OP_ID = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 110000 is read as a map result whatever its result code. Any other request that
        // returns RESULT_OK with extras also lands here, except 150001 and 105, so the camera
        // branch below only runs when its intent carries no extras.
        if ((requestCode == 110000 || resultCode == RESULT_OK)
                && data != null && data.getExtras() != null
                && requestCode != 150001 && requestCode != 105) {
            // 定位地图 当地图标注获取坐标后,拿出坐标信息
            latitude = data.getExtras().getString("latitude");
            longitude = data.getExtras().getString("longitude");
            // An empty coordinate means the fix failed, and nothing is saved or filled in.
            if (latitude.equals("") || "".equals(longitude)) {
                Toast.makeText(this, "网络信号不佳,获取坐标失败", Toast.LENGTH_SHORT).show();
            } else {
                // 存取经纬度坐标
                SharedPreferences shareIp = getSharedPreferences(
                        StrUtils.SHARE_ip_info, 0);
                SharedPreferences.Editor edt = shareIp.edit();
                edt.putString("longitude", longitude);
                edt.putString("latitude", latitude);
                edt.commit();
                // The map button must have been created with id 12345.
                btn_map = (Button) findViewById(12345);
                btn_map.setText("已标注 点此修改");

                // Rows match listItemBeans one-to-one by index. The walk stops at the end of the
                // beans or at the first PICTURE item, so rows after a picture are never filled.
                for (int i = 0; i < tableLayout.getChildCount(); i++) {
                    TableRow view_tl = ((TableRow) tableLayout.getChildAt(i));
                    if (listItemBeans.size() == i)
                        break;
                    if (listItemBeans.get(i).getDataType()
                            .equals("PICTURE")) {
                        break;
                    }
                    String seqid = listItemBeans.get(i).getSeqid();

                    if ("5".equals(seqid)) {
                        // Column 1 of each row holds the input field. Seqid 5 takes longitude and
                        // 6 takes latitude.
                        EditText et = (EditText) view_tl.getChildAt(1);
                        et.setText(longitude);
                        // Set only when at least one coordinate field was filled from the map.
                        bsService = 1;
                    } else if ("6".equals(seqid)) {
                        EditText et = (EditText) view_tl.getChildAt(1);
                        et.setText(latitude);
                        bsService = 1;
                    }
                }
            }
        } else if (requestCode == 150001 && data != null) {
            // 从相册选取的图片
            if (OP_ID == 9 || OP_ID == 193) {
                startPhotoZoom(data.getData());
            } else {
                final String picturePath = ImgUtil.getImagePath(this, data);
                new Thread() {
                    public void run() {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        String Android_imgUrl = picturePath;
                        arrayList.add(Android_imgUrl);
                        Message msg = new Message();
                        msg.obj = arrayList;
                        // All three picture sources post arg1 150001, so the handler treats
                        // gallery, temp-file and camera paths alike.
                        msg.arg1 = 150001;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            if (Uri.fromFile(sdcardTempFile) != null) {
                final String picturePath = sdcardTempFile.getPath();
                new Thread() {
                    public void run() {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        String Android_imgUrl = picturePath;
                        arrayList.add(Android_imgUrl);
                        Message msg = new Message();
                        msg.obj = arrayList;
                        msg.arg1 = 150001;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // 拍照返回的图片
            if (SDCardUtil.checkSDCardPresent()) {
                if (OP_ID == 9 || OP_ID == 193) {
                    Uri uri = Uri.fromFile(tmpFile);
                    startPhotoZoom(uri);
                } else {
                    final String picturePath = tmpFile.getPath();
                    new Thread() {
                        public void run() {
                            ArrayList<String> arrayList = new ArrayList<String>();
                            String Android_imgUrl = picturePath;
                            arrayList.add(Android_imgUrl);
                            Message msg = new Message();
                            msg.obj = arrayList;
                            msg.arg1 = 150001;
                            handler.sendMessage(msg);
                        }
                    }.start();
                }
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Log.v("intent 返回数据失败", "intent 返回数据失败");
        }

        // The superclass sees every result after local handling, including unmatched ones.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
