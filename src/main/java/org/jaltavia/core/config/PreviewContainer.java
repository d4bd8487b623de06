/*
 * Wraps the Android View that displays the video preview.
 */
package org.jaltavia.core.config;

import android.view.View;

public class PreviewContainer {

    /**
     * 预览视图
     */
    public View preview;

}
