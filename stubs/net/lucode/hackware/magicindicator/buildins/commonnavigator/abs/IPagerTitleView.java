/*
 * Stand-in for the MagicIndicator tab strip library's tab title (not served).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the MagicIndicator tab strip library's tab title (not served): a view told when
 * its tab becomes selected or stops being selected.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
