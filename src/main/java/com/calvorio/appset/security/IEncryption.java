/*
 * Declares the one operation an entry needs to be registered by EncryptionFactory: getName, whose
 * result becomes its map key.
 */
package com.calvorio.appset.security;

public interface IEncryption {
    public String getName();
}
