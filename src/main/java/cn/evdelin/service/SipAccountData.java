package cn.evdelin.service;

import android.os.Parcel;
import android.os.Parcelable;

import cn.evdelin.service.manager.SingleInstanceUtils;

import java.util.Objects;

import org.pjsip.pjsua6.AccountConfig;
import org.pjsip.pjsua6.AuthCredInfo;

/**
 * 注册账号的数据: user, password, registrar host and port, SIP domain, and the ICE/STUN/TCP switches.
 * Parcelable so it travels in the "accountData" intent extra to SipCore.
 */
public class SipAccountData implements Parcelable {
    // pjsua STUN use: 0 = use the endpoint's STUN servers, 1 = disabled
    private static final int STUN_USE_DEFAULT = 0;
    private static final int STUN_USE_DISABLED = 1;

    private String username;
    private String password;
    private String host;
    private String domain;
    private long port = 5060;
    private boolean fakeRegister;
    private boolean iceEnabled;
    private boolean stunEnabled;
    private boolean tcpEnabled;

    public SipAccountData() {
    }

    protected SipAccountData(Parcel in) {
        username = in.readString();
        password = in.readString();
        host = in.readString();
        domain = in.readString();
        port = in.readLong();
        fakeRegister = in.readByte() != 0;
        iceEnabled = in.readByte() != 0;
        stunEnabled = in.readByte() != 0;
        tcpEnabled = in.readByte() != 0;
    }

    /**
     * Key of the account in SipCore.activeAccounts; the same form as VCallPhone.getAccountId, for
     * example user u and host h give "sip:u@h".
     */
    public String getAccountId() {
        return "sip:" + username + "@" + host;
    }

    /**
     * The id URI is on the domain, the registrar is host:port over the chosen transport. A fake
     * (direct call) account is not registered.
     */
    public AccountConfig buildAccountConfig() {
        AccountConfig config = new AccountConfig();
        String sipDomain = (domain == null || domain.isEmpty()) ? host : domain;
        config.setIdUri("sip:" + username + "@" + sipDomain);
        String registrar = "sip:" + host + ":" + port + (tcpEnabled ? ";transport=tcp" : "");
        config.getRegConfig().setRegistrarUri(registrar);
        config.getRegConfig().setRegisterOnAdd(!fakeRegister);
        config.getSipConfig().getAuthCreds().add(new AuthCredInfo("digest", "*", username, 0, password));
        config.getSipConfig().setTransportId(tcpEnabled
                ? SingleInstanceUtils.getInstance().transportIdTCP
                : SingleInstanceUtils.getInstance().transportIdUDP);
        config.getNatConfig().setIceEnabled(iceEnabled);
        int stunUse = stunEnabled ? STUN_USE_DEFAULT : STUN_USE_DISABLED;
        config.getNatConfig().setSipStunUse(stunUse);
        config.getNatConfig().setMediaStunUse(stunUse);
        return config;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public long getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isFakeRegister() {
        return fakeRegister;
    }

    public void setFakeRegister(boolean fakeRegister) {
        this.fakeRegister = fakeRegister;
    }

    public boolean isIceEnabled() {
        return iceEnabled;
    }

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public boolean isStunEnabled() {
        return stunEnabled;
    }

    public void setStunEnabled(boolean stunEnabled) {
        this.stunEnabled = stunEnabled;
    }

    public boolean isTcpEnabled() {
        return tcpEnabled;
    }

    public void setTcpEnabled(boolean tcpEnabled) {
        this.tcpEnabled = tcpEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SipAccountData)) return false;
        SipAccountData that = (SipAccountData) o;
        return port == that.port
                && fakeRegister == that.fakeRegister
                && iceEnabled == that.iceEnabled
                && stunEnabled == that.stunEnabled
                && tcpEnabled == that.tcpEnabled
                && Objects.equals(username, that.username)
                && Objects.equals(password, that.password)
                && Objects.equals(host, that.host)
                && Objects.equals(domain, that.domain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, password, host, domain, port, fakeRegister, iceEnabled, stunEnabled, tcpEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(host);
        dest.writeString(domain);
        dest.writeLong(port);
        dest.writeByte((byte) (fakeRegister ? 1 : 0));
        dest.writeByte((byte) (iceEnabled ? 1 : 0));
        dest.writeByte((byte) (stunEnabled ? 1 : 0));
        dest.writeByte((byte) (tcpEnabled ? 1 : 0));
    }

    public static final Creator<SipAccountData> CREATOR = new Creator<SipAccountData>() {
        @Override
        public SipAccountData createFromParcel(Parcel in) {
            return new SipAccountData(in);
        }

        @Override
        public SipAccountData[] newArray(int size) {
            return new SipAccountData[size];
        }
    };
}
