/*
 * Bundles optional service switches and settings: STUN, ICE and TCP flags, a STUN server, a codec
 * name, and log sending and uploading with an upload URL. InitParamsBean holds one of these, and
 * its toString embeds this one's output.
 */
package cn.evdelin.service.manager.bean;

public class ServiceParamsBean {
    /**
     * Every flag starts false and every string starts null, so an instance that has not been
     * configured turns nothing on.
     */
    public boolean openStun = false;
    public boolean openIce = false;
    public boolean tcp = false;
    public String stunService;
    public String codec;
    public boolean sendLog = false;
    public boolean uploadLog = false;
    public String uploadLogUrl;

    public String getCodec() {
        return codec;
    }

    public String getStunService() {
        return stunService;
    }

    public String getUploadLogUrl() {
        return uploadLogUrl;
    }

    public boolean getOpenIce() {
        return openIce;
    }

    public boolean getOpenStun() {
        return openStun;
    }

    public boolean getTcp() {
        return tcp;
    }

    public boolean getUploadLog() {
        return uploadLog;
    }

    /**
     * Each string is wrapped in single quotes, so an unset one prints as 'null' and stays distinct
     * from the surrounding text.
     */
    @Override
    public String toString() {
        return "ServiceParamsBean{" +
                "openStun=" + openStun +
                ", openIce=" + openIce +
                ", tcp=" + tcp +
                ", stunService='" + stunService + '\'' +
                ", codeC='" + codec + '\'' +
                ", sendLog=" + sendLog +
                ", uploadLog=" + uploadLog +
                ", uploadLogUrl='" + uploadLogUrl + '\'' +
                '}';
    }
}
