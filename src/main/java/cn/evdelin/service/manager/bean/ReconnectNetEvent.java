package cn.evdelin.service.manager.bean;

/**
 * 网络在移动数据和WiFi之间切换
 */
public class ReconnectNetEvent {
}
