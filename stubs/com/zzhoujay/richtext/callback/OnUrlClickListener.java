/*
 * Stand-in for the RichText library's link click callback (not served).
 */
package com.zzhoujay.richtext.callback;

/**
 * Stand-in for the RichText library's link click callback (not served). Returning true means the
 * click was handled; false lets the link open the default way.
 */
public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
