package com.telvalix.xzmfiletranfer.AD;

/**
 * The outcome of a plain request: success and a message.
 */
public interface OnBasicLitener {
    void result(boolean isSuccess, String content);
}
