package cn.evdelin.service.manager;

/**
 * Declares no members, so implementing it requires nothing.
 */
public interface IVCallManager {
}
