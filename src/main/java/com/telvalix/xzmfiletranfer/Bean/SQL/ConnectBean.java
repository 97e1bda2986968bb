package com.telvalix.xzmfiletranfer.Bean.SQL;

/**
 * A device: the brand and model that its /connect answers, and the address it was reached at.
 */
public class ConnectBean {
    private String brand;
    private String model;
    private String address;

    public ConnectBean() {
    }

    public ConnectBean(String brand, String model, String address) {
        this.brand = brand;
        this.model = model;
        this.address = address;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getAddress() {
        return address;
    }
}
