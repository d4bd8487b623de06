/*
 * Gives a tab a bouncing grow when it becomes selected. Disabled tabs rest shrunk to 75%, and
 * selection plays a scale sequence that overshoots twice before settling at full size. Offsets are
 * not supported, so only discrete state changes move the view.
 */
package com.nj.baijiayun.module_common.widget.jptabbar.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleBounceTabAnimation implements TabAnimation {

    @Override
    public void setIdleState(View target,boolean enabled){
        // Enabled tabs keep whatever scale they already have.
        if(!enabled) {
            target.setScaleX(0.75f);
            target.setScaleY(0.75f);
        }
    }

    @Override
    public void applyFinalState(View target, boolean selected) {
        if(!selected) {
            target.setScaleX(1f);
            target.setScaleY(1f);
        }
    }

    @Override
    public void animateSelection(View target, boolean selected) {
        // Deselection plays nothing, and the unselected size comes from applyFinalState resetting
        // to 1.
        if(selected) {
            AnimatorSet anim = new AnimatorSet();
            // Both axes run the keyframes 0.75, 1.3, 1, 1.2, 1 in parallel over 800 ms, so the
            // view stays proportional throughout.
            anim.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 0.75f, 1.3f, 1f, 1.2f, 1f),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.75f, 1.3f, 1f, 1.2f, 1f));
            anim.setDuration(800);
            anim.start();
        }
    }

    @Override
    public boolean supportsOffset() {
        return false;
    }

    @Override
    public void applyOffset(View target, float offset) {
    }
}
