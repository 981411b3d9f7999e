/*
 * Generates a QR code for a scene string returned by the insertWXSjSence web service, draws the
 * user's avatar at its center, and can save the result as a JPEG in the gallery. onCreate calls
 * initUI and then initData, which reads the avatar URL, user id and color from the intent along
 * with the stored FID; a non-empty FID starts the request. On success, createQRImage fills bitmap,
 * and jrtx scales the avatar with kztx and paints it in place with touxiang; saveBitmap then
 * points to that image. The scan button opens Pop_erweima, and a returned result code of 1234
 * writes saveBitmap to external storage.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.BitmapCache;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.util.Variable;
import com.calderen.sj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 生成二维码
 */
public class ErWeiMaActivity extends Activity implements View.OnClickListener {
    private String url = "http://www.app-server.example:80/" + MapApps.XIANGMU + "/turnToDownLoadPage.jsp";
    private ImageView iv_erweima;
    private ImageView iv_weweima_touxiang;
    private ImageView ewm_iv_back;
    private Button btn_saoyisao;
    private Bitmap bitmap;
    private Bitmap headbitmap; // 二维码头像图
    /**
     * Pixel size of the generated QR bitmap. touxiang centers the avatar using QR_WIDTH for both
     * axes, which works while the two values are equal.
     */
    private int QR_WIDTH = 1000, QR_HEIGHT = 1000;
    private int color = 0x0FF00000;
    /**
     * Set to the finished QR bitmap once the avatar has been drawn; while it is null,
     * onActivityResult saves nothing.
     */
    private Bitmap saveBitmap;
    private static String SDCardRoot;
    private TextView tv_noerweima;
    private int curColor = 0;
    private String type = "2";
    /**
     * Set when the avatar URL is empty, "null" or "default", so the bundled myself_head_img is
     * drawn instead of a downloaded avatar.
     */
    private boolean isUrlNull = false;
    private String user_id,  name_value, head_url;
    private TextView tv_name_value;
    private int color1;
    private String appid = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        MapApps.addActivity(this);
        initUI();
        initData();
    }

    private WebServicesHandler wsh = new WebServicesHandler(this) {
        @Override
        // 联网成功之后返回更新UI的数据
        public void successGetInfos(Context context, Map<String, Object> connMap, String MethodNames) {
            if ("insertWXSjSence".equals(MethodNames)) {
                List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
                System.out.println("ccc===" + list);
                if (list != null) {
                    // 得到头像图片对象
                    if (ImgUrl != null && !ImgUrl.equals("") && !ImgUrl.equals("null") && !ImgUrl.equals("default")) {
                        new CurrencyTask(null, null, null, ErWeiMaActivity.this) {
                            @Override
                            protected Map<String, Object> doInBackground(Void... params) {
                                String isYuMing = UtilTool.getString(context, "ISYUMING");
                                Bitmap bitMap = ImgUtil.downloadImageByUrl_ApacheClient(ImgUrl, isYuMing);
                                // A failed download still yields an image: the nopic drawable is
                                // cached under the URL and imageMap records "nopic" for it. A
                                // successful download caches the downloaded bitmap in both places.
                                if (bitMap == null) {
                                    Variable.imageMap.put(ImgUrl, "nopic");
                                    bitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nopic);
                                    BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
                                } else {
                                    Variable.imageMap.put(ImgUrl, bitMap);
                                    BitmapCache.getInstance().addCacheBitmap(ImgUrl, bitMap);
                                }
                                currencyMap.put("pic", bitMap);
                                return currencyMap;
                            }

                            @Override
                            protected void onPostExecute(Map<String, Object> result) {
                                // Takes the avatar from currencyMap, overlays it on the QR bitmap
                                // and shows that same bitmap.
                                headbitmap = (Bitmap) currencyMap.get("pic");
                                if (headbitmap != null && !headbitmap.equals("") && !headbitmap.equals("null")) {
                                    jrtx(bitmap);
                                    saveBitmap = bitmap;
                                    iv_erweima.setImageBitmap(bitmap);
                                }

                            }

                        }.execute();
                    } else {
                        isUrlNull = true;
                    }
                    String insertWXSjSence = list.get(0).get("insertWXSjSence");
                    // color1 comes from the intent extra "color"; 0 or an unknown value gives
                    // black modules.
                    createQRImage(insertWXSjSence, color1);
                    // With no usable URL, the default avatar is overlaid immediately after the QR
                    // code is built.
                    if (isUrlNull) {
                        headbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.myself_head_img);
                        jrtx(bitmap);
                        saveBitmap = bitmap;
                        iv_erweima.setImageBitmap(bitmap);
                    }
                }
            }
        }

        // 没有网络的时候返回的数据
        @Override
        public void netWorkError(Context context, String MethodNames) {
            System.out.println("ccc===netWorkError");

        }

        // 返回的数据为空
        @Override
        public void noInfos(Context context, String MethodNames) {
            System.out.println("ccc===noInfos");

        }

        // 请求数据异常
        @Override
        public void getDataError(Context context, String MethodNames) {
            System.out.println("ccc===getDataError");

        }

    };

    private void insertWXSjSence(String sjid) {
        ProgressUtil.show(this, R.string.loading);
        WebServicesMap servicesParameters = new WebServicesMap();
        servicesParameters.put("String", sjid);
        setData(servicesParameters, "insertWXSjSence");
    }

    // 封装代理类的参数 WebServicesMap servicesParameters 以及 获取数据的方法名 MethodNames
    // 根据参数判断是否有网络
    private void setData(WebServicesMap servicesParameters, String MethodNames) {
        if (GetNetWork.getDecideNetwork(this)) {
            new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
            }.execute();
        } else {
            // 没网络就提示网络异常
            ProgressUtil.hide();
            Intent intent = new Intent(ErWeiMaActivity.this, NetworkPromptActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private String ImgUrl;

    private void initData() {
        Intent intent = getIntent();
        ImgUrl = intent.getStringExtra("bitmap");
        // Starts from any cached bitmap for the avatar URL; the download path may replace it
        // later.
        headbitmap = BitmapCache.getInstance().getBitmap(ImgUrl);
        if (user_id == null || user_id.length() == 0) {
            user_id = intent.getStringExtra("user_id");
        }

        // An id from the intent is stored under eriweima_user_id; without one, the stored id is
        // read back.
        if (user_id != null) {
            UtilTool.storeUser(this, "eriweima_user_id", user_id);
        } else {
            user_id = UtilTool.getUserStr(this, "eriweima_user_id");
        }
        name_value = UtilTool.getUserStr(this, "USER_NAME");
        tv_name_value.setText(name_value);
        color1 = intent.getIntExtra("color", 0);
        String sjid = UtilTool.getString(this, "FID");
        // Without a stored FID no request is made, and tv_noerweima is shown to say there is no QR
        // code.
        if (StrUtils.isNotNull(sjid)) {
            insertWXSjSence(sjid);
        } else {
            tv_noerweima.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
        iv_weweima_touxiang = (ImageView) findViewById(R.id.iv_erweimatouxiang);
        btn_saoyisao = (Button) findViewById(R.id.btn_saoyisao);
        tv_name_value = (TextView) findViewById(R.id.erweima_tv_name_value);
        tv_noerweima = (TextView) findViewById(R.id.tv_noerweima);
        ewm_iv_back = (ImageView) findViewById(R.id.ewm_iv_back);
        ewm_iv_back.setOnClickListener(this);
        btn_saoyisao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ewm_iv_back:
            finish();
            break;
        case R.id.btn_saoyisao:
            Intent intent = new Intent(this, Pop_erweima.class);
            intent.putExtra("bitmap", ImgUrl);
            // Pop_erweima receives the avatar URL; a save is triggered by its result code 1234,
            // not by this request code.
            startActivityForResult(intent, 1234);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.err.println("======1111111111");
        // Saving needs a finished QR image and a result code of 1234 from Pop_erweima.
        if (saveBitmap != null) {
            System.err.println("======222222");
            if (resultCode == 1234) {
                // SDCardRoot is refreshed only when external storage is present. It is static, so
                // otherwise it keeps any earlier value.
                if (SDCardUtil.checkSDCardPresent()) {
                    SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                try {
                    // Creates the SD_ERWEIMA_0 directory if needed before the file is opened.
                    File file = new File(SDCardRoot + MapApps.SD_ERWEIMA_0);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // This gives 14 digits plus ".jpg". HH is the 24-hour field, and two saves
                    // within the same second write to the same file.
                    String datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String fileName = SDCardRoot + MapApps.SD_ERWEIMA + datetime + ".jpg";
                    File f = new File(fileName);
                    FileOutputStream out = new FileOutputStream(f);
                    // The inner finally closes the stream even when compression fails; JPEG
                    // quality is 90 of 100.
                    try {
                        saveBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // The file is also inserted into MediaStore, and a media scan is broadcast so
                    // the gallery lists it. Any exception is only printed, and no success toast
                    // appears.
                    MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), datetime + ".jpg",
                            null);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
                    Toast.makeText(this, "二维码保存成功", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Broadcasts a media scan for one file path so the gallery picks up that file.
     */
    public static void scanPhotos(String filePath, Context context) {
        // 本地相册扫描更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public void createQRImage(String url, int num) {
        try {
            int color;
            // num chooses the color of the dark modules: 1 to 6 select fixed ARGB colors, and any
            // other value gives opaque black. Light modules are always opaque white.
            switch (num) {
            case 1:
                color = 0xFFFF7F00;
                break;
            case 2:
                color = 0xffff0000;
                break;
            case 3:
                color = 0xffffff00;
                break;
            case 4:
                color = 0x0ff00ff00;
                break;
            case 5:
                color = 0xFF0000FF;
                break;
            case 6:
                color = 0xFF871F78;
                break;
            default:
                color = 0xff000000;
                break;
            }
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Encodes the text as UTF-8 into a 1000 by 1000 matrix.
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: the pixel at x = 3, y = 2 goes to 2 * 1000 + 3 = 2003.
                        pixels[y * QR_WIDTH + x] = color;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // A bitmap created from a size and config is mutable, which touxiang needs in order to
            // draw onto it through a Canvas.
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the avatar onto the given QR bitmap in place, and does nothing if either bitmap is
     * missing.
     */
    private void jrtx(Bitmap bitmap) {
        if (headbitmap == null || bitmap == null) {
            return;
        }
        Bitmap tmphead = kztx(bitmap, headbitmap);
        touxiang(bitmap, tmphead);
    }

    /**
     * 按二维码宽度的1/9缩放头像
     * 
     * @param bitmap 二维码图
     * @param tx 头像图
     * @return 缩放后的头像
     */
    private Bitmap kztx(Bitmap bitmap, Bitmap tx) {
        // Integer division happens before the float conversion: a 1000-pixel QR gives w = 111, so
        // a 222-pixel-wide avatar gets fw = 0.5. Using the same factor on both axes keeps the
        // avatar's aspect ratio.
        float w = bitmap.getWidth() / 9;
        float fw = w / tx.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(fw, fw);
        Bitmap tmpbitmap = Bitmap.createBitmap(tx, 0, 0, tx.getWidth(), tx.getHeight(), matrix, true);
        return tmpbitmap;
    }

    private void touxiang(Bitmap qr, Bitmap tx) {
        int tx_w = tx.getWidth();
        int tx_h = tx.getHeight();
        // Centers the avatar: a 111 by 111 avatar on a 1000-pixel QR gets left = top = 444 and
        // right = bottom = 555.
        int left = (QR_WIDTH - tx_w) / 2;
        int top = (QR_WIDTH - tx_h) / 2;
        int right = left + tx_w;
        int bottom = top + tx_h;
        Rect r1 = new Rect(left, top, right, bottom);
        Canvas canvas = new Canvas(qr);
        Rect r2 = new Rect(0, 0, tx_w, tx_h);
        // The source rect is the whole avatar and the destination is the same size, so the avatar
        // is copied without further scaling.
        canvas.drawBitmap(tx, r2, r1, null);
    }
}
