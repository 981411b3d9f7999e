package com.gs.googlemaps.util;

import com.gs.baidu.util.Located;

/**
 * 非百度方式的定位服务; 位置同样取自定位客户端, 存入同样的键 (见 Located)
 */
public class GoogleLocationService extends Located {
}
