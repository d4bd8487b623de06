package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's EglBase: there is no GPU here, so an EGL "base" is only a context object the
 * renderers and texture helpers share.
 */
public class EglBase {
    public interface Context {
        long getNativeEglContext();
    }

    public static final int[] CONFIG_PLAIN = {};

    private final Context context;
    private final String name;

    private EglBase(String name) {
        this.name = name;
        long nativeContext = NativeHandles.register(this);
        this.context = () -> nativeContext;
    }

    public static EglBase createEgl14(int[] configAttributes, String name) {
        return new EglBase(name);
    }

    public static EglBase createEgl10(int[] configAttributes) {
        return new EglBase("EglBase10");
    }

    public Context getEglBaseContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public void release() {
        NativeHandles.release(context.getNativeEglContext());
    }
}
