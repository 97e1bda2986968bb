package com.telvalix.xzmfiletranfer.Bean;

/**
 * Gson target: one page of a list answer; the items stay untyped until DevSDK binds them.
 */
public class PageResult {
    private int totalData;
    private int nowPage;
    private int totalPage;
    private Object objectList;

    public int getTotalData() {
        return totalData;
    }

    public int getNowPage() {
        return nowPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public Object getObjectList() {
        return objectList;
    }
}
