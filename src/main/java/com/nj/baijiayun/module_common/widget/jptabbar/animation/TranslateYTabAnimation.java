/*
 * Lifts a tab view 10 pixels when it is selected and lowers it to 0 otherwise. The move can be set
 * directly, animated over 300 ms with an anticipating dip, or interpolated from a swipe offset.
 * The idle state raises it by 3 pixels regardless of the enabled flag.
 */
package com.nj.baijiayun.module_common.widget.jptabbar.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateInterpolator;

public class TranslateYTabAnimation implements TabAnimation {

    @Override
    public void setIdleState(View target,boolean enabled){
        target.setTranslationY(-3);
    }

    @Override
    public void applyFinalState(View target, boolean selected) {
        target.setTranslationY(selected ? -10 : 0);
    }

    @Override
    public void animateSelection(View target, boolean selected) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY",
                selected ? -10 : 0);
        anim.setDuration(300);
        anim.setInterpolator(new AnticipateInterpolator());
        anim.start();
    }

    @Override
    public boolean supportsOffset() {
        return true;
    }

    @Override
    public void applyOffset(View target, float offset) {
        // Negative values move the view up, so offset 0.5 gives -5 pixels.
        target.setTranslationY(offset * -10f);
    }
}
