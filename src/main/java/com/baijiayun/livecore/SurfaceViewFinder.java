/*
 * Searches a view hierarchy depth first, in child order, for a SurfaceView.
 */
package com.baijiayun.livecore;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class SurfaceViewFinder {

    /**
     * Returns the view itself if it is a SurfaceView, otherwise the first match found by recursing
     * through children from index 0, or null if the tree holds none.
     */
    public static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView result = findSurfaceView(((ViewGroup) view).getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    public static boolean hasSurfaceView(View view) {
        return findSurfaceView(view) != null;
    }
}
