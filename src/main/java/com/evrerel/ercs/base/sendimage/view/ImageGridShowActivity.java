/*
 * Shows a list of image URLs or file paths as a three-column grid. The list comes from the
 * starting Intent under ImageShowActivity's extra keys. Each cell is a plain ImageView loaded
 * through Universal Image Loader. Tapping a cell sends its index back to ImageShowActivity and
 * closes the grid.
 */
package com.evrerel.ercs.base.sendimage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** All images of the viewer in a grid; a tap goes back to the viewer at that image. */
public class ImageGridShowActivity extends BaseActivity {

    /**
     * Puts the list and a position under the same keys ImageShowActivity uses, then starts the
     * grid from the given context.
     */
    public static void showActivity(Context context, ArrayList<String> urlList, int position) {
        Intent intent = new Intent(context, ImageGridShowActivity.class);
        intent.putExtra(ImageShowActivity.INTENT_IMAGE_LIST, urlList);
        intent.putExtra(ImageShowActivity.INTENT_IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back as a Serializable extra, which is how an ArrayList put with putExtra is
        // stored.
        final ArrayList<String> urlList = (ArrayList<String>) getIntent().getSerializableExtra(ImageShowActivity.INTENT_IMAGE_LIST);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Layout resource 0 is passed because getView below builds every cell itself and never
        // inflates a resource.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, urlList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused only when it is already an ImageView; otherwise a new
                // one is made.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                // Every cell is 240 px high, with the column width, and the image is cropped to
                // fill it.
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = getItem(position);
                ImageLoader.getInstance().displayImage(url.contains(":") ? url : "file://" + url, image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is sent. With CLEAR_TOP and SINGLE_TOP, an ImageShowActivity
                // already in the task is brought back and handed this Intent instead of a new one
                // starting.
                Intent intent = new Intent(ImageGridShowActivity.this, ImageShowActivity.class);
                intent.putExtra(ImageShowActivity.INTENT_IMAGE_POSITION, position);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishes the grid so Back from the viewer does not return to it.
                finish();
            }
        });
        setContentView(grid);
    }
}
