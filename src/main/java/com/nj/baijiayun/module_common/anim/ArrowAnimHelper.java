package com.nj.baijiayun.module_common.anim;

import android.view.View;

/**
 * Turns an expand arrow: upside down when its content is open, back when closed.
 */
public class ArrowAnimHelper {
    private static final long DURATION = 200;

    public static void expand(View arrow) {
        arrow.animate().rotation(180f).setDuration(DURATION).start();
    }

    public static void collapse(View arrow) {
        arrow.animate().rotation(0f).setDuration(DURATION).start();
    }
}
