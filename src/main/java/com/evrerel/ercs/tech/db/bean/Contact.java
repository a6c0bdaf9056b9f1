/*
 * Plain greenDAO entity for one contact, keyed by uid, whose identity is that uid alone, since
 * equals and hashCode look at nothing else. Preferences loads a contact by uid to read its mail
 * and name. The other fields are stored as given. It is Serializable so a whole contact can be
 * passed wherever Java serialization is used.
 */
package com.evrerel.ercs.tech.db.bean;

import java.io.Serializable;

/** Entity of table Contact (greenDAO). position is the rank the visibility rule uses, positionName the title; vPermission is the viewer level. */
public class Contact implements Serializable {
    /**
     * Fixed so serialized contacts stay readable after recompiling with compatible fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The primary key and the only input of equals and hashCode.
     */
    private Long uid;
    private String name;
    private String pinyin;
    private String headAlphabet;
    /**
     * Read by Preferences, which treats a null or empty value as meaning there is no mail account.
     */
    private String mail;
    private String phone;
    private String shortphone;
    private String tele;
    private String thumb;
    private String positionName;
    /**
     * An int, so it reads 0 when never set; ContactOrg keeps a separate nullable position for each
     * department.
     */
    private int position;
    private int vPermission;
    private String rawVcodes;
    private String shortNums;
    private String authority;

    public Contact() {
    }

    /**
     * Takes every column in field order.
     */
    public Contact(Long uid, String name, String pinyin, String headAlphabet, String mail, String phone, String shortphone, String tele, String thumb, String positionName, int position, int vPermission, String rawVcodes, String shortNums, String authority) {
        this.uid = uid;
        this.name = name;
        this.pinyin = pinyin;
        this.headAlphabet = headAlphabet;
        this.mail = mail;
        this.phone = phone;
        this.shortphone = shortphone;
        this.tele = tele;
        this.thumb = thumb;
        this.positionName = positionName;
        this.position = position;
        this.vPermission = vPermission;
        this.rawVcodes = rawVcodes;
        this.shortNums = shortNums;
        this.authority = authority;
    }

    @Override
    public boolean equals(Object o) {
        // Two contacts with the same uid are equal whatever their other fields; for example, two
        // copies of uid 7 loaded at different times count once in a HashSet. A contact with a null
        // uid equals only itself.
        return this == o || o instanceof Contact && uid != null && uid.equals(((Contact) o).uid);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal uids give equal hashes, and a null uid hashes to 0.
        return uid == null ? 0 : uid.hashCode();
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getHeadAlphabet() {
        return headAlphabet;
    }

    public void setHeadAlphabet(String headAlphabet) {
        this.headAlphabet = headAlphabet;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShortphone() {
        return shortphone;
    }

    public void setShortphone(String shortphone) {
        this.shortphone = shortphone;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getVPermission() {
        return vPermission;
    }

    public void setVPermission(int vPermission) {
        this.vPermission = vPermission;
    }

    public String getRawVcodes() {
        return rawVcodes;
    }

    public void setRawVcodes(String rawVcodes) {
        this.rawVcodes = rawVcodes;
    }

    public String getShortNums() {
        return shortNums;
    }

    public void setShortNums(String shortNums) {
        this.shortNums = shortNums;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
