/*
 * A floating player controller that inflates its own layout and, after each inherited progress
 * update, copies the playback and buffered positions onto an extra ProgressBar.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.listener.OnTouchGestureListener;

public class FloatControllerComponent extends ControllerComponent implements OnTouchGestureListener {

    public FloatControllerComponent(Context context) {
        super(context);
    }

    public ImageView getBackIcon() {
        return mBackIcon;
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.layout_float_controller_component_lib, null);
    }

    ProgressBar mPgr;

    @Override
    protected void onInitView() {
        // The progress overrides below dereference mPgr, so it must be found here; otherwise those
        // calls would throw a NullPointerException.
        mPgr = (ProgressBar) findViewById(R.id.pgr);
        super.onInitView();
    }

    @Override
    public void setCompleteProgress() {
        super.setCompleteProgress();
        mPgr.setProgress(0);
        mPgr.setSecondaryProgress(0);
    }

    @SuppressWarnings("NumericCastThatLosesPrecision")
    @Override
    public void setSecondProgress(int secondProgress) {
        super.setSecondProgress(secondProgress);
        // The float cast keeps the division from truncating: with 50 percent buffered and a seek
        // bar max of 1000, this gives 500 instead of 0.
        float progress = (float) mBufferPercentage / 100 * mSeekBar.getMax();
        mPgr.setSecondaryProgress((int) progress);
    }

    @Override
    public void setSeekProgress(int currentPosition, int duration) {
        super.setSeekProgress(currentPosition, duration);
        mPgr.setMax(duration);
        mPgr.setProgress(currentPosition);
        // This is scaled by duration because mPgr's max was just set to duration; for example, 25
        // percent of 240000 is 60000.
        mPgr.setSecondaryProgress((int) ((float) mBufferPercentage / 100 * duration));
    }
}
