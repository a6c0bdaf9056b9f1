/*
 * Serializable holder of one search result's data, kept in public mutable fields with no
 * accessors, so callers read and write them directly.
 */
package com.evrerel.ercs.yqx.search.bean;

import java.io.Serializable;

public class SearchChildInfo implements Serializable{
    public  String resultId;
    public  String resultTitle;
    public  String resultContent;
    public String[] resultHeadInfo;
    public String fixNumber;
    public String shortNumber;
    public long mailExtraFolderId;
    public long departmentId;
    public String dept;
}
