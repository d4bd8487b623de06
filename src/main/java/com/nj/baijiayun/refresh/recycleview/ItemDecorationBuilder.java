package com.nj.baijiayun.refresh.recycleview;

/**
 * Starts an item decoration, set up by chained calls: {@code ItemDecorationBuilder.create().setSpace(10)}.
 */
public class ItemDecorationBuilder {

    public static SpaceItemDecoration create() {
        return SpaceItemDecoration.create();
    }
}
