package com.evrerel.ercs.tech.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown on the guide mask next to the target. Anchor: 1 left of, 2 right of, 3 above,
 * 4 below, 5 over the target. Fit position along that side: 16 start, 32 end, 48 centre.
 * Offsets are in dp.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
