package com.nj.baijiayun.basic.rxlife;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * RxLifeHelper under its short name; {@code as} is bindLifecycle.
 */
public class RxLife extends RxLifeHelper {

    public static <T> AutoDisposeConverter<T> as(LifecycleOwner owner) {
        return bindLifecycle(owner);
    }
}
