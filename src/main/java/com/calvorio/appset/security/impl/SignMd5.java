/*
 * Supplies an IEncryption whose only behavior is returning the fixed "yd_md5" name used as its
 * registry key.
 */
package com.calvorio.appset.security.impl;

import com.calvorio.appset.security.IEncryption;

public class SignMd5 implements IEncryption {
    @Override
    public String getName() {
        return "yd_md5";
    }
}
