/*
 * Plain greenDAO entity for one business card row. All its fields are nullable strings apart from
 * the Long key. It is Serializable so a whole card can be passed wherever Java serialization is
 * used.
 */
package com.evrerel.ercs.tech.db.bean;

import java.io.Serializable;

/** Entity of table CARD_CONTACT (greenDAO). Business card. */
public class CardContact implements Serializable {
    /**
     * Fixed so serialized cards stay readable after the class is recompiled, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Nullable key; it is null before the row is stored.
     */
    private Long id;
    private String name;
    private String company;
    private String position;
    private String phone;
    /**
     * email is free text, and no format is checked.
     */
    private String email;
    private String address;
    /**
     * Only a string; nothing here checks or loads it.
     */
    private String image;

    public CardContact() {
    }

    /**
     * Takes every column in field order.
     */
    public CardContact(Long id, String name, String company, String position, String phone, String email, String address, String image) {
        this.id = id;
        this.name = name;
        this.company = company;
        this.position = position;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
