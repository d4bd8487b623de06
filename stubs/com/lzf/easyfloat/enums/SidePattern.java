/*
 * Stand-in for the EasyFloat floating-window library's side pattern (not served).
 */
package com.lzf.easyfloat.enums;

/**
 * Stand-in for the EasyFloat floating-window library's side pattern (not served): where a float
 * settles after it was dragged. RESULT_SIDE moves it to the nearer left or right screen edge.
 */
public enum SidePattern {
    RESULT_SIDE
}
