/*
 * Clamps beauty and whiteness levels to 0..1, keeps them, and pushes them to the engine chosen by
 * the last setAdapter call: a TXBeautyManager from a TrtcAdapter or a RenderControl from a
 * BrtcEngine. setAdapter replays the kept levels through applyBeautyParams, so levels set before
 * an adapter is attached take effect at that point. On the render control, beauty maps to
 * setVolume, whiteness maps to setGain, and the filter is enabled when either level is above zero.
 */
package org.jaltavia.core;

import com.tencent.liteav.beauty.TXBeautyManager;

import org.jaltavia.core.engine.EngineFactory;
import org.jaltavia.sdk.adapter.BaseRTCAdapter;
import org.jaltavia.sdk.adapter.trtc.TrtcAdapter;
import org.jaltavia.sdk.adapter.vloudcore.BrtcEngine;
import org.jaltavia.webrtc.sdk.RenderControl;
import org.jaltavia.webrtc.sdk.VloudClient;

public class BeautyController implements BeautyControl {
    private EngineFactory.EngineType engineType;
    private float beautyLevel;
    private float whitenessLevel;
    /**
     * Recomputed only by updateBeautyEnabled, which runs on the BRTC path of the setters;
     * applyBeautyParams reads it for both engines.
     */
    private boolean beautyEnabled;
    private RenderControl beautyEngine;
    private TXBeautyManager beautyManager;

    public BeautyController() {
        this.engineType = EngineFactory.EngineType.BRTC;
        this.beautyEnabled = false;
    }

    private void updateBeautyEnabled() {
        // Example: beauty 0 and whiteness 0.3 leave the filter enabled, while both at 0 disable
        // it.
        boolean beautyOpen = this.beautyLevel > 0.0F;
        boolean whiteningOpen = this.whitenessLevel > 0.0F;
        this.beautyEnabled = beautyOpen || whiteningOpen;
        if (this.beautyEngine != null) {
            this.beautyEngine.setEnabled(this.beautyEnabled);
        }
    }

    private void applyBeautyParams() {
        if (this.beautyManager != null) {
            this.beautyManager.setBeautyStyle(1);
            // The float level is truncated to an integer step, e.g. 0.75 becomes 7; when the flag
            // is off, 0 is sent.
            this.beautyManager.setBeautyLevel(this.beautyEnabled ? (int) (this.beautyLevel * 10.0F) : 0.0F);
            this.beautyManager.setWhitenessLevel(this.beautyEnabled ? (int) (this.whitenessLevel * 10.0F) : 0.0F);
        }

        // Both blocks run if both engines are non-null, e.g. after switching from a TrtcAdapter to
        // a BrtcEngine, because neither block checks engineType.
        if (this.beautyEngine != null) {
            this.beautyEngine.setEnabled(this.beautyEnabled);
            this.beautyEngine.setVolume(this.beautyLevel);
            this.beautyEngine.setGain(this.whitenessLevel);
        }
    }

    /**
     * A non-null adapter of any other type leaves the engine fields unchanged but still replays
     * the levels.
     */
    public void setAdapter(BaseRTCAdapter adapter) {
        if (adapter instanceof TrtcAdapter) {
            this.engineType = EngineFactory.EngineType.TRTC;
            this.beautyManager = ((TrtcAdapter)adapter).getBeautyManagerInstance();
        } else if (adapter instanceof BrtcEngine) {
            this.engineType = EngineFactory.EngineType.BRTC;
            this.beautyEngine = ((BrtcEngine)adapter).getRenderControl();
        } else if (adapter == null) {
            this.engineType = null;
            this.beautyManager = null;
            VloudClient.clearInstance();
            this.beautyEngine = null;
        }

        this.applyBeautyParams();
    }

    @Override
    public void setBeautyLevel(float beautyLevel) {
        // Example: 1.4 becomes 1.0 and -0.2 becomes 0.0.
        float fixBeautyLevel = Math.min(1.0F, Math.max(0.0F, beautyLevel));
        this.beautyLevel = fixBeautyLevel;
        if (this.engineType == EngineFactory.EngineType.TRTC && this.beautyManager != null) {
            // TRTC takes an integer level, so 0..1 is capped at 0.9 and scaled to 0..9
            beautyLevel = Math.min(0.9F, fixBeautyLevel);
            // The kept level is the capped one, so a later setAdapter replays 0.9 rather than 1.0.
            this.beautyLevel = beautyLevel;
            this.beautyManager.setBeautyLevel((int)(beautyLevel * 10.0F));
        }

        // The BRTC path gets the full 0..1 value, and the enabled flag is refreshed first so that
        // both levels at 0 turn the filter off.
        if (this.engineType == EngineFactory.EngineType.BRTC && this.beautyEngine != null) {
            this.updateBeautyEnabled();
            this.beautyEngine.setVolume(fixBeautyLevel);
        }
    }

    @Override
    public void setWhitenessLevel(float whitenessLevel) {
        whitenessLevel = Math.min(1.0F, Math.max(0.0F, whitenessLevel));
        this.whitenessLevel = whitenessLevel;
        if (this.engineType == EngineFactory.EngineType.TRTC && this.beautyManager != null) {
            // Same 0.9 cap as the beauty level, e.g. 0.95 is sent as 9.
            whitenessLevel = Math.min(0.9F, whitenessLevel);
            this.whitenessLevel = whitenessLevel;
            this.beautyManager.setWhitenessLevel((int)(whitenessLevel * 10.0F));
        }

        if (this.engineType == EngineFactory.EngineType.BRTC && this.beautyEngine != null) {
            this.updateBeautyEnabled();
            this.beautyEngine.setGain(whitenessLevel);
        }
    }
}
