/*
 * Opens the system camera to take one photo and save it into a file named by timestamp under
 * external storage plus MapApps.SD_CAMERAIMG_0. It then sends the collected paths in a broadcast
 * and finishes. The broadcast action and the extra key are both the string passed in as
 * "FLAG_BROADCAST". The photo path, the folder and the path list are kept in the saved state, so a
 * result that arrives after the activity is recreated can still be handled. A receiver for that
 * same action is registered in onCreate and unregistered in onDestroy.
 */
package com.calderen.sj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Camera extends Activity implements OnClickListener {
    private Intent intent;
    /**
     * Request code that onActivityResult matches to the camera result.
     */
    private static final int GET_IMAGE_VIA_CAMERA = 0;
    private static final int RESULT_CAPTURE_IMAGE = 1;
    private Button button_top_back;
    private Button rotate_btn1;
    private Button rotate_btn2;
    private InputStream iStream;
    private Bitmap fistBitmap;
    private Button ok_picture;
    private LinearLayout camera_l2;
    private ImageView imageView;
    private TextView textView_top;
    private Button openCamera;
    /**
     * Full path of the file the camera writes to; it is saved in onSaveInstanceState because
     * onActivityResult needs it after recreation.
     */
    private String strImgPath;
    /**
     * Finishes this screen when a broadcast of its action arrives. The check is on the type field
     * set at launch, not on the received intent, and only "FLAG_IMAGE_INSERT" and
     * "FLAG_IMAGE_UPDATE" lead to finish.
     */
    private BroadcastReceiver myReceiver_img = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FLAG_IMAGE_INSERT".equals(type)) {
                if (!((Activity) context).isFinishing()) {
                    finish();
                }
            } else if ("FLAG_IMAGE_UPDATE".equals(type)) {
                if (!((Activity) context).isFinishing()) {
                    finish();
                }
            }
        }
    };
    private String strImgPath1 = "";
    private String fileName = null;
    private String type = null;
    private int degree = 0;
    private FileOutputStream out = null;
    private int count = 0;
    /**
     * Photo paths taken here, newest first, since each new one is inserted at index 0.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    private IntentFilter filter = null;
    private Uri cameraUri = null;
    /**
     * Photos the caller already holds; it is added to pathList's size for the limit message.
     */
    private int currentPhotoCounts = 0;
    private String picCname = "图片";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MapApps.addActivity(this);
        intent = getIntent();
        type = intent.getStringExtra("FLAG_BROADCAST");
        currentPhotoCounts = intent.getIntExtra("currentPhotoCounts", 0);
        picCname = intent.getStringExtra("picCname");
        filter = new IntentFilter();
        filter.addAction(type);
        registerReceiver(myReceiver_img, filter);
        // The camera opens only on first creation; after recreation the pending result arrives in
        // onActivityResult with the restored paths.
        if (savedInstanceState == null) {
            cameraMethod();
        } else {
            strImgPath = savedInstanceState.getString("strImgPath");
            strImgPath1 = savedInstanceState.getString("strImgPath1", "");
            ArrayList<String> savedList = savedInstanceState.getStringArrayList("pathList");
            if (savedList != null) {
                pathList = savedList;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("strImgPath", strImgPath);
        outState.putString("strImgPath1", strImgPath1);
        outState.putStringArrayList("pathList", pathList);
    }

    @SuppressLint("SimpleDateFormat")
    private void cameraMethod() {
        Intent intents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        strImgPath1 = Environment.getExternalStorageDirectory().toString()
                + MapApps.SD_CAMERAIMG_0;
        // 用日期作为文件名，确保唯一性
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is the time down to the second plus ".jpg", for example yyyyMMddHHmmss.jpg.
        fileName = formater.format(new Date()) + ".jpg";
        File file = new File(strImgPath1);
        if (!file.exists()) {
            // Creates the folder first, since the camera cannot write into a directory that does
            // not exist.
            file.mkdirs();
        }
        strImgPath = strImgPath1 + fileName;// get out the photo path
        File photoPath = new File(strImgPath);
        cameraUri = Uri.fromFile(photoPath);
        // With EXTRA_OUTPUT the camera writes the full image to this file, so onActivityResult
        // checks the file and ignores the returned data intent.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(imageCaptureIntent, GET_IMAGE_VIA_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // If external storage is not mounted the result is dropped with no broadcast and the
            // screen stays open.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            } else {
                switch (requestCode) {
                    case GET_IMAGE_VIA_CAMERA:// 调用相机拍照
                        // This tests the photo file itself.
                        File fistFile = new File(strImgPath);
                        // The file's existence is the only proof that the capture succeeded; if it
                        // is missing a toast is shown and nothing is sent.
                        if (fistFile.exists()) {
                            pathList.add(0, strImgPath);
                            // Only warns when the total reaches exactly the limit and does not
                            // block. With 4 held by the caller, a limit of 5 and one new photo, 1
                            // + 4 == 5 shows the toast.
                            if (pathList.size() + currentPhotoCounts == MapApps.MOST_NUM) {
                                Toast.makeText(this,
                                        "最多可上传" + MapApps.MOST_NUM + "张",
                                        Toast.LENGTH_LONG).show();
                            }
                            Intent it = new Intent();
                            it.setAction(type);
                            // The extra key equals the action name, and an empty list is sent as a
                            // null extra.
                            it.putStringArrayListExtra(
                                    type,
                                    pathList.size() == 0 ? null : pathList);
                            sendBroadcast(it);
                            finish();
                        } else {
                            Toast.makeText(this, "网络信号不佳,获取图片失败",
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            // A cancelled or failed capture still broadcasts the paths taken so far and finishes,
            // so the caller always gets a reply.
            if (pathList != null) {
                Intent it = new Intent();
                it.setAction(type);
                it.putStringArrayListExtra(type,
                        pathList.size() == 0 ? null : pathList);
                sendBroadcast(it);
                finish();
            }
        }
    }

    public String getPath(final Uri uri) {
        String ret = null;
        Uri filePathUri = uri;
        if (filePathUri == null) {
            return ret;
        }
        if (filePathUri.getScheme().toString().compareTo("content") == 0) {
            Cursor cursor = getContentResolver().query(filePathUri, null,
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int nIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    ret = cursor.getString(nIndex);
                    if (!ret.startsWith("/storage") && !ret.startsWith("/mnt")) {
                        ret = "/mnt" + ret;
                    }

                }
                cursor.close();
            }
        } else if (filePathUri.getScheme().compareTo("file") == 0) {
            ret = filePathUri.toString().replace("file://", "");
            int nPosition = ret.indexOf("/sdcard");
            if (-1 != nPosition) {
                ret = ret.substring(nPosition);
            }
            if (!ret.startsWith("/mnt")) {
                ret = "/mnt" + ret;
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver and MapApps.addActivity calls made in onCreate.
        unregisterReceiver(myReceiver_img);
        MapApps.removeActivity(this);
        super.onDestroy();
    }

}
