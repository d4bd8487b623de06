/*
 * Stand-in for the MagicIndicator tab strip library's navigator adapter (not served).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for the MagicIndicator tab strip library's navigator adapter (not served): the number
 * of tabs, a title view per tab (an {@link IPagerTitleView} that is a View) and the indicator (an
 * {@link IPagerIndicator} that is a View, or null for none).
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
