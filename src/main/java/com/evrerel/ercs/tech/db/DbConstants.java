/*
 * Holds the table names, column names and integer or string codes shared by the database layer,
 * grouped into one nested class per table or feature. Several values must match the SQL in
 * RcsOpenHelper's triggers, which name the Conversation and Message tables and their columns as
 * literal text. Changing such a constant's value without changing that SQL leaves the triggers
 * writing to the old names.
 */
package com.evrerel.ercs.tech.db;

public class DbConstants {
    /**
     * NOTIFICATION_TYPE is the key under which one of the type codes below is stored. The type
     * codes run without gaps from 0 to 15.
     */
    public static class NotificationContants {
        public static final String NOTIFICATION_TYPE = "notification_type";
        /**
         * =============notification_type================
         */
        public static final int TASKFLOW = 0;//个人/组任务通知
        public static final int VIEWCHATLIST = 1;//消息列表通知
        public static final int STARTCHAT = 2;//私聊消息通知
        public static final int STARTGROUPCHAT = 3;//群聊消息通知
        public static final int ADMIN = 4;//管理员通知
        public static final int GROUPTEAM = 5;//集团代发通知
        public static final int CONFERENCE = 6;//电话会议，即将开始/递延/取消/延时通知
        public static final int VOIP = 7;//语音交互，通话通知
        public static final int SYSTEM = 8;//系统通知、笔记、角色申请、签到
        public static final int SIGN = 9;//签到
        public static final int CONF_ASSISANTT = 10;//电话会议小助手通知
        public static final int MOVE_MENT = 11;//爱运动
        public static final int GONG_ZI_DAN = 12;//工资单
        public static final int WORKFLOW = 13;//我的任务
        public static final int PUBACCOUNT = 14;//我的关注
        public static final int WORK_REPORT = 15;//工作日志
        /**
         * -1 lies outside the 0 to 15 range, so it can never be mistaken for a real notification
         * type.
         */
        public static final int DEFAULT_CODE = -1;
        /**
         * ================requestcode================
         */
        public static final int REQUEST_CODE_DEFAULT = 100;
        /**
         * Request codes run from 100 to 106, above every type code, so the two ranges never
         * overlap.
         */
        public static final int REQUEST_CODE_CONFERENCE = 101;
        public static final int REQUEST_CODE_TASKFLOW = 102;
        public static final int REQUEST_CODE_MAIL = 103;
        public static final int REQUEST_CODE_VOIP = 104;
        public static final int REQUEST_CODE_CHAT = 105;
        public static final int REQUEST_CODE_SYSTEM = 106;

    }

    /**
     * Both flag pairs use 0 for the enabled state and 1 for the disabled state, so a stored 0 in
     * _NOTIFY means notify and a 1 means do not.
     */
    public static class Notification {

        public static String TABLE_NAME = "Notification";
        public static final String _ID = "_id";
        public static final String _NOTIFY = "_notify";
        public static final String _NOTIFY_DETAIL = "_notify_detail";
        public static final String _ADDRESS = "_address";
        public static final int NOTIFY = 0;
        public static final int NOT_NOTIFY = 1;
        public static final int NOTIFY_DETAIL = 0;
        public static final int NOT_NOTIFY_DETAIL = 1;

    }

    public static class TaskDbContants {
        public static final String TABLE_NAME = "Task";

        /**
         * 1, 2 and 4 are separate bits, so a value holding several of them can still be decoded.
         * For example, star plus complete is 1 | 4 = 5, and 5 & 2 = 0 shows that mute is not set.
         */
        public static final int CATEGORY_STAR = 1;
        public static final int CATEGORY_MUTE = 2;
        public static final int CATEGORY_COMPLETE = 4;
    }

    public static class DynamicDbContants {
        public static final String TABLE_NAME = "Dynamic";

        public static final int ACTION_SENDER = -1;    //发送出错
        public static final int ACTION_SEND = 0;        //等待发送
        public static final int ACTION_SENDING = 1;    //发送中
        public static final int ACTION_SENDED = 2;    //发送完成
        public static final int ACTION_SENDRS = 3;    //发送成功
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_SYSTEM = 1;
        /**
         * Here 1 means read; MessageDbContants uses the same number for the opposite state.
         */
        public static final int READ = 1;
        public static final int READ_NOT = 0;
        public static final int READ_ALL = -1;    //表明全部已读
        /**
         * Each category has an int code and a string form, paired as 0/text, 1/audio, 2/picture
         * and 3/file, so any conversion between the two must keep these pairings.
         */
        public static final int CATEGORY_TEXT = 0;
        public static final String CATEGORY_TEXT_STR = "text";
        public static final int CATEGORY_AUDIO = 1;
        public static final String CATEGORY_AUDIO_STR = "audio";
        public static final int CATEGORY_PICTURE = 2;
        public static final String CATEGORY_PICTURE_STR = "picture";
        public static final int CATEGORY_FILE = 3;
        public static final String CATEGORY_FILE_STR = "file";
        public static final int VOICE_READ = 1;
        public static final int VOICE_READ_NOT = 0;
        //系统动态分类
        public static final String SYSTEM_EDIT_CONTENT = "0";        //修改内容
        /**
         * The system-dynamic kinds are strings of single digits from "0" to "8", not ints, so they
         * must be compared with equals and never against the int codes above.
         */
        public static final String SYSTEM_ADD_DESCRIPTION = "1";    //添加描述
        public static final String SYSTEM_EDIT_DESCRIPTION = "2";    //修改描述
        public static final String SYSTEM_EDIT_MEMBER = "3";        //修改成员（添加，移出，转移）
        public static final String SYSTEM_EXIT_TASK = "4";        //退出任务组
        public static final String SYSTEM_EDIT_DEADTIME = "5";        //修改任务截止时间
        public static final String SYSTEM_COMPLETE = "6";            //完成任务
        public static final String SYSTEM_ADD_DEADTIME = "7";        //添加任务截止时间
        public static final String SYSTEM_ADD_ATTACHMENT = "8";        //添加附件

    }

    /**
     * The _SAVE column takes three values, 0 to 2, so it cannot be treated as a plain boolean.
     */
    public static class GroupDbContants {
        /**
         * GROUP is an SQL keyword, so raw SQL that names this table must quote it.
         */
        public static final String TABLE_NAME = "Group";
        public static final String ID = "_id";
        public static final String GROUP_ID = "group_id";
        public static final String SUBJECT = "subject";
        public static final String PORTRAIT = "portrait";
        public static final String CHAIRMAN = "chairman";
        public static final String MEMBERS = "members";
        public static final String _SAVE = "save"; //是否保存到通讯录群组中
        public static final int NOT_SAVE = 0;
        public static final int SAVE = 1;
        public static final int NOTIN = 2;//群已经解散
    }


    /**
     * The columns from DATE through TOTAL_COUNT are written by RcsOpenHelper's triggers from the
     * newest Message row. They hold a copy of the latest message plus message counts, and the SQL
     * uses the same literal names.
     */
    public static class ConversationDbContants {
        public static final String TABLE_NAME = "Conversation";
        public static final String ID = "_id";
        public static final String TYPE = "type";
        public static final String RECIPIENT_ADDRESS = "recipient_address";
        public static final String DATE = "date";
        public static final String EDIT_DATE = "edit_date";
        public static final String MSG_CONTENT = "msg_content";
        public static final String UNREAD_COUNT = "unread_count";
        public static final String MSG_CONTENT_TYPE = "msg_content_type";
        public static final String MSG_STATUS = "msg_status";
        public static final String MSG_SEND_RECV = "msg_send_recv";
        public static final String TOTAL_COUNT = "total_count";
        public static final String _TOP = "top";
        /**
         * NOT_TOP and TOP are the two values of the _TOP column.
         */
        public static final int NOT_TOP = 0;
        public static final int TOP = 1;

        /**
         * These values are stored in the TYPE column and run without gaps from 0 to 8.
         */
        public static final int TYPE_RCS = 0;
        public static final int TYPE_GROUP = 1;//群聊
        public static final int TYPE_GROUPTEAM = 2;//集团代发
        public static final int TYPE_MAIL = 3;//邮件
        public static final int TYPE_APPROVE = 4;//审批
        public static final int TYPE_SMS = 5;//sms
        public static final int TYPE_TEL_CONF = 6;//电话会议创建的群，留些记录信息
        public static final int TYPE_NOTICE = 7;//通知类群
        public static final int TYPE_AIYUNDONG = 8;//爱运动
    }

    /**
     * RcsOpenHelper's insert trigger counts unread messages as rows with read = 1, which is UNREAD
     * below. Another trigger sets read to 0, which is READED, on every message of a conversation
     * whose unread_count becomes 0.
     */
    public static class MessageDbContants {
        public static final String TABLE_NAME = "Message";
        public static final String ID = "_id";
        public static final String CONVERSATION_ID = "conversation_id";
        public static final String ADDRESS = "address";
        public static final String TIME = "time";
        public static final String SEND_RECV = "send_recv";
        public static final String CONTENT = "content";
        public static final String CONTENT_TYPE = "content_type";
        public static final String STATUS = "status";
        public static final String READ = "read";
        public static final String TASK = "task";
        public static final String MIDDLE_URL = "middle_url";
        public static final String THUMB_URL = "thumb_url";
        public static final String ORIGIN_URL = "origin_url";
        public static final String DURATION = "duration";
        public static final String PLAY = "play";
        public static final String PACKET_ID = "packet_id";
        public static final String SCALE = "scale";

        /**
         * Whenever a message's status changes, a trigger copies the status of the conversation's
         * newest message by time into Conversation.msg_status.
         */
        public static final int STATUS_DRAFT = -1;        //草稿
        public static final int STATUS_READY = 0;        //待发送
        public static final int STATUS_SENDING = 1;    //发送中
        public static final int STATUS_SENT = 2;        //已发送
        public static final int STATUS_SEND_FAIL = 3;        //发送失败
        public static final int STATUS_RECVING = 4;//下载状态上原先的状态是已接收
        public static final int STATUS_RECVED = 5;//现在的下载完成的状态
        public static final int STATUS_RECV_FAIL = 6;//只用于接收消息使用

        /**
         * This is the reverse of DynamicDbContants, where 1 means read; code that moves read flags
         * between the two must invert them.
         */
        public static final int UNREAD = 1;
        public static final int READED = 0;

        //消息的类型
        public static final int TYPE_JIMAO = -2;//集毛功能

        /**
         * The special message types use negative values (-2, -4, -5), which keeps them apart from
         * the regular types that start at 0.
         */
        public static final int TYPE_TEL_METTING = -5;//电话会议
        public static final int TYPE_QFDX = -4;//群发短信

        public static final int TYPE_TEXT = 0;
        public static final int TYPE_PIC = 1;
        public static final int TYPE_VOICE = 2;
        public static final int TYPE_VIDEO = 3;
        public static final int TYPE_NOTIFY = 4;//(通知)
        public static final int TYPE_FILE = 5;
        public static final int TYPE_AUDIO = 6;
        public static final int TYPE_MAIL = 7;//(发邮件/回复邮件/转发邮件)
        public static final int TYPE_TEXT_AND_PIC = 8;//邮件图片
        public static final int TYPE_ADMIN = 9;//申请通知消息/审核结果信息
        public static final int TYPE_LOCATION = 10;//位置信息
        public static final int TYPE_ATMSG = 11;//@消息类型
        public static final int TYPE_RICH_TEXT = 12;//富文本类型
        /**
         * 111 and 100 lie well above the 0 to 12 range of regular types, leaving 13 to 99 unused
         * by these constants.
         */
        public static final int TYPE_UNKNOW = 111;//未知
        public static final int TYPE_VOIP = 100;//voip消息
    }

    /**
     * The column name org_id also appears in ContactDbContants.
     */
    public static class OrganizationDbContants {
        public static final String TABLE_NAME = "Organization";
        public static final String ORG_ID = "org_id";
        public static final String NAME = "name";
        public static final String PRIORITY = "priority";
        public static final String PARENT_ID = "parent_id";
    }

    public static class ContactDbContants {
        /**
         * The value is the string "128", not an int, so comparisons against it must be text
         * comparisons.
         */
        public static final String USER_STATE_EQTEAM = "128";//企业成员

        public static final String TABLE_NAME = "Contact";
        public static final String UID = "uid";
        public static final String NAME = "name";
        public static final String MAIL = "mail";
        public static final String IMAGE = "image";
        public static final String PHONE = "phone";
        public static final String ORG_ID = "org_id";
        public static final String ORG_NAME = "org_name";
        public static final String PRIORITY = "priority";
        public static final String DUTY = "duty";
        public static final String PINYIN = "pinyin";
        public static final String PINYIN_HEAD = "pinyin_head";
        public static final String IMACCT = "imacct";
        public static final String TELE = "tele";
        public static final String IS_MULTI = "isMulti";
        public static final String SHORT_PHONE = "shortphone";
    }

    /**
     * The statuses are the upper-case strings FREE, ACTIVE and EXPIRED. String equality is
     * case-sensitive, so a value in any other case matches none of them.
     */
    public static class CorporationDbContants {
        // 帐号正常
        public static final String STATUT_NORMAL = "FREE";
        // 帐号已激活
        public static final String STATUT_ACTIVE = "ACTIVE";
        // 帐号过期
        public static final String STATUT_EXPIRED = "EXPIRED";

        // 帐号任务组条数
        public static final int TASK_COMPLETE_SIZE = 1000;

    }
}
