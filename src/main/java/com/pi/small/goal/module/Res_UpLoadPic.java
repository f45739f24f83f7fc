/*
 * Describes one picture slot in an upload list: the remote url and key, the local file path, the
 * pixel size and an activity type.
 */
package com.pi.small.goal.module;

//上传图片
public class Res_UpLoadPic {
    private String url;//地址, "add" 为添加按钮
    private String key;//图片key
    private String filePath;//本地路径
    private int imageWidth;
    private int imageHeight;
    /**
     * Starts at -1 for every new instance, while imageWidth and imageHeight start at 0.
     */
    private int activityType = -1;

    public Res_UpLoadPic() {
    }

    /**
     * Sets only url; key, filePath and both sizes stay unset, which suits a placeholder slot such
     * as new Res_UpLoadPic("add").
     */
    public Res_UpLoadPic(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
}
