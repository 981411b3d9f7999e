// Stand-in for the Baidu search SDK: GeoCodeResult (forward geocoding, never asked for by the app).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
