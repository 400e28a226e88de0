/*
 * Wraps a Baidu MapView in a LinearLayout and draws one marker on it in one of three styles,
 * chosen by a BdMapParam's show type: a plain marker, a marker with an address button, or a marker
 * with a tappable address card that opens Baidu Map directions. The constructors inflate the
 * layout, hide the zoom controls and compass, remove two built-in child views of the map, and
 * install a click listener. While editing is allowed, that listener records the tapped point in
 * mMarkPointParam and redraws the marker there. Callers use updatecalloutMap to set the editable
 * state before drawing, and must forward resume, pause and destroy to the map view.
 */
package com.ixvetro.app.view.bdMap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.ixvetro.app.R;
import com.ixvetro.app.enums.MapShowTypeEnum;
import com.ixvetro.app.util.DailogUtil;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.bdMap.BdMapParam;
import com.ixvetro.app.util.bdMap.MarkPointParam;
import com.ixvetro.app.util.bdMap.MarkPointViewParam;
import com.ixvetro.app.util.bdMap.NavicationParam;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BdMapView extends LinearLayout {
    private Context mContext;
    private MapView mMapView = null;
    //是否可编辑地图
    private boolean mapEidtable = true;

    /**
     * Background view that is made visible by the title and navigation styles and hidden by the
     * plain marker style.
     */
    private View mapViewBg;

    private BaiduMap mBaiduMap;

    /**
     * Last point tapped on the map; the click listener writes into it and getMarkPointParam
     * exposes it. It starts as an empty MarkPointParam.
     */
    private MarkPointParam mMarkPointParam = new MarkPointParam();

    /**
     * Optional callback told of each tap while the map is editable, before the marker is redrawn.
     */
    MapClickListener mMapClickListener;

    public interface MapClickListener {
        public void onClick(LatLng latLng);
    }

    public void setMapClickListener(MapClickListener mapClickListener) {
        this.mMapClickListener = mapClickListener;
    }

    public BdMapView(Context context) {
        this(context, null);
    }

    public BdMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BdMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @RequiresApi(api = 21)
    public BdMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void initViews(Context context, AttributeSet attrs) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bd_map_view, null);
        super.addView(view);
        mMapView = view.findViewById(R.id.bmapView);
        mapViewBg = view.findViewById(R.id.mapview_bg);

        //初始化地图
        // 去掉缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //关闭指南针
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);


        // 移除地图自带的子控件
        mMapView.removeViewAt(1);
        mMapView.removeViewAt(2);

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param latLng 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps do nothing while updatecalloutMap has locked the map.
                if (!BdMapView.this.mapEidtable) {
                    return;
                }
                if (BdMapView.this.mMapClickListener != null) {
                    BdMapView.this.mMapClickListener.onClick(latLng);
                }
                // A fresh BdMapParam carrying only the tapped point goes to calloutMap, whose last
                // branch reads the mark point. The same coordinates are also copied into
                // mMarkPointParam so the host can read the chosen location later.
                BdMapParam bdMapParam = new BdMapParam();
                MarkPointParam markPointParam = new MarkPointParam();
                markPointParam.setLatitude(latLng.latitude);
                markPointParam.setLongitude(latLng.longitude);
                mMarkPointParam.setLatitude(latLng.latitude);
                mMarkPointParam.setLongitude(latLng.longitude);
                bdMapParam.setMarkPointParam(markPointParam);
                BdMapView.this.calloutMap(bdMapParam);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
    }

    /**
     * 更新封装，先设置可编辑属性，然后再触发
     *
     * @param param
     */
    public void updatecalloutMap(@NonNull BdMapParam param) {
        if (param.getMapEidtable() != null) {
            BdMapView.this.mapEidtable = param.getMapEidtable();
        }
        // Whatever the param said, the show type decides the final flag: TYPE_MARK unlocks the map
        // and any other type locks it.
        if (MapShowTypeEnum.TYPE_MARK.getValue().equals(param.getMapShowType())) {
            BdMapView.this.mapEidtable = true;
        } else {
            BdMapView.this.mapEidtable = false;
        }
        // Clicks and all gestures follow the flag, so a locked map cannot be panned or zoomed by
        // the user.
        mMapView.setClickable(BdMapView.this.mapEidtable);
        mBaiduMap.getUiSettings().setAllGesturesEnabled(BdMapView.this.mapEidtable);
        calloutMap(param);
    }

    /**
     * 触发地图图标显示入口
     *
     * @param param
     */
    public void calloutMap(@NonNull BdMapParam param) {

        OverlayOptions overlay = null;
        // Clearing first means this call leaves only the overlay it builds below.
        mBaiduMap.clear();
        // The enum value is on the left of equals, so a null show type falls through to the plain
        // marker branch.
        if (MapShowTypeEnum.TYPE_MARK_TITLE.getValue().equals(param.getMapShowType())) {

            MarkPointViewParam markPointViewParam = param.getMarkPointViewParam();
            overlay = markPointView(markPointViewParam);
        } else if (MapShowTypeEnum.TYPE_MARK_NAVICATION.getValue().equals(param.getMapShowType())) {

            NavicationParam navicationParam = param.getNavicationParam();
            overlay = navication(navicationParam);
        } else {
            // Plain marker style: the background is hidden and the camera centres on the point at
            // zoom 18.
            mapViewBg.setVisibility(GONE);
            MarkPointParam markPointParam = param.getMarkPointParam();
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
            //定义Maker坐标点
            LatLng point = new LatLng(markPointParam.getLatitude(), markPointParam.getLongitude());
            //利用设置Maker图片生成标记位图的点
            overlay = new MarkerOptions().position(point).icon(bitmapDescriptor);
            MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(overlay);
    }

    private OverlayOptions navication(NavicationParam navicationParam) {
        LatLng point = null;
        //地图中心定位到屏幕下方的位置
        Point destScreenPos = new Point();
        //地图定位的偏移量计算
        destScreenPos.y = (this.getBottom() - this.getTop()) * 98 / 100;
        // The target goes to the horizontal centre of this view and 98% of its height. For
        // example, a 1080x1600 view at left 0 gives the screen point (540, 1568).
        destScreenPos.x = (this.getRight() - this.getLeft()) / 2 + this.getLeft();
        // The end coordinate is both the camera target and the marker position.
        point = new LatLng(navicationParam.getEndLat(), navicationParam.getEndLng());
        MapStatus mMapStatus2 = new MapStatus.Builder().targetScreen(destScreenPos).target(point).zoom(17).build();
        MapStatusUpdate mapStatusUpdateWithOffset = MapStatusUpdateFactory.newMapStatus(mMapStatus2);
        //改变地图状态
        mBaiduMap.setMapStatus(mapStatusUpdateWithOffset);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location);
        mapViewBg.setVisibility(VISIBLE);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this.mContext);
        View mLayout = mLayoutInflater.inflate(R.layout.bd_map_location_view, null);
        LinearLayout llLocation = (LinearLayout) mLayout.findViewById(R.id.ll_location);
        TextView tvLocation = (TextView) llLocation.findViewById(R.id.tvLocation);
        TextView tvAddress = (TextView) llLocation.findViewById(R.id.tvAddress);
        // The address text is replaced only when it is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(navicationParam.getAddress())) {
            tvAddress.setText(navicationParam.getAddress());
        }
        // The card is anchored at the end point with a y offset of -100 and becomes the marker's
        // info window.
        InfoWindow mInfoWindow = new InfoWindow(llLocation, point, -100);
        OverlayOptions overlay = new MarkerOptions().position(point).icon(bitmapDescriptor).infoWindow(mInfoWindow);
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an AppCompatActivity here, or the cast throws when the card is
                // tapped. Confirming the dialog starts navigation.
                DailogUtil.showDialog((AppCompatActivity) mContext, "温馨提示", "确定要导航到当前位置吗?", "确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        BdMapView.this.navicationLocation(navicationParam);
                        return false;
                    }
                });
            }
        });
        return overlay;
    }

    /**
     * 距离确定->导航
     */
    private void navicationLocation(NavicationParam navicationParam) {
        try {
            double startLat = navicationParam.getStartLat();
            double startLng = navicationParam.getStartLng();
            String startName = navicationParam.getStartAddr();
            // Missing names become empty strings, so the URI never has null text in it.
            if (TextUtils.isEmpty(startName)) {
                startName = "";
            }
            // A coordinate of exactly 0 is treated as unset, and the method stops with a toast
            // before any intent is built.
            if (startLat == 0 || startLng == 0) {
                ToastUtil.showShort(mContext, "参数异常,导航失败!");
                return;
            }
            double endLat = navicationParam.getEndLat();
            double endLng = navicationParam.getEndLng();
            String endName = navicationParam.getEndAddr();
            if (TextUtils.isEmpty(endName)) {
                endName = "";
            }
            if (endLat == 0 || endLng == 0) {
                ToastUtil.showShort(mContext, "参数异常,导航失败!");
                return;
            }
            // 构建 导航参数
            Intent intent = new Intent();
            // The baidumap scheme URI asks for transit directions between two named bd09ll points.
            // Names are percent-encoded because they sit inside the query string, while the
            // coordinates are appended as plain doubles.
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "origin=" + "name:" + Uri.encode(startName) + "|latlng:" + navicationParam.getStartLat() + "," + navicationParam.getStartLng() + "&" +
                    "destination=" + "name:" + Uri.encode(endName) + "|latlng:" + navicationParam.getEndLat() + "," + navicationParam.getEndLng() + "&" +
                    "coord_type=bd09ll&mode=transit&" +
                    "sy=3&" +
                    "index=0&" +
                    "target=1&" +
                    "src=andr.baidu.openAPIdemo"));
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no installed app handles the baidumap scheme, startActivity throws and the user
            // is asked to install Baidu Map. Any other exception is only printed.
            ToastUtil.showShort(mContext, "请安装百度地图!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OverlayOptions markPointView(MarkPointViewParam markPointViewParam) {
        LatLng point = new LatLng(markPointViewParam.getLatitude(), markPointViewParam.getLongitude());
        //地图中心定位到屏幕下方的位置
        Point destScreenPos = new Point();
        //地图定位的偏移量计算
        destScreenPos.y = (this.getBottom() - this.getTop()) * 85 / 100;
        destScreenPos.x = (this.getRight() - this.getLeft()) / 2 + this.getLeft();
        MapStatus mMapStatus2 = new MapStatus.Builder().targetScreen(destScreenPos).target(point).zoom(19).build();
        MapStatusUpdate mapStatusUpdateWithOffset = MapStatusUpdateFactory.newMapStatus(mMapStatus2);
        //改变地图状态
        mBaiduMap.setMapStatus(mapStatusUpdateWithOffset);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location);
        mapViewBg.setVisibility(VISIBLE);

        // The info window is a white button showing the address, anchored at the point with a y
        // offset of -150. It has no click handler.
        Button buttonView = new Button(this.mContext);
        buttonView.setBackgroundResource(R.drawable.button_bg_white);
        buttonView.setText(markPointViewParam.getAddress());
        buttonView.setTextColor(getResources().getColor(R.color.grey));
        InfoWindow mInfoWindow = new InfoWindow(buttonView, point, -150);
        return new MarkerOptions().position(point).icon(bitmapDescriptor).infoWindow(mInfoWindow);
    }

    /**
     * The host forwards its lifecycle callbacks to the wrapped MapView through these three
     * methods.
     */
    public void mapViewOnResume() {
        mMapView.onResume();
    }

    public void mapViewOnPause() {
        mMapView.onPause();
    }

    public void mapViewOnDestroy() {
        mMapView.onDestroy();
    }

    /**
     * Returns the same object the click listener writes into, not a copy.
     */
    public MarkPointParam getMarkPointParam() {
        return mMarkPointParam;
    }

    /**
     * After this, later taps write into the caller's object.
     */
    public void setMarkPointParam(MarkPointParam markPointParam) {
        this.mMarkPointParam = markPointParam;
    }
}
