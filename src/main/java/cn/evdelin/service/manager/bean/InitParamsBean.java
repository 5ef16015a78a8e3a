/*
 * Gathers the settings for an account setup: SIP identity, password, domain, server address and
 * port, receive and transmit levels, and a nested ServiceParamsBean. The fields are public and
 * only some have setters, so callers assign the rest directly. toString gives a log-ready view
 * that hides the password.
 */
package cn.evdelin.service.manager.bean;

public class InitParamsBean {
    public String sipId;
    public String password;
    public String domain;
    public String serverIp;
    public int serverPort;
    /**
     * Both levels default to 1.5f and have getters but no setters.
     */
    public float rxLevel = 1.5f;
    public float txLevel = 1.5f;

    public String getDomain() {
        return domain;
    }

    public String getPassword() {
        return password;
    }

    public float getRxLevel() {
        return rxLevel;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public ServiceParamsBean getServiceParams() {
        return serviceParams;
    }

    public String getSipId() {
        return sipId;
    }

    public float getTxLevel() {
        return txLevel;
    }

    /**
     * Stays null unless a caller assigns it, in which case getServiceParams returns null and
     * toString prints null.
     */
    public ServiceParamsBean serviceParams;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    /**
     * Prints the password only as '***' when it is set, or as null when it is not, so the secret
     * never reaches the string; serviceParams contributes its own toString.
     */
    @Override
    public String toString() {
        return "InitParamsBean{" +
                "serverIpV='" + serverIp + '\'' +
                ", domain='" + domain + '\'' +
                ", serverPortV=" + serverPort +
                ", sipId='" + sipId + '\'' +
                ", passWord=" + (password == null ? "null" : "'***'") +
                ", rxLevel=" + rxLevel +
                ", txLevel=" + txLevel +
                ", serviceParams=" + serviceParams +
                '}';
    }
}
