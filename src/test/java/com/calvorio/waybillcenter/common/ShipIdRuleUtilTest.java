package com.calvorio.waybillcenter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShipIdRuleUtilTest {

    /** The Cainiao weighting written out by hand: pairs (0,1)..(11,12), then digit 12 with 0; last two digits. */
    private static String cainiaoCheck(String first13) {
        long sum = 0;
        for (int i = 0; i < 13; i++) {
            int a = first13.charAt(i) - '0';
            int b = i < 12 ? first13.charAt(i + 1) - '0' : 0;
            sum += (long) (a + 22) * (b + 66);
        }
        return String.format("%02d", sum % 100);
    }

    @Test
    public void expressWaybillIsCheckedByPrefixAndCheckDigits() {
        String first13 = "4312345678901";
        String id = first13 + cainiaoCheck(first13);
        ValidateRes res = ShipIdRuleUtil.validateWaybill(id);
        assertTrue(res.isValidate());
        assertEquals(BusTypeEnum.KD.getBusMessage(), res.getBusMessage());
        // one leading "YD" is dropped before the check
        assertTrue(ShipIdRuleUtil.validateWaybill("YD" + id).isValidate());
        // a wrong check pair fails
        String wrong = first13 + (cainiaoCheck(first13).equals("00") ? "01" : "00");
        assertFalse(ShipIdRuleUtil.validateWaybill(wrong).isValidate());
    }

    @Test
    public void thirteenDigitIdsNeedAKnownPrefixAndOtherLengthsFail() {
        assertTrue(ShipIdRuleUtil.isValidShipId("1001234567890"));
        assertFalse(ShipIdRuleUtil.isValidShipId("9991234567890"));
        assertFalse(ShipIdRuleUtil.isValidShipId("43123456789012"));
        // a 15-digit id with no known family prefix
        assertFalse(ShipIdRuleUtil.isValidShipId("999999999999999"));
    }

    @Test
    public void freightWaybillNeedsEighteenDigitsAfterKy() {
        ValidateRes ok = ShipIdRuleUtil.validateWaybill("KY123456789012345678");
        assertTrue(ok.isValidate());
        assertEquals(BusTypeEnum.KY.getBusMessage(), ok.getBusMessage());
        assertFalse(ShipIdRuleUtil.validateWaybill("KY12345").isValidate());
    }
}
