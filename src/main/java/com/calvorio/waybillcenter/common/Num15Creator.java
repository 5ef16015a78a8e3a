/*
 * Declares a public class with no fields or methods.
 */
package com.calvorio.waybillcenter.common;

public class Num15Creator {

}
