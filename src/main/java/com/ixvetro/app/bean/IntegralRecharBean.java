package com.ixvetro.app.bean;

import com.ixvetro.app.base.ObjectBaseBean;

/**
 * 积分充值下单：obj 为支付页地址
 */
public class IntegralRecharBean extends ObjectBaseBean<String> {
}
