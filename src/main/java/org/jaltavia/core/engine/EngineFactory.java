/*
 * Builds the adapter for the requested engine type, either the TRTC adapter or the BRTC engine,
 * from the same parameters.
 */
package org.jaltavia.core.engine;

import org.jaltavia.sdk.adapter.AdapterParams;
import org.jaltavia.sdk.adapter.BaseRTCAdapter;
import org.jaltavia.sdk.adapter.trtc.TrtcAdapter;
import org.jaltavia.sdk.adapter.vloudcore.BrtcEngine;

public class EngineFactory {
    public enum EngineType {
        BRTC,
        TRTC
    }

    public static BaseRTCAdapter create(AdapterParams p, EngineType t) {
        // A null type throws NullPointerException at the switch; any other unmatched value falls
        // back to BRTC.
        switch (t) {
            case TRTC:
                return TrtcAdapter.create(p);
            case BRTC:
                return BrtcEngine.create(p);
            default:
                return BrtcEngine.create(p);
        }
    }
}
