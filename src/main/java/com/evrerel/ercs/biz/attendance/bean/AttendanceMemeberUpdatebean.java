/*
 * Tracks pending edits to an attendance group's membership as two change sets over the original
 * member map, each keyed by member id. insertMember and deleteMemeber keep the sets consistent, so
 * adding then removing the same id, or the reverse, cancels out instead of leaving both records.
 * getExistMemeberMap applies both sets to the original members to give the resulting membership.
 */
package com.evrerel.ercs.biz.attendance.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttendanceMemeberUpdatebean implements Serializable {
    public Map<Long, Long> memberMap;//考勤组原有的成员
    public Map<Long, Long> insertMap;//更新为新插入的成员
    public Map<Long, Long> deleteMap;//更新为新删除的成员

    public AttendanceMemeberUpdatebean() {
    }

    public AttendanceMemeberUpdatebean(Map<Long, Long> memberMap) {
        this.memberMap = memberMap;
    }

    public AttendanceMemeberUpdatebean(Map<Long, Long> memberMap, Map<Long, Long> insertMap, Map<Long, Long> deleteMap) {
        this.memberMap = memberMap;
        this.insertMap = insertMap;
        this.deleteMap = deleteMap;
    }

    /**
     * 获取考勤组剩余的数据
     */
    public Map<Long, Long> getExistMemeberMap() {
        // Original members come first in their order, then new inserts, and deletes are removed
        // last, so a key in both insertMap and deleteMap ends up absent. Example: members {1,2},
        // inserts {3}, deletes {2} gives {1,3}.
        Map<Long, Long> existMap = new LinkedHashMap<>();
        if (memberMap != null) {
            existMap.putAll(memberMap);
        }
        if (insertMap != null) {
            existMap.putAll(insertMap);
        }
        if (deleteMap != null) {
            for (Map.Entry<Long, Long> entry : deleteMap.entrySet()) {
                existMap.remove(entry.getKey());
            }
        }
        return existMap;
    }

    public void insertMember(Map<Long, Long> dataInsert) {
        // Created lazily, so after this call insertMap is non-null even when dataInsert is null.
        if (insertMap == null) {
            insertMap = new LinkedHashMap<>();
        }
        if (dataInsert != null) {
            Iterator<Map.Entry<Long, Long>> iter = dataInsert.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, Long> entry = iter.next();
                if (deleteMap != null && deleteMap.containsKey(entry.getKey())) {//如果插入的数据与删除的相同，那么需要将删除的数据去除掉
                    deleteMap.remove(entry.getKey());
                }
                boolean contactAlreadyExist = false;
                if (memberMap != null) {
                    contactAlreadyExist = memberMap.containsKey(entry.getKey());
                }
                // Ids already in the original group are not recorded as inserts; re-adding a
                // deleted original member only cancels its pending delete above.
                if (!contactAlreadyExist) {
                    insertMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void deleteMemeber(Map<Long, Long> dataDelete) {
        if (deleteMap == null) {
            deleteMap = new LinkedHashMap<>();
        }
        if (dataDelete != null) {
            Iterator<Map.Entry<Long, Long>> iter = dataDelete.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, Long> entry = iter.next();

                //如果删除是刚刚插入的，那么需要将上次插入的数据去掉
                if (insertMap != null && insertMap.containsKey(entry.getKey())) {
                    insertMap.remove(entry.getKey());
                }

                //如果删除的是原有的成员，那么进行删除操作
                if (memberMap != null && memberMap.containsKey(entry.getKey())) {
                    // Only original members become deletes, and the stored value comes from
                    // memberMap, not from dataDelete. Example: inserting 5 then deleting 5, when 5
                    // is not an original member, leaves neither change set holding 5.
                    deleteMap.put(entry.getKey(), memberMap.get(entry.getKey()));
                }
            }
        }
    }
}
