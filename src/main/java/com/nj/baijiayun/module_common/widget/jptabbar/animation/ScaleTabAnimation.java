/*
 * Enlarges the selected tab to 120% and returns the others to 100%. The change can be applied at
 * once, animated on both axes in parallel over 300 ms, or made in step with a swipe offset. The
 * idle state sets 110% whatever the enabled flag says.
 */
package com.nj.baijiayun.module_common.widget.jptabbar.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleTabAnimation implements TabAnimation {

    @Override
    public void setIdleState(View target, boolean enabled) {
        target.setScaleX(1.1f);
        target.setScaleY(1.1f);
    }

    @Override
    public void applyFinalState(View target, boolean selected) {
        target.setScaleX(selected ? 1.2f : 1.0f);
        target.setScaleY(selected ? 1.2f : 1.0f);
    }

    @Override
    public void animateSelection(View target, boolean selected) {
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", selected ? 1.2f : 1f),
                ObjectAnimator.ofFloat(target, "scaleY", selected ? 1.2f : 1f));
        anim.setDuration(300);
        anim.start();

    }

    @Override
    public boolean supportsOffset() {
        return true;
    }

    @Override
    public void applyOffset(View target, float offset) {
        // Offset 0 gives 1.0 and offset 1 gives 1.2, matching the two final states; 0.5 gives 1.1.
        float scale = 1.0f+(offset * 0.2f);
        target.setScaleX(scale);
        target.setScaleY(scale);
    }


}
