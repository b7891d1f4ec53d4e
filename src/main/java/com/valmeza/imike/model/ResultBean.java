/*
 * Base for the response models: it keeps success as a string flag, plus an int error code and a
 * message, and it converts flag strings to booleans. Subclasses such as Room, RoomOrder and
 * RoomState call isBoolean to turn their own T/F style string fields into booleans.
 */
package com.valmeza.imike.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ResultBean implements Serializable {

    private static final long serialVersionUID = 673780103717733054L;

    protected String success;//T true F false
    protected int errcode;// 错误码
    protected String errmsg;// 错误信息
    /**
     * Package-private with public accessors, and not included in toString.
     */
    int emptyIdentifier;

    /**
     * The match is case-sensitive: only "T" or "true" count as success, so null, "t" or "TRUE" all
     * give false.
     */
    public boolean isSuccess() {
        return TextUtils.equals("T", success) || TextUtils.equals("true", success);
    }

    public void setSuccess(String success) {
        this.success = success;
    }


    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getEmptyIdentifier() {
        return emptyIdentifier;
    }

    public void setEmptyIdentifier(int emptyIdentifier) {
        this.emptyIdentifier = emptyIdentifier;
    }

    /**
     * Only an exact "T" or "vc" returns true; "F", "nvc", null and any other string all return
     * false.
     */
    public boolean isBoolean(String flag) {
        boolean b = false;
        if (TextUtils.equals("T", flag)) {
            b = true;
        } else if (TextUtils.equals("F", flag)) {
            b = false;
        } else if (TextUtils.equals("vc", flag)) {//有券
            b = true;
        } else if (TextUtils.equals("nvc", flag)) {//没券
            b = false;
        }
        return b;
    }

    @Override
    public String toString() {
        return "ResultBean{" +
            "success=" + success +
            ", errcode=" + errcode +
            ", errmsg='" + errmsg + '\'' +
            '}';
    }
}
