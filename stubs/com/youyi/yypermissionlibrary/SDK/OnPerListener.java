// Stand-in for the maker's permission library: result callback of YYPerUtils.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String msg);
}
