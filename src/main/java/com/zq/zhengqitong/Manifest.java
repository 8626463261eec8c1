/*
 * Declares the app's custom permission string for the GeTui push service.
 */
package com.zq.zhengqitong;

public final class Manifest {
    public static final class permission {
        public static final String zhengqitong="getui.permission.GetuiService.com.zq.zhengqitong";
    }
}
