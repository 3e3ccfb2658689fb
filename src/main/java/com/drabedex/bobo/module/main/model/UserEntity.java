/*
 * User profile that LitePal can persist and that DataResult carries. It holds login data (mobile,
 * password, device token, uid), child profile strings, a points value kept as a string, and
 * vip_time, the end of the ad-free period. Every field is plain storage set through setters with
 * no validation. String fields start as null and numeric fields start at 0.
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class UserEntity extends LitePalSupport implements Serializable {
    /**
     * These three fields are package-private and declared together. Classes in this package can
     * read and write them without the getters.
     */
    String mobile, password, um_device_token;
    int uid;
    private String baby_nikename;
    private String avater;
    private String baby_sex;
    /**
     * Kept as a free-form string. This class sets no date format.
     */
    private String baby_birth;
    private String baby_name;
    /**
     * Stored as text, so callers must parse it before doing arithmetic, and parsing fails on null
     * or non-numeric values.
     */
    private String point;
    /**
     * End of the ad-free time, in epoch milliseconds.
     */
    private long vip_time;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * The default of 0 is the epoch itself, so comparing it against the current time treats an
     * unset value as already expired.
     */
    public long getVip_time() {
        return vip_time;
    }

    /**
     * Takes an absolute time, not a duration. For example, a seven-day period ending from now is
     * the current milliseconds plus 604,800,000.
     */
    public void setVip_time(long vip_time) {
        this.vip_time = vip_time;
    }

    public String getAvater() {
        return avater;
    }

    public String getBaby_birth() {
        return baby_birth;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public String getBaby_nikename() {
        return baby_nikename;
    }

    public String getBaby_sex() {
        return baby_sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public int getUid() {
        return uid;
    }

    public String getUm_device_token() {
        return um_device_token;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setBaby_birth(String baby_birth) {
        this.baby_birth = baby_birth;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public void setBaby_nikename(String baby_nikename) {
        this.baby_nikename = baby_nikename;
    }

    public void setBaby_sex(String baby_sex) {
        this.baby_sex = baby_sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUm_device_token(String um_device_token) {
        this.um_device_token = um_device_token;
    }
}
