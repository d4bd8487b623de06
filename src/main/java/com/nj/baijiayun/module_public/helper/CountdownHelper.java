/*
 * Turns a button into a send-code button with a 60-second countdown. A click starts the countdown,
 * which disables the button, and then runs the optional callback. Each tick formats the remaining
 * seconds into the button text, and the finish restores the send-code label. The returned handler
 * lets the caller pause, reset or cancel it.
 */
package com.nj.baijiayun.module_public.helper;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.nj.baijiayun.module_public.R;

public class CountdownHelper {
    @SuppressLint("HandlerLeak")
    public static CountdownHandler bindSendCodeButton(TextView button, OnClickCallback callBack){
        CountdownHandler handler = new CountdownHandler(60,button) {
            @Override
            protected void onTick(TextView tv, int remaining) {
                tv.setText(String.format(button.getContext().getString(R.string.public_get_code_fmt), remaining));
            }

            @Override
            protected void onFinished(TextView tv) {
                tv.setText(button.getContext().getString(R.string.common_sendcode));
            }
        };
        // startCountdown disables the button before the callback runs, so further clicks are not
        // delivered until the countdown ends or is reset.
        button.setOnClickListener(v->{
            handler.startCountdown();
            if(callBack!=null){
                callBack.onClick();
            }
        });
        return handler;
    }
    public interface OnClickCallback{
        void onClick();
    }
}
