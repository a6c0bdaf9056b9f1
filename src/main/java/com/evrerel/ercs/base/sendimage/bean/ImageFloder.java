/*
 * Plain holder for one folder entry of the image chooser. ImageChooserActivity fills it with the
 * folder path (null for the all-images entry), a display name, an image count and the cover path,
 * and ListImageDirPopupWindow reads those values.
 */
package com.evrerel.ercs.base.sendimage.bean;

/**
 * Desc: 图片文件夹，选择图片时按文件夹分组
 */
public class ImageFloder {
    /** 文件夹路径 */
    private String dir;
    /** 第一张图片的路径 */
    private String firstImagePath;
    /** 文件夹名 */
    private String name;
    /** 图片数 */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
