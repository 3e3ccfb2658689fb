/*
 * Holds one download destination as an immutable pair: the title and the path are set in the
 * constructor and only read afterwards.
 */
package com.drabedex.module.common.bean;

import java.io.Serializable;

/**
 * One folder downloads can go to: a title to show and its path.
 */
public class SettingDownPathEntity implements Serializable {
    private String title;
    private String path;

    public SettingDownPathEntity(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
