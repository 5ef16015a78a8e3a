/*
 * Carries a validation outcome as a message plus a flag, with factories that leave the message
 * empty on failure. equals, hashCode and toString work on both values, and canEqual lets
 * subclasses restrict equality.
 */
package com.calvorio.waybillcenter.common;

public class ValidateRes {

    public String busMessage;
    public boolean validate;



    public ValidateRes(String busMessage, boolean validate) {
        this.busMessage = busMessage;
        this.validate = validate;
    }

    public ValidateRes(boolean validate) {
        this.busMessage = "";
        this.validate = validate;
    }

    public static  ValidateRes invalid(){
        return new ValidateRes(false);
    }

    public static  ValidateRes withResult(String busType,boolean bus){
        // The message is kept only when bus is true, so withResult(msg, false) equals invalid().
        return new ValidateRes(bus?busType:"",bus);
    }

    public static  ValidateRes valid(String busMessage){
        return new ValidateRes(busMessage,true);
    }

    public boolean canEqual(Object other) {
        return other instanceof ValidateRes;
    }

    public String getBusMessage() {
        return busMessage;
    }

    public boolean isValidate() {
        return validate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ValidateRes)) {
            return false;
        }
        ValidateRes other = (ValidateRes) o;
        // Asks the other object as well, so a subclass overriding canEqual can refuse equality in
        // both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        String thisMessage = getBusMessage();
        String otherMessage = other.getBusMessage();
        if (thisMessage == null ? otherMessage != null : !thisMessage.equals(otherMessage)) {
            return false;
        }
        return isValidate() == other.isValidate();
    }

    @Override
    public int hashCode() {
        String message = getBusMessage();
        int result = 1;
        // With message "" and validate false: 1*59+0 = 59, then 59*59+97 = 3578.
        result = result * 59 + (message == null ? 43 : message.hashCode());
        result = result * 59 + (isValidate() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "ValidateRes(busMessage=" + getBusMessage() + ", validate=" + isValidate() + ")";
    }

}
