// Stand-in for the Baidu search SDK: a forward geocoding result; the stand-in never does forward geocoding.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
