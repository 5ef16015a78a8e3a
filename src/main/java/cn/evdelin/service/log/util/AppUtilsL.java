/*
 * Declares an abstract class with no members.
 */
package cn.evdelin.service.log.util;

public abstract class AppUtilsL {
}
