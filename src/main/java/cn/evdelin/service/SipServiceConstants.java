/*
 * Declares an interface with no members, so it supplies no constants.
 */
package cn.evdelin.service;

public interface SipServiceConstants {
}
