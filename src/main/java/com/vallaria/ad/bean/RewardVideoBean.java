/*
 * Keeps one granted reward as values fixed in the constructor: whether it was verified, its amount
 * and its name.
 */
package com.vallaria.ad.bean;

/** One reward a reward video granted. */
public class RewardVideoBean {
    private final boolean verified;
    private final int amount;
    private final String name;

    public RewardVideoBean(boolean verified, int amount, String name) {
        this.verified = verified;
        this.amount = amount;
        this.name = name;
    }
}
