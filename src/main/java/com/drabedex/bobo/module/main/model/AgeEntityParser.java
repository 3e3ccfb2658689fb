/*
 * Serializable wrapper that holds a list of AgeEntity in data, which stays null unless assigned.
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;
import java.util.List;

public class AgeEntityParser implements Serializable {
    List<AgeEntity> data;

    public List<AgeEntity> getData() {
        return data;
    }

    public void setData(List<AgeEntity> data) {
        this.data = data;
    }
}
