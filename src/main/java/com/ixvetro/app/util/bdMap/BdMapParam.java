/*
 * Holds the options for showing a map: the display type, the coordinate system, the marker icon
 * resource, an error code, whether points can be edited, and nested marker, marker view and
 * navigation parameter objects. It only stores values, and all its behaviour is in its getters and
 * setters. mapShowType starts as the value of MapShowTypeEnum.TYPE_MARK, the two int fields start
 * at 0, and the object fields start as null.
 */
package com.ixvetro.app.util.bdMap;

import com.ixvetro.app.enums.MapShowTypeEnum;

public class BdMapParam {
    //地图显示类型
    private String mapShowType = MapShowTypeEnum.TYPE_MARK.getValue();
    //坐标系
    private String coorType;
    //定位点图标
    private int descriptorResId;
    //错误码
    private int errorCode;
    //是否可以编辑点
    private Boolean mapEidtable;
    //地图标注点参数
    private MarkPointParam markPointParam;
    private MarkPointViewParam markPointViewParam;
    private NavicationParam navicationParam;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * This returns a boxed Boolean that stays null until set, so a caller that unboxes it to a
     * primitive boolean throws unless setMapEidtable has been called.
     */
    public Boolean getMapEidtable() {
        return mapEidtable;
    }

    public void setMapEidtable(Boolean mapEidtable) {
        this.mapEidtable = mapEidtable;
    }

    public int getDescriptorResId() {
        return descriptorResId;
    }

    public void setDescriptorResId(int descriptorResId) {
        this.descriptorResId = descriptorResId;
    }

    public String getMapShowType() {
        return mapShowType;
    }

    public void setMapShowType(String mapShowType) {
        this.mapShowType = mapShowType;
    }

    public MarkPointParam getMarkPointParam() {
        return markPointParam;
    }

    public void setMarkPointParam(MarkPointParam markPointParam) {
        this.markPointParam = markPointParam;
    }

    public MarkPointViewParam getMarkPointViewParam() {
        return markPointViewParam;
    }

    public void setMarkPointViewParam(MarkPointViewParam markPointViewParam) {
        this.markPointViewParam = markPointViewParam;
    }

    public NavicationParam getNavicationParam() {
        return navicationParam;
    }

    public void setNavicationParam(NavicationParam navicationParam) {
        this.navicationParam = navicationParam;
    }
}
