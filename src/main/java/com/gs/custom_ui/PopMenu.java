/*
 * Shows a bottom popup menu built from the test1 layout; which content it holds depends on the
 * showType given to the constructor. The constructor only stores the context and the type, and
 * initMenu must run before openPopMenuWindow, because opening does nothing while popupWindow_Menu
 * is still null. initMenu measures the screen, inflates the parent layout and creates the
 * PopupWindow. It then picks a mode: for "normal" and "yn", setNormalMode or setYesOrNoMode turns
 * the parallel arrays below into listMap rows for MenuAdapter_, and "map_menu" adds a separate
 * layout instead of a grid.
 */
package com.gs.custom_ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gs.adapter.MenuAdapter_;
import com.calderen.sj.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopMenu {
    public Context context = null;
    public PopupWindow popupWindow_Menu = null;
    public LinearLayout popupWindow_Menu_parent = null;
    public int mScreenWidth = 0, mScreenHeight = 0;
    public GridView gridView = null;
    public MenuAdapter_ menuAdapter;
    public List<Map<String, Object>> listMap;
    /**
     * menuImgSource, menuImgName and menuIds are read by the same index in setNormalMode, and the
     * loop runs to menuImgSource.length, so the other two arrays must be at least as long.
     */
    public int[] menuImgSource = {R.drawable.menu_btn_cz, R.drawable.menu_btn_cz, R.drawable.menu_btn_cz};
    public String[] menuImgName = {"首页", "删除", "退出"};
    public int[] menuIds = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2};

    //是,否两种
    public int[] menuImgSourceYn = {0, R.drawable.menu_btn_cz, R.drawable.menu_btn_cz, 0};
    /**
     * The four Yn slots are blank at both ends (source 0, name "", id 0), so only the middle two,
     * with ids 1001 and 1003, carry labels.
     */
    public String[] menuImgNameYn = {"", "确定", "取消", ""};
    public int[] menuIdsYn = {0, 1001, 1003, 0};

    /**
     * initMenu compares this value with equals, which is case-sensitive, so only exactly "normal",
     * "yn" or "map_menu" builds any content.
     */
    public String showType = "Normal";

    public PopMenu(Context context, String showType) {
        this.context = context;
        this.showType = showType;
    }

    public void initMenu() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        popupWindow_Menu_parent = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.test1, null);
        // Tapping anywhere on the popup's own root layout dismisses the window.
        popupWindow_Menu_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow_Menu != null) {
                    popupWindow_Menu.dismiss();
                }
            }
        });

        // Setting the alpha to 0 makes the inflated background fully transparent; this needs the
        // test1 root to have a background, or getBackground returns null.
        popupWindow_Menu_parent.getBackground().setAlpha(0); // 0~255透明度值

        popupWindow_Menu = new PopupWindow(popupWindow_Menu_parent
                , LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The window is created focusable and then made non-focusable here, so key events such as
        // Back keep going to the underlying activity.
        popupWindow_Menu.setFocusable(false);
        popupWindow_Menu.setOutsideTouchable(true);
        //点击其他地方可以关闭
        popupWindow_Menu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_Menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() { }
        });

        if (showType.equals("normal")) {
            setNormalMode();
            menuAdapter = new MenuAdapter_(context, listMap);
            gridView.setAdapter(menuAdapter);
        } else if (showType.equals("yn")) {
            setYesOrNoMode();
            menuAdapter = new MenuAdapter_(context, listMap);
            gridView.setAdapter(menuAdapter);
        } else if (showType.equals("map_menu")) {
            // In map_menu mode the grid is hidden and menuAdapter stays null; the popup shows only
            // the appended map_menue_item layout.
            gridView = (GridView) popupWindow_Menu_parent.findViewById(R.id.gridview1);
            gridView.setVisibility(View.GONE);
            LinearLayout map_menu_linLayout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.map_menue_item, null, false);
            popupWindow_Menu_parent.addView(map_menu_linLayout);
        }

    }

    public void openPopMenuWindow() {
        if (popupWindow_Menu != null && !popupWindow_Menu.isShowing()) {
            // With Gravity.CENTER the y offset counts from the screen centre; on a 1920-pixel-tall
            // screen it is 1770, which pushes the window toward the bottom edge.
            popupWindow_Menu.showAtLocation(popupWindow_Menu_parent
                    , Gravity.CENTER, 0, mScreenHeight - 150);
        }
    }

    /**
     * Returns true only when this call actually dismissed a showing window, so a caller can tell
     * whether the close was handled.
     */
    public boolean closePopMenuWindow() {
        if (popupWindow_Menu != null && popupWindow_Menu.isShowing()) {
            popupWindow_Menu.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Always builds four rows, blank ones included, and always shows gridview2.
     */
    public void setYesOrNoMode() {
        listMap = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < menuImgSourceYn.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("source", menuImgSourceYn[i]);
            map.put("name", menuImgNameYn[i]);
            map.put("id", menuIdsYn[i]);
            listMap.add(map);
        }
        gridView = (GridView) popupWindow_Menu_parent.findViewById(R.id.gridview2);
        gridView.setVisibility(View.VISIBLE);
    }


    public void setNormalMode() {
        listMap = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < menuImgSource.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("source", menuImgSource[i]);
            map.put("name", menuImgName[i]);
            map.put("id", menuIds[i]);
            listMap.add(map);
        }
        // With the three normal entries the size is 3, so gridview2 is used; gridview1 is used
        // only when more than four entries are defined.
        if (listMap.size() > 4) {
            gridView = (GridView) popupWindow_Menu_parent.findViewById(R.id.gridview1);
        } else {
            gridView = (GridView) popupWindow_Menu_parent.findViewById(R.id.gridview2);
        }
        gridView.setVisibility(View.VISIBLE);
    }

}
