// Stand-in for AuthCredInfo of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). One digest credential.
package org.pjsip.pjsua6;

public class AuthCredInfo {
    public final String scheme;
    public final String realm;
    public final String username;
    public final int dataType;
    public final String data;

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.scheme = scheme;
        this.realm = realm;
        this.username = username;
        this.dataType = dataType;
        this.data = data;
    }
}
