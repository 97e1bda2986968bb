package com.telvalix.xzmfiletranfer.Bean;

/**
 * Gson target for the other device's answer: success flag, message and one page of data.
 */
public class HttResBean {
    private boolean success;
    private String msg;
    private PageResult data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public PageResult getData() {
        return data;
    }
}
