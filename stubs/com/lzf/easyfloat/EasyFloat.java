/*
 * Stand-in for the EasyFloat floating-window library (not served).
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EasyFloat floating-window library (not served): draggable overlay windows,
 * kept by tag, built with {@link #with}. A float is a system overlay window, so it needs the
 * overlay permission; without it show() reports createdResult(false, ...) and shows nothing.
 * After {@link #init} a float is hidden while one of its filter activities is in front.
 */
public class EasyFloat {
    private static final String TAG = "EasyFloat";
    private static final Map<String, FloatWindow> FLOATS = new HashMap<>();
    private static boolean debug;

    /** Watches activities so floats can hide on their filter screens. */
    public static void init(Application application, boolean isDebug) {
        debug = isDebug;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                for (FloatWindow window : new ArrayList<>(FLOATS.values())) {
                    window.setFiltered(window.filter.contains(activity.getClass()));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the float with this tag, if there is one. */
    public static void dismissAppFloat(Context context, String tag) {
        FloatWindow window = FLOATS.remove(tag);
        if (window != null) {
            window.remove();
        }
    }

    public static class Builder {
        private final Context context;
        private String tag;
        private SidePattern sidePattern;
        private ShowPattern showPattern;
        private final List<Class<?>> filter = new ArrayList<>();
        private int layoutId;
        private OnInvokeView invokeView;
        private int x;
        private int y;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /** Activities on which the float is hidden. */
        public Builder setFilter(Class<?>... activities) {
            filter.addAll(Arrays.asList(activities));
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Called with the inflated float view before it is shown. */
        public Builder invokeView(OnInvokeView invokeView) {
            this.invokeView = invokeView;
            return this;
        }

        /** Top-left corner of the float on screen, in pixels. */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            // Without the overlay permission, this stub only reports failure through createdResult
            // and shows nothing. EasyFloat instead asks the user for the permission for a system
            // float, and creates the float once it is granted.
            if (!PermissionUtils.checkPermission(context)) {
                created(false, "the overlay window permission is not granted", null);
                return;
            }
            if (FLOATS.containsKey(tag)) {
                created(false, "a float tagged " + tag + " is already shown", null);
                return;
            }
            FloatWindow window = new FloatWindow(this);
            FLOATS.put(tag, window);
            if (invokeView != null) {
                invokeView.invoke(window);
            }
            window.add();
            created(true, null, window);
            if (callbacks != null) {
                callbacks.show(window);
            }
        }

        private void created(boolean isCreated, String msg, View view) {
            if (debug && !isCreated) {
                Log.w(TAG, msg);
            }
            if (callbacks != null) {
                callbacks.createdResult(isCreated, msg, view);
            }
        }
    }

    /** The float's root view; it is the overlay window and handles dragging. */
    private static class FloatWindow extends FrameLayout {
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private final OnFloatCallbacks callbacks;
        private final SidePattern sidePattern;
        final List<Class<?>> filter;
        private final int touchSlop;
        private float lastX;
        private float lastY;
        private float downX;
        private float downY;
        private boolean dragging;
        private boolean filtered;

        FloatWindow(Builder builder) {
            super(builder.context.getApplicationContext());
            Context context = getContext();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            callbacks = builder.callbacks;
            sidePattern = builder.sidePattern;
            filter = builder.filter;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            LayoutInflater.from(context).inflate(builder.layoutId, this, true);
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = builder.x;
            params.y = builder.y;
        }

        void add() {
            windowManager.addView(this, params);
        }

        void remove() {
            windowManager.removeView(this);
            if (callbacks != null) {
                callbacks.dismiss();
            }
        }

        void setFiltered(boolean filtered) {
            if (this.filtered == filtered) {
                return;
            }
            this.filtered = filtered;
            setVisibility(filtered ? GONE : VISIBLE);
            if (callbacks != null) {
                if (filtered) {
                    callbacks.hide(this);
                } else {
                    callbacks.show(this);
                }
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (callbacks != null) {
                callbacks.touchEvent(this, ev);
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = ev.getRawX();
                    downY = lastY = ev.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = ev.getRawX();
                    downY = lastY = ev.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    dragging = dragging || Math.abs(ev.getRawX() - downX) > touchSlop
                            || Math.abs(ev.getRawY() - downY) > touchSlop;
                    if (dragging) {
                        params.x += (int) (ev.getRawX() - lastX);
                        params.y += (int) (ev.getRawY() - lastY);
                        windowManager.updateViewLayout(this, params);
                        if (callbacks != null) {
                            callbacks.drag(this, ev);
                        }
                    }
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (sidePattern == SidePattern.RESULT_SIDE) {
                            int screenWidth = getResources().getDisplayMetrics().widthPixels;
                            params.x = params.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                            windowManager.updateViewLayout(this, params);
                        }
                        if (callbacks != null) {
                            callbacks.dragEnd(this);
                        }
                    }
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }
    }
}
