/*
 * Holds one fixed boolean set at construction; it has no setter, so each instance's init flag
 * cannot change once it is created.
 */
package com.nj.baijiayun.module_main.bean;

public class RxPrivatePermissionBean {
    private boolean isInit;
    public RxPrivatePermissionBean(boolean init) {
        this.isInit = init;
    }

    public boolean isInit() {
        return isInit;
    }
}
