package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.gs.model.ItemBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, View.OnTouchListener {
    private List<ItemBean> listItemBeans;// 新增时部分数据
    private Intent intent;
    private static String selectedItem1;// 开业时间
    private static String selectedItem2;// 停业时间
    private static String selectedItem3;// 开业时间
    private static String selectedItem4;// 停业时间
    private Spinner spinner1;// 开业时间1
    private Spinner spinner2;// 停业时间1
    private Spinner spinner3;// 开业时间2
    private Spinner spinner4;// 停业时间2
    private File sdcardTempFile;// 图片

    /**
     * Reports "gprswin" when either Wi-Fi or mobile data is connected, checking Wi-Fi first, and
     * "gprsfail" only when neither is connected.
     */
    public String getDecideNetwork() {
        String flag = "";
        NetworkInfo.State gprs = ((ConnectivityManager) getSystemService("connectivity"))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (NetworkInfo.State.CONNECTED == gprs) {
            flag = "gprswin";
        } else {
            gprs = ((ConnectivityManager) getSystemService("connectivity"))
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (NetworkInfo.State.CONNECTED == gprs) {
                flag = "gprswin";
            } else {
                flag = "gprsfail";
            }
        }
        return flag;
    }

    /*
     * 初始化营业时间的数据
     */
    private synchronized void initSpinnertime(Spinner spinnertime1,
            int beginhour, int beginminute, int endhour, int endminute) {

        // "H" gives hours without a leading zero, so entries read like "8:00" and "13:30".
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        spinnertime1.setPrompt("请选择营业时间");
        List<String> mItems = new ArrayList<String>();

        // 构造数据源：

        Date date = new Date();
        // Only hour and minute are replaced; seconds and milliseconds stay from creation time. The
        // end date is created later, so the two share a day and the last half-hour step still
        // passes the <= test.
        date.setHours(beginhour); // 起始时间
        date.setMinutes(beginminute);

        Date date1 = new Date();
        date1.setHours(endhour); // 结束时间
        date1.setMinutes(endminute);

        // Example: 8:00 to 9:00 fills the list with "请选择", "8:00", "8:30", "9:00".
        timeChange(sdf, mItems, date, date1);
        // 为spinner绑定适配器：
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mItems);

        spinnertime1.setAdapter(adapter);

    }

    // 初始化营业时间(无数据情况下)
    private synchronized void initSpinnertimeData(Spinner spinnertime) {
        // The single "请选择" entry is the value the validation below treats as nothing chosen.
        spinnertime.setPrompt("未选择营业时间");
        List<String> mItems = new ArrayList<String>();
        mItems.add("请选择");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mItems);
        spinnertime.setAdapter(adapter);
    }

    /*
     * 时间数据转换 date--时间转为字符串
     */
    private void timeChange(SimpleDateFormat sdf, List<String> mItems,
            Date start, Date end) {
        mItems.add("请选择");
        while (start.getTime() <= end.getTime()) {
            String temp = sdf.format(start);
            int hour = start.getHours();
            int min = start.getMinutes();
            min = min + 30;
            // 分钟满60，往上进一小时，分钟归零
            if (min == 60) {
                hour++;
                min = 0;
            }
            start.setHours(hour);
            start.setMinutes(min);
            // Setting hour 24 moves start to 0:00 of the next day, which would format as "0:00".
            // The last two labels are written by hand and the loop stops, so 23:00 to 24:00 yields
            // "23:00", "23:30", "24:00".
            if (hour == 24 && min == 0) {
                mItems.add("23:30");
                mItems.add("24:00");
                break;
            } else {
                mItems.add(temp);
            }
        }
    }

    // 检测非空项
    public static boolean getIsNull_tableLayout(Context appContext,
            TableLayout tableLayout, List<ItemBean> listItemBeans,
            String flagStr) {


        // 去掉序号为1的首项
        if (listItemBeans.get(0) != null && "1".equals(listItemBeans.get(0).getSeqid())) {
            // This removes the entry from the caller's list, not a copy. An empty list makes
            // get(0) throw. After removal, bean i must describe table child i, so the table needs
            // at least as many children as beans.
            listItemBeans.remove(listItemBeans.get(0));
        }


        boolean isOk = true;

        int Lenth = listItemBeans.size();

        for (int i = 0; i < Lenth; i++) {
            // Picture rows are checked in the second loop. The bean index still advances past
            // them, keeping beans and rows aligned.
            if (tableLayout.getChildAt(i).getId() != R.id.appert) {// 不包括图片

                TableRow tableRow = (TableRow) tableLayout.getChildAt(i);
                // 隐藏的行和按钮行都按按钮文字检查
                if (tableRow.getVisibility() == View.GONE
                        || tableRow.getChildAt(1) instanceof Button) {
                    // Hidden rows are read as buttons too, so a hidden required row must still
                    // hold a Button at index 1. An empty label or "请选择" counts as unfilled.
                    if ("0".equals(listItemBeans.get(i).getIsnullable())) {
                        String value = ((Button) tableRow.getChildAt(1))
                                .getText().toString().trim();
                        if (value.equals("") || value.equals("请选择")) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            // Each check stops at the first unfilled required field and shows one
                            // toast naming it.
                            return isOk;
                        } else {
                            if (value.equals("上传图片")) {

                            }
                        }
                    }
                } else if (tableRow.getChildAt(1) instanceof Spinner) {
                    if ("0".equals(listItemBeans.get(i).getIsnullable())
                            && ((String) (((Spinner) tableRow.getChildAt(1))
                                    .getSelectedItem())).trim().equals("请选择")) {
                        isOk = false;
                        Toast.makeText(
                                appContext,
                                "请填写<"
                                        + listItemBeans.get(i)
                                                .getCname() + ">",
                                Toast.LENGTH_LONG).show();
                        return isOk;
                    }
                } else if ("1".equals(listItemBeans.get(i).getDownlistType())
                        && "0".equals(listItemBeans.get(i).getIsnullable())) {
                    // For drop-down rows, the first child's tag is a map whose "FKVALUE" holds the
                    // chosen value, and it is "请选择" until one is picked.
                    LinearLayout linearLayout = (LinearLayout) tableRow
                            .getChildAt(1);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) linearLayout
                            .getChildAt(0).getTag();
                    String name = map.get("FKVALUE").toString().trim();
                    if ("请选择".equals(name)) {
                        isOk = false;
                        Toast.makeText(
                                appContext,
                                "请填写<"
                                        + listItemBeans.get(i)
                                                .getCname() + ">",
                                Toast.LENGTH_LONG).show();
                        return isOk;
                    }
                } else if ("0".equals(listItemBeans.get(i).getDownlistType())
                        && "0".equals(listItemBeans.get(i).getIsnullable())) {
                    if ("2".equals(listItemBeans.get(i).getSeqid())) {
                        View viewById = tableRow.getChildAt(1);
                        if (viewById instanceof TextView) {
                            String textString = ((TextView) tableRow
                                    .getChildAt(1)).getText().toString().trim();
                            if ("".equals(textString)) {
                                isOk = false;
                                Toast.makeText(
                                        appContext,
                                        "请填写<"
                                                + listItemBeans.get(
                                                        i).getCname() + ">",
                                        Toast.LENGTH_LONG).show();
                                return isOk;
                            }
                        } else if (viewById instanceof EditText) {
                            String textString = ((EditText) tableRow
                                    .getChildAt(1)).getText().toString().trim();
                            if ("".equals(textString)) {
                                isOk = false;
                                Toast.makeText(
                                        appContext,
                                        "请填写<"
                                                + listItemBeans.get(
                                                        i).getCname() + ">",
                                        Toast.LENGTH_LONG).show();
                                return isOk;
                            }
                        }
                    }
                    if ("DATE".equals(listItemBeans.get(i).getDataType())) {
                        String name = ((TextView) tableRow.getChildAt(1))
                                .getText().toString().trim();
                        if ("".equals(name)) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        }
                    }
                    if ("32".equals(listItemBeans.get(i).getSeqid())) {
                    }
                    if ("PICTURE"
                            .equals(listItemBeans.get(i).getDataType())) {

                    }

                    // The phone row passes when any of its EditTexts is non-empty. The joined text
                    // is used only for that emptiness test.
                    if (listItemBeans.get(i).getSeqid().equals("41")) {
                        ViewGroup viewGroup = (ViewGroup) tableRow
                                .getChildAt(1);
                        LinearLayout liner = (LinearLayout) viewGroup
                                .getChildAt(0);
                        String phone = "";
                        for (int a = 0; a < liner.getChildCount(); a++) {
                            if (liner.getChildAt(a) instanceof EditText) {
                                if (!TextUtils.isEmpty(((EditText) liner
                                        .getChildAt(a)).getText().toString()
                                        .trim())) {
                                    if (TextUtils.isEmpty(phone)) {
                                        phone = ((EditText) liner.getChildAt(a))
                                                .getText().toString().trim();
                                    } else {
                                        phone += ((EditText) liner.getChildAt(a))
                                                .getText().toString().trim()
                                                + " ";
                                    }
                                }
                            }

                        }
                        if (phone.equals("")) {
                            Toast.makeText(appContext, "请至少填写一个联系电话",
                                    Toast.LENGTH_LONG).show();
                            isOk = false;
                            return isOk;
                        }
                    } else if (listItemBeans.get(i).getSeqid().equals("55")) {
                        // These fields are static so this static check can read them. In update
                        // mode the values picked in TableUpdate replace them first.
                        if (flagStr.equals("update")) {
                            selectedItem1 = TableUpdate.selectedItem1;
                            selectedItem2 = TableUpdate.selectedItem2;
                            selectedItem3 = TableUpdate.selectedItem3;
                            selectedItem4 = TableUpdate.selectedItem4;
                        }
                        // Each open/close pair must be either fully chosen or fully unchosen. A
                        // half-filled pair in either slot fails.
                        if (("请选择".equals(selectedItem1) && !"请选择"
                                .equals(selectedItem2))
                                || (!"请选择".equals(selectedItem3) && "请选择"
                                        .equals(selectedItem4))) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请正确填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        } else if (("请选择".equals(selectedItem3) && !"请选择"
                                .equals(selectedItem4))
                                || (!"请选择".equals(selectedItem1) && "请选择"
                                        .equals(selectedItem2))) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请正确填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        } else if (selectedItem1.equals(selectedItem2)
                                && selectedItem3.equals(selectedItem4)) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请正确填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        }
                    } else if (!listItemBeans.get(i).getSeqid()
                            .equals("60")) {
                        // Every other required plain row, except seqid 60, is expected to hold an
                        // EditText at index 1.
                        String textString = ((EditText) tableRow.getChildAt(1))
                                .getText().toString().trim();
                        if ("".equals(textString)) {
                            isOk = false;
                            Toast.makeText(
                                    appContext,
                                    "请填写<"
                                            + listItemBeans.get(i)
                                                    .getCname() + ">",
                                    Toast.LENGTH_LONG).show();
                            return isOk;
                        }
                    }
                }

            }
        }

        Lenth = tableLayout.getChildCount();
        for (int i = 0; i < Lenth; i++) {
            if (tableLayout.getChildAt(i).getId() == R.id.appert) {
                // Picture rows carry their rules in view tags: R.id.Isnullable holds "0" when a
                // picture is required, R.id.Cname holds the label, and the plain tag holds the
                // list of picture URLs, which stays null until something is added.
                String Isnullable = (String) tableLayout.getChildAt(i).getTag(R.id.Isnullable);
                if (Isnullable != null && !Isnullable.equals("null") && !Isnullable.equals("") && Isnullable.equals("0")) {
                    List<String> hasPicUrl = (List<String>) tableLayout.getChildAt(i).getTag();
                    String picCname = (String) tableLayout.getChildAt(i).getTag(R.id.Cname);
                    if (hasPicUrl == null) {
                        isOk = false;
                        Toast.makeText(
                                appContext,
                                "请填写<"
                                        + picCname + ">",
                                Toast.LENGTH_LONG).show();
                        // Only the first missing required picture is reported; the method then
                        // returns false.
                        break;
                    }
                }
            }


        }

        return isOk;
    }

    private void getSpinner(View inflate) {
        spinner1 = (Spinner) inflate.findViewById(R.id.yysj1_btn);
        spinner2 = (Spinner) inflate.findViewById(R.id.yysj2_btn);
        spinner3 = (Spinner) inflate.findViewById(R.id.yysj3_btn);
        spinner4 = (Spinner) inflate.findViewById(R.id.yysj4_btn);
    }

    /**
     * Opens a square 1:1 crop at 700 by 700 pixels. Because "return-data" is false, the result is
     * written to sdcardTempFile rather than returned in the Intent, and it comes back under
     * request code 105.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            sdcardTempFile = new File(Environment.getExternalStorageDirectory(),
                    getPhotoFileName());
            // Any file already at that path is removed first, so the crop output cannot be mixed
            // with an older picture.
            if (sdcardTempFile.exists()) {
                sdcardTempFile.delete();
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 700);
            intent.putExtra("outputY", 700);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("output", Uri.fromFile(sdcardTempFile));
            startActivityForResult(intent, 105);
        } catch (Exception e) {
            Toast.makeText(this, "未找到图片裁剪工具", Toast.LENGTH_SHORT).show();
        }
    }

    protected String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Names have one-second resolution, "IMG_" plus yyyyMMdd_HHmmss and ".jpg", so two crops
        // in the same second share a path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    };

}
