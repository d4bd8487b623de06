package com.baijiayun.groupclassui.window.toolbar;

import android.view.View;

import com.baijiayun.groupclassui.base.BasePresenter;

import java.util.List;

/**
 * The drawing toolbar: its items choose the board's tool; the presenter turns a choice into the
 * router's drawing events and opens the tool's menu.
 */
public interface ToolbarContract {

    interface ToolbarView {
        void setPresenter(BasePresenter presenter);

        View getView();
    }

    interface ToolbarPresenter extends BasePresenter {
        /**
         * The select tool (true): no drawing tool on the boards.
         */
        void selectMode(boolean select);

        /**
         * A line tool: the DrawLineMode, then the toolbar item its menu opens at; a third element
         * (a key of the writing pen) takes the tool without opening the menu.
         */
        void lineDrawMode(List list);
    }
}
