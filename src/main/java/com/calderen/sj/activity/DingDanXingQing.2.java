package com.calderen.sj.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.JuHeShuJu;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Order detail screen. It fills either the general order layout or the fangyuan layout, depending
 * on op_id.
 */
public class DingDanXingQing extends Activity implements View.OnClickListener {
    String n_dcfs;
    String d_cjsj;
    private Map<String, Object> map;
    private TextView tv_ddxqshsj, tv_ztxinxi, tv_yuanyin, shouhuoren, tv_sqztck, fangyu_number, fangyuan_cjsj, fangyuan_scxx, fangyuan_shrName, fangyuan_shrDh, fangyuan_fName, fangyuan_wx, fangyuan_yx, fuangyuan_qq, fangyuan_zuqi, fangyuan_zffs, fangyuan_starttime, fangyuan_endtime, fangyuan_dingjin, fangyuan_ZJ, fangyuan_rate, fangyuan_gddh,
            fangyuan_huilv, fangyuan_guhua, fangyuan_fprice, fangyuan_dizhi, fangyuan_allpirce, fangyuan_beizhu, fangyuan_tv_fwf, detial_yituikuan;
    private ImageView iv_huilv;
    private TextView tv_dayinxiaopiao, detial_cannel, btn_xiugai;
    private RelativeLayout bottom_lay;
    private LinearLayout rel_jdqxwc, linear_thyy, dn_spxq, Linlayout_spxx, linear_diannei, layout_dianwei;
    private String spStr, zuqiname, n_sjyf, n_zffs, ddztid, d_scsj, n_peoples, caileinames, Strip, N_FASTORDER, DEPT_ID_SJ, StripType, N_DISCOUNTRATE, N_PROPORTION, N_REFUNDID, N_REFUND_ADDRESSID, cashTicketJE;
    private String sjName, sjNumber, n_sjhm, shsj_mc, v_ddztname, v_shr, v_xxdz, v_dwmc, N_MAINID, V_DIZHI, isYuYue;
    private String[] n_discountrate, caileitime;
    private int n_shul;
    private String op_id;
    private String dept_id = "", user_id = "";
    WebServicesHandler wsh;
    private String ddh = "";
    private float fhuilv;
    private String n_roleid = "";
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dingdanxiangqing);
        MapApps.addActivity(this);
        connection();
        dept_id = UtilTool.getUserStr(this, "DPET_ID");
        user_id = UtilTool.getUserStr(this, "USER_ID");
        n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
        op_id = getIntent().getStringExtra("op_id");
        // op_id "142" selects the fangyuan layout. getDDDetial sends the same value in that case.
        if ("142".equals(op_id)) {
            initUIFroFangyuan();
        } else {
            findView();
        }
        // 动态注册广播
        registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.real.status"));
        // 动态注册广播
        registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.receipt.response"));
        // 动态注册广播
        registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.label.response"));

    }

    public synchronized void getDDDetial(String ddid) {
        ProgressUtil.show(this, R.string.loading);
        WebServicesMap param = new WebServicesMap();
        param.put("String", ddid + "");
        // In order, the request carries the order id, "142" or MapApps.OP_ID_value_1, then "gsez".
        if ("142".equals(op_id)) {
            param.put("String", "142");
        } else {
            param.put("String", MapApps.OP_ID_value_1);
        }
        param.put("String", "gsez");
        // Without a network connection, the progress dialog is hidden, the prompt screen opens and
        // this screen closes.
        if (GetNetWork.getDecideNetwork(this)) {
            new CurrencyTask("getSjDdxx_detail_lp_new", param, wsh, this) {
            }.execute();
        } else {
            ProgressUtil.hide();
            Intent intent = new Intent(DingDanXingQing.this, NetworkPromptActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void initView(Map<String, Object> map) {
        // Old rows are cleared first so a repeated load does not duplicate them.
        Linlayout_spxx.removeAllViews();
        dn_spxq.removeAllViews();
        System.out.println("============map======>>>>>>" + map);
        ddh = (String) map.get("N_DINGDANID");
        n_sjhm = (String) map.get("N_SJHM");
        shsj_mc = (String) map.get("V_SHSJNAME");
        v_ddztname = (String) map.get("V_DDZTNAME");
        v_shr = (String) map.get("V_SHR");
        v_xxdz = (String) map.get("V_XXDZ");
        v_dwmc = (String) map.get("V_DWMC");
        spStr = (String) map.get("spStr");
        n_sjyf = (String) map.get("N_SJYF");
        n_zffs = (String) map.get("N_ZFFS");
        ddztid = (String) map.get("N_DDZTID");
        d_scsj = (String) map.get("D_SCSJ");
        d_cjsj = (String) map.get("D_CJSJ_D");
        n_peoples = (String) map.get("n_peoples");
        caileinames = (String) map.get("caileinames");
        Strip = (String) map.get("Strip");
        N_FASTORDER = (String) map.get("N_FASTORDER");
        DEPT_ID_SJ = (String) map.get("DEPT_ID_SJ");
        StripType = (String) map.get("StripType");
        N_DISCOUNTRATE = (String) map.get("N_DISCOUNTRATE");
        N_PROPORTION = (String) map.get("N_PROPORTION");
        N_REFUNDID = (String) map.get("N_REFUNDID");
        N_REFUND_ADDRESSID = (String) map.get("N_REFUND_ADDRESSID");
        cashTicketJE = (String) map.get("cashTicketJE");
        isYuYue = (String) map.get("isYuYue");
        // Both arrays are replaced only when the field is non-empty. Otherwise they keep the
        // previous value, or null.
        if (StrUtils.isNotNull(caileinames)) {
            caileitime = caileinames.split("#");
        }
        if (StrUtils.isNotNull(N_DISCOUNTRATE)) {
            n_discountrate = N_DISCOUNTRATE.split("#");
        }
        sjName = (String) map.get("SJNAME");
        sjNumber = (String) map.get("sjNumber");
        V_DIZHI = (String) map.get("V_DIZHI");
        N_MAINID = (String) map.get("N_MAINID");
        if (StrUtils.isNotNull(N_MAINID)) {
            // N_MAINID 34 or 39 switches the receiver labels to the 提货 wording.
            if (N_MAINID.equals("34") || N_MAINID.equals("39")) {
                tv_ddxqshsj.setText("提货时间：");
                tv_ztxinxi.setText("提货信息");
                shouhuoren.setText("提货人：");
            }
        }

        // When N_DCFS is absent, n_dcfs keeps its previous value and neither layout changes
        // visibility.
        if (map.containsKey("N_DCFS")) {
            n_dcfs = (String) map.get("N_DCFS");
            if ("2".equals(n_dcfs)) {// 店内取货
                layout_dianwei.setVisibility(View.GONE);
                linear_diannei.setVisibility(View.VISIBLE);
                dianneiDate();
            } else {
                layout_dianwei.setVisibility(View.VISIBLE);
                linear_diannei.setVisibility(View.GONE);
                weimaiDate();
            }
        }
        if (StrUtils.isNotNull(ddztid)) {
            // Statuses 5, 3, 6, 7 and 11 share the after-sales layout. Only status 5 keeps the
            // original label on tv_dayinxiaopiao.
            if ((ddztid.equals("5") || ddztid.equals("3") || ddztid.equals("6") || ddztid.equals("7") || ddztid.equals("11"))) {
                btn_xiugai.setVisibility(View.GONE);
                linear_thyy.setVisibility(View.VISIBLE);
                bottom_lay.setVisibility(View.VISIBLE);
                detial_cannel.setVisibility(View.GONE);
                if (!ddztid.equals("5")) {
                    tv_dayinxiaopiao.setText("退货地址");
                }
                if (ddztid.equals("3")) {
                    rel_jdqxwc.setVisibility(View.VISIBLE);
                    // The refund marker shows only for roles 3, 4 or JHXT_GISGLY, and never for
                    // 货到付款 orders.
                    if ((!n_zffs.equals("货到付款") && (n_roleid.equals("3") || n_roleid.equals("4")))) {
                        detial_yituikuan.setText("已退款");
                        detial_yituikuan.setVisibility(View.VISIBLE);
                    } else if (!n_zffs.equals("货到付款") && (n_roleid.equals("JHXT_GISGLY"))) {
                        detial_yituikuan.setText("已退款");
                        detial_yituikuan.setVisibility(View.VISIBLE);
                    }
                    tv_sqztck.setText("申请退款中");
                } else if (ddztid.equals("5")) {
                    tv_sqztck.setText("已经退款");
                } else if (ddztid.equals("6")) {
                    rel_jdqxwc.setVisibility(View.VISIBLE);
                    detial_yituikuan.setText("同意退货");
                    detial_yituikuan.setVisibility(View.VISIBLE);
                    tv_sqztck.setText("申请退货中");
                } else if (ddztid.equals("7")) {
                    rel_jdqxwc.setVisibility(View.VISIBLE);
                    detial_yituikuan.setText("确认退货完成");
                    detial_yituikuan.setVisibility(View.VISIBLE);
                    tv_sqztck.setText("商家同意退货");
                } else if (ddztid.equals("11")) {
                    // For status 11 the confirm-refund action is offered only to role JHXT_GISGLY.
                    if (n_roleid.equals("JHXT_GISGLY")) {
                        rel_jdqxwc.setVisibility(View.VISIBLE);
                        detial_yituikuan.setText("确认退款");
                        detial_yituikuan.setVisibility(View.VISIBLE);
                    }
                    tv_sqztck.setText("退货完成");
                }
                if (StrUtils.isNotNull(N_REFUNDID)) {
                    tv_yuanyin.setVisibility(View.VISIBLE);
                } else {
                    tv_yuanyin.setVisibility(View.GONE);
                }

            }
        }
        // This stored n_mainid is separate from the N_MAINID in the order map. It runs last, so
        // 月饼券 replaces any 退货地址 label set above.
        String n_mainid = UtilTool.getString(this, "n_mainid");
        if (StrUtils.isNotNull(n_mainid)) {
            if (n_mainid.equals("4")) {
                tv_dayinxiaopiao.setText("月饼券");
            }
        }
    }



    private void phone(String tel) {
        String num = "tel:" + tel;
        // ACTION_CALL dials at once rather than opening the dialer, so it needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(num));
        startActivity(intent);
    }

    private void sendDataToUI() {
        String hb = map.get("v_monetarysymbol").toString();
        String huilv = "1";
        try {
            String trs;
            // ¥, ￥ and 请选择 all send "0". Any symbol other than $ or ￡ falls through to the euro
            // request.
            if (hb.equals("$"))
                trs = "美元(USD)";
            else if (hb.equals("￡"))
                trs = "英镑(GBP)";
            else if (hb.equals("¥"))
                trs = "0";
            else if (hb.equals("￥"))
                trs = "0";
            else if (hb.equals("请选择"))
                trs = "0";
            else
                trs = "欧元(EUR)";
            huilv = JuHeShuJu.net(trs);
            if (!huilv.equals("1")) {
                // The fetched rate is shown divided by 100. For example, "650" is displayed as
                // 6.50. A result of exactly "1" hides the rate text and icon instead.
                fhuilv = Float.parseFloat(huilv) / 100;
                String huilvdd = String.format("%.2f", fhuilv);
                fangyuan_huilv.setText(huilvdd);
                fangyuan_huilv.setVisibility(View.VISIBLE);
                iv_huilv.setVisibility(View.VISIBLE);
            } else {
                fangyuan_huilv.setVisibility(View.GONE);
                iv_huilv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order number is stored in ddh here as well as displayed, matching what initView
        // does.
        ddh = map.get("N_DINGDANID").toString();
        fangyu_number.setText(map.get("N_DINGDANID").toString());// 订单号
        fangyuan_cjsj.setText(map.get("D_CJSJ_D").toString());// 创建时间
        fangyuan_scxx.setText(map.get("SJNAME").toString());
        if (map.get("V_RATE") != null) {
            String rate = map.get("V_RATE").toString();
            if (rate.contains("%")) {
                Integer.parseInt((rate.split("%")[0]));
            }
        }
        // Orders stored as 货到付款 are displayed as 余额支付 on this screen.
        if ("货到付款".equals(map.get("N_ZFFS").toString())) {
            fangyuan_zffs.setText("余额支付");
        } else {
            fangyuan_zffs.setText(map.get("N_ZFFS").toString());// 付款方式
        }
        fangyuan_shrName.setText(map.get("V_SHR").toString());
        fangyuan_shrDh.setText(map.get("N_SJHM").toString());
        // The underline marks the number as tappable. A tap dials whatever text the view shows at
        // that moment.
        fangyuan_shrDh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fangyuan_shrDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                phone(fangyuan_shrDh.getText().toString());
            }
        });
        fangyuan_fName.setText(map.get("SJNAME").toString());// 商家名
        if (map.get("V_WECHAT") != null) {
            if (StrUtils.isNotNull(map.get("V_WECHAT").toString()))
                fangyuan_wx.setText(map.get("V_WECHAT").toString());// 微信
        }
        if (map.get("V_EMAIL") != null) {
            if (StrUtils.isNotNull(map.get("V_EMAIL").toString()))
                fangyuan_yx.setText(map.get("V_EMAIL").toString());// 邮箱
        }
        if (map.get("V_QQ") != null) {
            if (StrUtils.isNotNull(map.get("V_QQ").toString()))
                fuangyuan_qq.setText(map.get("V_QQ").toString());// QQ
        }
        if (map.get("V_LEATSETYPENAME") != null) {
            zuqiname = map.get("V_LEATSETYPENAME").toString();
        }
        // Only the part before the first space of D_SCSJ is kept. Both end-date branches expect it
        // as yyyy-MM-dd.
        String starttime = map.get("D_SCSJ").toString().split(" ")[0];
        fangyuan_starttime.setText(starttime);
        String spstr = map.get("spStr").toString();
        // spStr is comma separated. Field 5 is read as the period count and field 3 as the
        // deposit, so it needs at least six fields.
        n_shul = Integer.parseInt(spstr.split(",")[5]);
        fangyuan_zuqi.setText(n_shul + zuqiname);
        if ("周".equals(zuqiname)) {
            // Weekly terms add n_shul * 7 days. If parsing fails, data stays null and is still
            // passed to addDay.
            long time = n_shul * 7;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date data = null;
            try {
                data = sdf.parse(starttime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fangyuan_endtime.setText(addDay(data, time));
        } else if ("月".equals(zuqiname)) {
            String[] tmp = starttime.split("-");
            int year = Integer.parseInt(tmp[0]);
            int month = Integer.parseInt(tmp[1]);
            int day = Integer.parseInt(tmp[2]);
            month += n_shul;
            // Month-based end date. Start month 11 with n_shul 3 gives month 14, so year rises by
            // 14 / 12 = 1 and month becomes 14 % 12 = 2. The day is copied unchanged.
            year = year + month / 12;
            month %= 12;
            // month % 12 gives 0 for December, so it is mapped back to 12.
            if (month == 0) {
                month = 12;
            }
            fangyuan_endtime.setText(new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString());
        }
        float dingjin = Float.parseFloat(spstr.split(",")[3]);
        String dj = String.format("%.2f", dingjin);
        String sjfk = map.get("N_SJFK").toString();
        // Service fee is the total N_SJFK minus the deposit. Example: 1200 - 200 = 1000.00.
        float fangyuan_fwf = Float.parseFloat(sjfk) - dingjin;
        String fw = String.format("%.2f", fangyuan_fwf);
        if (map.get("V_RATE") != null) {
            if (StrUtils.isNotNull(map.get("V_RATE").toString()))
                fangyuan_rate.setText("(" + map.get("V_RATE").toString() + ")");// 税率
        }
        fangyuan_dingjin.setText(dj);// 定金
        fangyuan_ZJ.setText(sjfk);// 总价
        fangyuan_tv_fwf.setText(fw);// 服务费
        fangyuan_gddh.setText(hb);// 币种
        int fee = Integer.parseInt(map.get("N_FILING_FEE").toString());
        fangyuan_fprice.setText(fee + "/" + zuqiname);
        fangyuan_dizhi.setText(map.get("V_DIZHI").toString());// 地址
        if (map.get("N_REMARKS") != null) {
            if (StrUtils.isNotNull(map.get("N_REMARKS").toString()))
                fangyuan_beizhu.setText(map.get("N_REMARKS").toString());// 备注
        }
        // 租赁周期 * 租赁单价 * 汇率
        float all = 0;
        // Total is n_shul * fee * huilv. When a rate was fetched, it is scaled down by 100.
        // Example: 3 periods, fee 200, huilv "650" gives 3 * 200 * 650 / 100 = 3900.00. With huilv
        // "1" the total is just 3 * 200 = 600.00.
        if (StrUtils.isNotNull(huilv)) {
            all = n_shul * fee * Float.parseFloat(huilv);
            if (!huilv.equals("1"))
                all = all / 100;
        }
        String All = String.format("%.2f", all);
        fangyuan_allpirce.setText(All + "");
        if (map.get("sjNumber") != null) {
            if (StrUtils.isNotNull(map.get("sjNumber").toString()))
                fangyuan_guhua.setText(map.get("sjNumber").toString());
        }
        // Only these two state names get action buttons. Any other state leaves linear_payljzf as
        // the layout defines it.
        String state = map.get("V_DDZTNAME").toString();
        if ("等待处理".equals(state)) {
            initJieDan();
        } else if ("卖家已接单".equals(state)) {
            initWancheng();
        }
    }

    /**
     * Pending orders: the right button accepts the order and the left one opens the cancel dialog.
     */
    private void initJieDan() {
        ((LinearLayout) findViewById(R.id.linear_payljzf)).setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.fangyuan_qxdd:
                        showDialog();
                        break;
                    case R.id.fangyuan_qrjd:
                        JieDan();
                        break;

                    default:
                        break;
                }
            }
        };
        findViewById(R.id.fangyuan_qxdd).setOnClickListener(listener);
        TextView tv = (TextView) findViewById(R.id.fangyuan_qrjd);
        tv.setText("确认接单");
        tv.setOnClickListener(listener);
    }

    /**
     * Same two views as initJieDan, but the right button completes the order instead of accepting
     * it.
     */
    private void initWancheng() {
        ((LinearLayout) findViewById(R.id.linear_payljzf)).setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.fangyuan_qxdd:
                        showDialog();
                        break;
                    case R.id.fangyuan_qrjd:
                        wangCheng();
                        break;

                    default:
                        break;
                }
            }
        };
        findViewById(R.id.fangyuan_qxdd).setOnClickListener(listener);
        TextView tv = (TextView) findViewById(R.id.fangyuan_qrjd);
        tv.setText("订单完成 ");
        tv.setOnClickListener(listener);
    }
}
