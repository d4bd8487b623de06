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

    /**
     * Whether the children of the item at position are the rows right below it.
     */
    public static boolean isExpanded(BaseMultipleTypeRvAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        List<?> child = item instanceof Expandable ? ((Expandable) item).getChild() : null;
        return child != null && !child.isEmpty() && position + 1 < adapter.getItemCount()
                && adapter.getItem(position + 1) == child.get(0);
    }

    /**
     * Closes an open item (its children leave the list) and opens a closed one.
     */
    public static void toggle(BaseMultipleTypeRvAdapter adapter, int position) {
        if (!isExpanded(adapter, position)) {
            expand(adapter, position);
            return;
        }
        int count = ((Expandable) adapter.getItem(position)).getChild().size();
        adapter.items.subList(position + 1, position + 1 + count).clear();
        adapter.notifyItemRangeRemoved(position + 1, count);
    }
}
