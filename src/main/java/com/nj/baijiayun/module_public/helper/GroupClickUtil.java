/*
 * A ConstraintLayout Group only lists view ids, so these helpers look up each referenced id and
 * give every view the same listener. The plain variants search from the group's parent, which must
 * be a View. The "In" variants search a given container instead. findViewById returns null for an
 * id absent from the searched tree, and the call on it then throws.
 */
package com.nj.baijiayun.module_public.helper;

import android.view.View;

import androidx.constraintlayout.widget.Group;

/**
 * Group 没有的点击功能，扩展出来
 */
public class GroupClickUtil {
    public static void setGroupClickListener(Group group, View.OnClickListener listener) {
        // The cast assumes the group's parent is a View.
        for (int i : group.getReferencedIds()) {
            ((View) group.getParent()).findViewById(i).setOnClickListener(listener);
        }
    }

    public static void setGroupClickListenerIn(Group group, View container, View.OnClickListener listener) {
        for (int i : group.getReferencedIds()) {
            // Searches only the container's subtree, which must hold every referenced id.
            container.findViewById(i).setOnClickListener(listener);
        }
    }


    public static void setGroupLongClickListener(Group group, View.OnLongClickListener listener) {
        for (int i : group.getReferencedIds()) {
            ((View) group.getParent()).findViewById(i).setOnLongClickListener(listener);
        }
    }

    public static void setGroupLongClickListenerIn(Group group, View view, View.OnLongClickListener listener) {
        for (int i : group.getReferencedIds()) {
            view.findViewById(i).setOnLongClickListener(listener);
        }
    }
}
