package com.ixvetro.app.bean;

import com.ixvetro.app.base.ObjectBaseBean;

/**
 * 推广二维码：obj为图片地址
 */
public class ShareQrcodeBean extends ObjectBaseBean<String> {
}
