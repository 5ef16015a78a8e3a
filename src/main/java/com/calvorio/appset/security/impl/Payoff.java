/*
 * Supplies an IEncryption whose only behavior is returning the fixed name used as its registry
 * key.
 */
package com.calvorio.appset.security.impl;

import com.calvorio.appset.security.IEncryption;

public class Payoff implements IEncryption {
    @Override
    public String getName() {
        return "yd_sec_1";
    }
}
