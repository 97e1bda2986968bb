package com.telvalix.xzmfiletranfer.FilePcSDK;

/**
 * EventBus event: the network changed to NONE, mobile Data or WIFI.
 */
public class NetStateBean {

    public enum NetType {
        NONE, Data, WIFI
    }

    private NetType netType;

    public NetStateBean(NetType netType) {
        this.netType = netType;
    }

    public NetType getNetType() {
        return netType;
    }
}
