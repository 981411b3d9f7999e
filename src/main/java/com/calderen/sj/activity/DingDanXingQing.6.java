package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Order actions: each tap is routed by view id, and several buttons pick their branch from their
 * current label text.
 */
public class DingDanXingQing extends Activity implements View.OnClickListener {

    private LinearLayout linear_thyy;
    private TextView tv_dayinxiaopiao;

    private TextView detial_yituikuan;
    private TextView detial_jd, detial_cannel, detial_over;
    private TextView tv_rebate;
    private Map<String, Object> map;
    private String control_type;
    private String n_roleid = "";
    private String ddh = "";
    private AlertDialog dialog;
    // 是否是接单
    private boolean isJiedanZT;
    // 是否可用接单状态， true：可用，false：不可用
    private boolean isReceive;
    private ArrayList<HashMap<String, Object>> list;
    private TextView btn_xiugai, btn_tuidan;
    private String N_sjfk;
    // 打印
    private MyDialog dayingDialog;
    private String Strip;
    private String qchid;
    private String N_REFUNDID, N_REFUND_ADDRESSID;
    private PopupWindow pop_zhuohao;
    private Map<String, String> zhuohaohashmap;
    private String selectdata;
    private String N_FASTORDER;
    /**
     * A boxed Boolean that stays null until the tv_dgdy print option is chosen.
     */
    private Boolean ISTrue;
    private LinkedHashMap<String, ArrayList<HashMap<String, Object>>> spMap;
    String n_dcfs;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.zhuohao_ok:
                pop_zhuohao.dismiss();
                // This is null when selectdata is not a key of zhuohaohashmap. The progress shown
                // next is not hidden in this branch.
                qchid = zhuohaohashmap.get(selectdata);
                ProgressUtil.show(DingDanXingQing.this, "正在打印！");
                if (StrUtils.isNotNull(Strip)) {
                    Toast.makeText(DingDanXingQing.this, "正在打印！",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(DingDanXingQing.this, "没有要打印的数据", 1000)
                            .show();
                }
                update_Ddzt_djz1_fast();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_dayinxiaopiao:
                // The cast requires the label to be a plain String. A label matching none of the
                // three texts makes the tap do nothing.
                String Dayin=  (String)tv_dayinxiaopiao.getText();
                if(Dayin.equals("打印")){
                    dayingDialog = MyDialog
                            .createDialog(DingDanXingQing.this,R.layout.is_pay_daying);
                    TextView payment_cannel = (TextView) dayingDialog
                            .findViewById(R.id.pay_cannel);
                    TextView tv_zddy = (TextView) dayingDialog
                            .findViewById(R.id.tv_zddy);

                    TextView tv_dgdy = (TextView) dayingDialog
                            .findViewById(R.id.tv_dgdy);

                    tv_zddy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dayingDialog.cancel();
                            ProgressUtil.show(DingDanXingQing.this, "正在打印！");
                            if (StrUtils.isNotNull(Strip)) {
                                Toast.makeText(DingDanXingQing.this, "正在打印！",
                                        1000).show();
                            } else {
                                Toast.makeText(DingDanXingQing.this, "没有要打印的数据",
                                        1000).show();
                            }
                            PrinterContent();
                            ProgressUtil.hide();
                        }
                    });
                    tv_dgdy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dayingDialog.cancel();
                            // This flag is the only difference from the tv_zddy option. It is set
                            // before PrinterContent so the print can read it.
                            ISTrue=true;
                            ProgressUtil.show(DingDanXingQing.this, "正在打印！");
                            if (StrUtils.isNotNull(Strip)) {
                                Toast.makeText(DingDanXingQing.this, "正在打印！",
                                        1000).show();
                            } else {
                                Toast.makeText(DingDanXingQing.this, "没有要打印的数据",
                                        1000).show();
                            }
                            PrinterContent();
                            ProgressUtil.hide();
                        }
                    });
                    payment_cannel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dayingDialog.cancel();
                        }
                    });

                    // 提示框
                    if (dayingDialog != null) {
                        if (!dayingDialog.isShowing()) {
                            // Any exception from show() is swallowed, so the tap then has no
                            // visible effect.
                            try {
                                dayingDialog.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                }else if(Dayin.equals("退货地址")){
                    // An existing refund address is opened for viewing. Without one, the add form
                    // for TBL_REFUND_ADDRESS opens instead.
                    if (StrUtils.isNotNull(N_REFUND_ADDRESSID)) {
                        Intent intentdh = new Intent(DingDanXingQing.this,
                                DataDetailPage.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("FID", N_REFUND_ADDRESSID);
                        bundle.putString("OP_ID", "197");
                        bundle.putString("layerCode", "false");
                        bundle.putString("showdetailFlag", "yes");
                        bundle.putString("tableName", "TBL_REFUND_ADDRESS");
                        bundle.putString("myself_flag", "true");
                        intentdh.putExtras(bundle);
                        intentdh.setAction("tuihuodizhi");
                        startActivity(intentdh);
                    } else {
                        Intent recruit = new Intent(DingDanXingQing.this,
                                TableAdd.class);
                        recruit.putExtra("OP_ID", "197");
                        recruit.putExtra("tableName", "TBL_REFUND_ADDRESS");
                        recruit.putExtra("layerCode", "false");
                        startActivity(recruit);
                    }
                }else if(Dayin.equals("月饼券")){
                    Intent ybq=new Intent(DingDanXingQing.this,MoonCakeRollActivity.class);
                    // The order number is passed under the key "ddid", not "ddh".
                    ybq.putExtra("ddid",ddh);
                    startActivity(ybq);

                }

                break;
            case R.id.detial_cannel:
                if (isReceive) {

                    LayoutInflater inflater2 = LayoutInflater
                            .from(DingDanXingQing.this);
                    LinearLayout inflate2 = (LinearLayout) inflater2.inflate(
                            R.layout.dingdan_cancel_dialog, null);
                    dialog = new AlertDialog.Builder(DingDanXingQing.this)
                            .create();
                    dialog.show();
                    // The content view is set after show(). The dialog builds its own layout
                    // during show, and that layout would replace content set earlier.
                    dialog.getWindow().setContentView(inflate2);
                    Button dingdan_delete_ok_btn = (Button) inflate2
                            .findViewById(R.id.dingdan_cancel_ok_btn);
                    dingdan_delete_ok_btn
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The status is cleared before the request so that repeated
                                    // taps send nothing. dismiss() does not fire the cancel
                                    // listener, so it stays false.
                                    isReceive = false;
                                    Flag_change();
                                    // control_type keeps this value after the call.
                                    control_type = "2";
                                    update_ddzt(ddh, control_type);
                                    dialog.dismiss();
                                }
                            });

                    Button dingdan_delete_cancel_btn = (Button) inflate2
                            .findViewById(R.id.dingdan_cancel_cancel_btn);
                    dingdan_delete_cancel_btn
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // 取消
                                    dialog.cancel();
                                }
                            });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // This runs for the cancel button and for back or outside taps, and
                            // re-enables the order actions.
                            isReceive = true;

                        }
                    });
                }
                break;
            case R.id.detial_cannel1:
                showDialog();
                break;

            case R.id.tv_rebate:
                // Only role ids "3" and "4" can open the discount screen. Other roles get no
                // feedback.
                if (n_roleid.equals("4") || n_roleid.equals("3")) {
                    Intent zhekou = new Intent(DingDanXingQing.this,
                            ZheKouActivity.class);
                    zhekou.putExtra("ddh", ddh);
                    zhekou.putExtra("LIST_ZHEKOU", list);
                    zhekou.putExtra("N_sjfk", N_sjfk);
                    startActivity(zhekou);
                }
                break;
            case R.id.btn_xiugai:
                Intent intent_Xiu = new Intent(DingDanXingQing.this,
                        XiuGaiCaiDan.class);
                Bundle gg = new Bundle();
                // A raw list lets the map pass through the typed put. The receiver reads it back
                // under "key".
                ArrayList arr = new ArrayList();
                arr.add(spMap);
                gg.putParcelableArrayList("key", arr);
                intent_Xiu.putExtras(gg);
                startActivity(intent_Xiu);
                break;
            case R.id.btn_tuidan:
                DialogShow("您确定已经给买家进行了退款吗？", "41");
                break;

            case R.id.detial_jd:

                // Only when n_dcfs is "2" and N_FASTORDER is "1" does accepting go through
                // getDownListInfo. The status is then sent from zhuohao_ok via
                // update_Ddzt_djz1_fast. DDDState is stored as "jiedan" before that choice is
                // made.
                if ("2".equals(n_dcfs)) {
                    if (StrUtils.isNotNull(N_FASTORDER)
                            && N_FASTORDER.equals("1")) {
                        getDownListInfo();
                        UtilTool.storeString(DingDanXingQing.this, "DDDState",
                                "jiedan");
                        Flag_change();
                    } else {
                        JieDan();
                    }
                } else {
                    JieDan();
                }
                break;

            case R.id.detial_over:
                wangCheng();

                break;
            case R.id.detial_yituikuan:
                String txt = (String) detial_yituikuan.getText();
                // "已退款" and "确认退款" both confirm with code "41".
                if (txt.equals("已退款")) {
                    DialogShow("您确定已经给买家进行了退款吗？", "41");
                } else if (txt.equals("确认退款")) {
                    DialogShow("您确定已经给买家进行了退款吗？", "41");
                } else if (txt.equals("同意退货")) {

                    // Agreeing to a return needs a refund address. Without one, the seller is sent
                    // to create it and no status is sent.
                    if (StrUtils.isNotNull(N_REFUND_ADDRESSID)) {
                        DialogShow("您确定同意买家退货并且退款吗？", "43");
                    } else {
                        Intent recruit = new Intent(DingDanXingQing.this,
                                TableAdd.class);
                        recruit.putExtra("OP_ID", "197");
                        recruit.putExtra("tableName", "TBL_REFUND_ADDRESS");
                        recruit.putExtra("layerCode", "false");
                        startActivity(recruit);
                    }

                } else if (txt.equals("确认退货完成")) {
                    // N_ZFFS must be present in map, or toString() throws. Cash-on-delivery orders
                    // finish the return with "41", others with "44".
                    if ("货到付款".equals(map.get("N_ZFFS").toString())) {
                        DialogShow("您确定已经收到了买家的退货吗？", "41");
                    } else {
                        DialogShow("您确定已经收到了买家的退货吗？", "44");
                    }
                }
                break;
            case R.id.linear_thyy:
                // Without a refund id the tap is ignored.
                if (StrUtils.isNotNull(N_REFUNDID)) {
                    Intent intentdh = new Intent(DingDanXingQing.this,
                            DataDetailPage.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FID", N_REFUNDID);
                    bundle.putString("OP_ID", "194");
                    bundle.putString("layerCode", "false");
                    bundle.putString("showdetailFlag", "yes");
                    bundle.putString("tableName", "tbl_refund");
                    bundle.putString("myself_flag", "true");
                    intentdh.putExtras(bundle);
                    intentdh.setAction("tuihuo");
                    startActivity(intentdh);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 完成
     */
    private void wangCheng() {
        // Flag_change runs even when isReceive is false. Only the status update is guarded.
        Flag_change();
        if (isReceive) {
            UtilTool.storeString(DingDanXingQing.this, "DDDState", "wancheng");
            isReceive = false;
            control_type = "4";
            update_ddzt(ddh, control_type);
        }
    }

    private void JieDan() {
        // This is set on every call, including when isReceive blocks the accept.
        isJiedanZT = true;
        if (isReceive) {
            UtilTool.storeString(DingDanXingQing.this, "DDDState", "jiedan");
            Flag_change();
            isReceive = false;
            control_type = "1";
            update_ddzt(ddh, control_type);
            // The toast is only a notice. PrinterContent is called whether or not Strip has data.
            if (StrUtils.isNotNull(Strip)) {
                Toast.makeText(DingDanXingQing.this, "正在打印！", Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(DingDanXingQing.this, "没有要打印的数据", 1000).show();
            }
            PrinterContent();
        }
    }

    /**
     * Cancel confirmation for detial_cannel1. It sends "20" directly and leaves control_type
     * unchanged, unlike detial_cannel, which sends "2".
     */
    private void showDialog() {
        if (isReceive) {
            LayoutInflater inflater2 = LayoutInflater
                    .from(DingDanXingQing.this);
            LinearLayout inflate2 = (LinearLayout) inflater2.inflate(
                    R.layout.dingdan_cancel_dialog, null);
            dialog = new AlertDialog.Builder(DingDanXingQing.this).create();
            dialog.show();
            dialog.getWindow().setContentView(inflate2);
            Button dingdan_delete_ok_btn = (Button) inflate2
                    .findViewById(R.id.dingdan_cancel_ok_btn);
            dingdan_delete_ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReceive = false;
                    Flag_change();
                    update_ddzt(ddh, "20");
                    dialog.dismiss();
                }
            });

            Button dingdan_delete_cancel_btn = (Button) inflate2
                    .findViewById(R.id.dingdan_cancel_cancel_btn);
            dingdan_delete_cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 取消
                    isReceive = true;
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    isReceive = true;

                }
            });
        }
    }

}
