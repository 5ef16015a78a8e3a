package cn.evdelin.service.manager.bean;

/**
 * 注册结果事件. registrationStateCode is the SIP reply code of the registration, 200 when registered.
 */
public class RegisterEvent {
    public String host;
    public String username;
    public int registrationStateCode;

    public RegisterEvent(String host, String username, int registrationStateCode) {
        this.host = host;
        this.username = username;
        this.registrationStateCode = registrationStateCode;
    }

    public String getHost() {
        return host;
    }

    public String getUsername() {
        return username;
    }

    public int getRegistrationStateCode() {
        return registrationStateCode;
    }
}
