/*
 * Serializable group of songs for one listing section. It holds a title, a category id, a main
 * list, a separate top list and an isMore flag. Neither list is initialized, so both getters
 * return null until set, and callers must check before iterating.
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;
import java.util.List;

public class SearchEntity implements Serializable {
    List<SongEntity> list;

    List<SongEntity> topList;
    String title;
    int catid;
    boolean isMore;

    public int getCatid() {
        return catid;
    }

    public List<SongEntity> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public List<SongEntity> getTopList() {
        return topList;
    }

    /**
     * The isMore() and setMore() pair follows the JavaBean boolean pattern for a property named
     * more, not isMore.
     */
    public boolean isMore() {
        return isMore;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setList(List<SongEntity> list) {
        this.list = list;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopList(List<SongEntity> topList) {
        this.topList = topList;
    }

}
