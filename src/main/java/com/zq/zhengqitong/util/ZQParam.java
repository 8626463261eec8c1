/*
 * Builds SuperWebParam with an empty root URL and the user agent " goetui", including its leading
 * space.
 */
package com.zq.zhengqitong.util;

import com.zq.controls.SuperWebParam;

import java.io.Serializable;

public class ZQParam implements Serializable {
    public static SuperWebParam GetWebParam() {
        SuperWebParam param = new SuperWebParam();
        param.setRootUrl("");
        param.setUserAgent(" goetui");
        return param;
    }
}
