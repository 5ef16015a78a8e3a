/*
 * Parses a pjsua call's remote URI into a display name and SIP address, fixed once in the
 * constructor and read through the getters or the public final fields. A URI that fits neither the
 * quoted-name form nor the angle-bracket form gives "Unknown" for both.
 */
package cn.evdelin.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pjsip.pjsua6.CallInfo;

/**
 * 表示来电者的信息。
 */
public class CallerInfo {
    public final String displayName;
    public final String sipUri;

    /**
     * 构造 CallerInfo 对象，从 CallInfo 中提取来电者信息。
     *
     * @param callInfo 包含来电者远程 URI 的呼叫信息。
     */
    public CallerInfo(CallInfo callInfo) {
        String remoteUri = callInfo.getRemoteUri();

        if (remoteUri == null || remoteUri.isEmpty()) {
            this.sipUri = "Unknown";
            this.displayName = "Unknown";
        } else {
            // Quoted form: "Desk" <sip:1001@host> gives displayName Desk and sipUri 1001@host. The
            // lazy group still runs to the last > because the pattern is anchored on >$.
            Pattern pattern1 = Pattern.compile("^\"([^\"]+).*?sip:(.*?)>$");
            Matcher matcher1 = pattern1.matcher(remoteUri);

            if (matcher1.matches()) {
                this.displayName = matcher1.group(1);
                this.sipUri = matcher1.group(2);
            } else {
                // Unquoted form: <sip:1001@host> gives 1001@host for both fields. A bare
                // sip:1001@host with no closing > matches neither pattern.
                Pattern pattern2 = Pattern.compile("^.*?sip:(.*?)>$");
                Matcher matcher2 = pattern2.matcher(remoteUri);

                if (matcher2.matches()) {
                    this.sipUri = matcher2.group(1);
                    this.displayName = this.sipUri;
                } else {
                    this.sipUri = "Unknown";
                    this.displayName = "Unknown";
                }
            }
        }
    }

    /**
     * 获取来电者的显示名称。
     *
     * @return 来电者的显示名称。
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 获取来电者的 SIP URI。
     *
     * @return 来电者的 SIP URI。
     */
    public String getSipUri() {
        return sipUri;
    }
}
