/*
 * Collects the views around layoutRootView: first every other child of its parent, then every own
 * child except noHideChildView, in child order. The parent is cast to ViewGroup; without a parent
 * only the own children are returned, and a null noHideChildView excludes nothing.
 */
package com.nj.baijiayun.module_course.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SiblingViewHelper {

    public static List<View> getSiblingViews(ViewGroup layoutRootView, View noHideChildView) {
        List<View> siblingViews = new ArrayList<>();
        if (layoutRootView.getParent() != null) {
            for (int i = 0; i < ((ViewGroup) layoutRootView.getParent()).getChildCount(); i++) {
                if (((ViewGroup) layoutRootView.getParent()).getChildAt(i) != layoutRootView) {
                    siblingViews.add(((ViewGroup) layoutRootView.getParent()).getChildAt(i));
                }
            }
        }
        for (int i = 0; i < layoutRootView.getChildCount(); i++) {
            if (layoutRootView.getChildAt(i) != noHideChildView) {
                siblingViews.add(layoutRootView.getChildAt(i));
            }
        }
        return siblingViews;
    }
}
