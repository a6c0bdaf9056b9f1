/*
 * Holds one message in a report's conversation along with its sending state, timestamps, optional
 * local file and progress. Every field is boxed, so any field not given to a constructor or setter
 * stays null. MSG_SENDING, MSG_SEND_SUCCESS and MSG_SEND_FAIL are 101, 102 and 103, but the class
 * never assigns them itself. sendState changes only through setSendState.
 */
package com.evrerel.ercs.biz.workreport.bean;

public class WorkReportMsgBean {
    /**
     * Null until setMsgId is called; none of the constructors sets it.
     */
    private Long   msgId;
    private Long   reportId;
    /**
     * Boxed, so unboxing it before setSendState throws: for example, int s = bean.getSendState()
     * raises NullPointerException.
     */
    private Integer  sendState;
    private Integer  msgType;
    private Long   timeOfCreate;
    private Long   timeOfUpdate;
    private String   content;
    private Integer  timeLong;
    private Long   userId;
    private Long   corpId;
    private Integer progress;
    private String localFile;
    private Long packetId;
    /**
     * Three states: true, false, or null when never set.
     */
    private Boolean fileUpload;


    public static final int    MSG_SENDING    = 101;
    public static final int    MSG_SEND_SUCCESS  = 102;
    public static final int  MSG_SEND_FAIL=103;


    /**
     * Each constructor assigns its own fields rather than delegating to another, so a new field
     * set in one must be added to the others by hand.
     */
    public WorkReportMsgBean(Long reportId, Integer msgType) {
        this.reportId = reportId;
        this.msgType = msgType;
    }

    public WorkReportMsgBean(Long reportId, Integer msgType, String content) {
        this.reportId = reportId;
        this.msgType = msgType;
        this.content = content;
    }

    /**
     * Even the fullest constructor leaves msgId, timestamps, corpId, progress, localFile, packetId
     * and fileUpload null.
     */
    public WorkReportMsgBean(Long reportId, Integer msgType, String content,Long userId) {
        this.reportId = reportId;
        this.msgType = msgType;
        this.content = content;
        this.userId = userId;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Integer getSendState() {
        return sendState;
    }

    public void setSendState(Integer sendState) {
        this.sendState = sendState;
    }


    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Long getTimeOfCreate() {
        return timeOfCreate;
    }

    public void setTimeOfCreate(Long timeOfCreate) {
        this.timeOfCreate = timeOfCreate;
    }

    public Long getTimeOfUpdate() {
        return timeOfUpdate;
    }

    public void setTimeOfUpdate(Long timeOfUpdate) {
        this.timeOfUpdate = timeOfUpdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(Integer timeLong) {
        this.timeLong = timeLong;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCorpId() {
        return corpId;
    }

    public void setCorpId(Long corpId) {
        this.corpId = corpId;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public Long getPacketId() {
        return packetId;
    }

    public void setPacketId(Long packetId) {
        this.packetId = packetId;
    }

    /**
     * Can return null, so if (bean.getFileUpload()) throws NullPointerException on a message whose
     * flag was never set.
     */
    public Boolean getFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(Boolean fileUpload) {
        this.fileUpload = fileUpload;
    }
}
