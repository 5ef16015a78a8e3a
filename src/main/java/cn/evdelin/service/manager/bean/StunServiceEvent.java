package cn.evdelin.service.manager.bean;

/**
 * 服务端要求更新STUN
 */
public class StunServiceEvent {
}
