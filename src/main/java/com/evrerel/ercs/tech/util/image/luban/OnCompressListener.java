/*
 * Callbacks for an image compression job, reporting its start, the resulting file, or a failure.
 */
package com.evrerel.ercs.tech.util.image.luban;

import java.io.File;

/**
 * Luban Listener
 */

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
