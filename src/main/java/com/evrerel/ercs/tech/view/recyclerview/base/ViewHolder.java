/*
 * Row holder that looks up child views by id once, keeps them in a SparseArray, and offers
 * chainable setters for text, visibility and images. The image setters go through the shared
 * Universal Image Loader instance and turn a bare file path into a file uri first.
 */
package com.evrerel.ercs.tech.view.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Row holder of the recycler kit: caches child views by id and offers setters for them. */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A hit skips findViewById; a missing id is stored as null and so is looked up again on
        // each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // in the caller.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they give up their space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Loads a local file (a path or a uri) into the ImageView. */
    public ViewHolder setImageByFile(int viewId, String path) {
        ImageLoader.getInstance().displayImage(toUri(path), (ImageView) getView(viewId));
        return this;
    }

    /** Loads a local file decoded for a width x height target. */
    public ViewHolder setImageByFile(int viewId, String path, int width, int height) {
        // ImageSize gives the loader the target width and height to decode for.
        ImageLoader.getInstance().displayImage(toUri(path), (ImageView) getView(viewId), new ImageSize(width, height));
        return this;
    }

    private static String toUri(String path) {
        return path == null || path.contains("://") ? path : "file://" + path;
    }
}
