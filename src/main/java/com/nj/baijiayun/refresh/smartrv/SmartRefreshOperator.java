package com.nj.baijiayun.refresh.smartrv;

/**
 * A SmartRefreshChain that carries the calls out on one concrete refresh layout.
 */
public interface SmartRefreshOperator extends SmartRefreshChain {
}
