/*
 * Lists search suggestion strings, binding each into one text view with the current search keyword
 * highlighted in a grey colour that is resolved once in the constructor. setSearchKeyWord only
 * stores the keyword and does not refresh the list, so rows already on screen keep their old
 * highlighting until they are bound again.
 */
package com.nj.baijiayun.module_course.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.helper.SpanUtil;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

public class CourseSearchAdapter extends BaseRecyclerAdapter<String> {

    private int textColor;
    private String searchKeyWord;

    public CourseSearchAdapter(Context context) {
        super(context);
        textColor = ContextCompat.getColor(context, R.color.common_646464);
    }

    /**
     * 绑定布局
     *
     * @return layout resource id.
     */
    @Override
    protected int attachLayoutRes() {
        return R.layout.course_item_course_search;
    }

    /**
     * 绑定View和Item数据
     */
    @Override
    protected void bindViewAndData(BaseViewHolder helper, String item, int position) {
        // The keyword is whatever setSearchKeyWord last stored, and it is null before the first
        // call.
        helper.setText(R.id.textview, SpanUtil.highlightKeyword(textColor, item, searchKeyWord));
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }
}
