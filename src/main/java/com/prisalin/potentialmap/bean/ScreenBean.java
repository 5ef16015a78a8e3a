/*
 * Keeps the current state of the filter screen. It holds three numeric ranges, each stored as a
 * Beg/End pair next to a separate left/right pair, and three single choices, each stored with a
 * list position. Every field has a default, so a new instance describes the starting state before
 * the user changes anything. toString renders the object as JSON through FastJsonInstrumentation.
 * The range fields and settlementMethod share names and types with QkRequest.
 */
package com.prisalin.potentialmap.bean;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.io.Serializable;

/**
 * 筛选条件对象
 */
@Instrumented
public class ScreenBean implements Serializable {

    /**
     * The range defaults to 2000 through 999999, while its left/right pair starts at 9 and 100, so
     * the two pairs hold different numbers.
     */
    public float shopXlBeg = 2000;
    public float shopXlEnd = 999999;

    /**
     * Left/right pairs are stored apart from the Beg/End pairs, and nothing in this class keeps
     * them in step, so a caller changing one must set the other itself.
     */
    public float leftXL = 9;
    public float rightXL = 100;

    /**
     * Defaults to 0 through 99, with the matching left/right pair at 0 and 120.
     */
    public float counterBalanceBeg = 0;
    public float counterBalanceEnd = 99;

    public float leftJZ = 0;
    public float rightJZ = 120;

    /**
     * Defaults to 0 through 999, with the matching left/right pair at 0 and 100.
     */
    public float priceDBeg = 0;
    public float priceDEnd = 999;

    public float leftJJ = 0;
    public float rightJJ = 100;

    //结算方式
    public int settlementMethod = -1;
    /**
     * Position 0 goes with the value -1 above. Value and position are separate fields and must be
     * updated together.
     */
    public int tlementMethodPosition = 0;

    //客户类型
    public int category = -1;
    /**
     * Same default pairing as settlementMethod: value -1 at position 0.
     */
    public int categoryPosition = 0;

    //取件方式
    public String pickUpMethod = null;
    /**
     * Here the unset value is null rather than -1, and getPickUpMethod turns it into an empty
     * string.
     */
    public int pickUpMethodPosition = 0;


    public int getCategory() {
        return category;
    }

    public int getCategoryPosition() {
        return categoryPosition;
    }

    public float getCounterBalanceBeg() {
        return counterBalanceBeg;
    }

    public float getCounterBalanceEnd() {
        return counterBalanceEnd;
    }

    public float getLeftJJ() {
        return leftJJ;
    }

    public float getLeftJZ() {
        return leftJZ;
    }

    public float getLeftXL() {
        return leftXL;
    }

    public String getPickUpMethod() {
        // Callers get an empty string rather than null while no pick-up method has been chosen.
        if (pickUpMethod == null) {
            return "";
        }
        return pickUpMethod;
    }

    public int getPickUpMethodPosition() {
        return pickUpMethodPosition;
    }

    public float getPriceDBeg() {
        return priceDBeg;
    }

    public float getPriceDEnd() {
        return priceDEnd;
    }

    public float getRightJJ() {
        return rightJJ;
    }

    public float getRightJZ() {
        return rightJZ;
    }

    public float getRightXL() {
        return rightXL;
    }

    public int getSettlementMethod() {
        return settlementMethod;
    }

    public float getShopXlBeg() {
        return shopXlBeg;
    }

    public float getShopXlEnd() {
        return shopXlEnd;
    }

    public int getTlementMethodPosition() {
        return tlementMethodPosition;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public void setCounterBalanceBeg(float counterBalanceBeg) {
        this.counterBalanceBeg = counterBalanceBeg;
    }

    public void setCounterBalanceEnd(float counterBalanceEnd) {
        this.counterBalanceEnd = counterBalanceEnd;
    }

    public void setLeftJJ(float leftJJ) {
        this.leftJJ = leftJJ;
    }

    public void setLeftJZ(float leftJZ) {
        this.leftJZ = leftJZ;
    }

    public void setLeftXL(float leftXL) {
        this.leftXL = leftXL;
    }

    public void setPickUpMethod(String pickUpMethod) {
        this.pickUpMethod = pickUpMethod;
    }

    public void setPickUpMethodPosition(int pickUpMethodPosition) {
        this.pickUpMethodPosition = pickUpMethodPosition;
    }

    public void setPriceDBeg(float priceDBeg) {
        this.priceDBeg = priceDBeg;
    }

    public void setPriceDEnd(float priceDEnd) {
        this.priceDEnd = priceDEnd;
    }

    public void setRightJJ(float rightJJ) {
        this.rightJJ = rightJJ;
    }

    public void setRightJZ(float rightJZ) {
        this.rightJZ = rightJZ;
    }

    public void setRightXL(float rightXL) {
        this.rightXL = rightXL;
    }

    public void setSettlementMethod(int settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public void setShopXlBeg(float shopXlBeg) {
        this.shopXlBeg = shopXlBeg;
    }

    public void setShopXlEnd(float shopXlEnd) {
        this.shopXlEnd = shopXlEnd;
    }

    public void setTlementMethodPosition(int tlementMethodPosition) {
        this.tlementMethodPosition = tlementMethodPosition;
    }

    @Override
    public String toString() {
        // Produces JSON rather than a field list, so logging an instance prints its properties in
        // JSON form.
        return FastJsonInstrumentation.toJSONString(this);
    }
}
