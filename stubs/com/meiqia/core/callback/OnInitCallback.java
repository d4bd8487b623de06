/*
 * Stand-in for the Meiqia customer-service SDK's init callback (not served).
 */
package com.meiqia.core.callback;

/**
 * Stand-in for the Meiqia customer-service SDK's init callback (not served).
 */
public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
