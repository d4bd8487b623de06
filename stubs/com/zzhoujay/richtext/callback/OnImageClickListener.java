/*
 * Stand-in for the RichText library's image click callback (not served).
 */
package com.zzhoujay.richtext.callback;

import java.util.List;

/**
 * Stand-in for the RichText library's image click callback (not served): the sources of all
 * images in the text, in order, and the index of the tapped one.
 */
public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
