package com.selrilin.sdk.common;

/** A chat group as the group callbacks (LCGroupChangeListener) hand it over. */
public class LCGroup {
    private String groupId;
    private String name;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
