/*
 * Gift pack as parsed from a reply. Only code and obtainStatus can change afterwards, which is
 * what moving a pack from claimable (2) to received (1) needs.
 */
package com.meta.android.mpg.common.api.bean;

/**
 * A gift pack: price with priceType; obtainStatus 1 received (code is set), 2 claimable.
 */
public class Pack {
    private String propId;
    private String name;
    private String validity;
    private String propDesc;
    private String code;
    private int price;
    private int priceType;
    private int obtainStatus;

    public String getPropId() {
        return propId;
    }

    public String getName() {
        return name;
    }

    public String getValidity() {
        return validity;
    }

    public String getPropDesc() {
        return propDesc;
    }

    public String getCode() {
        return code;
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

    /**
     * Set this together with setObtainStatus(1), since the class comment ties status 1 to a code
     * being present.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setObtainStatus(int obtainStatus) {
        this.obtainStatus = obtainStatus;
    }
}
