/*
 * Holds the notification settings for one address as a nullable Long id, two int switches and the
 * address string, with getters and setters that store values unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table Notification (greenDAO). Per-address notification switches; 0 = on, 1 = off (DbConstants.Notification). */
public class Notification {
    private Long id;
    private int _notify;
    /**
     * Set independently of _notify; neither field is range-checked, so values other than 0 and 1
     * are stored as given.
     */
    private int _notify_detail;
    /**
     * Plain String; nothing here enforces one row per address.
     */
    private String _address;

    public Notification() {
    }

    public Notification(Long id, int _notify, int _notify_detail, String _address) {
        this.id = id;
        this._notify = _notify;
        this._notify_detail = _notify_detail;
        this._address = _address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int get_notify() {
        return _notify;
    }

    public void set_notify(int _notify) {
        this._notify = _notify;
    }

    public int get_notify_detail() {
        return _notify_detail;
    }

    public void set_notify_detail(int _notify_detail) {
        this._notify_detail = _notify_detail;
    }

    public String get_address() {
        return _address;
    }

    public void set_address(String _address) {
        this._address = _address;
    }
}
