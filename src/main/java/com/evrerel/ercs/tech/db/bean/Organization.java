/*
 * Holds one department row whose identity is its org_id. equals and hashCode look only at org_id,
 * so separately loaded instances of the same department match in sets, maps and list lookups
 * whatever their other fields hold. toString returns the name.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table Organization (greenDAO). Department; root departments have parent_id 0. */
public class Organization {
    private Long org_id;
    private String name;
    private String pinyin;
    private Long parent_id;
    private int priority;
    private boolean isEnable;

    public Organization() {
    }

    public Organization(Long org_id, String name, String pinyin, Long parent_id, int priority, boolean isEnable) {
        this.org_id = org_id;
        this.name = name;
        this.pinyin = pinyin;
        this.parent_id = parent_id;
        this.priority = priority;
        this.isEnable = isEnable;
    }

    @Override
    public boolean equals(Object o) {
        // True for the same object, or for another Organization whose org_id is non-null and
        // equal: ids 5 and 5 match even with different names, but two distinct objects that both
        // have a null org_id do not.
        return this == o || o instanceof Organization && org_id != null && org_id.equals(((Organization) o).org_id);
    }

    @Override
    public int hashCode() {
        // A null org_id hashes to 0, otherwise Long's hash is used, so equal objects always hash
        // alike.
        return org_id == null ? 0 : org_id.hashCode();
    }

    @Override
    public String toString() {
        // Returns null when name is unset.
        return name;
    }

    public Long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(Long org_id) {
        this.org_id = org_id;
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

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
