package com.evrerel.ercs.k9mail_library.mail.misc;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalStore;

import java.io.Serializable;

/** Points at a mail of the local store: its folder and its id there. */
public class MessageReference implements Serializable {
    private final String folderName;
    private final long id;

    public MessageReference(String folderName, long id) {
        this.folderName = folderName;
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public long getId() {
        return id;
    }

    public LocalMessage restoreToLocalMessage(Context context) {
        return LocalStore.getInstance(context).getMessage(id);
    }
}
