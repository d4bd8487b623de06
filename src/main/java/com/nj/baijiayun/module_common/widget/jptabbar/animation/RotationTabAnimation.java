/*
 * Spins a tab view in its own plane. Selecting animates rotation to 360 degrees over 400 ms with
 * an anticipating wind-up, and deselecting animates back to 0. Swipe offsets map onto the same
 * range, and the idle and final state methods leave the view untouched.
 */
package com.nj.baijiayun.module_common.widget.jptabbar.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateInterpolator;

public class RotationTabAnimation implements TabAnimation {

    @Override
    public void animateSelection(View target, boolean selected) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target,"rotation",
                selected?360:0);
        anim.setDuration(400);
        anim.setInterpolator(new AnticipateInterpolator());
        anim.start();
    }

    @Override
    public boolean supportsOffset() {
        return true;
    }

    @Override
    public void applyOffset(View target, float offset) {
        // An offset of 0.25 gives 90 degrees, and 1 gives a full turn that looks the same as 0.
        target.setRotation(offset * 360f);
    }

    @Override
    public void setIdleState(View target, boolean enabled) {

    }

    @Override
    public void applyFinalState(View target, boolean selected) {

    }
}
