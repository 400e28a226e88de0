// Stand-in for the Baidu map SDK: a tapped map POI; the plain map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
