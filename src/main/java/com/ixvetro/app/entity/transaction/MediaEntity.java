/*
 * Describes one image in an upload list. remoteImg tells whether localPath is a device path or a
 * remote address, and it defaults to false.
 */
package com.ixvetro.app.entity.transaction;

/**
 * 待上传图片
 */
public class MediaEntity {

    private String localPath; // 本地路径或远程地址
    private boolean remoteImg; // 已上传的远程图片

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isRemoteImg() {
        return remoteImg;
    }

    public void setRemoteImg(boolean remoteImg) {
        this.remoteImg = remoteImg;
    }
}
