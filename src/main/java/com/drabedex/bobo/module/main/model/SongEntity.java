/*
 * Song record that LitePal can persist and that is Serializable. It also tracks downloads: status
 * holds one of nine consecutive codes, 0 to 8. getButtonText turns the code into a label for the
 * next user action, and getStatusText turns it into a descriptive state. Any code outside 0 to 8
 * falls back to the not-downloaded texts. Some fields carry @Encrypt(algorithm = "AES") and others
 * do not. The two constructors differ only in whether they set type.
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;

import org.litepal.annotation.Encrypt;
import org.litepal.crud.LitePalSupport;

/**
 * 歌曲实体类
 */
public class SongEntity extends LitePalSupport implements Serializable {
    /**
     * Each constant is the previous one plus 1, giving 0 not downloaded, 1 started, 2 connecting,
     * 3 connect error, 4 downloading, 5 paused, 6 download error, 7 complete and 8 installed.
     * Inserting a constant in the middle shifts every later value and changes the meaning of
     * status codes already stored.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;    //未下载
    public static final int STATUS_STARTED = STATUS_NOT_DOWNLOAD + 1;   //下载开始
    public static final int STATUS_CONNECTING = STATUS_STARTED + 1; //连接中
    public static final int STATUS_CONNECT_ERROR = STATUS_CONNECTING + 1;   //连接出错
    public static final int STATUS_DOWNLOADING = STATUS_CONNECT_ERROR + 1;  //下载中
    public static final int STATUS_PAUSED = STATUS_DOWNLOADING + 1; //已暂停
    public static final int STATUS_DOWNLOAD_ERROR = STATUS_PAUSED + 1;  //下载出错
    public static final int STATUS_COMPLETE = STATUS_DOWNLOAD_ERROR + 1;    //已完成下载
    public static final int STATUS_INSTALLED = STATUS_COMPLETE + 1; //已安装

    private long id;

    /**
     * LitePal stores this column AES-encrypted and decrypts it when it reads the row back.
     */
    @Encrypt(algorithm = "AES")
    private String title;
    private String sid;
    private String downloadPerSize;
    private String md5;
    /**
     * A new song starts at code 0, so getButtonText gives "Download" and getStatusText gives "Not
     * Download".
     */
    private int status = STATUS_NOT_DOWNLOAD;   //状态
    /**
     * Starts at 0, and setProgress stores any int with no range check.
     */
    private int progress = 0;   //下载进度
    @Encrypt(algorithm = "AES")
    private String playurl;
    private String playurl_h;
    @Encrypt(algorithm = "AES")
    private String pic_s;
    private String pic_sh;
    private String pic_b;
    private String pic_bh;
    /**
     * Starts at 0 and changes only through setDown_time.
     */
    private long down_time = 0;
    private int type;
    private int songType = 0;
    private int songAd = 0;
    /**
     * Public, and also reached through isSelect() and setSelect(), so callers may write it
     * directly or through the setter with the same effect.
     */
    public boolean isSelect;


    private int bh = 0;
    private int star = 0;
    @Encrypt(algorithm = "AES")
    private int hits = 0;
    private int playHits = 0;//播放次数
    private int catid;
    private int parentid;
    private int category = 0;
    @Encrypt(algorithm = "AES")
    private String vip_type;
    private int number;
    private String intro;
    private String catName;
    private int catCount;
    private int conid;
    /**
     * Starts at 0 and changes only through setCreateDate.
     */
    private long createDate = 0;//添加日期

    public int getBh() {
        return bh;
    }
    /**
     * Maps the status code to the label for the next action. For example, 4 (downloading) gives
     * "Pause" and 5 (paused) gives "Resume". Codes 3 and 6 both give "Try Again", code 7 gives
     * "Install" and code 8 gives "UnInstall". An unknown code such as -1 or 9 falls through to
     * "Download", the same as 0.
     */
    public String getButtonText() {
        switch (status) {
            //未下载
            case STATUS_NOT_DOWNLOAD:
                return "Download";
            //开始下载
            case STATUS_STARTED:
                return "Started";
            //连接中
            case STATUS_CONNECTING:
                // While connecting, the offered action is "Cancel". Code 1 (started) instead
                // returns the state word "Started".
                return "Cancel";
            //连接错误
            case STATUS_CONNECT_ERROR:
                return "Try Again";
            //下载中
            case STATUS_DOWNLOADING:
                return "Pause";
            //暂停
            case STATUS_PAUSED:
                return "Resume";
            //下载错误
            case STATUS_DOWNLOAD_ERROR:
                return "Try Again";
            //完成
            case STATUS_COMPLETE:
                return "Install";
            //已安装
            case STATUS_INSTALLED:
                return "UnInstall";
            //默认下载
            default:
                // Unknown codes share the label for code 0, so they look like a song that was
                // never downloaded.
                return "Download";
        }
    }

    public int getCatCount() {
        return catCount;
    }

    public String getCatName() {
        return catName;
    }

    public int getCategory() {
        return category;
    }

    public int getCatid() {
        return catid;
    }

    public int getConid() {
        return conid;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getDown_time() {
        return down_time;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public int getHits() {
        return hits;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMd5() {
        return md5;
    }

    public int getNumber() {
        return number;
    }

    public int getParentid() {
        return parentid;
    }

    public String getPic_b() {
        return pic_b;
    }

    public String getPic_bh() {
        return pic_bh;
    }

    public String getPic_s() {
        return pic_s;
    }

    public String getPic_sh() {
        return pic_sh;
    }

    public int getPlayHits() {
        return playHits;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getPlayurl_h() {
        return playurl_h;
    }

    public int getProgress() {
        return progress;
    }

    public String getSid() {
        return sid;
    }

    public int getSongAd() {
        return songAd;
    }

    public int getSongType() {
        return songType;
    }

    public int getStar() {
        return star;
    }

    public int getStatus() {
        return status;
    }

    //返回状态文字
    public String getStatusText() {
        // Uses the same switch as getButtonText but returns a state description. For example, 3
        // gives "Connect Error" and 7 gives "Complete". For code 5 it returns "Pause", the same
        // text getButtonText shows for code 4, so the two labels alone do not tell those states
        // apart.
        switch (status) {
            //未下载
            case STATUS_NOT_DOWNLOAD:
                return "Not Download";
            //开始下载
            case STATUS_STARTED:
                return "Started";
            //连接中
            case STATUS_CONNECTING:
                return "Connecting";
            //连接错误
            case STATUS_CONNECT_ERROR:
                return "Connect Error";
            //下载中
            case STATUS_DOWNLOADING:
                return "Downloading";
            //暂停
            case STATUS_PAUSED:
                return "Pause";
            //下载错误
            case STATUS_DOWNLOAD_ERROR:
                return "Download Error";
            //完成
            case STATUS_COMPLETE:
                return "Complete";
            //已安装
            case STATUS_INSTALLED:
                return "Installed";
            default:
                // Out-of-range codes read as "Not Download", matching the button fallback
                // "Download".
                return "Not Download";
        }
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVip_type() {
        return vip_type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBh(int bh) {
        this.bh = bh;
    }

    public void setCatCount(int catCount) {
        this.catCount = catCount;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setConid(int conid) {
        this.conid = conid;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDown_time(long down_time) {
        this.down_time = down_time;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public void setPic_b(String pic_b) {
        this.pic_b = pic_b;
    }

    public void setPic_bh(String pic_bh) {
        this.pic_bh = pic_bh;
    }

    public void setPic_s(String pic_s) {
        this.pic_s = pic_s;
    }

    public void setPic_sh(String pic_sh) {
        this.pic_sh = pic_sh;
    }

    public void setPlayHits(int playHits) {
        this.playHits = playHits;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setPlayurl_h(String playurl_h) {
        this.playurl_h = playurl_h;
    }

    /**
     * No check against a range, so a caller can store values below 0 or above any maximum.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSongAd(int songAd) {
        this.songAd = songAd;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * Any int is stored. A value outside 0 to 8 makes both label methods return their default
     * texts.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * Keeps every field default: status 0, progress 0, type 0 and null strings.
     */
    public SongEntity() {
    }

    /**
     * Sets only type. All other fields keep the same defaults as the no-argument constructor.
     */
    public SongEntity(int type) {
        this.type = type;
    }
}
