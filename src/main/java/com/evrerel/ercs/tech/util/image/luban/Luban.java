/*
 * Compresses image files to JPEG through a chained builder: with makes an instance, setTargetDir
 * and load record settings and files, and get does the work. get creates the target directory,
 * then calls compress once per loaded file in load order, so the result list matches the input
 * order. compress reads the bounds only, picks a power-of-two sample size, decodes, and writes at
 * quality 60. A non-image or undecodable file throws IOException, which ends get for the remaining
 * files.
 */
package com.evrerel.ercs.tech.util.image.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Image compression before upload: Luban.with(ctx).setTargetDir(dir).load(file).get(). */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private String targetDir;
    private final List<File> files = new ArrayList<File>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    /** Compresses every loaded image to a JPEG in the target dir (the cache dir by default) and returns the new files. */
    public List<File> get() throws IOException {
        // A directory that cannot be created shows up as an IOException when compress opens its
        // output file.
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        List<File> result = new ArrayList<File>();
        for (File file : files) {
            result.add(compress(file, dir));
        }
        return result;
    }

    private File compress(File source, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            throw new IOException("not an image: " + source);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still leave at least 1280 px, so a
        // large decode keeps its longer side between 1280 and 2559 px; e.g. 5000 px: 5000/2=2500
        // passes (size 2), 5000/4=1250 fails, so the decode is about 2500 px.
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File out = new File(dir, "luban_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
