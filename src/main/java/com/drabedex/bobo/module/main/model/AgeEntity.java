/*
 * Category record that LitePal can persist through LitePalSupport and that is Serializable so it
 * can be passed whole. Each record holds a category id and parent id, a name, a picture, ads text,
 * an item count, an introduction, a vip type, a sort value and a list of SongEntity items.
 * AgeEntityParser wraps a list of these records. There is no logic beyond getters and setters, and
 * no setter validates its input.
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class AgeEntity extends LitePalSupport implements Serializable {

    private int catid;
    private int parentid;
    /**
     * catname starts as an empty string, so getCatname returns "" rather than null when no name
     * was ever set.
     */
    private String catname = "";
    private String catpic;
    private String ads;
    private int cat_num;
    private String introduction;
    private String vip_type;
    /**
     * The sort value starts at 0, and setOrders accepts any int, including negatives.
     */
    private int orders = 0;
    /**
     * The field is package-private with no initial value, so getCat_contents returns null until a
     * list is assigned. The element type, SongEntity, is itself a LitePalSupport model.
     */
    List<SongEntity> cat_contents;
    private long id;


    public String getAds() {
        return ads;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this entity.
     */
    public List<SongEntity> getCat_contents() {
        return cat_contents;
    }

    public int getCat_num() {
        return cat_num;
    }

    public int getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public String getCatpic() {
        return catpic;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getOrders() {
        return orders;
    }

    public int getParentid() {
        return parentid;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public void setCat_contents(List<SongEntity> cat_contents) {
        this.cat_contents = cat_contents;
    }

    public void setCat_num(int cat_num) {
        this.cat_num = cat_num;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setCatpic(String catpic) {
        this.catpic = catpic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }
}
