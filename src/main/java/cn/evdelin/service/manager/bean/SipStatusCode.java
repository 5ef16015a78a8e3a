/*
 * Declares no fields or methods, so its instances carry no state.
 */
package cn.evdelin.service.manager.bean;

public class SipStatusCode {
}
