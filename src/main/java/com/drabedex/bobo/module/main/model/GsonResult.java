/*
 * BaseResult plus a DataResult payload, so msg, retcode and the user travel together.
 */
package com.drabedex.bobo.module.main.model;

public class GsonResult extends BaseResult {
    private DataResult data;


    public DataResult getData() {
        return data;
    }

    public void setData(DataResult data) {
        this.data = data;
    }
}
