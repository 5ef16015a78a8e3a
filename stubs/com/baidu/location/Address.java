// Stands in for Baidu Location's Address (com.baidu.location), which Maven Central does not serve.
package com.baidu.location;

/** Reverse-geocoded address of a fix; {@link #address} is null when no address was asked for. */
public class Address {

    /** The whole address as one line of text. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
