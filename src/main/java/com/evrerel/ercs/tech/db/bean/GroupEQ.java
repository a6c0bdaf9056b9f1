/*
 * Holds one chat group row: a nullable Long id, the String group_id, subject, portrait, chairman,
 * members and a nullable Integer save. Getters and setters store values unchanged. Because the
 * class is Serializable, a whole group can be written out and read back through Java
 * serialization.
 */
package com.evrerel.ercs.tech.db.bean;

import java.io.Serializable;

/** Entity of table Group (greenDAO). Chat group; members holds ';'-separated uids, save is DbConstants.GroupDbContants. */
public class GroupEQ implements Serializable {
    /**
     * Fixed at 1; adding or changing fields without raising it can make old serialized copies fail
     * to load or load with missing values.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private String group_id;
    private String subject;
    private String portrait;
    private String chairman;
    /**
     * Stored as one string; this class never splits it or checks the separator.
     */
    private String members;
    /**
     * Integer, not int, so null stands for a save state that was never set.
     */
    private Integer save;

    public GroupEQ() {
    }

    public GroupEQ(Long id, String group_id, String subject, String portrait, String chairman, String members, Integer save) {
        this.id = id;
        this.group_id = group_id;
        this.subject = subject;
        this.portrait = portrait;
        this.chairman = chairman;
        this.members = members;
        this.save = save;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public Integer getSave() {
        return save;
    }

    public void setSave(Integer save) {
        this.save = save;
    }
}
