package com.bravezo.siphone.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.bravezo.cinrtp.MediaCtrl;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Random;

/**
 * Basic config info
 */
@Instrumented
public class SipCoreConfig {

    /**
     * A structure to 'hold' sip server information
     */
    public class SipServerInfo {
        public String sipServer     = "";
        public String sipDomain     = "";
        public int sipPort          = 0;
        public String sipBackServer = "";
        public String sipBackDomain = "";
        public int sipBackPort      = 0;
        /**
         * true means the main server is selected and false means the backup server is selected.
         * getSelectServer keeps this flag up to date and SelectServer reads it.
         */
        public boolean bUserSipServer = true;
        public boolean bEnd         = false;

        /**
         *  check if server info available
         * @param bMainServer true to check the main server, false to check the backup server
         */
        public boolean CheckServerUserAble(boolean bMainServer){
            boolean bResult = false;
            if(bMainServer){
                if(!sipServer.equals("") && !sipDomain.equals("") && sipPort != 0){
                    bResult = true;
                }
            }else{
                if(!sipBackServer.equals("") && !sipBackDomain.equals("") && sipBackPort != 0){
                    bResult = true;
                }
            }
            return bResult;
        }

        /**
         * Get a suitable server information
         * @param bRandom whether to pick main or backup server at random
         */
        public void getSelectServer(boolean bRandom){
            // Without bRandom the previous choice is kept, and randomResult stays -1, which is the
            // value logged in that case.
            boolean bMainServer = bUserSipServer;
            int randomResult = -1;
            if(bRandom) {
                Random newRandom = new Random();
                randomResult = newRandom.nextInt(10);
                // nextInt(10) yields 0 to 9, and the five odd values pick the main server, giving
                // even odds. For example, 7 selects main and 4 selects backup.
                bMainServer = (randomResult % 2) == 1;
            }
            if(bMainServer){
                bUserSipServer = true;
                SipCoreUtils.log(Log.INFO,"sipcore-android",String.format("SelectServer(mainServer,%d)\n", randomResult));
            }else{
                // If the backup server is chosen but incomplete, the main server is used instead.
                // The main server is taken without being checked.
                if (!CheckServerUserAble(false)){
                    bUserSipServer = true;
                    SipCoreUtils.log(Log.INFO,"sipcore-android",String.format("SelectServer(unbackServer-mainServer,%d)\n", randomResult));
                }else {
                    bUserSipServer = false;
                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SelectServer(backServer,%d)\n", randomResult));
                }
            }
        }
    }

    // SIP profile parameter
    private SipServerInfo _oSipServerInfo   = new SipServerInfo();      // Sip server information

    // General profile
    private boolean _cinLog             = false;                        // is to be recorded in Android online logs
    private String[] _strAllSurpportCodecs       = new String[0];       // Supported audio codec
    private String[] _strAllSurpportVCodecs      = new String[0];       // Supported video codec
    private boolean _bSipService                   = true;               // Whether to use android sip service
    private boolean _bWakeUpApp     = false;                            // Whether the receiving call wakes up the application
    private ViewGroup _llRemoteSurface    = null;                       // The video control of remote device
    private ViewGroup _llLocalSurface     = null;                       // The video control of local device

    // Advanced profile
    private boolean _bSurpportVedio                = false;      // Does it support video
    private boolean _bAutoRegister                 = true;      // Whether to register automatically
    private boolean _bAudioAgc      = false;                            // AGC whether it is on
    private boolean _bAudioNs      = true;                              // NS (noise suppression) whether it is on
    private boolean _bAudioEc      = true;                              // EC (echo cancellation) whether it is on
    private boolean _bGetCallStatics = false;                           // Statistics of call quality regularly
    private boolean _bLoadSingleMediaLib  = false;                      // Whether to load only audio DLL
    private boolean _bCheckUpdConnect  = false;                         // Whether to check udp connectivity
    private Context _ct             = null;                             // android context
    private boolean _bOuterIp  = false;                                 // Whether to use the outer default IP
    private boolean _networkQualityDetect = false;                      // Does it detect network quality
    private boolean _mediaQualityDetect = false;                        // Whether to detect media quality
    private boolean _soundPlay = true;
    private boolean _recordMediaStat=false;


    // Server-specific configuration
    private String _strServer              = "";        // Server address
    private String _strDomain              = "";        // Domain address
    private String _strNumber              = "";        // user ID
    private String _strPassWord            = "";        // user PWD
    private String _strAuthName            = "";        // Auth Name parameter
    private String _strXPath               = "";        // X-Path header parameter
    private int _nAuthType                = 1;         // Login method
    private int _nServerPort              = 5066;      // SIP server port number
    private SipCoreEvent.MediaType _mediaType           = SipCoreEvent.MediaType.RTPVoice;                    // voice encoding
    private SipCoreEvent.VideoMode _videoMode           = SipCoreEvent.VideoMode.Webrtc_Fit;                  // Stretch mode
    private int _nTraceFlag               = 0;         // Trace flag
    private int _nSipEncryptType          = 0;         // The encryption mode of sip communication
    private int _nSipHeartBeatInterval    = 30;        // heartbeat cycle interval
    private int _nSipHeartBeatType        = 0;         // Heartbeat type
    /**
     * The codec values are separated by '|'; setSurpportCodecs replaces the whole string.
     */
    private String _strSurpportCodec       = "0|8|102|120";         // Codec list applied to real-time voice communication
    private String _strSurpportVCodec      = "100|127";             // Codec list applied to real-time video communication
    private int _nDefaultCodec            = 0;         // default audio Codec
    private int _nDefaultVCodec           = 128;       // Default video Codec
    private String _strDefaultIP           = "";        // The IP address specified by CFG

    private String _strServiceKey          ="";          // Service key value
    private String _strRouteKey            ="";          // Routing key value
    private String _strLogPath             = "";         // Log path
    private String _strLogServer           = "";         // Log server address
    private String _cinLogServerPort           = "";          // Log server port number
    private String _sdkId = "";                          // SDK id
    private int _nLogServerPort           = 0;           // default 0
    private String [] _arrVideoResolution  ;             // Video resolution
    private int _nSelectResolutionIndex   = 3 ;          // Selected resolution serial number

    private SipCoreEvent.TimerType _timerType               = SipCoreEvent.TimerType.TimerType_tasktime;
    private int _nFileFlag  = 0;
    private SipCoreEvent.TransferMode _nSocketMode = SipCoreEvent.TransferMode.TransferMode_Udp;// android socket data transfer mode
    private SipCoreEvent.WebrtcCallMode _webCallMode = SipCoreEvent.WebrtcCallMode.WebrtcCall_Active;// Webrtc call mode
    private SipCoreEvent.ReconnectType _reconnectType = SipCoreEvent.ReconnectType.Use_PCINCallID; // Reconnection strategy

    /**
     * Initializes the default settings
     */
    public SipCoreConfig(){
        _bSurpportVedio         = false;    // Does it support video (default no)
        _bAutoRegister          = true;     // Default call automatic login
        _strServiceKey          = "";       // Service key value
        _strRouteKey            = "";       // Route key value
        _strLogPath             = "";       // Log save path
        _strLogServer           = "";       // Log server address
        _cinLogServerPort           = "";       // Log server port number
        _cinLog                    = false;   //Whether to enter the online log function
        _nLogServerPort         = 0;        // Log server port number
        // The list of resolutions comes from MediaCtrl; _nSelectResolutionIndex indexes into this
        // array.
        _arrVideoResolution     = MediaCtrl.resolutionsAsString();    // Available video resolutions
        _nSelectResolutionIndex = 3;         // Select the resolution to use



        // Codec list
        _strAllSurpportCodecs       = Arrays.copyOf(_strAllSurpportCodecs, MediaCtrl.GetSurpportCodec().length);
        System.arraycopy(MediaCtrl.GetSurpportCodec(), 0, _strAllSurpportCodecs, 0, MediaCtrl.GetSurpportCodec().length);

        // Video codec list
        _strAllSurpportVCodecs      = Arrays.copyOf(_strAllSurpportVCodecs, MediaCtrl.GetSurpportVideoCodec().length);
        System.arraycopy(MediaCtrl.GetSurpportVideoCodec(), 0, _strAllSurpportVCodecs, 0, MediaCtrl.GetSurpportVideoCodec().length);

        _timerType              = SipCoreEvent.TimerType.TimerType_tasktime;//Default timer detection mode (use timer task)
        _nFileFlag              = 0;//Set the file flag
        // Besides storing the flag, this also passes it to SipCoreUtils, which the plain field
        // assignment above does not do.
        setFileFlag(0);

        _nSocketMode            = SipCoreEvent.TransferMode.TransferMode_Udp;//Set the current data transmission method (default UDP)
        _webCallMode            = SipCoreEvent.WebrtcCallMode.WebrtcCall_Active; //Set the current Webrtc mode (the default is active invitation)
        _reconnectType          = SipCoreEvent.ReconnectType.Use_PCINCallID; // Set the reconnect type
        _sdkId                  = "";                                        // SDK id
    }

    /**
     * Resolves the host on a background thread and returns whatever was resolved within 500 ms
     */
    public String GetInetAddress(String str) {
        // These are single-element arrays so the anonymous Runnable can write its results into
        // them. Captured locals must be effectively final, so plain String and InetAddress
        // variables could not be assigned from inside run().
        final String[] result = {""};
        final InetAddress[] inetAddressHost = {null};
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    inetAddressHost[0] = InetAddress.getByName(str);
                    synchronized (result) {
                        result[0] = inetAddressHost[0].getHostAddress();
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        });
        // This call is the only thing that starts the resolver thread, since myThread.start() is
        // never called directly.
        AsynchronousInstrumentation.threadStart(myThread);
        try {
            // The wait ends when the lookup finishes or after 500 ms, whichever comes first. If
            // the lookup has not finished by then, the empty string is returned and any later
            // result is ignored.
            myThread.join(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (result) {
            return result[0];
        }
    }

    public int GetSipHeartBeatInterval() {
        return _nSipHeartBeatInterval;
    }
    public int GetSipHeartBeatType() {
        return _nSipHeartBeatType;
    }

    /**
     * Choose an address to use
     * @param bRandom whether to pick main or backup server at random
     */
    public void SelectServer(Boolean bRandom){
        _oSipServerInfo.getSelectServer(bRandom);
        if(_oSipServerInfo.bUserSipServer){
            // The name is resolved to an IP here; SelectServer therefore inherits the block of up
            // to 500 ms from GetInetAddress.
            _strServer = GetInetAddress(_oSipServerInfo.sipServer);
            // If resolution fails or times out, the domain string is used as the server address
            // instead of an IP.
            if(TextUtils.isEmpty(_strServer)){
                _strServer = _oSipServerInfo.sipDomain;
            }
            _strDomain = _oSipServerInfo.sipDomain;
            _nServerPort = _oSipServerInfo.sipPort;
        }else{
            // Same steps as the main branch, but reading the backup server, domain and port that
            // getSelectServer judged complete.
            _strServer = GetInetAddress(_oSipServerInfo.sipBackServer);
            if(TextUtils.isEmpty(_strServer)){
                _strServer = _oSipServerInfo.sipBackDomain;
            }
            _strDomain = _oSipServerInfo.sipBackDomain;
            _nServerPort = _oSipServerInfo.sipBackPort;
        }
    }

    /**
     * Set whether the media quality test is used
     * @param mQualityDetect true to detect media quality
     */
    public void SetMediaQualityDetect(boolean mQualityDetect){_mediaQualityDetect = mQualityDetect;}
    public void SetSipHeartBeatInterval(int interval) {
        _nSipHeartBeatInterval = interval;
    }
    public void SetSipHeartBeatType(int beatType) {
        _nSipHeartBeatType = beatType;
    }

    public boolean getAgcEnable(){return _bAudioAgc;}
    /**
     * Returns the internal array itself, so any change made by the caller changes this config.
     */
    public String[] getAllSurpportCodecs(){return _strAllSurpportCodecs;}
    public String[] getAllSurpportVCodecs(){return _strAllSurpportVCodecs;}
    public String getAuthName(){ return _strAuthName;}
    public int getAuthType() {return _nAuthType;}
    public boolean getAutoRegister(){ return _bAutoRegister;}
    public String getBackDomain(){ return _oSipServerInfo.sipBackDomain;}
    public String getBackServer(){ return _oSipServerInfo.sipBackServer;}
    public int getBackServerPort() { return _oSipServerInfo.sipBackPort;}
    public boolean getCallStatics(){return _bGetCallStatics;}
    public boolean getCheckUpdConnect(){ return _bCheckUpdConnect;}
    public boolean getCinLog(){return _cinLog;}
    public String getCinLogServerPort(){return _cinLogServerPort;}
    public Context getContext(){return _ct;}
    public int getDefaultCodec(){ return  _nDefaultCodec;}
    public String getDefaultIP() {return  _strDefaultIP;}
    public int getDefaultVCodec() {return _nDefaultVCodec;}
    /**
     * Returns the configured main domain; getUsedDomain returns the domain actually selected.
     */
    public String getDomain() {return _oSipServerInfo.sipDomain;}
    public boolean getEcEnable(){return _bAudioEc;}
    public int getFileFlag(){ return _nFileFlag;}
    public boolean getLoadSingleMediaLib(){ return _bLoadSingleMediaLib;}
    public String getLogPath() {return _strLogPath;}
    public String getLogServer() {return  _strLogServer;}
    public int getLogServerPort() {return _nLogServerPort;}
    public boolean getMediaQualityDetect(){ return _mediaQualityDetect;}
    public SipCoreEvent.MediaType getMeidaType(){ return _mediaType;}
    public boolean getNetworkQualityDetect() { return _networkQualityDetect;}
    public boolean getNsEnable(){ return _bAudioNs;}
    public String getNumber(){return _strNumber;}
    public boolean getOutDefaultIP(){return _bOuterIp;}
    public String getPassWord(){return _strPassWord;}
    public SipCoreEvent.ReconnectType  getReconnectType(){return _reconnectType;}
    public boolean getRecordMediaStat(){return _recordMediaStat;}
    public String getRouteKey() {return _strRouteKey;}
    public String getSdkId(){return _sdkId;}
    /**
     * Returns the configured main server, not the address chosen by SelectServer; getUsedServer
     * returns that one.
     */
    public String getServer() {return _oSipServerInfo.sipServer;}
    public SipServerInfo getServerInfo(){return _oSipServerInfo;}
    public int getServerPort() {return _oSipServerInfo.sipPort;}
    public String getServiceKey() {return _strServiceKey;}
    public int getSipEncryptType() {return _nSipEncryptType;}
    public boolean getSipService(){ return  _bSipService;}
    public SipCoreEvent.TransferMode getSocketTransferMode(){return _nSocketMode;}
    public boolean getSoundPlay(){return _soundPlay;}
    public String getSurpportCodecs(){return _strSurpportCodec;}
    public String getSurpportVCodecs(){return _strSurpportVCodec;}
    public boolean getSurpportVedio(){ return _bSurpportVedio;}
    public SipCoreEvent.TimerType getTimerType(){return _timerType;}
    public int getTraceFlag() {return _nTraceFlag;}
    /**
     * These three values are only filled in by SelectServer and keep their defaults until it runs.
     */
    public String getUsedDomain() {return _strDomain;}
    public String getUsedServer() {return _strServer;}
    public int getUsedServerPort(){ return _nServerPort;}
    public ViewGroup getVideoLocalSurface(){ return this._llLocalSurface;}
    public SipCoreEvent.VideoMode getVideoMode(){return _videoMode;}
    public ViewGroup getVideoRemoteSurface(){ return this._llRemoteSurface;}
    public String[] getVideoResolution(){ return _arrVideoResolution;}
    public int getVideoResolutionIndex(){ return _nSelectResolutionIndex;}
    public boolean getWakeUpApp(){return this._bWakeUpApp;}
    public SipCoreEvent.WebrtcCallMode getWebRtcCallMode(){return _webCallMode;}
    public String getXPath(){return _strXPath;}

    public void  setAgcEnable(boolean bEnableAgc){_bAudioAgc = bEnableAgc;}
    public void  setAuthName(String auth){ _strAuthName = auth;}
    public void  setAuthType(int authType) { _nAuthType = authType;}
    public void  setAutoRegister(boolean bAutoRegister){ _bAutoRegister = bAutoRegister;}
    public void  setBackDomain(String domain){ _oSipServerInfo.sipBackDomain = domain;}
    public void  setBackServer(String server){ _oSipServerInfo.sipBackServer = server;}
    public void  setBackServerPort(int port) { _oSipServerInfo.sipBackPort = port;};
    public void  setCallStatics(boolean bStatics){ _bGetCallStatics = bStatics;}
    public void  setCheckUpdConnect(boolean bEnableCheckUpdConnect){ _bCheckUpdConnect = bEnableCheckUpdConnect;}
    public void  setCinLog(boolean bCinLog){_cinLog = bCinLog;}
    public void  setCinLogServerPort(String cinLogServerPort){_cinLogServerPort = cinLogServerPort;}
    /**
     * The context is also handed to the SipCoreUtils singleton, so the setting affects that shared
     * instance as well as this config.
     */
    public void  setContext(Context ctx){_ct = ctx;SipCoreUtils.getInstance().SetContent(this._ct);}
    public void  setDefaultCodec(int nCodec){ _nDefaultCodec = nCodec;}
    public void  setDefaultIP(String strIP){ _strDefaultIP = strIP;}
    public void  setDefaultVCodec(int nCodec) {_nDefaultVCodec = nCodec;}
    public void  setDomain(String domain){ _oSipServerInfo.sipDomain = domain;}
    public void  setEcEnable(boolean bEnable){ _bAudioEc = bEnable;}
    /**
     * Every change is forwarded to SipCoreUtils, so the field and the utility's flag stay in step.
     */
    public void  setFileFlag(int fileFlag){
        _nFileFlag = fileFlag;
        SipCoreUtils.SetAndroidFileFlag(_nFileFlag);
    }
    public void  setLoadSingleMediaLib(boolean bMediaLb){ _bLoadSingleMediaLib = bMediaLb;}
    public void  setLogPath(String path) {_strLogPath = path;}
    public void  setLogServer(String server){ _strLogServer = server;}
    public void  setLogServerPort(int LogServerPort){ _nLogServerPort = LogServerPort;}
    public void  setMeidaType(SipCoreEvent.MediaType mediaType) { _mediaType = mediaType;}
    public void  setNetworkQualityDetect(boolean bEnable) { _networkQualityDetect = bEnable;}
    public void  setNsEnable(boolean bNsEnable){_bAudioNs = bNsEnable;}
    public void  setNumber(String number){ _strNumber = number;}
    public void  setOutDefaultIP(boolean bOutUser){_bOuterIp = bOutUser;}
    public void  setPassWord(String pwd){ _strPassWord = pwd;}
    public void  setReconnectType(SipCoreEvent.ReconnectType type){_reconnectType = type;}
    public void  setRecordMediaStat(boolean bEnable) {_recordMediaStat = bEnable;}
    public void setRouteKey(String  routeKey){_strRouteKey = routeKey;}
    public void setSdkId(String val){_sdkId = val;}
    public void  setServer(String server){ _oSipServerInfo.sipServer = server;}
    public void   setServerPort(int port){ _oSipServerInfo.sipPort = port;}
    public void  setServiceKey(String serviceKey){ _strServiceKey = serviceKey;}
    public void  setSipEncryptType(int encryptType) {_nSipEncryptType = encryptType;}
    public void  setSipService(boolean bSipService){ _bSipService = bSipService;}
    public void  setSocketTransferMode(SipCoreEvent.TransferMode mode){this._nSocketMode = mode;}
    public void  setSoundPlay(boolean bEnable){this._soundPlay = bEnable;}
    public void  setSurpportCodecs(String codecs){_strSurpportCodec = codecs;}
    public void  setSurpportVCodecs(String codecs){_strSurpportVCodec = codecs;}
    public void  setSurpportVedio(boolean bSurportVedio){ _bSurpportVedio = bSurportVedio;}
    public void  setTimerType(SipCoreEvent.TimerType type){this._timerType = type;}
    /**
     * Every change is forwarded to SipCoreUtils, in the same way as setFileFlag.
     */
    public void  setTraceFlag(int flag) {
        _nTraceFlag = flag;
        SipCoreUtils.SetAndroidTraceFlag(_nTraceFlag);
    }
    public void  setVideoLocalSurface(ViewGroup llLocalSurface){this._llLocalSurface = llLocalSurface;}
    public void  setVideoMode(SipCoreEvent.VideoMode mode){this._videoMode =mode;}
    public void  setVideoRemoteSurface(ViewGroup llRemoteSurface){this._llRemoteSurface = llRemoteSurface;}
    /**
     * An index outside the resolution array is ignored and the previous selection is kept.
     */
    public void  setVideoResolution(int index){ if(index >= 0 && index < _arrVideoResolution.length){ _nSelectResolutionIndex = index;} }
    public void  setWakeUpApp(boolean bEnable){this._bWakeUpApp = bEnable;}
    public void  setWebRtcCallMode(SipCoreEvent.WebrtcCallMode mode){this._webCallMode = mode;}
    public void  setXPath(String xPath){_strXPath = xPath;}
}
