package org.jaltavia.core;

/**
 * Hooks without an implementation; every method does nothing.
 */
public final class SessionHooks {

    /**
     * The body is empty, so the listener and flag are never read. Null is accepted.
     */
    public static void apply(BRTCListener listener, boolean enabled) {
    }

    public static void applyNamed(BRTCListener listener, String mode, boolean enabled) {
    }

    public static void applyOptional(BRTCListener listener, boolean enabled) {
    }
}
