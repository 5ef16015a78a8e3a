/*
 * Declares a class with no fields or methods.
 */
package com.example.bluetooth.printer;

public class Constant {
}
