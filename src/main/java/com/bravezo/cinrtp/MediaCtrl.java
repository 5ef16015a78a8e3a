/*
 * Wraps a MediaEngine in one controller for RTP audio and video calls. Create builds the native
 * context registry and the engine and applies default audio settings; Destory tears both down.
 * Most other methods pass straight through to the engine, adding small guards: they ignore
 * non-positive ports, an empty remote IP and unknown payload types, and map RTP payload numbers to
 * engine codec names. Video start, stop and view changes are posted to a Handler, and the engine's
 * SurfaceViews are attached to and detached from caller-supplied ViewGroups around each start and
 * stop. Every engine call needs Create first and fails after Destory.
 */
package com.bravezo.cinrtp;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.webrtc.webrtcdemo.MediaEngine;
import org.webrtc.webrtcdemo.NativeWebRtcContextRegistry;

public class MediaCtrl
{
    /**
     * These payload numbers match the numbers in _audioCodecs and _videoCodecs. setAudioCodec and
     * setVideoCodec compare a caller's payload against them.
     */
    public static final int RTP_PayloadType_Ulaw = 0;
    public static final int RTP_PayloadType_Alaw = 8;
    public static final int RTP_PayloadType_ILbc = 102;
    public static final int RTP_PayloadType_Opus = 120;
    public static final int RTP_PayloadType_Agora = 121;
    public static final int RTP_PayloadType_H264 = 127;
    public static final int RTP_PayloadType_VP8 = 100;
    public static final int RTP_PayloadType_VP9 = 101;
    public static final int Video_Render_OpenGl = 0;
    public static final int Video_Render_SurfaceView= 1;
    public static final int Video_Render_MediaCodec = 2;

    // "名称;payloadType"
    private static String[] _audioCodecs= {
		"Ulaw;0",
		"Alaw;8",
		"ILbc;102",
		"Opus;120",
        "Agora;121",
    };

    private static String[] _videoCodecs= {
        "H264;127",
        "VP8;100",
        "VP9;101",
    };

    /**
     * Returns the static array itself, not a copy, so a caller that writes into it changes what
     * later calls return. GetSurpportVideoCodec behaves the same way.
     */
    public static String[] GetSurpportCodec(){
        return _audioCodecs;
    }

    public static String[] GetSurpportVideoCodec(){
        return _videoCodecs;
    }

    private NativeWebRtcContextRegistry _contextRegistry = null;
    private MediaEngine _mediaEngine = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. Every
     * posted video task runs there, so that thread needs a Looper.
     */
    private Handler                 _mHandler = new Handler();
    /**
     * The containers that receive the engine's remote and local SurfaceViews. While one is null,
     * that view is neither added nor removed.
     */
    private ViewGroup               llRemoteSurface;
    private ViewGroup               llLocalSurface;

    public interface  IEvent {
        /**
         * 文字消息
         */
        void onMessage(String msg);

        /**
         * 媒体流信息
         * @param codecType    编码类型
         * @param framerateI   接收的平均帧率
         * @param bitrateRecvI 接收的平均码率
         * @param width        视频宽
         * @param height       视频高
         * @param framerateO   发送的帧率
         * @param bitrateSend  发送的码率
         */
        void onVedioInfo(int codecType, int framerateI, int bitrateRecvI, int width, int height,int framerateO, int bitrateSend);

         /**
         * 通话统计
         * @param CodecTxType	发送编码类型
         * @param RttAvg		近端往返延时
         * @param RttMax		近端往返延时
         * @param CumJitter		近端接收时抖动
         * @param TxPacketLose	近端发送到服务器的丢包率 %
         * @param TxBitrate     近端发送到服务器的码率
         * @param RxPacketLose	服务器下发的丢包率 %
         * @param RxBitrate     近端接收的码率
         * @param JitterBuffer	远端抖动状
         */
        void onCallStatics(int CodecTxType,int RttAvg, int RttMax, int CumJitter,int TxPacketLose,int TxBitrate,int RxPacketLose,int RxBitrate,int JitterBuffer);
    }

    private IEvent _callBackEvent = null;
    /**
     * This may be called before or after Create. Create passes a callback stored earlier to the
     * new engine, and a later call forwards the callback to a running engine at once.
     */
    public void RegisterEvent(IEvent callback){
        this._callBackEvent = callback;
        if(null != _mediaEngine ){
            _mediaEngine.SetIEventCallBack(callback);
        }
    }

    public MediaCtrl(){
    }

    /**
     * 获得当前的Version;
     * */
    public String getVersion(){
        return "10.20230519";
    }


    /**
     * A second call does nothing while an engine exists. The context registry is registered before
     * the engine is built. The default setters run last because they call into the new engine:
     * AGC, NS and EC on, speaker off, NACK on.
     */
    public void Create(Context context , boolean enableTrace){
        if (null != _mediaEngine ){
            return;
        }
        _contextRegistry = new NativeWebRtcContextRegistry();
        _contextRegistry.DoRegister(context,enableTrace);
        _mediaEngine = new MediaEngine(context,enableTrace);
        if (null != _callBackEvent ){
            _mediaEngine.SetIEventCallBack(_callBackEvent);
        }
        setAgcEnabled(true);
        setNsEnabled(true);
        setEcEnabled(true);
        setSpeakerEnabled(false);
        setNack(true);
    }

    /**
     * Pending posted tasks, such as a queued startVie, are removed first so none run against the
     * disposed engine. The video session is stopped and its views detached before dispose, and the
     * registry is unregistered only after the engine is disposed. Both references are then nulled,
     * so a later Create starts fresh.
     */
    public void    Destory(){
        if (null != _mediaEngine ){
            _mHandler.removeCallbacksAndMessages(null);
            if (_mediaEngine.isVieRunning()) {
                clearViews();
                _mediaEngine.stopVieSession();
            }
            _mediaEngine.dispose();
            _contextRegistry.DoUnRegister();
            _mediaEngine = null;
            _contextRegistry = null ;
        }
    }


    public void createSession(){
        _mediaEngine.createSession() ;
    }

    public void deleteSession(){
        _mediaEngine.deleteSession() ;
    }

    public void createVideoSession(){
        _mediaEngine.createVideoSession() ;
    }

    public void deleteVideoSession(){
        _mediaEngine.deleteVideoSession() ;
    }


    public static String[] resolutionsAsString() {
        return MediaEngine.resolutionsAsString() ;
    }


    /**
     * Views are attached only on the transition to running, so repeated calls do not add the same
     * SurfaceView twice.
     */
    public void start(){
        if (! _mediaEngine.isRunning()) {
            _mediaEngine.start();
            setViews();
        }
    }

    /**
     * The views are detached before the engine stops, using the same containers they were added
     * to.
     */
    public void stop(){
        if (_mediaEngine.isRunning()) {
            clearViews();
            _mediaEngine.stop();
        }
    }

    public void     UploadTrace(String path,int type,String name){
        _mediaEngine.UploadFile(path, type, name);
    }

    /**
     * The running check happens on the calling thread and again on the handler's thread, where
     * the session start and view attach run later.
     */
    public void     startVie(){
        if (! _mediaEngine.isVieRunning()) {
            _mHandler.post(new Runnable() {
                public void run() {
                    if (_mediaEngine.isVieRunning()) {
                        return;
                    }
                    _mediaEngine.startVieSession();
                    setViews();
                }
            });
        }
    }

    public void     stopVie(){
        if ( _mediaEngine.isVieRunning()) {

            // Both steps run later on the handler's thread, in this order: views come off their
            // containers before the session stops.
            _mHandler.post(new Runnable() {
                public void run() {
                    clearViews();
                    _mediaEngine.stopVieSession();
                }
            });

        }
    }

    public void     startVoe(){
        if( ! _mediaEngine.isVoeRunning()){
            _mediaEngine.startVoeSession();
        }
    }

    public void     stopVoe(){
        if (_mediaEngine.isVoeRunning()) {
            _mediaEngine.stopVoeSession();
        }
    }

    public boolean  IsVieStart(){
        return _mediaEngine.isVieRunning() ;
    }

    /**
     * Does nothing once the engine is null, so logging from teardown paths cannot fail.
     */
    private void onLog(final String msg) {
        if (null != _mediaEngine ){
            _mediaEngine.OnDebugMessage(msg);
        }
    }

    /**
     * Removes from the containers currently stored. setVideoView calls this before replacing them
     * so the views leave the old containers.
     */
    private void clearViews() {
        onLog("clearViews");
        SurfaceView svRemote = _mediaEngine.getRemoteSurfaceView();
        if(null != svRemote && null != llRemoteSurface ){
            llRemoteSurface.removeView(svRemote);
        }
        SurfaceView svLocal = _mediaEngine.getLocalSurfaceView();
        if (null != svLocal && null != llLocalSurface){
            llLocalSurface.removeView(svLocal);
        }
    }

    private void setViews() {
        // Logs 1 or 0 for whether each SurfaceView currently exists. For example, with a local
        // view but no remote view it logs "setViews(local:1,remote:0)".
        onLog(String.format("setViews(local:%d,remote:%d)", _mediaEngine.getLocalSurfaceView()==null ? 0 : 1  , _mediaEngine.getRemoteSurfaceView()==null ? 0 : 1 ) );
        SurfaceView svRemote = _mediaEngine.getRemoteSurfaceView();

        if(null != svRemote && null != llRemoteSurface){
            llRemoteSurface.addView(svRemote);
        }

        SurfaceView svLocal = _mediaEngine.getLocalSurfaceView();
        if (null != svLocal){
            // Puts the local preview above other surfaces, so it stays visible when it overlaps
            // the remote video.
            svLocal.setZOrderOnTop(true);
        }
        if (null != svLocal && null != llLocalSurface){
            llLocalSurface.addView(svLocal);
        }
    }

    public void     setVideoView(  ViewGroup llremote,  ViewGroup llLocal){
        // Views leave the old containers before the fields change. If both new containers are
        // null, the method returns with nothing attached.
        clearViews();
        llRemoteSurface = llremote;
        llLocalSurface = llLocal;
        if( null == llremote && null == llLocal){
            return;
        }

        // 视频已在运行时重建视频会话，使新的视图生效
        if (_mediaEngine.isVieRunning()  ) {
            // When video is running, the session is restarted on the handler's thread. startVie
            // then re-checks the running state and posts another task that starts the session and
            // calls setViews, which fills the new containers.
            _mHandler.post(new Runnable() {
                public void run() {
                    _mediaEngine.stopVieSession();
                    startVie();
                }
            });
        }
    }

    //===================以下为设置rtp\rtcp=====================

    public String   getRemoteIp() {
        return _mediaEngine.remoteIp();
    }

    public void     setAudioRemotePort(int port) {
	    // Zero or negative ports are ignored and the engine keeps its current value. The remote
	    // port is the engine's Tx port and the local port its Rx port; the other port setters
	    // follow the same rule.
	    if (port > 0){
	        _mediaEngine.setAudioTxPort(port);
        }
    }

    public int      getAudioRemotePort(){
	    return  _mediaEngine.audioTxPort();
    }

    public void     setAudioLocalPort(int port) {
        if(port > 0){
            _mediaEngine.setAudioRxPort(port);
        }
    }

    public int      getAudioLocalPort(){
        return  _mediaEngine.audioRxPort();
    }

    public void     setVideoRemotePort(int port) {
        if (port > 0 ){
            _mediaEngine.setVideoTxPort(port);
        }
    }

    public int      getVideoRemotePort(){
        return  _mediaEngine.videoTxPort();
    }

    public void     setVideoLocalPort(int port) {
        if(port > 0 ){
            _mediaEngine.setVideoRxPort(port);
        }
    }

    public int      getVideoLocalPort(){
        return  _mediaEngine.videoRxPort();
    }

    public void		setRemoteIp(String ip){
        // An empty string is ignored. A null ip throws NullPointerException from equals.
        if(! ip.equals("")){
            _mediaEngine.setRemoteIp(ip);
        }
    }

    public void		changeCamera(){
        SurfaceView sv = _mediaEngine.getLocalSurfaceView();
        boolean added = false;
        // added records whether the local view was attached, so it is put back only into a
        // container that had it.
        if(sv != null && llLocalSurface != null){
            added = true;
            llLocalSurface.removeView(sv);
        }
        _mediaEngine.toggleCamera();
        if(added){
            // The view is read again after toggleCamera rather than reusing the earlier reference,
            // so whatever view the engine now returns is the one added.
            sv = _mediaEngine.getLocalSurfaceView();
            llLocalSurface.addView(sv);
        }
    }

    public boolean  isFrontCamera(){
        return _mediaEngine.frontCameraIsSet();
    }

    //配置方案
    public void		setViewSelection(int selection){
        _mediaEngine.setViewSelection(selection);
    }

    public int      viewSelection(){
	   return _mediaEngine.viewSelection();
    }

    public void		setResolutionIndex(int index){
	    _mediaEngine.setResolutionIndex(index);
    }

    public  void     sendIFrame(){
        _mediaEngine.sendIFrame();
    }

    //------------------debug autio----------------------
    public void		setAudioRtpDump(boolean enable){
        // Despite the getter's name, the audio dump flag is set through setIncomingVoeRtpDump;
        // setVideoRtpDump uses setIncomingVieRtpDump the same way.
        _mediaEngine.setIncomingVoeRtpDump(enable);
    }

    public boolean	getAudioRtpDump(){
        return _mediaEngine.audioRtpDump();
    }

    public void		setVideoRtpDump(boolean enable){
        _mediaEngine.setIncomingVieRtpDump(enable);
    }

    public boolean	getVideoRtpDump(){
        return _mediaEngine.videoRtpDump();
    }

    public boolean	getApmRecord(){
        return _mediaEngine.apmRecord();
    }

    public void		setApmRecord(boolean enable){
        // The APM record flag is set through the engine's setDebuging and read back through
        // apmRecord.
        _mediaEngine.setDebuging(enable);
    }


    public void		setCoreTrace(boolean enable){
        _mediaEngine.setTrace(enable);
    }

    //------------------debug autio----------------------
	//nack
	public void		setNack(boolean enable){
        _mediaEngine.setNack(enable);
    }

    public boolean	nackEnabled(){
        return _mediaEngine.nackEnabled();
    }

    //音频
    public boolean	getRecvAudio(){
        return  _mediaEngine.getRecvAudio() ;
    }

    public boolean	getSendAudio(){
        return  _mediaEngine.getSendAudio();
    }

    public boolean	getAudioEnabled(){
        return _mediaEngine.audioEnabled();
    }

    public void		setAudioEnabled(boolean enable){
        _mediaEngine.setAudio(enable);
    }

    public void		setRecvAudio(boolean recv){
        _mediaEngine.setRecvAudio(recv) ;
    }

    public void		setSendAudio(boolean send){
        _mediaEngine.setSendAudio(send) ;
    }

    //视频
    public void		setSendVideo(boolean sendVideo){
        _mediaEngine.setSendVideo(sendVideo) ;
    }

    public boolean  sendVideo(){
        return   _mediaEngine.sendVideo() ;
    }

    public boolean  receiveVideo(){
        return  _mediaEngine.receiveVideo() ;
    }

    public void		setReceiveVideo(boolean receiveVideo){
        _mediaEngine.setReceiveVideo(receiveVideo) ;
    }

    public void		getRtcpCallStatics(){
        _mediaEngine.getRtcpCallStatics();
    }

    //dtmf
    public boolean  getDtmfBandType(){
        return _mediaEngine.getInband();
    }

    public void		setDtmfBandType(boolean bandtype){
        _mediaEngine.setInband(bandtype);
    }

    public int 		sendDtmf(int dtmf){
        return _mediaEngine.sendDtmf(dtmf);
    }

    /**
     * AGC 选项
     */
    public void		setAgcEnabled(boolean enable){
        _mediaEngine.setAgc(enable);
    }

    public boolean 	getAgcEnabled(){
        return _mediaEngine.agcEnabled();
    }


    /**
     * NS 选项
     */
    public void		setNsEnabled(boolean enable){
        _mediaEngine.setNs(enable);
    }

    public boolean 	getNsEnabled(){
        return _mediaEngine.nsEnabled() ;
    }
    /**
     * EC 选项
     */
    public boolean	getEcEnabled(){
        // Reads the engine's aecmEnabled, while setEcEnabled writes through setEc.
        return _mediaEngine.aecmEnabled();
    }

    public void		setEcEnabled(boolean enable){
        _mediaEngine.setEc(enable);
    }

    /**
     * SPK
     */
    public void		setSpeakerEnabled(boolean enable){
        _mediaEngine.setSpeaker(enable);
    }

    public boolean	getSpeakerEnabled(){
        return _mediaEngine.speakerEnabled();
    }

    /**
     * 设置音频编码
     * @param payload  RTP payloadType
     * @param bit_rate 传给媒体引擎的码率参数
     */
    public void		setAudioCodec(int payload , int bit_rate){
        // The payload is mapped to an engine codec name, and the engine's index for that name is
        // looked up. For example, payload 8 gives "PCMA"; a negative index leaves the codec
        // unchanged. Agora (121) and any other number return without change.
        String strCodec = "";
        if (payload == RTP_PayloadType_Ulaw) {
            strCodec = "PCMU";
        }else if (payload == RTP_PayloadType_Alaw){
            strCodec = "PCMA" ;
        }else if (payload == RTP_PayloadType_ILbc){
            strCodec = "ILBC" ;
        }else if (payload == RTP_PayloadType_Opus){
            strCodec = "OPUS" ;
        }else{
            return;
        }

        int codeindex = _mediaEngine.getCodeIndexByName(strCodec);
        if (codeindex >= 0){
            _mediaEngine.setAudioCodec(codeindex,bit_rate);
        }
    }

    public void		setAudioCodecIndex(int codeindex){
        // Passes -1 as the bit rate instead of a caller's value, and the index is not
        // range-checked here. setVideoCodecIndex does the same for video.
        _mediaEngine.setAudioCodec(codeindex,-1);
    }

    public int 		audioCodecIndex(){
        return _mediaEngine.audioCodecIndex();
    }

    /**
     * Returns 0 once the codec is set. It returns -1 when the payload is not 127, 100 or 101, or
     * when the engine has no index for the name. For example, 100 maps to "VP8", and a lookup that
     * gives a negative index makes it return -1.
     */
    public int 		setVideoCodec(int payload , int bit_rate){
        String strCodec = "";
        if (payload == RTP_PayloadType_H264) {
            strCodec = "H264";
        }else if (payload == RTP_PayloadType_VP8){
            strCodec = "VP8" ;
        }else if (payload == RTP_PayloadType_VP9){
            strCodec = "VP9" ;
        }else{
            return   -1;
        }

        int codeindex = _mediaEngine.getVideoCodeIndexByName(strCodec);
        if (codeindex >= 0){
            _mediaEngine.setVideoCodec(codeindex, bit_rate);
            return  0;
        }
        return -1;
    }

    public void		setVideoCodecIndex(int codeindex){
        _mediaEngine.setVideoCodec(codeindex,-1);
    }


}
