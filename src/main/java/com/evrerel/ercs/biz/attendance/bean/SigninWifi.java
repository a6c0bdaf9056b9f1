/*
 * Value object for a Wi-Fi network's id and name; two instances are equal exactly when both fields
 * match, and hashCode combines the same fields so instances work as hash keys.
 */
package com.evrerel.ercs.biz.attendance.bean;

import java.io.Serializable;

public class SigninWifi implements Serializable{
    private String id;
    private String name;

    public SigninWifi(String id, String name){
        this.id=id;
        this.name=name;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }


    /**
     * Both id and name are dereferenced here and in hashCode, so they must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (! (o  instanceof SigninWifi)) return false;

        final SigninWifi that = (SigninWifi) o;

        if (!id.equals(that.id)) return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }
}
