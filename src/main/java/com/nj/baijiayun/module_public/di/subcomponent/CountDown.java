/*
 * Start and end hooks for a code countdown, added to the register and reset-password views.
 */
package com.nj.baijiayun.module_public.di.subcomponent;

public interface CountDown {
    void startCountDown();

    void endCountDown();
}
