/*
 * Holds two nullable values, a closer count and a closer low money amount, which are reached only
 * through plain getters and setters.
 */
package com.evvotra.mobile.seller.common.richscan.Bean;

public class Threshold {
    private Integer closerCount;
    private Double closerLowMoney;

    public Integer getCloserCount() {
        return closerCount;
    }

    public void setCloserCount(Integer closerCount) {
        this.closerCount = closerCount;
    }

    public Double getCloserLowMoney() {
        return closerLowMoney;
    }

    public void setCloserLowMoney(Double closerLowMoney) {
        this.closerLowMoney = closerLowMoney;
    }
}
