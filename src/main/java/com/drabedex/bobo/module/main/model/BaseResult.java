/*
 * Serializable holder for a response message and a return code, both kept as strings. GsonResult
 * extends it.
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;

public class BaseResult implements Serializable {
    String msg;
    String retcode;

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }
}
