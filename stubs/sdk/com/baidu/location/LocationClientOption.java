// Stand-in for the Baidu location SDK: LocationClientOption (declared by the app, never set).
package com.baidu.location;

public class LocationClientOption {
}
