/*
 * Stand-in for the EasyFloat floating-window library's view setup callback (not served).
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Stand-in for the EasyFloat floating-window library's view setup callback (not served): called
 * once with the float's inflated view, before it is shown.
 */
public interface OnInvokeView {
    void invoke(View view);
}
