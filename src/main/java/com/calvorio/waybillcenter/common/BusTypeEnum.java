/*
 * Enumerates business types, each pairing a short lowercase code with a display message.
 * ShipIdRuleUtil.validateWaybill copies the KY or KD message into its results.
 */
package com.calvorio.waybillcenter.common;

public enum BusTypeEnum {
    KD("kd","快递"),
    KY("ky","快运"),
    DB("db","快递大包");

    BusTypeEnum(String baseBusType, String busMessage) {
        this.busType=baseBusType;
        this.busMessage=busMessage;
    }

    private String busType;
    private String busMessage;

    public String getBusMessage() {
        return busMessage;
    }

    public String getBusType(){
        return busType;
    }
}
