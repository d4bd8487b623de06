/*
 * Course list row that reuses PublicCourseHolder's layout and binding unchanged, only passing the
 * parent through its constructor.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;

import com.nj.baijiayun.annotations.HolderRegister;
import com.nj.baijiayun.module_public.holder.PublicCourseHolder;

@HolderRegister
public class HomeCourseHolder extends PublicCourseHolder {

    public HomeCourseHolder(ViewGroup parent) {
        super(parent);
    }

}
