/*
 * Plain greenDAO entity for one corporation administrator row. The full constructor and the
 * setters fill it, the getters read it back, and no method checks or converts any value.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table ADMIN_CONTACT (greenDAO). Corporation administrator. */
public class AdminContact {
    /**
     * Nullable key, so a row that is not yet stored can carry no id.
     */
    private Long id;
    /**
     * Primitive, so it is 0 when never set.
     */
    private long userId;
    private String address;
    /**
     * adminScope and adminType are plain ints stored as given, and they read 0 when unset.
     */
    private int adminScope;
    private int adminType;
    /**
     * Integer rather than int, so gender may be null, unlike the int fields.
     */
    private Integer gender;
    private String name;
    private String phone;
    private String pinyin;
    private String originalLink;
    private String thunmnailLink;

    /**
     * Empty constructor for greenDAO and for callers that fill the fields through setters.
     */
    public AdminContact() {
    }

    /**
     * Takes every column in field order; id may be null for a new row.
     */
    public AdminContact(Long id, long userId, String address, int adminScope, int adminType, Integer gender, String name, String phone, String pinyin, String originalLink, String thunmnailLink) {
        this.id = id;
        this.userId = userId;
        this.address = address;
        this.adminScope = adminScope;
        this.adminType = adminType;
        this.gender = gender;
        this.name = name;
        this.phone = phone;
        this.pinyin = pinyin;
        this.originalLink = originalLink;
        this.thunmnailLink = thunmnailLink;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAdminScope() {
        return adminScope;
    }

    public void setAdminScope(int adminScope) {
        this.adminScope = adminScope;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public void setOriginalLink(String originalLink) {
        this.originalLink = originalLink;
    }

    /**
     * The getter and setter keep the field's spelling, thunmnailLink, and store the string as
     * given.
     */
    public String getThunmnailLink() {
        return thunmnailLink;
    }

    public void setThunmnailLink(String thunmnailLink) {
        this.thunmnailLink = thunmnailLink;
    }
}
