/*
 * Each constant holds a display label, an icon drawable, a flag and the Activity class to open.
 * values() returns them in the order written, so reordering the constants reorders the tools.
 */
package com.telvalix.xzmfiletranfer.ToolBox;

import com.telvalix.xzmfiletranfer.R;

/**
 * The tools of the tool box, one grid cell each, in declaration order.
 */
public enum PhotoEnum {
    ADD_BG("加壳", R.drawable.tool_add_bg, true, ToolAddBgActivity.class),
    ROTATE("3D旋转", R.drawable.tool_rotate, true, ToolImgRoatteActivity.class),
    MOSAIC("马赛克", R.drawable.tool_mosaic, true, ToolMosaicViewActivity.class);

    private final String name;
    private final int img;
    private final boolean neeChosePng;
    /**
     * A Class of the kind ActivityUtil.skipActivity takes to start a screen.
     */
    private final Class<?> cls;

    PhotoEnum(String name, int img, boolean neeChosePng, Class<?> cls) {
        this.name = name;
        this.img = img;
        this.neeChosePng = neeChosePng;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public boolean isNeeChosePng() {
        return neeChosePng;
    }

    public Class<?> getCls() {
        return cls;
    }
}
