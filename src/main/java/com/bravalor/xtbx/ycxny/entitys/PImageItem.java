package com.bravalor.xtbx.ycxny.entitys;

/**
 * 图片列表的一项。type：0 添加按钮，1 网络地址或本地路径的图片，2 本地文件
 */
public class PImageItem {

    private int type;
    private String filePath;
    private String picid;//服务器上的图片id，删除时用
    private String netPic_url;

    public PImageItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getNetPic_url() {
        return netPic_url;
    }
}
