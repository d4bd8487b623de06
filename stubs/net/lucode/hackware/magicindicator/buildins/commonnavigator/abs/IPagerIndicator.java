/*
 * Stand-in for the MagicIndicator tab strip library's indicator (not served).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the MagicIndicator tab strip library's indicator (not served): a view drawn over
 * the titles that marks the selected one. Told the selected title's horizontal bounds in the
 * navigator, in pixels.
 */
public interface IPagerIndicator {
    void onPageSelected(int position, int titleLeft, int titleRight, boolean animate);
}
