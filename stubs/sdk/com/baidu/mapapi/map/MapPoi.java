// Stand-in for the Baidu map SDK: MapPoi (a clicked map POI; the stand-in never delivers one).
package com.baidu.mapapi.map;

public class MapPoi {
}
