/*
 * Holds one chat message as a plain Serializable record: either the full constructor, or the
 * no-argument constructor plus setters, fills it, and getters hand the values back unchanged.
 * Every field except the UID is a boxed or reference type, so null stands for a value never set,
 * and callers that unbox must check first. Several fields carry coded values described in the
 * field comments, and extra holds JSON text that this class stores without parsing. Only setRead
 * does anything beyond storing: it logs each new value first.
 */
package com.evrerel.ercs.tech.db.bean;

import com.evrerel.ercs.tech.log.MyLogger;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable {

    /**
     * Fixed, so serialized messages stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 4540886252032942480L;
    /**
     * Boxed Long, so it stays null on an instance built with the no-argument constructor until
     * setId runs.
     */
    private Long id;
    /**
     * packet_id用于确定每一条消息的唯一id
     **/
    private String packet_id;

    /**
     * 若@某个人，则为被@人的ID号，多个id以,分割
     **/
    private String atContacts;

    /**
     * 对话id，群聊或者单聊都适用，如:conversation_id=25801
     */
    private String conversation_id;

    /**
     * 消息文本内容
     **/
    private String content;
    /**
     * 此消息发送状态，0-发送中 1-已经发送 2-发送失败
     **/
    private Integer status;
    /**
     * 消息类型，0-文本 1-位置 2-语音 3-名片 4-视频 5-图片 6-其他
     **/
    private Integer content_type;
    /**
     * 是否已读 0 未读，1 已读，
     * */
    private Integer read;
    /**
     * 此消息收发类型，0-接收 1-发送
     **/
    private Integer send_recv;
    /**
     * 位置信息
     **/
    private String address;
    /**
     * 时间
     **/
    private Date time;
    /**
     * 图片/视频缩放比例
     **/
    private String scale;

    /**
     * 多媒体消息相关字段
     **/
    private String thumb_url;
    /**
     * Stored as given, like thumb_url, with no check that the URLs or the duration text are well
     * formed.
     */
    private String middle_url;
    private String origin_url;
    /**
     * duration is text, not a number, so any arithmetic on it needs parsing and handling of null
     * or non-numeric values.
     */
    private String duration;
    private String title;
    private Integer play;

    /**
     * 是否设置为任务消息：0：否；1：是；
     */
    private Integer task;

    /**
     * 集团通讯的一些消息
     **/
    private Long jimaoId;
    /**
     * 此消息的guid
     **/
    private Long guid;
    /**
     * 此消息的额外信息，json格式字符串，要解析
     **/
    private String extra;


    /**
     * Takes every field positionally in declaration order; many neighbouring parameters share the
     * type String or Integer, so swapping two of them still compiles. The Date is stored by
     * reference, so later changes to the caller's Date object change this message's time.
     */
    public Message(Long id, String packet_id, String atContacts, String conversation_id,
                   String content, Integer status, Integer content_type,
                   Integer read, Integer send_recv, String address,
                   Date time, String scale, String thumb_url, String middle_url,
                   String origin_url, String duration,
                   String title, Integer play, Integer task, Long jimaoId, Long guid,String extra) {
        super();
        this.id = id;
        this.packet_id = packet_id;
        this.atContacts = atContacts;
        this.conversation_id = conversation_id;
        this.content = content;
        this.status = status;
        this.content_type = content_type;
        this.read = read;
        this.send_recv = send_recv;
        this.address = address;
        this.time = time;
        this.scale = scale;
        this.thumb_url = thumb_url;
        this.middle_url = middle_url;
        this.origin_url = origin_url;
        this.duration = duration;
        this.title = title;
        this.play = play;
        this.task = task;
        this.jimaoId = jimaoId;
        this.guid = guid;
        this.extra = extra;
    }

    /**
     * Leaves every field null; setters fill them one by one.
     */
    public Message() {
        super();
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPacket_id() {
        return this.packet_id;
    }

    public void setPacket_id(String packet_id) {
        this.packet_id = packet_id;
    }

    public String getAtContacts() {
        return atContacts;
    }

    public void setAtContacts(String atContacts) {
        this.atContacts = atContacts;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null when never set; assigning the result to an int unboxes it and throws
     * NullPointerException, and the same holds for the other Integer getters.
     */
    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getContent_type() {
        return this.content_type;
    }

    public void setContent_type(Integer content_type) {
        this.content_type = content_type;
    }

    public Integer getRead() {
        return this.read;
    }

    public void setRead(Integer read) {
        // Logs under tag Message at debug level on every call, before the value is stored, so bulk
        // updates write one log line per message; a null argument logs as setRead：null.
        MyLogger.getLogger("Message").d("setRead："+read);
        this.read = read;
    }

    public Integer getSend_recv() {
        return this.send_recv;
    }

    public void setSend_recv(Integer send_recv) {
        this.send_recv = send_recv;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored Date itself, so mutating the result alters the message.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getMiddle_url() {
        return middle_url;
    }

    public void setMiddle_url(String middle_url) {
        this.middle_url = middle_url;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPlay() {
        return play;
    }

    public void setPlay(Integer play) {
        this.play = play;
    }

    public Integer getTask() {
        return task;
    }

    public void setTask(Integer task) {
        this.task = task;
    }

    public Long getJimaoId() {
        return jimaoId;
    }

    public void setJimaoId(Long jimaoId) {
        this.jimaoId = jimaoId;
    }

    public Long getGuid() {
        return guid;
    }

    public void setGuid(Long guid) {
        this.guid = guid;
    }

    /**
     * Raw JSON text; parsing it and handling null or malformed content are the caller's job.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    @Override
    public String toString() {
        // Null fields print as null, and time prints through Date.toString in the default time
        // zone.
        return "Message{" +
                "id=" + id +
                ", packet_id='" + packet_id + '\'' +
                ", atContacts='" + atContacts + '\'' +
                ", conversation_id='" + conversation_id + '\'' +
                ", content='" + content + '\'' +
                ", status=" + status +
                ", content_type=" + content_type +
                ", read=" + read +
                ", send_recv=" + send_recv +
                ", address='" + address + '\'' +
                ", time=" + time +
                ", scale='" + scale + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", middle_url='" + middle_url + '\'' +
                ", origin_url='" + origin_url + '\'' +
                ", duration='" + duration + '\'' +
                ", title='" + title + '\'' +
                ", play=" + play +
                ", task=" + task +
                ", jimaoId=" + jimaoId  +
                ", guid=" + guid  +
                '}';
    }
}
