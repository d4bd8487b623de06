/*
 * Callback that receives the new video rotation whenever a detector reports a change.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import org.jaltavia.core.BrtcTypes;

public interface RotationListener {
    void onRotationChanged(BrtcTypes.Rotation rotation);
}
