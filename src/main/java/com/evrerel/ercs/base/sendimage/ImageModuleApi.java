/*
 * Opens the image viewer through the IImage contract: one overload passes a single image string,
 * the other a list of URLs with the index to show first, both forwarded to
 * ImageShowActivity.showActivity.
 */
package com.evrerel.ercs.base.sendimage;

import android.content.Context;

import com.evrerel.ercs.base.sendimage.view.ImageShowActivity;
import com.evrerel.ercs.biz.mediator.base.module.IImage;

import java.util.ArrayList;

/** The image module's API: the viewer ImageShowActivity. */
public class ImageModuleApi implements IImage {

    @Override
    public void startImageShowActivity(Context context, String str) {
        ImageShowActivity.showActivity(context, str);
    }

    @Override
    public void startImageShowActivity(Context context, ArrayList<String> listSaveUrl, int position) {
        ImageShowActivity.showActivity(context, listSaveUrl, position);
    }
}
