/*
 * Flips a tab view around its vertical axis, with 180 degrees for the selected state and 0 for
 * unselected. The view can be set there directly, animated there over 400 ms with deceleration, or
 * moved there in step with a swipe offset.
 */
package com.nj.baijiayun.module_common.widget.jptabbar.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class FlipYTabAnimation implements TabAnimation {

    @Override
    public void setIdleState(View target,boolean enabled){
        // The enabled and disabled idle poses sit at 54 and 126 degrees, partway through the flip,
        // not at either end state.
        target.setRotationY(enabled?54:126);
    }

    @Override
    public void applyFinalState(View target, boolean selected) {
        target.setRotationY(selected ? 180 : 0);
    }

    @Override
    public void animateSelection(View target, boolean selected) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotationY",
                selected ? 180 : 0);
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    @Override
    public boolean supportsOffset() {
        return true;
    }

    @Override
    public void applyOffset(View target, float offset) {
        // The offset maps linearly onto the flip: 0.5 gives 90 degrees, which turns the view
        // edge-on.
        target.setRotationY(offset * 180f);
    }
}
