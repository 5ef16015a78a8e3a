package cn.evdelin.service.manager.bean;

/**
 * 服务端要求更新编码
 */
public class UpdateCodecEvent {
}
