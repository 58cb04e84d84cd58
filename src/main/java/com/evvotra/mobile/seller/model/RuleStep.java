/*
 * Holds one step of a rule: an int name and state plus four strings, all set at once by the
 * constructor and each with a getter and setter.
 */
package com.evvotra.mobile.seller.model;

public class RuleStep {
    /**
     * These fields are package-private, so classes in this package can bypass the getters.
     */
    int name;
    int state;
    String target;
    String moneyBack;
    String pmoneyBack;
    String maxStr;

    /**
     * Arguments run target, maxStr, moneyBack, pmoneyBack, unlike the field order. Swapping two of
     * these strings still compiles.
     */
    public RuleStep(int name, int state, String target, String maxStr, String moneyBack, String pmoneyBack) {
        this.name = name;
        this.state = state;
        // Each argument lands in the field of the same name, so the order mismatch only matters at
        // call sites.
        this.target = target;
        this.maxStr = maxStr;
        this.moneyBack = moneyBack;
        this.pmoneyBack = pmoneyBack;
    }

    /**
     * Getters return the stored reference with no copy or default, so a null passed in comes back
     * as null.
     */
    public String getMaxStr() {
        return maxStr;
    }

    public void setMaxStr(String maxStr) {
        this.maxStr = maxStr;
    }

    public String getPmoneyBack() {
        return pmoneyBack;
    }

    public void setPmoneyBack(String pmoneyBack) {
        this.pmoneyBack = pmoneyBack;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMoneyBack() {
        return moneyBack;
    }

    public void setMoneyBack(String moneyBack) {
        this.moneyBack = moneyBack;
    }
}
