/*
 * Stand-in for the EasyFloat floating-window library's show pattern (not served).
 */
package com.lzf.easyfloat.enums;

/**
 * Stand-in for the EasyFloat floating-window library's show pattern (not served). ALL_TIME: a
 * system overlay window that stays up over every screen (except filtered ones) and other apps.
 */
public enum ShowPattern {
    ALL_TIME
}
