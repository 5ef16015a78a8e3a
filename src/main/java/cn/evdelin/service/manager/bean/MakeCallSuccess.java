/*
 * Carries no data, so the class type itself is the whole signal.
 */
package cn.evdelin.service.manager.bean;

public class MakeCallSuccess {
}
