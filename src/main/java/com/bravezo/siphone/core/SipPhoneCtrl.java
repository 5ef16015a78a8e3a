/*
 * Wraps the singleton SipCoreCenter as the app-facing agent phone controller. The constructor
 * installs event, network and camera listeners on the center and relays each one to a single
 * registered IEvent, while caching the latest call, registration and media states. Those cached
 * states gate the call-control methods, which log and return false or an empty value instead of
 * reaching the center when the state does not fit. Most setters write into the center's config
 * object, and some also push the value to the live center. Initial must run before calls; it may
 * start SipCoreService, finish initialization later on the Handler thread, and report connection
 * readiness through OneInitParamCallBack.
 */
package com.bravezo.siphone.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.ViewGroup;

import com.bravezo.siphone.websocket.InitConnectEvent;
import com.bravezo.siphone.websocket.NetConnectEvent;
import com.bravezo.siphone.websocket.WebSocketCtrl;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 坐席UA核心控制中心
 */
public class SipPhoneCtrl
{
	/**
	 * Shared center that does the actual SIP and media work; nearly every method in this class
	 * delegates to it.
	 */
	private SipCoreCenter oCenter;
	/**
	 * Last registration state reported by the center; starts at RegistrationNone and is the only
	 * input to the UnRegister guard.
	 */
	private SipCoreEvent.RegistrationState _mUAState;
	/**
	 * Last call state reported by the center, starting at Idle; Disconnect also forces it to
	 * CallReleased and UnInitial to Idle, and most call-control methods check it.
	 */
	private SipCoreEvent.CallState _mCallStatus;
	/**
	 * Last media state reported through onMediaStateChanged; decides whether Update, Hold, Resume,
	 * Mute, SetVedioPlay and ChangeCamera may proceed.
	 */
	private SipCoreEvent.MediaState _mMediaStatus;
	/**
	 * Created lazily by Instance(); no other code here assigns it.
	 */
	private static SipPhoneCtrl _instance = null;

	/**
	 * Minimum gap in milliseconds between DoCall and an actual hang-up; Disconnect defers itself
	 * until this much time has passed.
	 */
	private static long AFTER_CALL_TIME_STANDARD = 1000;
	/**
	 * Wall-clock time of the latest DoCall attempt, recorded even when DoCall refuses; Initial
	 * resets it to 0, so a Disconnect with no DoCall since then is never deferred.
	 */
	private long doCallStartTime;

	/**
	 * Listener that the application subclasses; every method has an empty body, so a subclass
	 * overrides only the events it needs and the rest are dropped.
	 */
	public static abstract class IEvent
	{
		public void onMediaConsultation (String nMediaType, String pszSessionId)
		{

		}

		public void OnCallStatistics(SipCoreEvent.RtcStatistics rtcStatistics)
		{};
		public void OnMediaException(SipCoreEvent.MediaException exception)
		{};
		public void OnNetworkQuality(int nQuality, String szDetail)
		{};
		public void OnPreCallNetworkQualityWarning(String netJson)
		{};
		public void OnRtcpCallStatistics(SipCoreEvent.RtcQuality rtcQuality){}

		// Accept Reject
		public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String desc)
		{}
		// 屏幕分享 录制屏幕
		public void onScreenRecord(String nMediaType)
		{}

		public void onMediaStatics(SipCoreEvent.VedioInfo vedioInfo)
		{}

		// 注册
		public void onRegistrationStateChanged (SipCoreEvent.RegistrationState state, String desc) {}

		//任意消息
		public void onMessage(int type, String desc)
		{}

		//调试事件
		public void onDebugEvent(String szEvent, String szDetail){}

		public void onInfo(String nMediaType, String pszSessionId)
		{}

        public void onInitialStatusChange(int code, String msg) {

        }

		public void onFacePositionChanged(int faceNum, int position, int isCentered) {
			}
	}
	
	/**
	 * The single registered listener; it is null until RegisterEvent, and each relay in the
	 * constructor checks it, so events arriving before registration are discarded.
	 */
	private IEvent _callBackEvent;		
	
	public SipPhoneCtrl ()
	{
		oCenter = SipCoreCenter.instance ();
		_mUAState = SipCoreEvent.RegistrationState.RegistrationNone;
		
		_mCallStatus = SipCoreEvent.CallState.Idle;
		_mMediaStatus= SipCoreEvent.MediaState.mediaNone;
		_callBackEvent = null;

		// Every relay below reads _callBackEvent at delivery time, so a listener registered after
		// construction still receives later events.
		oCenter.SetEventEntrance (new SipCoreEvent ()
		{	
			@Override
			public void onCallStateChanged(final SipCoreCall call, final SipCoreEvent.CallState callState,final String desc)
			{
                // The cached state is updated before the listener runs, so guards such as Answer
                // or Disconnect called from inside the listener see the new state.
                _mCallStatus = callState;
                SipCoreUtils.log (Log.INFO, "sipcore-android", String.format ("onCallStateChanged(%s,%s,%s)\n",
						callState.toString(),
						call.mediaType.toString(),
						call.mediaState.toString()));

				if (_callBackEvent != null)
					_callBackEvent.onCallStateChanged (call, callState, desc);
			}
			
			@Override
			public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, final String desc)
			{
				// Repeated reports of the same state are dropped, so the listener sees only
				// transitions; the listener is invoked before _mUAState takes the new value.
				if(_mUAState == state)
					return;

				SipCoreUtils.log (Log.INFO, "SipPhoneCtrl", String.format ("onRegistrationStateChanged(%s)\n",
						state.toString()));

				if (_callBackEvent != null)
					_callBackEvent.onRegistrationStateChanged (state, desc);

				_mUAState = state;
                if(_mUAState != SipCoreEvent.RegistrationState.RegistrationNone
				 && _mUAState != SipCoreEvent.RegistrationState.RegistrationFailed
				 && _mUAState != SipCoreEvent.RegistrationState.RegistrationCleared)
				{
				}
				else
				{
				}

			}
			
			@Override
			public void onMediaStateChanged (SipCoreEvent.MediaState state, String desc )
			{
				// Only cached, not forwarded; this class's own guards are the sole consumers of
				// the media state.
				_mMediaStatus=state;
			}

			@Override
			public void onDebugEvent(String szCate, String szEvent, String szDetail)
			{
				if (_callBackEvent != null)
				{
					// The category argument is not passed on; the listener receives only the event
					// and its detail.
					_callBackEvent.onDebugEvent(szEvent, szDetail);
				}
			}

			@Override
			public void onInfo(String xmlType, String pCmdData) {
				if (_callBackEvent != null)
				{
					_callBackEvent.onInfo(xmlType, pCmdData);
				}
			}

			@Override
			public void onMediaConsultation(String szMediaType, String pszConsultContent)
			{
				if (_callBackEvent != null)
				{
					_callBackEvent.onMediaConsultation(szMediaType, pszConsultContent);
				}
			}
			@Override
			public void onScreenRecord(String filePath) {
				if (_callBackEvent != null){
					_callBackEvent.onScreenRecord(filePath);
				}
			}

			@Override
			public void OnCallStatistics(RtcStatistics statistics) {
				if (_callBackEvent != null){
					_callBackEvent.OnCallStatistics(statistics);
				}
			}

			@Override
			public void OnRtcpCallStatistics(RtcQuality statistics) {
				if (_callBackEvent != null){
					_callBackEvent.OnRtcpCallStatistics(statistics);
				}
			}

			@Override
			public void OnMediaException(MediaException nException) {
				if (_callBackEvent != null){
					_callBackEvent.OnMediaException(nException);
				}
			}

			@Override
			public void OnPreCallNetworkQualityWarning(String netDetail) {
				if (_callBackEvent != null){
					_callBackEvent.OnPreCallNetworkQualityWarning(netDetail);
				}
			}

			@Override
			public void OnNetworkQuality(int qualityLevel, String networkDetail) {
				if (_callBackEvent != null){
					_callBackEvent.OnNetworkQuality(qualityLevel, networkDetail);
				}
			}

			@Override
			public void onMediaStatics(VedioInfo vedioInfo) {
				if (_callBackEvent != null){
					_callBackEvent.onMediaStatics(vedioInfo);
				}
			}

			@Override
			public void onMessage(int nChatType, String pszChatContent) {
				if (_callBackEvent != null){
					_callBackEvent.onMessage(nChatType, pszChatContent);
				}
			}
		});

		// Status changes of the network layer reach the listener as onInitialStatusChange,
		// separately from the InitConnectEvent that Initial installs for its own callback.
		oCenter.SetNetEntrance (new NetConnectEvent() {

			@Override
			public void OnConnectStatusChange(int statusCode, String serverDomainPort) {
				if (_callBackEvent != null)
					_callBackEvent.onInitialStatusChange (statusCode, serverDomainPort);
			}

		});

		// Face-detection results from the camera are forwarded unchanged.
		oCenter.SetCameraEntrance(new SipCoreCenter.CameraEvent() {
			@Override
			public void onFacePositionChanged(int faceNum,int position,int isCentered)
			{
				if(_callBackEvent!=null)
				{
					_callBackEvent.onFacePositionChanged(faceNum,position,isCentered);
				}
			}
		});
		
		// disable the strict mode.
		StrictMode.ThreadPolicy oThreadPolicy = new StrictMode.ThreadPolicy.Builder()
			.permitAll()
			.build();
		// The policy applies only to the thread running this constructor, which is the first
		// caller of Instance(), and not to other threads.
		StrictMode.setThreadPolicy (oThreadPolicy);
	}

	public static final SipPhoneCtrl Instance ()
	{
		// Created on the first call; later calls return the same object, so its Handler and the
		// StrictMode change belong to that first calling thread.
		if (_instance == null)
		{
			_instance = new SipPhoneCtrl ();
		}
		
		return _instance;	
	}

	public void RegisterEvent (IEvent event)
	{
		// Replaces any earlier listener; passing null stops all forwarding.
		_callBackEvent =event;
	}

	/**
	 * Receives the status code of the first connection result after Initial, delivered on the
	 * Handler thread; it is given 200 when the connection is already up.
	 */
	public interface OneInitParamCallBack {
		void onInitResult(int initResult);
	}
	/**
	 * True while an Initial call with a callback is waiting for its result; it is cleared when the
	 * result is posted or by UnInitial, and it blocks overlapping waits.
	 */
	private boolean _CheckConnectStatus = false;
	public boolean Initial (Context context, final OneInitParamCallBack oneInitParamCallBack)
	{
		// Resetting to 0 makes the elapsed time in Disconnect large, so a hang-up before any
		// DoCall goes straight to the state check.
		doCallStartTime = 0;
		oCenter.GetSipConfig().setContext (context);
		SipCoreUtils.getInstance().getCinLogSetting ();
		// Initialization is refused while a call is in any state other than released, idle, ended
		// or error, so re-initializing cannot run under a live call.
		if (!((_mCallStatus == SipCoreEvent.CallState.CallReleased)
				||(_mCallStatus == SipCoreEvent.CallState.Idle)
				|| (_mCallStatus == SipCoreEvent.CallState.CallEnd)
				||(_mCallStatus == SipCoreEvent.CallState.Error)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::Initial(bad status:%s)\n", _mCallStatus.toString()));

			return false;
		}

		SipCoreUtils.log (Log.INFO, "sipcore-android", String.format ("SipPhoneCtrl::Initial(%s)\n", GetVersion()));
		SipCoreUtils.log (Log.INFO, "sipcore-android", String.format ("SipPhoneCtrl::AppServiceKey(%s)\n", GetNumber()));

		// A one-element array lets the anonymous listener below flip the flag, because captured
		// locals must be effectively final; only the first status change after this Initial is
		// reported.
		final boolean[] isFirstInit ={true};
		if (oneInitParamCallBack!=null){
			// A second Initial while a callback is still pending returns true at once and skips
			// the service and center initialization below.
			if(_CheckConnectStatus){
				return  true;
			}
			_CheckConnectStatus = true;
			oCenter.GetSipConfig().setCheckUpdConnect(true);
			// Already connected: the callback gets 200 on the Handler thread without waiting for a
			// connection event.
			if(oCenter.GetNetConnectStatus()){
				SipCoreUtils.log(Log.INFO, "sipcore-android", "webSocket return direct\n");
				_mHandler.post(new Runnable() {
					@Override
					public void run() {
						_CheckConnectStatus = false;
						oneInitParamCallBack.onInitResult(200);
					}
				});
			}
			else {
			// Otherwise the result arrives through the center's connection event; the listener
			// stays installed but ignores every event after the first.
			oCenter.SetInitConnectEvent (new InitConnectEvent ()
			{
				@Override
				public void OnConnectStatusChange(final int code, String status) {
					SipCoreUtils.log(Log.INFO, "sipcore-android", "OnConnectStatusChange("+String.valueOf(code)+")\n");
					// If the center's server side is ready, the code is posted at once; otherwise
					// a one-shot Timer waits 200 ms and then posts it. In both cases the callback
					// runs on the Handler thread and clears the pending flag first.
					if(isFirstInit[0]){
						if(oCenter.IsServerReady()){
							_mHandler.post(new Runnable() {
								@Override
								public void run() {
									_CheckConnectStatus = false;
									oneInitParamCallBack.onInitResult(code);
								}
							});
						}
						else{
							// The timer cancels itself after its single run so that its thread
							// does not linger.
							final Timer nimer = new Timer();
							nimer.schedule(new TimerTask () {
								@Override public void run () {
									_mHandler.post(new Runnable() {
										@Override
										public void run() {
											_CheckConnectStatus = false;
											oneInitParamCallBack.onInitResult(code);
										}
									});
									nimer.cancel();
								}
							}, 200);
						}
					}
					isFirstInit[0] =false;
				}
			});
			}
		}

		// In service mode the center is initialized only once SipCoreService exists. When the
		// service is not yet running, it is started and initialization is finished asynchronously
		// by OnServiceComplete.
		if (oCenter.GetSipConfig().getSipService ())
		{
			if (SipCoreService.getInstance () == null)
			{
				context.startService (new Intent (Intent.ACTION_MAIN).setClass (context, SipCoreService.class));

				// Polls for the service instance off the calling thread; true is returned before
				// the center is actually initialized.
				_mThread = new ServiceStartThread ();
				_mThread.start ();

				return true;
			}
			else
			{
				// Service already running: initialize directly with the context stored in the
				// config above.
				return oCenter.Initial (oCenter.GetSipConfig().getContext());
			}
		}
		else
		{
			return oCenter.Initial (context);
		}
	}

    public boolean UnInitial ()
    {
		// Resets the cached call state to Idle and clears any pending Initial wait before shutting
		// down, so a later Initial or DoCall passes its state check.
		SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("######## SipPhoneCtrl::UnInitial(status:%s)\n",_mCallStatus.toString()));
        _mCallStatus = SipCoreEvent.CallState.Idle;
		_CheckConnectStatus = false;

		if (oCenter.GetSipConfig().getSocketTransferMode() == SipCoreEvent.TransferMode.TransferMode_WebSocket)
		{
			SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("######## SipPhoneCtrl::UnInitial(webSocketStatus:%s)",oCenter.GetNetConnectStatus()));
			// In WebSocket mode the connection must close first, and false is returned if it does
			// not. If it closes but the server is not ready, control falls through to the final
			// false.
			if(oCenter.syncCloseConnect())
			{
				if (oCenter.IsServerReady())
					return oCenter.UnInitial();
			}
			else
			{
				return false;
			}

		}
		else
		{
			// UDP mode shuts down only when the server is ready; any other transfer mode returns
			// false.
			if (oCenter.GetSipConfig().getSocketTransferMode() == SipCoreEvent.TransferMode.TransferMode_Udp && oCenter.IsServerReady())
				return oCenter.UnInitial();
		}

		return false;
    }
	
	/**
	 * Runs on the Handler thread once ServiceStartThread sees the service. It initializes the
	 * center with the stored context and registers at once when auto-register is on; if the
	 * service instance is gone again, it does nothing.
	 */
	private void OnServiceComplete ()
	{
		// initial
		if (SipCoreService.getInstance () != null)
		{
			oCenter.Initial (oCenter.GetSipConfig().getContext());
			
			if (oCenter.GetSipConfig().getAutoRegister())
			{
				oCenter.Register ();
			}
		}
	}
	
	public void SetTransferMode(SipCoreEvent.TransferMode transferMode){
		// Only stored in the config; the live center is not told, unlike setters such as
		// SetMeidaType.
		oCenter.GetSipConfig().setSocketTransferMode(transferMode);
	}

	public SipCoreEvent.TransferMode GetTransferMode(){
		return oCenter.GetSipConfig().getSocketTransferMode();
	}
	
    // 重新连接策略设置
    public void SetReconnectType(SipCoreEvent.ReconnectType reconnectType)
    {
		oCenter.GetSipConfig().setReconnectType(reconnectType);
    }
    
	public void SetMeidaType(SipCoreEvent.MediaType meidaType){
		oCenter.GetSipConfig().setMeidaType(meidaType);
		// Writes the type to the config and also applies it to the live center.
		oCenter.SetMeidaType(meidaType);
	}

	public void SetMediaTypeDefault(){
		SipCoreEvent.MediaType meidaType;
		// HarmonyOS devices default to RTP voice and all others to WebRTC voice; the choice is
		// stored and applied the same way as in SetMeidaType.
		if(SipCoreUtils.isHarmonyOs())
			meidaType = SipCoreEvent.MediaType.RTPVoice;
		else
			meidaType = SipCoreEvent.MediaType.WebrtcVoice;
		oCenter.GetSipConfig().setMeidaType(meidaType);
		oCenter.SetMeidaType(meidaType);
	}
	public SipCoreEvent.MediaType GetMeidaType(){
		return oCenter.GetSipConfig().getMeidaType();
	}
	
	public void SetWebRtcCallMode(SipCoreEvent.WebrtcCallMode webrtcCallMode){
		oCenter.GetSipConfig().setWebRtcCallMode(webrtcCallMode);
		oCenter.SetWebRtcCallMode(webrtcCallMode);
	}
	public SipCoreEvent.WebrtcCallMode GetWebRtcCallMode(){
		return oCenter.GetSipConfig().getWebRtcCallMode();
	}

	public void SetVideoMode(SipCoreEvent.VideoMode videoMode){
		oCenter.GetSipConfig().setVideoMode (videoMode);
	}
	public SipCoreEvent.VideoMode GetVideoMode(){
		return oCenter.GetSipConfig().getVideoMode ();
	}
	public void SetSurpportVedio(boolean surpportVedio){
		// Returns early when the value is unchanged, so the center is told only about real
		// changes.
		if(surpportVedio == oCenter.GetSipConfig().getSurpportVedio()) return;
		oCenter.GetSipConfig().setSurpportVedio(surpportVedio);
		
		oCenter.SetSurpportVedio(surpportVedio);
	}
	public boolean GetSurpportVedio(){
		return oCenter.GetSipConfig().getSurpportVedio();
	}
	public void SetAuthType(int authType){
		oCenter.GetSipConfig().setAuthType(authType);	
	}
	public int GetAuthType(){
		return oCenter.GetSipConfig().getAuthType();
	}
	public void SetAutoRegister(boolean autoRegister){
		oCenter.GetSipConfig().setAutoRegister(autoRegister);	
	}
	public boolean GetAutoRegister(){
		return oCenter.GetSipConfig().getAutoRegister();
	}
	public boolean SetSpeakMode(){
		return oCenter.SetSpeakMode();	
	}
	public boolean GetSpeakMode(){
		return oCenter.GetSpeakMode();
	}
	public void SetDefaultIp(String defaultIp){
		// An empty address clears the out-default-IP switch and any other value sets it; the
		// address is stored either way. A null argument throws at isEmpty().
		if(defaultIp.isEmpty() || defaultIp.equals("")){
			oCenter.GetSipConfig().setOutDefaultIP(false);	
		}
		else{
			oCenter.GetSipConfig().setOutDefaultIP(true);		
		}
		oCenter.GetSipConfig().setDefaultIP(defaultIp);
	}
	public String GetDefaultIp(){
		return oCenter.GetSipConfig().getDefaultIP();
	}
	public void SetWakeUpApp(boolean wakeUpApp){
		oCenter.GetSipConfig().setWakeUpApp(wakeUpApp);	
	}
	public void SetNetworkQualityDetect(boolean isOpen){
		oCenter.GetSipConfig().setNetworkQualityDetect(isOpen);
	}
	public void SetMediaQualityDetect(boolean isOpen){
		oCenter.GetSipConfig().SetMediaQualityDetect(isOpen);
	}

	public boolean GetWakeUpApp(){
		return oCenter.GetSipConfig().getWakeUpApp();	
	}
	public void SetSdkId(String sdkId){
		oCenter.GetSipConfig().setSdkId(sdkId);
	}
	public void SetCallStatics(boolean callStatics){
		oCenter.GetSipConfig().setCallStatics(callStatics);	
	}
	public boolean GetCallStatics(){
		return oCenter.GetSipConfig().getCallStatics();	
	}
	
	public void SetSoundPlay(boolean soundPlay){
		oCenter.GetSipConfig().setSoundPlay(soundPlay);	
	}
	public boolean GetSoundPlay(){
		return oCenter.GetSipConfig().getSoundPlay();	
	}
	
	
	public void SetEcEnable(boolean ecEnable){
		oCenter.GetSipConfig().setEcEnable(ecEnable);
		// Echo cancellation, and the noise suppression and gain control below, are applied to the
		// live center as well as stored in the config.
		oCenter.setEcEnable (ecEnable);
	}
	public boolean GetEcEnable(){
		return oCenter.GetSipConfig().getEcEnable();	
	}
	public void SetNsEnable(boolean nsEnable){
		oCenter.GetSipConfig().setNsEnable(nsEnable);	
		oCenter.setNsEnable (nsEnable);
	}
	
	public boolean GetNsEnable(){
		return oCenter.GetSipConfig().getNsEnable();	
	}
	public void SetAgcEnable(boolean agcEnable){
		oCenter.GetSipConfig().setAgcEnable(agcEnable);	
		oCenter.setAgcEnable (agcEnable);
	}
	public boolean GetAgcEnable(){
		return oCenter.GetSipConfig().getAgcEnable();	
	}
	
	public void SetRecordMediaStat(boolean recordMediaStat){
		oCenter.GetSipConfig().setRecordMediaStat(recordMediaStat);	
	}
	public boolean GetRecordMediaStat(){
		return oCenter.GetSipConfig().getRecordMediaStat();
	}
	public void SetRouteKey(String routeKey){
		oCenter.GetSipConfig().setRouteKey(routeKey);	
	}
	public String GetRouteKey(){
		return oCenter.GetSipConfig().getRouteKey();	
	}
	public void SetSipService(boolean sipService){
		oCenter.GetSipConfig().setSipService(sipService);
	}
	public boolean GetSipService(){
		return oCenter.GetSipConfig().getSipService();	
	}
	
	public void SetDomain(String domain){
		oCenter.GetSipConfig().setDomain(domain);	
	}
	public String GetDomain(){
		return oCenter.GetSipConfig().getDomain();
	}
	public void SetServer(String server){
		oCenter.GetSipConfig().setServer(server);
	}
	public String GetServer(){
		return oCenter.GetSipConfig().getServer();
	}
	public void SetServerPort(int serverPort){
		oCenter.GetSipConfig().setServerPort(serverPort);
	}
	public int GetServerPort(){
		return oCenter.GetSipConfig().getServerPort();
	}
	public void SetBackServer(String backServer){
		oCenter.GetSipConfig().setBackServer(backServer);	
	}
	public String GetBackServer(){
		return oCenter.GetSipConfig().getBackServer();
	}
	public void SetBackServerPort(int backServerPort){
		oCenter.GetSipConfig().setBackServerPort(backServerPort);
	}
	public int GetBackServerPort(){
		return oCenter.GetSipConfig().getBackServerPort();
	}
	public void SetBackDomain(String backDomain){
		oCenter.GetSipConfig().setBackDomain(backDomain);
	}
	
	public String GetBackDomain(){
		return oCenter.GetSipConfig().getBackDomain();
	}

	public void SetXPath(String xpath){
		oCenter.GetSipConfig().setXPath(xpath);
	}
	public String GetXPath(){
		return oCenter.GetSipConfig().getXPath();
	}
	
	public void SetNumber(String number){
		oCenter.GetSipConfig().setNumber (number);	
	}
	public String GetNumber(){
		return oCenter.GetSipConfig().getNumber();
	}
	public void SetPassWord(String passWord){
		oCenter.GetSipConfig().setPassWord(passWord);	
	}
	public String GetPassWord(){
		return oCenter.GetSipConfig().getPassWord();
	}
	public void SetAuthName(String authName){
		oCenter.GetSipConfig().setAuthName(authName);	
	}
	public String GetAuthName(){
		return oCenter.GetSipConfig().getAuthName();
	}
	
	public void SetLoadSingleMediaLib(boolean isLoadSingleLibrary){
		oCenter.GetSipConfig().setLoadSingleMediaLib(isLoadSingleLibrary);	
	}
	public boolean GetLoadSingleMediaLib(){
		return oCenter.GetSipConfig().getLoadSingleMediaLib();
	}
	
	public void SetLogServer(String server,int logServerPort)
	{
		oCenter.GetSipConfig().setLogServer(server);
		oCenter.GetSipConfig().setLogServerPort(logServerPort);
	}
	
	public void SetServiceKey(String serviceKey)
	{
		oCenter.GetSipConfig().setServiceKey(serviceKey);
	}
	
	public String GetServiceKey ()
	{
		return oCenter.GetSipConfig().getServiceKey();
	}

	public void SetSipEncryptType (int sipEncryptType)
	{
		// Writes the same trace flag that SetTraceFlag uses, so the two setters overwrite each
		// other and GetSipEncryptType returns whichever value was set last.
		oCenter.GetSipConfig().setTraceFlag(sipEncryptType);
		oCenter.SetTraceFlag(sipEncryptType);
	}

	public int GetSipEncryptType ()
	{
		return oCenter.GetSipConfig().getTraceFlag();
	}

	public void SetTraceFlag (int traceFlag)
	{
		oCenter.GetSipConfig().setTraceFlag(traceFlag);
		oCenter.SetTraceFlag(traceFlag);
	}

	public int GetTraceFlag ()
	{
		return oCenter.GetSipConfig().getTraceFlag();
	}

	public String GetVersion ()
	{
		return oCenter.GetVersion();
	}
	
	//sip 协议事件日志
	public void SetFileFlag(int fileFlag)
	{
		oCenter.GetSipConfig().setFileFlag(fileFlag);
	}
	
	public int GetFileFlag()
	{
		return oCenter.GetSipConfig().getFileFlag();
	}
	
	public void SetLogPath (String logPath)
	{
		oCenter.GetSipConfig().setLogPath(logPath);
	}
	
	public String GetLogPath () 
	{
		return oCenter.GetSipConfig().getLogPath();
	}

    public void SetDefaultCodec(int defaultCodec)
    {
        oCenter.GetSipConfig().setDefaultCodec(defaultCodec);
    }

    public int GetDefaultCodec()
    {
        return oCenter.GetSipConfig().getDefaultCodec();
    }

	public void SetDefaultVCodec(int defaultVCodec)
	{
		oCenter.GetSipConfig().setDefaultVCodec(defaultVCodec);
	}

	public int GetDefaultVCodec()
	{
		return oCenter.GetSipConfig().getDefaultVCodec();
	}
	public void SetSurpportCodecs(String  surpportCodecs)
	{
		oCenter.GetSipConfig().setSurpportCodecs(surpportCodecs);
		oCenter.SetSurpportCodecs(surpportCodecs);
	}
	public void SetSurpportVCodecs(String  surpportVCodecs)
	{
		oCenter.GetSipConfig().setSurpportVCodecs(surpportVCodecs);
		oCenter.SetSurpportVCodecs(surpportVCodecs);
	}

    public String GetSurpportCodecs()
    {
        return oCenter.GetSipConfig().getSurpportCodecs();
    }
	public String GetSurpportVCodecs()
	{
		return oCenter.GetSipConfig().getSurpportVCodecs();
	}

    public String[] GetAllCodecs()
    {
        return oCenter.GetSipConfig().getAllSurpportCodecs();
    }
	public String[] GetAllVCodecs()
	{
		return oCenter.GetSipConfig().getAllSurpportVCodecs();
	}

	
	// 日志上传协议
	public void SetLogUploadProtocol(SipCoreEvent.LogUploadProtocol logUploadProtocol)
	{
		// Stored in a static field of SipCoreUtils rather than in the config, so the setting is
		// shared process-wide.
		SipCoreUtils.logUploadProtocol = logUploadProtocol;
	}
	
    // 获取定时器精度
    public SipCoreEvent.TimerType GetTimerType() 
    {
        return oCenter.GetSipConfig().getTimerType();
    }

    // 设置定时器精度
    public void SetTimerType(SipCoreEvent.TimerType timerType)
    {
        oCenter.GetSipConfig().setTimerType(timerType);	
    }

    public String getDefaultUserAgent()
    {
    	return oCenter.getDefaultUserAgent();
    }
    
	// 注册
	public  boolean  Register()
	{
		return oCenter.Register ();
	}
	
	/**
	 * Waits for SipCoreService to come up after Initial starts it, then hands over to
	 * OnServiceComplete on the Handler thread.
	 */
	public class ServiceStartThread extends Thread
	{
		private ServiceStartThread () {}

		@Override public void run ()
		{
			// Checks every 30 ms with no upper bound; the loop ends only when the service instance
			// appears.
			while (SipCoreService.getInstance () == null)
			{
				try
				{
					Thread.sleep (30);
				}
				catch (InterruptedException ex)
				{
					// An interrupt ends the wait by throwing, which stops this thread without
					// calling OnServiceComplete.
					throw new RuntimeException("waiting thread sleep() has been interrupted");
				}
			}
			
			_mHandler.post (	new Runnable () {
				public void run () { OnServiceComplete (); }
			});
			
			// Clears the outer reference once the hand-off is posted.
			_mThread = null;
		}
	}
	
	private ServiceStartThread _mThread;		
	/**
	 * Created during construction with no Looper argument, so it is bound to the Looper of the
	 * thread that first calls Instance(). That thread must have a Looper, and every result posted
	 * here runs on it.
	 */
	private Handler _mHandler = new Handler();
	
    // Update 数据触发功能
    public boolean Update(boolean isVideo)
    {
        // Only a connected call can switch media. With isVideo true, an audio-only call is
        // upgraded; with false, video is dropped from a video or audio-video call. Example:
        // mediaAudio with isVideo true goes to the center, while mediaAudio with isVideo false is
        // logged as same media and returns false.
        if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
        {
            SipCoreUtils.log (
            	Log.INFO,
    			"sipcore-android",
    			String.format ("######## SipPhoneCtrl::Update(bad status:%s,%s)\n", _mCallStatus.toString(),isVideo?"video":"audio"));
            
            return false;
        }
        
		if(isVideo)
		{
			if (_mMediaStatus == SipCoreEvent.MediaState.mediaAudio)
			{
				return oCenter.Update (isVideo);
			}
		}
		else
		{
			if ((_mMediaStatus == SipCoreEvent.MediaState.mediaVedio) || (_mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio))
			{
				return oCenter.Update (isVideo);
			}
		}

    	SipCoreUtils.log (
        	Log.INFO,
			"sipcore-android",
			String.format ("######## SipPhoneCtrl::Update(same media:%s,%s)\n", _mMediaStatus.toString(),isVideo?"video":"audio"));

        return false;
    }
    
    /*
     * 解注册
     */ 
	public boolean UnRegister()
	{
		// Only a registration that is complete or in progress can be undone; otherwise false is
		// returned without contacting the center.
		if (!((_mUAState == SipCoreEvent.RegistrationState.RegistrationOk)
        		||(_mUAState == SipCoreEvent.RegistrationState.RegistrationProgress))) 
    	{
    		SipCoreUtils.log (
	        	Log.INFO,
				"sipcore-android",
				String.format ("######## SipPhoneCtrl::UnRegister(%s)\n", _mUAState.toString()));
		
    		return false;
		}
        
		return oCenter.UnRegister ();
	}

	/*
	 * 呼叫
	 */ 
	public boolean DoCall (String to, String remoteIp)
	{
		// The timestamp is taken before the state check, so even a refused DoCall restarts the
		// Disconnect delay.
		doCallStartTime = System.currentTimeMillis();
		// A new call requires the previous one to be released, ended or failed, or no call at all.
		if (!((_mCallStatus == SipCoreEvent.CallState.CallReleased)
			||(_mCallStatus == SipCoreEvent.CallState.Idle)
				|| (_mCallStatus == SipCoreEvent.CallState.CallEnd)
    			||(_mCallStatus == SipCoreEvent.CallState.Error)))
    	{
    		SipCoreUtils.log (
	        	Log.INFO,
				"sipcore-android",
				String.format ("######## SipPhoneCtrl::DoCall(bad status:%s,%s)\n", to,_mCallStatus.toString()));
		
    		return false;
		}

		return oCenter.DoCall (to, remoteIp);
	}
	public void SoundStopRightNow()
	{
		oCenter.SoundStopRightNow();
	}
	/*
	 * 接听
	 */	
	public boolean Answer()
	{
		// Allowed for an incoming call and also while an outgoing call is ringing; the center
		// performs the pick-up.
		if (!(_mCallStatus == SipCoreEvent.CallState.IncomingReceived || _mCallStatus == SipCoreEvent.CallState.OutgoingRinging))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::Answer(%s)\n", _mCallStatus.toString()));

			return false;
		}

		return oCenter.PickupCall ();
	}
	
	/*
	 * 挂断
	 */	
	public boolean Disconnect() {
		// A qos of 0 means no reason text is built.
		return Disconnect(0,"");
	}
	public boolean Disconnect (final int qos,final String description){
		// A qos of 0 sends an empty reason; otherwise the code and text are formatted, so qos 486
		// with description busy gives SIP ;cause=486; text="busy".
		String q850_reason;
		if(qos==0)
			q850_reason="";
		else
			q850_reason = String.format (Locale.getDefault (), "SIP ;cause=%d; text=\"%s\"",qos,description);
		// Milliseconds since the last DoCall, or since the epoch when Initial has reset the start
		// time to 0.
		long periodTime = System.currentTimeMillis() - doCallStartTime;
		SipCoreUtils.log(Log.INFO, "sipcore-android","######## SipPhoneCtrl::Disconnect(此时DoCall操作之后过去了+"
				+ periodTime + "毫秒)\n");
		SipCoreUtils.log (Log.INFO, "sipcore-android",String.format ("######## SipPhoneCtrl::Disconnect(code:%s,cause:%s)\n",qos,description));
		// Example: 1500 ms after DoCall the hang-up proceeds now; 300 ms after DoCall it is
		// rescheduled 700 ms later, and true is returned immediately before anything is sent.
		if (periodTime > AFTER_CALL_TIME_STANDARD)
		{
			if (!((_mCallStatus == SipCoreEvent.CallState.IncomingReceived)
					||(_mCallStatus == SipCoreEvent.CallState.OutgoingRinging)
					|| (_mCallStatus == SipCoreEvent.CallState.OutgoingProgress)
					|| (_mCallStatus == SipCoreEvent.CallState.OutgoingInit)
					||(_mCallStatus == SipCoreEvent.CallState.Connected)))
			{
				SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("######## SipPhoneCtrl::Disconnect(bad status:%s)\n", _mCallStatus.toString()));

				return false;
			}
			// The cached state is set to CallReleased before the center is asked, so a second
			// Disconnect or a new DoCall sees the call as finished at once.
			_mCallStatus = SipCoreEvent.CallState.CallReleased;
			String sendcause = q850_reason;
			// A reason containing Chinese text is percent-encoded with Uri.encode before it is
			// sent.
			if (SipCoreUtils.getInstance().isContainsChinese(q850_reason)){
				sendcause = Uri.encode(q850_reason);
			}
			return oCenter.TerminateCall(sendcause);
		}
		else {
			long periodShould = AFTER_CALL_TIME_STANDARD - periodTime;
			SipCoreUtils.log(Log.INFO, "sipcore-android", "######## SipPhoneCtrl::Disconnect(因为间隔小于1000毫秒，所以 " + periodShould + "毫秒之后开始执行Disconnect)\n");
			// The deferred retry runs on the Timer thread and repeats the whole method with the
			// same arguments, including the state check; its result is discarded.
			final Timer nimer = new Timer();
			nimer.schedule(new TimerTask () {
				@Override public void run () {
						Disconnect (qos,description);
						nimer.cancel();
				}
			}, periodShould);
			return true;
		}
	}

	/*
	 * 拒接
	 */	
	public boolean Reject (String content)
	{
		// Only an incoming call that has not yet been answered can be rejected; content is passed
		// to the center as is.
		if (!(_mCallStatus == SipCoreEvent.CallState.IncomingReceived))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::Reject(bad status:%s,%s)\n", content,_mCallStatus.toString()));

			return false;
		}

		return oCenter.RejectCall (content);
	}
	
	/*
	 * 保持
	 */	
	public boolean Hold()
	{
		// Requires a connected call that carries audio; hold is expressed as
		// SetAudioPlay(false,false), and Resume uses (true,true).
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected) 
			&& ((_mMediaStatus == SipCoreEvent.MediaState.mediaAudio)||(_mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio))))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::Hold(bad status:%s)\n", _mCallStatus.toString()));

			return false;
		}

		return oCenter.SetAudioPlay(false,false);
	}

	/*
	 * 解除保持
	 */	
	public boolean Resume()
	{
		// Same guard as Hold.
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected) 
				&& ((_mMediaStatus == SipCoreEvent.MediaState.mediaAudio)||(_mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio))))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::Resume(bad status:%s)\n", _mCallStatus.toString()));

			return false;
		}

		return oCenter.SetAudioPlay(true,true);
	}

	/*
	 * 静音
	 */	
	public boolean Mute (boolean Mute)
	{
		// Same guard as Hold; the mute flag becomes the first SetAudioPlay argument, with true as
		// the second.
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected) 
			&& ((_mMediaStatus == SipCoreEvent.MediaState.mediaAudio)||(_mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio))))
		{
			SipCoreUtils.log (
				Log.INFO,
				"sipcore-android",
				String.format ("######## SipPhoneCtrl::Mute(bad status:%s)\n", _mCallStatus.toString()));

			return false;
		}
		
		return oCenter.SetAudioPlay(Mute,true);
	}	
	

	/*
	 * 设置视频播放
	 */	
	public boolean SetVedioPlay(boolean isPlay,boolean isRemote)
	{
		// Requires a connected call whose media includes video.
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)
				&& ((_mMediaStatus == SipCoreEvent.MediaState.mediaVedio)||(_mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio))))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::SetVedioPlay(bad status:%s)", _mCallStatus.toString()));

			return false;
		}

		return oCenter.SetVedioPlay(isPlay,isRemote);
	}
	
	public SipCoreCall GetSipCall () {
		return oCenter.GetSipCallInfo();
	}
	
	/** 
	 * 获取SP KEY
	 **/ 	
	public String GetSpKey(String userName)
	{
		// Returns an empty string, not null, when no call is being set up or connected.
		if (!((_mCallStatus == SipCoreEvent.CallState.IncomingReceived)
				||(_mCallStatus == SipCoreEvent.CallState.OutgoingRinging)
				|| (_mCallStatus == SipCoreEvent.CallState.OutgoingProgress)
				|| (_mCallStatus == SipCoreEvent.CallState.OutgoingInit)
				||(_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("######## SipPhoneCtrl::GetSpKey(bad status:%s)\n", _mCallStatus.toString()));
			return "";
		}
		return oCenter.GetSpKey(userName);
	}

	/* 内部使用*/
	public void Iterate ()
	{
		// check service
		if (oCenter.IsServerReady ())
		{
			// Skipped silently while the server is not ready.
			oCenter.Iterate ();
		}
	}

	/* 发送DTMF */
	public boolean SendDtmf (int nChar,int nVolume)
	{
		// DTMF is sent only during a connected call.
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::SendDtmf(%s)\n", _mCallStatus.toString()));

			return false;
		}
		return oCenter.SendDtmf(nChar, nVolume);
	}
	/**
	 * 向对方发送消息
	 */
	public boolean	SendMessage(String pszTo)
	{
		// The content defaults to empty, and the MIME type is fixed to text/plain by the
		// two-argument form.
		return SendMessage(pszTo, "");
	}
	public boolean	SendMessage(String pszTo, String pszContent)
	{
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::SendMessage(bad status:%s,%s,%s)\n", _mCallStatus.toString(),pszTo, pszContent));

			return false;
		}
		return oCenter.SendMessage("text/plain", pszTo, pszContent);
	}
	public boolean	SendMessage1(String pszMimeType, String pszTo)
	{
		// Same as SendMessage, but with a caller-chosen MIME type.
		return SendMessage1(pszMimeType, pszTo, "");
	}
	public boolean	SendMessage1(String pszMimeType, String pszTo, String pszContent)
	{
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::SendMessage1(bad status:%s,%s,%s,%s)\n", _mCallStatus.toString(),pszMimeType, pszTo, pszContent));

			return false;
		}

		return oCenter.SendMessage(pszMimeType, pszTo, pszContent);
	}
	/**
	 * 发送自定义信息
	 */
	public boolean	SendInfo(String pszType, String pszBody)
	{
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::SendInfo(bad status:%s,%s,%s)\n", _mCallStatus.toString(),pszType, pszBody));

			return false;
		}
		// The two-argument form passes an empty extra field.
		return oCenter.SendInfo(pszType, pszBody,"");
	}
	public boolean	SendInfo(String pszType, String pszBody, String pszField)
	{
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::SendInfo(bad status:%s,%s,%s)\n", _mCallStatus.toString(),pszType, pszBody));

			return false;
		}

		return oCenter.SendInfo(pszType, pszBody, pszField);
	}
	/**
	 * 视频切换摄像头
	 */
	public boolean	ChangeCamera()
	{
		// Camera switching requires a connected call whose media includes video.
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected) 
			&&((_mMediaStatus == SipCoreEvent.MediaState.mediaVedio)||(_mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio))))
		{
			SipCoreUtils.log (
				Log.INFO,
				"sipcore-android",
				String.format ("######## SipPhoneCtrl::ChangeCamera(bad status:%s)", _mCallStatus.toString()));

			return false;
		}
        
        return oCenter.ChangeCamera ();
	}

	/*
	 * 设置视频显示
	 * @param local 本地摄像头显示视图Layout
	 * @param remote 对方视频..Layout
	 */
	public void SetVideoView(ViewGroup local, ViewGroup remote)
	{
		SipCoreUtils.log (Log.INFO, "sipcore-android",
				String.format ("######## SipPhoneCtrl::SetVideoView()"));
		
		// Both surfaces are stored before UpdateView, so the center works with the new pair.
		oCenter.GetSipConfig().setVideoLocalSurface(local);
		oCenter.GetSipConfig().setVideoRemoteSurface(remote);
		
        oCenter.UpdateView();
	}
	/*
	 * 设置媒体协商结果
	 */
	public int SetMediaConsultationResult(String consultId, String consultOptions)
	{
		SipCoreUtils.log (Log.INFO, "sipcore-android",
				String.format ("######## SipPhoneCtrl::SetMediaConsultationResult()"));

		// There is no call-state check here, unlike most call actions; the center's result code is
		// returned unchanged.
		return oCenter.SetMediaConsultationResult(consultId, consultOptions);
	}
	
	/*
	 * 录制屏幕
	 */
	public boolean StartScreenRecord()
	{
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::StartScreenRecord(bad status:%s)\n", _mCallStatus.toString()));

			return false;
		}

		return oCenter.StartScreenRecord();
	}
	
    public boolean StopScreenRecord()
    {
        if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
        {
            SipCoreUtils.log (
            		Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::StopScreenRecord(bad status:%s)\n", _mCallStatus.toString()));

            return false;
        }

        // The stop request is passed an empty argument.
        return  oCenter.StopScreenRecord("");
    }
	
	/**
	 * 屏幕分享功能
	 */
	public boolean Share(String pszScreenNumber, Intent data)
	{
		if (!((_mCallStatus == SipCoreEvent.CallState.Connected)))
		{
			SipCoreUtils.log (
					Log.INFO,
					"sipcore-android",
					String.format ("######## SipPhoneCtrl::Share(bad status:%s)\n", _mCallStatus.toString()));

			return false;
		}

		// Requires a connected call; the Intent is handed to the center as is.
		return oCenter.Share(pszScreenNumber, data);
	}
	
    /**
     * 写入一条日志
     */
    public void setLogMessage(String logMessage)
    {
    	// Writes the given text at INFO level under the sipcore-android tag.
    	SipCoreUtils.log (
            	Log.INFO,
				"sipcore-android",
				logMessage);
    }
    
    /*
     * 上传日志
     * @param filepath 上传的文件名称（含路径）
     * @return 未开启日志文件时返回-1
     */ 
    public int UploadLog(String filePath,int fileType,Context context)
    {
    	// When the file flag is 0 there is no log file to upload, so -1 is returned before
    	// anything is logged or uploaded.
    	if( 0== this.GetFileFlag()){
    		return -1;
    	}
    	SipCoreUtils.log (
            	Log.INFO,
				"sipcore-android",
				String.format ("######## SipPhoneCtrl::UploadLog()"));
    	
    	return SipCoreUtils.getInstance().UploadFile2(filePath,fileType,context);
    }
	public boolean startVideoSource()
	{
		return oCenter.startVideoSource();
	}
	public boolean stopVideoSource()
	{
		return oCenter.stopVideoSource();
	}

	public void setGmMode(boolean isGmMode)
	{
		// A static switch on WebSocketCtrl, so it affects the WebSocket layer rather than this
		// instance's config.
		WebSocketCtrl.setGmMode(isGmMode);
	}

    public void SetSipHeartBeatType(int heartbeattype) {
        // Heartbeat type and interval are both stored in the config and pushed to the live center.
        oCenter.GetSipConfig().SetSipHeartBeatType(heartbeattype);
        oCenter.SetHeartBeatType(heartbeattype);
    }

    public int GetSipHeartBeatType() {
        return oCenter.GetSipConfig().GetSipHeartBeatType();
    }
    public void SetSipHeartBeatInterval(int heartbeatinterval) {
        oCenter.GetSipConfig().SetSipHeartBeatInterval(heartbeatinterval);
        oCenter.SetHeartBeatInterval(heartbeatinterval);
    }

    public int GetSipHeartBeatInterval() {
        return oCenter.GetSipConfig().GetSipHeartBeatInterval();
    }

	public void enableFaceDetection(boolean bEnable, final Context context)
	{
		oCenter.enableFaceDetection(bEnable,context);
	}
}
