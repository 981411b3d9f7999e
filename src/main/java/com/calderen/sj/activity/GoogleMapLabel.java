package com.calderen.sj.activity;

/**
 * 地图类型选了 google 时打开的地图标注页; 参数和做法与 MapLabel 相同
 */
public class GoogleMapLabel extends MapLabel {
}
