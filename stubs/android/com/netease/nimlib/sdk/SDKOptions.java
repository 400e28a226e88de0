// Stand-in for the NetEase NIM SDK: init options, none needed without the IM cloud.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
