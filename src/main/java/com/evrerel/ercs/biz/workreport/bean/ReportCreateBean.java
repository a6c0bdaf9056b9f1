/*
 * Holds the draft of a new work report: title, content, attached images, selected members and an
 * optional location. The list getters and adders recreate a null list on demand. The getters
 * return the bean's own list, not a copy, so edits made through getImgs or getMembers change the
 * draft directly.
 */
package com.evrerel.ercs.biz.workreport.bean;

import com.evrerel.ercs.tech.db.bean.Contact;

import java.util.ArrayList;
import java.util.List;

public class ReportCreateBean {
    private String title;
    private String content;
    private List<ReportImgBean> imgs = new ArrayList<>();
    private List<Contact> members = new ArrayList<>();
    /**
     * Stays null until setLocation is called.
     */
    private ReportLocation location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ReportImgBean> getImgs() {
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        return imgs;
    }

    /**
     * List.remove compares with equals, and ReportImgBean does not override it, so only the same
     * instance is removed.
     */
    public void removeImg(ReportImgBean img) {
        if (imgs != null) {
            imgs.remove(img);
        } else {
            // A null list is replaced by an empty one; there is nothing to remove in that case.
            imgs = new ArrayList<>();
        }
    }

    public void addImgs(List<ReportImgBean> addImgs) {
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        // Duplicates are not filtered, and a null argument makes addAll throw
        // NullPointerException.
        imgs.addAll(addImgs);
    }

    public void addImg(ReportImgBean imgBean) {
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        imgs.add(imgBean);
    }

    public List<Contact> getMembers() {
        if (members == null) {
            members = new ArrayList<>();
        }
        return members;
    }

    /**
     * Unlike removeImg, a null list stays null here; the next getMembers or addMembers call
     * creates it.
     */
    public void removeMember(Contact removeContact) {
        if (members != null) {
            members.remove(removeContact);
        }
    }

    public void addMembers(List<Contact> addContacts) {
        if (members == null) {
            members = new ArrayList<>();
        }
        // The same contact added twice is kept twice, since nothing checks for existing members.
        members.addAll(addContacts);
    }

    public ReportLocation getLocation() {
        return location;
    }

    public void setLocation(ReportLocation location) {
        this.location = location;
    }

    /**
     * A coordinate pair with its address text; imgPath is set only by the four-argument
     * constructor and is null otherwise.
     */
    public static class ReportLocation {
        public double latitude;             //纬度
        public double longitude;            //经度
        public String address;              //位置信息

        public String imgPath;

        public ReportLocation(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        public ReportLocation(double latitude, double longitude, String address, String imgPath) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.imgPath = imgPath;
        }

    }
}
