package com.bravalor.xtbx.ycxny.websocket;

import java.io.Serializable;

/**
 * 视频通话的 websocket 消息，字段名即 JSON 的 key
 */
public class ChartMessEntity implements Serializable {

    private String fileId;
    private String msgType;
    private String personName;
    private String bankID;
    private String roomName;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getBankID() {
        return bankID;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
