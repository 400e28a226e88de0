// Stand-in for the Baidu location SDK: the listener that receives reported positions.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
