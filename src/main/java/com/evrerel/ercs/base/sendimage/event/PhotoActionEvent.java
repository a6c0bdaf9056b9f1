package com.evrerel.ercs.base.sendimage.event;

/** Posted by the image viewer when it closes: 1 retake, 2 use the photo. */
public class PhotoActionEvent {
    private final int action;

    public PhotoActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
