/*
 * Stand-in for the RichText library's configuration (not served).
 */
package com.zzhoujay.richtext;

import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

/**
 * Stand-in for the RichText library's configuration (not served): what is rendered and how taps
 * on images and links are handled.
 */
public class RichTextConfig {
    final String source;
    OnImageClickListener imageClickListener;
    OnUrlClickListener urlClickListener;
    Object tag;

    RichTextConfig(String source) {
        this.source = source;
    }

    /** Builder returned by RichText.from; into(TextView) renders. */
    public static class RichTextConfigBuild {
        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            config.imageClickListener = listener;
            return this;
        }

        public RichTextConfigBuild urlClick(OnUrlClickListener listener) {
            config.urlClickListener = listener;
            return this;
        }

        /** Ties the rendering to an owner (an activity, a callback...) until RichText.recycle(). */
        public RichTextConfigBuild bind(Object tag) {
            config.tag = tag;
            return this;
        }

        public RichText into(android.widget.TextView textView) {
            RichText richText = new RichText(config, textView);
            richText.render();
            return richText;
        }
    }
}
