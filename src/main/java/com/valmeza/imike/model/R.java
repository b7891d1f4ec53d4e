package com.valmeza.imike.model;

/** 库的资源引用 */
public final class R {

    public static final class string {

        /** 应用名 */
        public static final int app_name = 0x7f060027;

    }
}
