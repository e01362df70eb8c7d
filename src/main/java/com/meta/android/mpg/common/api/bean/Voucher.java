/*
 * Voucher as parsed from a reply. id and obtainStatus are the only fields that change after
 * parsing; the rest keep their parsed values.
 */
package com.meta.android.mpg.common.api.bean;

/**
 * A voucher: value and cut in fen, total the order threshold; obtainStatus 1 received, 2 claimable, 3 locked.
 */
public class Voucher {
    private String id;
    private String propId;
    private String name;
    private String validity;
    /**
     * In fen, so a value of 500 is 5.00 yuan. cut uses the same unit.
     */
    private int value;
    private int cut;
    /**
     * The order threshold, in the same unit as value and cut.
     */
    private int total;
    private int price;
    private int priceType;
    private int obtainStatus;

    public String getId() {
        return id;
    }

    public String getPropId() {
        return propId;
    }

    public String getName() {
        return name;
    }

    public String getValidity() {
        return validity;
    }

    public int getValue() {
        return value;
    }

    public int getCut() {
        return cut;
    }

    public int getTotal() {
        return total;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getObtainStatus() {
        return obtainStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObtainStatus(int obtainStatus) {
        this.obtainStatus = obtainStatus;
    }
}
