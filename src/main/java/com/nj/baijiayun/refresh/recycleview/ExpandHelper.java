package com.nj.baijiayun.refresh.recycleview;

import java.util.List;

/**
 * Opens a group row of a multi-type list: its children are inserted as rows right below it.
 */
public class ExpandHelper {

    /**
     * A list item that has child items, such as a chapter with its sections.
     */
    public interface Expandable {
        List<?> getChild();
    }

    /**
     * Inserts the children of the item at position below it. Items that are not Expandable, or
     * have no children, change nothing.
     */
    public static void expand(BaseMultipleTypeRvAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof Expandable)) {
            return;
        }
        List<?> child = ((Expandable) item).getChild();
        if (child == null || child.isEmpty()) {
            return;
        }
        adapter.items.addAll(position + 1, child);
        adapter.notifyItemRangeInserted(position + 1, child.size());
    }
}
