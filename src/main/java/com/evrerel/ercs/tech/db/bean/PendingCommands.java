/*
 * Holds one queued task command as a nullable Long id and the command string, built empty or from
 * both values, with getters and setters that store them unchanged.
 */
package com.evrerel.ercs.tech.db.bean;

/** Entity of table PENDING_COMMANDS (greenDAO). Task command waiting to be sent. */
public class PendingCommands {
    private Long id;
    private String command;

    public PendingCommands() {
    }

    public PendingCommands(Long id, String command) {
        this.id = id;
        this.command = command;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
