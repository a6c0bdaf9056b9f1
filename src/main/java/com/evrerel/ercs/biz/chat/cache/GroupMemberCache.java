package com.evrerel.ercs.biz.chat.cache;

import com.evrerel.ercs.tech.db.bean.GroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The members of chat groups, kept in memory per corp and group as the group sync delivers them. */
public class GroupMemberCache {
    private static final GroupMemberCache INSTANCE = new GroupMemberCache();
    private final Map<String, List<GroupMember>> members = new HashMap<>();

    public static GroupMemberCache getInstance() {
        return INSTANCE;
    }

    /** The members of the group known so far (empty when none are known). */
    public synchronized List<GroupMember> getGroupMemberFromMap(String groupId, long corpId) {
        List<GroupMember> list = members.get(corpId + "_" + groupId);
        return list == null ? new ArrayList<GroupMember>() : new ArrayList<>(list);
    }
}
