package com.nj.baijiayun.module_public.temple;

import java.util.List;

/**
 * The data of a paged list response: the items of the requested page.
 */
public class BaseListPageWrapperBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
