package com.evrerel.ercs.tech.db.daohelper;

/** Marker of the events posted on the EventBus. */
public interface IEventType {
}
