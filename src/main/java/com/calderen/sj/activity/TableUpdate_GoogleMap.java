package com.calderen.sj.activity;

/**
 * 修改坐标(谷歌地图入口); 参数和做法与 TableUpdate_Map 相同
 */
public class TableUpdate_GoogleMap extends TableUpdate_Map {
}
