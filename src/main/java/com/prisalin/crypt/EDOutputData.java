/*
 * Mutable holder pairing an integer result code with a message.
 */
package com.prisalin.crypt;

public class EDOutputData {
    public int resultCode = 0;
    public String message = null;

    public String getMessage() {
        return message;
    }
}
