/*
 * Returns an eight-digit decimal string: draws below 0.1 are redrawn, so scaling by 10^8 gives
 * 10000000 to 99999999.
 */
package com.prisalin.yyonekey.utils;

public class RandomUtil {

    public static String randomNumber() {
        double randomNumber;
        long number = 0;
        do {
            randomNumber = Math.random();
            number = (long) (randomNumber * 100000000);
        } while (randomNumber < 0.1);
        return String.valueOf(number);
    }
}
