/*
 * Strips scheme and host from an image address and makes sure the result starts with a slash.
 */
package com.ixvetro.app.util;

/**
 * 图片地址解析
 */
public class ParseUtil {

    /**
     * 取出图片的路径部分（以/开头），主机由调用处拼接，如 http://host/upload/a.jpg 得到 /upload/a.jpg
     */
    public static String parseImgUrl(String url) {
        String path = url == null ? "" : url.trim();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // Finds the first slash after the scheme's //; an address with a host but no path has
            // none, so the path is empty and the result is /.
            int index = path.indexOf('/', path.indexOf("//") + 2);
            path = index == -1 ? "" : path.substring(index);
        }
        return path.startsWith("/") ? path : "/" + path;
    }
}
