package com.nj.baijiayun.basic.rxlife;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Converters for {@code as(...)} that dispose a stream when its owner reaches the lifecycle event
 * matching the one it subscribed in (ON_CREATE ends at ON_DESTROY, ON_START at ON_STOP, ON_RESUME
 * at ON_PAUSE).
 */
public class RxLifeHelper {

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }
}
