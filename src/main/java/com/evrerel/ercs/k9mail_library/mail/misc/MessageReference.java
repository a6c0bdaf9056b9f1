package com.evrerel.ercs.k9mail_library.mail.misc;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalStore;

import java.io.Serializable;

/** Points at a mail of the local store by its id there. */
public class MessageReference implements Serializable {
    private final long id;

    public MessageReference(long id) {
        this.id = id;
    }

    public LocalMessage restoreToLocalMessage(Context context) {
        return LocalStore.getInstance(context).getMessage(id);
    }
}
