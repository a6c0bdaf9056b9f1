/*
 * Produces avatar images for contacts. An image is either loaded asynchronously into an ImageView
 * through Universal Image Loader, or returned as a Bitmap synchronously. When no picture is
 * available, the fallback is a generated text drawable: two characters of the name on a colour
 * picked from the name, or a stock avatar resource when there is no name. The public
 * getAvatarBitmap overloads all end in the six-argument one, with a null displayer and the
 * rounded-rectangle shape as defaults. getAvatarTextDrawable builds the fallback for both the
 * async and sync paths. Group icons are handed to the chat module.
 */
package com.evrerel.ercs.biz.contact.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evrerel.ercs.biz.contact.R;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IChat;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.evrerel.ercs.tech.util.app.ThemeUtil;
import com.evrerel.ercs.tech.util.image.BitmapUtil;
import com.evrerel.ercs.tech.util.image.ColorGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class HeadImgCreate {
    public static final String TAG = "HeadImgCreate";

    /**
     * Any state other than STATE_CIRCLE, not only this value, produces the rounded-rectangle shape
     * in getAvatarTextDrawable.
     */
    public static final int STATE_ROUND_RECT = 0;
    public static final int STATE_CIRCLE = 1;

    /**
     * Space-separated two-character entries; a name's first two characters are looked up in it
     * with a plain substring search, so the separators are what keep a match from straddling two
     * entries.
     */
    private static final String TWO_CHARACTER = "\u5b89\u9675 \u5b89\u5e73 \u5b89\u671f \u5b89\u9633 \u767d\u9a6c \u767e\u91cc \u67cf\u4faf \u9c8d\u4fce \u5317\u5bab \u5317\u90ed \u5317\u95e8 \u5317\u5c71 \u5317\u5510 \u5954\u6c34 \u903c\u9633 \u5bbe\u725f \u8584\u595a \u8584\u91ce \u66f9\u725f \u66f9\u4e18 \u5e38\u6d9b \u957f\u9c7c \u8f66\u975e \u6210\u529f \u6210\u9633 \u4e58\u9a6c \u53f1\u5362 \u4e11\u95e8 \u6a17\u91cc \u7a7f\u5c01 \u6df3\u5b50 \u7b54\u7984 \u8fbe\u52c3 \u8fbe\u6b65 \u8fbe\u595a \u6de1\u53f0 \u9093\u9675 \u7b2c\u4e94 \u5730\u8fde \u5730\u4f26 \u4e1c\u65b9 \u4e1c\u91cc \u4e1c\u5357 \u4e1c\u5bab \u4e1c\u95e8 \u4e1c\u4e61 \u4e1c\u4e39 \u4e1c\u90ed \u4e1c\u9675 \u4e1c\u5173 \u4e1c\u95fe \u4e1c\u9633 \u4e1c\u91ce \u4e1c\u83b1 \u8c46\u5362 \u6597\u4e8e \u90fd\u5c09 \u72ec\u5b64 \u7aef\u6728 \u6bb5\u5e72 \u591a\u5b50 \u5c14\u6731 \u65b9\u96f7 \u4e30\u5c06 \u5c01\u4eba \u5c01\u7236 \u592b\u8499 \u592b\u9980 \u6d6e\u4e18 \u5085\u4f59 \u5e72\u5df2 \u9ad8\u8f66 \u9ad8\u9675 \u9ad8\u5802 \u9ad8\u9633 \u9ad8\u8f9b \u768b\u843d \u54e5\u8212 \u76d6\u697c \u5e9a\u6851 \u6897\u9633 \u5bab\u5b59 \u516c\u7f8a \u516c\u826f \u516c\u5b59 \u516c\u7f54 \u516c\u897f \u516c\u51b6 \u516c\u655b \u516c\u6881 \u516c\u8f93 \u516c\u4e0a \u516c\u5c71 \u516c\u6237 \u516c\u7389 \u516c\u4eea \u516c\u4ef2 \u516c\u575a \u516c\u4f2f \u516c\u7956 \u516c\u4e58 \u516c\u6670 \u516c\u65cf \u59d1\u5e03 \u53e4\u53e3 \u53e4\u9f99 \u53e4\u5b59 \u8c37\u6881 \u8c37\u6d51 \u74dc\u7530 \u5173\u9f99 \u9c91\u9633 \u5f52\u6d77 \u51fd\u6cbb \u97e9\u9980 \u7f55\u4e95 \u6d69\u751f \u6d69\u661f \u7ea5\u9aa8 \u7ea5\u595a \u7ea5\u4e8e \u8d3a\u62e8 \u8d3a\u5170 \u8d3a\u697c \u8d6b\u8fde \u9ed1\u9f7f \u9ed1\u80b1 \u4faf\u5188 \u547c\u5ef6 \u58f6\u4e18 \u547c\u884d \u659b\u5f8b \u80e1\u975e \u80e1\u6bcd \u80e1\u6bcb \u7687\u752b \u7687\u7236 \u4e0c\u5b98 \u5409\u767d \u5373\u58a8 \u5b63\u74dc \u5b63\u8fde \u5b63\u5b59 \u8304\u4f17 \u848b\u4e18 \u91d1\u9f7f \u664b\u695a \u4eac\u57ce \u6cfe\u9633 \u4e5d\u767e \u4e5d\u65b9 \u7762\u9e20 \u6cae\u6e20 \u5de8\u6bcd \u52d8\u963b \u6e34\u4faf \u6e34\u5355 \u53ef\u6c57 \u7a7a\u6850 \u7a7a\u76f8 \u6606\u543e \u8001\u9633 \u4e50\u7f8a \u8354\u83f2 \u680e\u9633 \u6881\u4e18 \u6881\u7531 \u6881\u9980 \u6881\u57a3 \u9675\u9633 \u4f36\u821f \u51b7\u6ca6 \u4ee4\u72d0 \u5218\u738b \u67f3\u4e0b \u9f99\u4e18 \u5362\u5983 \u5362\u84b2 \u9c81\u6b65 \u9646\u8d39 \u89d2\u91cc \u95fe\u4e18 \u9a6c\u77e2 \u9ea6\u4e18 \u8305\u5937 \u5f25\u725f \u5bc6\u9769 \u5bc6\u8305 \u58a8\u5937 \u58a8\u53f0 \u4e07\u4fca \u660c\u987f \u6155\u5bb9 \u6728\u95e8 \u6728\u6613 \u5357\u5bab \u5357\u90ed \u5357\u95e8 \u5357\u8363 \u6b27\u4faf \u6b27\u9633 \u9004\u95e8 \u76c6\u6210 \u5f6d\u7956 \u5e73\u9675 \u5e73\u5b81 \u7834\u4e11 \u4ec6\u56fa \u6fee\u9633 \u6f06\u96d5 \u5947\u4ecb \u7da6\u6bcd \u7da6\u6bcb \u7da6\u8fde \u7941\u8fde \u4e5e\u4f0f \u7eee\u91cc \u5343\u4ee3 \u5343\u4e58 \u52e4\u5bbf \u9752\u9633 \u4e18\u4e3d \u4e18\u9675 \u5c48\u4faf \u5c48\u7a81 \u5c48\u7537 \u5c48\u5362 \u5c48\u540c \u5c48\u95e8 \u5c48\u5f15 \u58e4\u56db \u6270\u9f99 \u5bb9\u6210 \u6c5d\u5ae3 \u8428\u5b64 \u4e09\u996d \u4e09\u95fe \u4e09\u5dde \u6851\u4e18 \u5546\u77bf \u4e0a\u5b98 \u5c1a\u65b9 \u5c11\u5e08 \u5c11\u65bd \u5c11\u5ba4 \u5c11\u53d4 \u5c11\u6b63 \u793e\u5357 \u793e\u5317 \u7533\u5c60 \u7533\u5f92 \u6c88\u72b9 \u80dc\u5c60 \u77f3\u4f5c \u77f3\u725b \u4f8d\u5176 \u58eb\u5b63 \u58eb\u5f31 \u58eb\u5b59 \u58eb\u8d1e \u53d4\u5b59 \u53d4\u5148 \u53d4\u4fc3 \u6c34\u4e18 \u53f8\u57ce \u53f8\u7a7a \u53f8\u5bc7 \u53f8\u9e3f \u53f8\u9a6c \u53f8\u5f92 \u53f8\u58eb \u4f3c\u548c \u7d20\u548c\u5919\u6c99 \u5b59\u9633 \u7d22\u9633 \u7d22\u5362 \u6c93\u5362 \u592a\u53f2 \u592a\u53d4 \u592a\u9633 \u6fb9\u53f0 \u5510\u5c71 \u5802\u6eaa \u9676\u4e18 \u540c\u8e44 \u7edf\u595a \u79c3\u53d1 \u6d82\u94a6 \u5410\u706b \u5410\u8d3a \u5410\u4e07 \u5410\u7f57 \u5410\u95e8 \u5410\u96be \u5410\u7f36 \u5410\u6d51 \u5410\u595a \u5410\u548c \u5c6f\u6d51 \u8131\u8131 \u62d3\u62e8 \u5b8c\u989c \u738b\u5b59 \u738b\u5b98 \u738b\u4eba \u5fae\u751f \u5c3e\u52fa \u6e29\u5b64 \u6e29\u7a3d \u95fb\u4eba \u5c4b\u6237 \u5deb\u9a6c \u543e\u4e18 \u65e0\u5eb8 \u65e0\u94a9 \u4e94\u9e7f \u606f\u592b \u897f\u9675 \u897f\u4e5e \u897f\u94a5 \u897f\u4e61 \u897f\u95e8 \u897f\u5468 \u897f\u90ed \u897f\u65b9 \u897f\u91ce \u897f\u5bab \u620f\u9633 \u7455\u5415 \u971e\u9732 \u590f\u4faf \u9c9c\u865e \u9c9c\u4e8e \u9c9c\u9633 \u54b8\u4e18 \u76f8\u91cc \u89e3\u6787 \u8c22\u4e18 \u65b0\u57a3 \u8f9b\u57a3 \u4fe1\u90fd \u4fe1\u5e73 \u4fee\u9c7c \u5f90\u543e \u5ba3\u4e8e \u8f69\u8f95 \u8f69\u4e18 \u960f\u6c0f \u5ef6\u9675 \u7f54\u6cd5 \u94c5\u9675 \u7f8a\u89d2 \u8036\u5f8b \u53f6\u9633 \u4f0a\u7941 \u4f0a\u8006 \u7317\u5362 \u4e49\u6e20 \u9091\u7531 \u56e0\u5b59 \u94f6\u9f7f \u5c39\u6587 \u96cd\u95e8 \u6e38\u6c34 \u7531\u543e \u53f3\u5e08 \u5ba5\u8fde \u65bc\u9675 \u865e\u4e18 \u76c2\u4e18 \u5b87\u6587 \u5c09\u8fdf \u4e50\u7f8a \u4e50\u6b63 \u8fd0\u5944 \u8fd0\u671f \u5bb0\u7236 \u8f97\u8fdf \u6e5b\u5362 \u7ae0\u4ec7 \u4ec9\u7763 \u957f\u5b59 \u957f\u513f \u771f\u9102 \u6b63\u4ee4 \u6267\u5934 \u4e2d\u592e \u4e2d\u957f \u4e2d\u884c \u4e2d\u91ce \u4e2d\u82f1 \u4e2d\u6881 \u4e2d\u5792 \u949f\u79bb \u949f\u543e \u7ec8\u9ece \u7ec8\u8475 \u4ef2\u5b59 \u4ef2\u957f \u5468\u9633 \u5468\u6c0f \u5468\u751f \u6731\u9633 \u8bf8\u845b \u4e3b\u7236 \u989b\u5b59 \u989b\u987c \u8a3e\u8fb1 \u6dc4\u4e18 \u5b50\u8a00 \u5b50\u4eba \u5b50\u670d \u5b50\u5bb6 \u5b50\u6851 \u5b50\u53d4 \u5b50\u8f66 \u5b50\u9633 \u5b97\u4f2f \u5b97\u6b63 \u5b97\u653f \u5c0a\u5362 \u6628\u548c \u5de6\u4eba \u5de6\u4e18 \u5de6\u5e08 \u5de6\u884c \u5218\u6587 \u989d\u5c14 \u8fbe\u529b \u8521\u65af \u6d69\u8d4f \u659b\u65af \u5939\u8c37 \u63ed\u9633 ";

    /**
     * 生成头像文字画图片
     */
    private static TextDrawable getAvatarTextDrawable(Context context, String name, int width, int height, boolean needCompress) {
        // Defaults to the rounded-rectangle shape, which is how getAvatarBitmapSync gets a
        // borderless square-cornered fallback.
        return getAvatarTextDrawable(context, name, width, height, needCompress, STATE_ROUND_RECT);
    }

    /**
     * 生成头像文字画图片
     */
    private static TextDrawable getAvatarTextDrawable(Context context, String name, int width, int height, boolean needCompress, int state) {
        // Only the first two characters are compared against TWO_CHARACTER; a name of one or two
        // characters is used whole.
        final String part2Name;
        if (name.length() > 2) {
            part2Name = name.substring(0, 2);
        } else {
            part2Name = name;
        }

        final String part2NameUef;
        //是否为姓
        if (TWO_CHARACTER.indexOf(part2Name) != -1) {
            part2NameUef = part2Name;
        } else if (name.length() > 2) {
            part2NameUef = name.substring(name.length() - 2);
        } else {
            part2NameUef = name;
        }

        // Font size comes from the width: about width/1.66 when compressing, about width/3.33
        // otherwise. A non-positive width, such as the negative match/wrap values in layout
        // params, falls back to 12dp.
        int fontPx = 0;
        if (needCompress) {
            if (width > 0) {
                fontPx = (int) (width / 1.66);
            } else {
                fontPx = ThemeUtil.dpToPx(context, 12);
            }
        } else {
            if (width > 0) {
                fontPx = (int) (width / 3.33);
            } else {
                fontPx = ThemeUtil.dpToPx(context, 12);
            }
        }

        // Worked example with width 100: uncompressed gives 100/3.33 = 30, then 30*1.2 = 36.
        // Compressed gives 100/1.66 = 60, then 60*1.2 = 72.
        fontPx = (int) (fontPx * 1.2);

        // Compressed two-character labels are halved, so the width-100 compressed case drops from
        // 72 to 36, matching the uncompressed size. A one-character label keeps 72.
        if (needCompress && part2NameUef.length() >= 2) {
            fontPx = (int) (fontPx / 2.0f);
        }

        // Both the background colour and the image bitmap passed to the builder are derived from
        // the full name, not from the two-character label.
        int backgroundColor = ColorGenerator.DEFAULT.getColor(name);
        TextDrawable part2NameDrawable;

        TextDrawable.IShapeBuilder drawableBuilder;
        // Only the compressed path fixes the drawable's width and height to the requested size;
        // the uncompressed path passes no size to the builder.
        if (needCompress) {
            drawableBuilder = TextDrawable.builder().beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(fontPx)
                    .height(height)
                    .width(width)
                    .endConfig();
        } else {
            drawableBuilder = TextDrawable.builder().beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(fontPx)
                    .endConfig();
        }

        // The circle shape uses the same text settings plus a 2dp border, in both the compressed
        // and uncompressed form.
        if (state == STATE_CIRCLE) {
            if (needCompress) {
                drawableBuilder = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .fontSize(fontPx)
                        .height(height)
                        .width(width)
                        .withBorder(ThemeUtil.dpToPx(context, 2)) //add border
                        .endConfig();
            } else {
                drawableBuilder = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .fontSize(fontPx)
                        .withBorder(ThemeUtil.dpToPx(context, 2)) //add border
                        .endConfig();
            }
            part2NameDrawable = drawableBuilder.buildRound(part2NameUef, ColorGenerator.DEFAULT.getImageBitmap(context, name), backgroundColor);
        } else {
            // The rounded rectangle has a 7dp corner radius and no border, matching the default
            // 7dp RoundedBitmapDisplayer used when loading real images.
            part2NameDrawable = drawableBuilder.buildRoundRect(part2NameUef, ColorGenerator.DEFAULT.getImageBitmap(context, name), backgroundColor,
                    ThemeUtil.dpToPx(context, 7));
        }

        return part2NameDrawable;
    }


    /**
     * 获取头像
     */
    public static void getAvatarBitmap(Context context, ImageView avatarView, Contact contact) {
        // A null contact leaves the view untouched; no placeholder is set and no load is started.
        if (contact != null) {
            getAvatarBitmap(context, avatarView, contact.getThumb(), contact.getName());
        }
    }

    /**
     * 获取头像
     */
    public static void getAvatarBitmap(Context context, ImageView avatarView, String url, String name) {
        getAvatarBitmap(context, avatarView, url, name, null);
    }

    /**
     * 获取头像
     */
    public static void getAvatarBitmap(Context context, ImageView avatarView, String url, String name, BitmapDisplayer displayer) {
        getAvatarBitmap(context, avatarView, url, name, displayer, STATE_ROUND_RECT);
    }

    /**
     * 获取头像
     */
    public static void getAvatarBitmap(Context context, ImageView avatarView, String url, String name, BitmapDisplayer displayer, int state) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        if (!TextUtils.isEmpty(name)) {
            // The height is passed as 0 with no compression, so only the view's layout width
            // drives the font size. This placeholder serves for loading, for an empty URI and for
            // a failed load alike.
            TextDrawable imagePlaceholder = getAvatarTextDrawable(context, name, avatarView.getLayoutParams().width, 0, false, state);
            builder.showImageOnLoading(imagePlaceholder)
                    .showImageForEmptyUri(imagePlaceholder)
                    .showImageOnFail(imagePlaceholder);
        } else {
            // Without a name, the stock avatar resource stands in for all three states.
            builder.showImageOnLoading(R.drawable.public_avatar_s) // 正在加载
                    .showImageForEmptyUri(R.drawable.public_avatar_s) // 空uri
                    .showImageOnFail(R.drawable.public_avatar_s); // 加载失败
        }

        // IN_SAMPLE_INT decodes with an integer sample size, and EXIF orientation is applied.
        // RGB_565 stores two bytes per pixel and drops alpha. A caller-supplied displayer replaces
        // the 7dp rounded corners entirely.
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .displayer(displayer == null ? new RoundedBitmapDisplayer(ThemeUtil.dpToPx(context, 7)) : displayer)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);

        // An empty string makes the loader show the empty-URI placeholder set above. Any prefix
        // not listed here takes the same path.
        if (TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage("", avatarView, builder.build());
        } else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("drawable:")) {
            // Absolute web URLs and drawable: URIs go to the loader unchanged.
            ImageLoader.getInstance().displayImage(url, avatarView, builder.build());
        } else if (url.startsWith("/upload/avatar")) {
            // Server-relative avatar and picture paths are both expanded with
            // CommonUtils.getFullLink before loading; the two prefixes are handled identically.
            ImageLoader.getInstance().displayImage(CommonUtils.getFullLink(url), avatarView, builder.build());
        } else if (url.startsWith("/upload/picture")) {
            ImageLoader.getInstance().displayImage(CommonUtils.getFullLink(url), avatarView, builder.build());
        } else {
            ImageLoader.getInstance().displayImage("", avatarView, builder.build());
        }

    }

    /**
     * 同步方式，获取头像
     */
    public static Bitmap getAvatarBitmapSync(Context context, String url, String name, int width, int height, boolean needCompress) {
        MyLogger logger = MyLogger.getLogger(TAG);
        logger.d("HeadImgCreate getAvatarBitmapSync :url:" + url
                + " ,name:" + name + ",width:" + width + ",height:" + height);

        Bitmap bitmap;
        // The stock avatar is used only when both url and name are empty. A name alone still
        // yields a text drawable, and a url alone gets a text drawable built from an empty name as
        // its fallback.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(name)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.public_avatar_s);
            Bitmap drableBitmap = BitmapUtil.drawableToBitmap(drawable);
            // extractThumbnail scales and centre-crops the stock drawable's bitmap to exactly
            // width by height.
            bitmap = ThumbnailUtils.extractThumbnail(drableBitmap, width, height);
        } else {
            // The text fallback is built before the load, so it is ready for both the null-result
            // and the exception paths. A null name becomes an empty string, which gives an empty
            // label.
            TextDrawable drawableTextDrawable = getAvatarTextDrawable(context, name == null ? "" : name, width, height, needCompress);
            try {
                // Blocks the calling thread until the image is loaded or fails.
                Bitmap localBitmap = ImageLoader.getInstance().loadImageSync(url);
                if (localBitmap == null) {
                    bitmap = BitmapUtil.drawableToBitmap(drawableTextDrawable);
                } else {
                    // A loaded image is centre-cropped to the requested size. The text fallback is
                    // converted as is, so its size comes from the drawable itself, which
                    // compression fixes to width and height.
                    bitmap = ThumbnailUtils.extractThumbnail(localBitmap, width, height);
                }
            } catch (Exception e) {
                // Any exception from the loader ends in the same text fallback as a null result.
                bitmap = BitmapUtil.drawableToBitmap(drawableTextDrawable);
            }
        }

        return bitmap;
    }


    public static void getAvatarMultiBitmap(Context context, ImageView avatarView, GroupEQ group) {
        // Group icons are drawn by the chat module obtained through MediatorHelper, not by this
        // class.
        MediatorHelper.getModuleApi(IChat.class).showGroupIcon(context, avatarView, group);
    }

}
