/*
 * Declares an empty class with no fields or methods, only a default constructor.
 */
package cn.evdelin.service.manager;

public class LogLevel {
}
