/*
 * Holds one frequent contact row as a uid, a name and a remark, built empty or from all three,
 * with plain getters and setters and no checks.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table FREQUENT_CONTACT (greenDAO). Top (frequent) contact. */
public class FrequentContact {
    /**
     * uid is the only numeric identifier; the class has no separate id field.
     */
    private Long uid;
    private String name;
    private String remark;

    public FrequentContact() {
    }

    public FrequentContact(Long uid, String name, String remark) {
        this.uid = uid;
        this.name = name;
        this.remark = remark;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
