/*
 * Builds a static, process-wide registry of IEncryption instances keyed by each instance's
 * getName() result. It is filled once, in the static initializer, with Codbuz, Payoff and SignMd5
 * when the class is first initialized.
 */
package com.calvorio.appset.security;

import com.calvorio.appset.security.impl.Codbuz;
import com.calvorio.appset.security.impl.Payoff;
import com.calvorio.appset.security.impl.SignMd5;

import java.util.HashMap;
import java.util.Map;

public class EncryptionFactory {

    public static Map<String,IEncryption> encryptions;

    static {
        encryptions=new HashMap<>();
        IEncryption codbuz=new Codbuz();
        encryptions.put(codbuz.getName(),codbuz);
        IEncryption pay=new Payoff();
        encryptions.put(pay.getName(),pay);
        IEncryption sigm=new SignMd5();
        encryptions.put(sigm.getName(),sigm);
    }


}
