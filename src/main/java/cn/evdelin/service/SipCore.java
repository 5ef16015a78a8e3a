/*
 * Runs a SIP stack on the pjsua bindings inside a background service. Intents and make-call
 * requests are handed to post, and dispatchAction then sends each action string to one handler
 * method. initialize loads the native library, then startStack creates, configures and starts the
 * shared Endpoint held by SingleInstanceUtils and sets started. Every handler that goes through
 * checkInitialized does nothing until that has happened. Accounts live in the static
 * activeAccounts map, and call handlers reach calls through findCall, which posts a disconnected
 * state when a call is missing. Results go out through BroadcastEventEmitter, the make-call
 * callback and EventBus.
 */
package cn.evdelin.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.evdelin.service.log.util.AppUtils;
import cn.evdelin.service.log.util.CodeCUtils;
import cn.evdelin.service.manager.CheckPJThread;
import cn.evdelin.service.manager.SingleInstanceUtils;
import cn.evdelin.service.manager.bean.CallReconnectionStateEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua6.AccountConfig;
import org.pjsip.pjsua6.AudDevManager;
import org.pjsip.pjsua6.Buddy;
import org.pjsip.pjsua6.BuddyConfig;
import org.pjsip.pjsua6.Call;
import org.pjsip.pjsua6.CallOpParam;
import org.pjsip.pjsua6.CallSendRequestParam;
import org.pjsip.pjsua6.Endpoint;
import org.pjsip.pjsua6.EpConfig;
import org.pjsip.pjsua6.IpChangeParam;
import org.pjsip.pjsua6.LogConfig;
import org.pjsip.pjsua6.SendInstantMessageParam;
import org.pjsip.pjsua6.SipTxOption;
import org.pjsip.pjsua6.StringVector;
import org.pjsip.pjsua6.TransportConfig;

public class SipCore extends BackgroundService implements SipServiceConstants {
    /**
     * Static, so it outlives any one SipCore instance. addAccountDirect adds entries only after
     * registration succeeds. removeAllAccounts drops an entry only after its delete succeeds.
     * ConcurrentHashMap rejects null keys, so a lookup with a null account ID throws
     * NullPointerException.
     */
    public static final ConcurrentHashMap<String, SipAccount> activeAccounts = new ConcurrentHashMap<>();
    /**
     * Assigned in initialize, so every method that posts events (notifyCallState, findCall,
     * getCallStatus, setCodecPriorities) needs initialize to have run first.
     */
    public BroadcastEventEmitter eventEmitter;
    /**
     * Status code put into the disconnected events from notifyCallState, and the value
     * getCallStatus falls back to when reading the call's last status fails. It is 0 until
     * setStatusCode changes it.
     */
    public int fallbackStatusCode;
    /**
     * Set to true only as the last step of a successful startStack and back to false on any
     * failure there. Being volatile lets isStarted and checkInitialized see the change from other
     * threads.
     */
    public volatile boolean started;

    /**
     * Swallows every exception so it does not escape into the handler thread. A null intent returns
     * without telling the callback.
     */
    private void safeMakeCall(Intent intent, Map<String, String> headers, IMakeCallCallback callback) {
        try{
            if(intent == null){
                return;
            }
            // handleMakeCall reports its own failures through the callback, so only exceptions
            // thrown outside its try block end up in the catch below, and those are only logged.
            handleMakeCall(intent, headers, callback);
        } catch (Exception e) {
            Logger.logWithThread("SipCore", "onMakeCall() called with: e = [" + e + "]");
        }
    }

    /**
     * Runs the lambda queued by dispatchIntent. A null intent or a null action is ignored, and an
     * unknown action falls to default and does nothing. Any exception a handler lets escape, such
     * as a NullPointerException from a missing accountID extra, is caught and logged here and
     * never reaches the caller.
     */
    private void dispatchAction(Intent intent){
        if(intent == null){
            return;
        }
        try {
            String action = intent.getAction();
            if(action == null){
                return;
            }
            switch (action) {
                case "setAccount":
                    // accountFake is only logged here. setAccountDirect never reads it.
                    Logger.logWithThread("SipCore", "ACTION_SET_ACCOUNT,是否直呼=" + intent.getBooleanExtra("accountFake", false));
                    setAccountDirect(intent);
                    break;
                case "stun_set":
                    setStunServers(intent);
                    break;
                case "removeAccount":
                    // Removes every registered account, not one named in the intent.
                    removeAllAccounts();
                    break;
                case "updateCall":
                    updateCall(intent);
                    break;
                case "hangUpCalls":
                    hangUpCalls();
                    break;
                case "holdCalls":
                    holdCalls(intent);
                    break;
                case "getCallStatus":
                    getCallStatus(intent);
                    break;
                case "sendDtmf":
                    sendDtmf(intent);
                    break;
                case "sendRequest":
                    sendRequest(intent);
                    break;
                case "sendIM":
                    sendInstantMessage(intent);
                    break;
                case "acceptIncomingCall":
                    acceptIncomingCall(intent);
                    break;
                case "declineIncomingCall":
                    declineIncomingCall(intent);
                    break;
                case "callSetHold":
                    setCallHold(intent);
                    break;
                case "callToggleHold":
                    toggleCallHold(intent);
                    break;
                case "callSetMute":
                    setCallMute(intent);
                    break;
                case "callToggleMute":
                    toggleCallMute(intent);
                    break;
                case "setCodecPriorities":
                    setCodecPriorities(intent);
                    break;
                case "refreshRegistration":
                    refreshRegistration(intent);
                    break;
                case "reconnectCall":
                    // Takes no extras. The reconnect covers the whole Endpoint, not a single call.
                    reconnectCall();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.logWithThread("SipCore", "onStartCommand() called,e = [" + e + "]");
        }
    }

    /**
     * The order matters. The emitter is created first so that later code has somewhere to post
     * events. loadPjsuaLibrary rethrows a load failure as RuntimeException, which the catch below
     * logs, so startStack is skipped and started stays false.
     */
    private void initialize() {
        try {
            Logger.logWithThread("SipCore", "SipCore loadNativeLibraries");
            eventEmitter = new BroadcastEventEmitter();
            loadPjsuaLibrary();
            startStack();
        } catch (Exception e) {
            Logger.logWithThread("SipCore", "start: e=" + e);
        }
    }

    /**
     * Returns the static map itself, so whatever the caller changes affects SipCore's own lookups.
     */
    public static ConcurrentHashMap<String, SipAccount> getActiveAccounts() {
        return activeAccounts;
    }

    /**
     * A missing hold extra defaults to false, so it releases the hold. A missing callId defaults
     * to 0. A failure is only logged and no event is posted.
     */
    public final void setCallHold(Intent intent) {
        if (!checkInitialized("handleSetCallHold")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleSetCallHold");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        SipCall sipCall = findCall(accountID, callID);
        Logger.logWithThread("SipCore", "handleSetCallHold: sipCall!=null:" + (sipCall != null));
        if (sipCall != null) {
            boolean hold = intent.getBooleanExtra("hold", false);
            try {
                sipCall.setHold(hold);
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "handleSetCallHold:Error while setting hold. AccountID: "
                        + accountID + ", CallID: " + callID);
            }
        }
    }

    /**
     * A missing mute extra defaults to false, which unmutes. A missing call ID targets call 0.
     * Errors from setMute are logged and not reported back.
     */
    public final void setCallMute(Intent intent) {
        if (!checkInitialized("handleSetCallMute")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleSetCallMute");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        SipCall sipCall = findCall(accountID, callID);
        Logger.logWithThread("SipCore", "handleSetCallMute sipCall: " + sipCall + ", CallID: " + callID);
        if (sipCall != null) {
            boolean mute = intent.getBooleanExtra("mute", false);
            Logger.logWithThread("SipCore", "handleSetCallMute mute: " + mute);
            try {
                sipCall.setMute(mute);
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "Error while setting mute. AccountID: "
                        + accountID + ", CallID: " + callID);
            }
        }
    }

    /**
     * Applies the priorities to the running Endpoint only. startStack separately applies the list
     * from CodeCUtils.getCodecPriority each time the stack starts. A null list returns without
     * posting any result. Otherwise exactly one postCodecPriorityRes is sent: true when every
     * entry is applied, false on the first exception.
     */
    public final void setCodecPriorities(Intent intent) {
        if (!checkInitialized("handleSetCodecPriorities")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleSetCodecPriorities");
        ArrayList<CodecPriority> codecPriorities = intent.getParcelableArrayListExtra("codecPriorities");
        Logger.logWithThread("SipCore", "handleSetCodecPriorities,修改音频编码");
        if(codecPriorities == null){
            Logger.logWithThread("SipCore","handleSetCodecPriorities,codecPriorities == null");
            return;
        }
        if (!started) {
            Logger.logWithThread("SipCore","handleSetCodecPriorities,Endpoint初始化失败");
            eventEmitter.postCodecPriorityRes(false);
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Codec priorities successfully set. The priority order is now:\n");
                Endpoint ep = SingleInstanceUtils.getInstance().getEndpoint();
                for (CodecPriority codecPriority : codecPriorities) {
                    // If one codec throws, the codecs set before it keep their new priority and
                    // false is reported.
                    ep.codecSetPriority(codecPriority.getCodecId(), codecPriority.getPriority());
                    sb.append(codecPriority);
                    sb.append("\n");
                }
                Logger.logWithThread("SipCore",sb.toString());
                eventEmitter.postCodecPriorityRes(true);
            } catch (Exception e) {
                Logger.logException("SipCore","Error while setting codec priorities", e);
                eventEmitter.postCodecPriorityRes(false);
            }
        }
    }

    /**
     * The extra is a comma-separated list that is split without trimming. For example
     * "a:3478,b:3478" gives two servers, "a, b" gives "a" and " b" with its space kept, and "a,"
     * gives just "a" because split drops trailing empty entries. A null or empty extra changes
     * nothing.
     */
    public final void setStunServers(Intent intent) {
        if (!checkInitialized("handleStunService")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleStunService");
        String stunService = intent.getStringExtra("stun_set_data");
        Logger.logWithThread("SipCore","handleStunService,stunService="+stunService);
        if(!TextUtils.isEmpty(stunService)){
            startStun(stunService.split(","));
        }
    }

    /**
     * Same lookup as setCallHold, but flips the current hold state instead of reading a hold
     * extra.
     */
    public final void toggleCallHold(Intent intent) {
        if (!checkInitialized("handleToggleCallHold")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleToggleCallHold");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        Logger.logWithThread("SipCore", "handleToggleCallHold() called with: callID = [" + callID + "]");
        SipCall sipCall = findCall(accountID, callID);
        Logger.logWithThread("SipCore", "handleSetCallHold: sipCall!=null:" + (sipCall != null));
        if (sipCall != null) {
            try {
                sipCall.toggleHold();
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "handleSetCallHold:Error while toggling hold. AccountID: "
                        + accountID + ", CallID: " + callID);
            }
        }
    }

    /**
     * Flips mute without reading a mute extra. A missing call has already been reported as
     * disconnected by findCall.
     */
    public final void toggleCallMute(Intent intent) {
        if (!checkInitialized("handleToggleCallMute")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleToggleCallMute");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        SipCall sipCall = findCall(accountID, callID);
        if (sipCall != null) {
            try {
                sipCall.toggleMute();
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "Error while toggling mute. AccountID: " + accountID + ", CallID: " + callID);
            }
        }
    }

    /**
     * Must complete before any pjsua object is used. A load failure is wrapped in RuntimeException
     * so that initialize stops before startStack.
     */
    public final void loadPjsuaLibrary() {
        try {
            System.loadLibrary("pjsua6");
            Logger.logWithThread("SipCore", "loadNativeLibraries pjsua6 loaded");
        } catch (UnsatisfiedLinkError e) {
            Logger.logException("SipCore","loadNativeLibraries Error while loading PJSIP pjsua6 native library", e);
            throw new RuntimeException(e);
        }
    }

    // 6 = disconnected call state
    public final void notifyCallState(String accountID,String fallbackNumber,int callId,String reason) {
        // The call time is always 0. Callers pass the call ID as text when no number is known, so
        // callId 7 gives fallbackNumber "7".
        eventEmitter.postCallState(accountID, fallbackNumber, 6, fallbackStatusCode, callId, 0L, reason);
    }

    public void makeCall(Intent intent,Map<String, String> headers, IMakeCallCallback callback) {
        // Returns at once. The call is placed later by the posted lambda, and the callback
        // receives the outcome.
        post(()->safeMakeCall(intent, headers,callback));
    }

    public void dispatchIntent(Intent intent){
        // Queues the intent so that every handler runs in order on the same posted path instead of
        // on the caller's thread.
        post(()->dispatchAction(intent));
    }

    /**
     * 发送日志
     */
    public final void sendLogMessage(String serviceIp,String jsonObject, SipAccount svcAccount) {
        String bodyText = jsonObject;
        // The replacements are case-sensitive and replace every occurrence, so "PJSIP x pjsip"
        // becomes "VCALL x vcall" while "Pjsip" is left as it is. A null jsonObject throws here
        // before any pjsua object exists.
        bodyText = bodyText.replace("pjsip", "vcall");
        bodyText = bodyText.replace("PJSIP", "VCALL");

        // serviceIp is placed directly into the URI, so a host h gives "<sip:log@h>". No
        // validation is done.
        String buddyUri = "<sip:log@" + serviceIp + ">";
        BuddyConfig buddyCfg = new BuddyConfig();
        buddyCfg.setUri(buddyUri);
        // No presence subscription is made. The buddy exists only as a message target.
        buddyCfg.setSubscribe(false);

        // prm and buddy are deleted after the send, whether or not it succeeded.
        Buddy buddy = new Buddy();

        SendInstantMessageParam prm = new SendInstantMessageParam();
        prm.setContent(bodyText);

        try {
            // The buddy is bound to svcAccount, so the message goes out through that account.
            // Failures are only printed, so the caller never learns that the send failed.
            buddy.create(svcAccount, buddyCfg);
            buddy.sendInstantMessage(prm);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 删除资源
            prm.delete();
            buddy.delete();
        }
    }

    public void setStatusCode(int code){
        // Affects only events posted after this call.
        fallbackStatusCode = code;
    }

    public void initializeAsync(){
        // Must be queued before handlers can do anything useful. Until initialize has run through
        // startStack, checkInitialized refuses every guarded action.
        post(()->initialize());
    }


    /**
     * Does nothing once started is true. The steps run in this order: libCreate, libInit with the
     * config, UDP and TCP transport creation, libStart, then the saved codec priorities. An
     * exception at any step, including while applying codecs after libStart, leaves started false,
     * so all guarded handlers keep refusing.
     */
    public final void startStack() {
        Logger.logWithThread("SipCore", "startStack mStarted=" + started);
        if (started) {
            return;
        }
        try {
            Logger.logWithThread("SipCore", "startStack Starting VCALL");
            Endpoint ep = SingleInstanceUtils.getInstance().getEndpoint();
            ep.libCreate();
            EpConfig epConfig = new EpConfig();
            LogConfig log_cfg = epConfig.getLogConfig();
            // The same level applies both to the custom writer from SingleInstanceUtils and to
            // console output.
            log_cfg.setLevel(4);
            log_cfg.setConsoleLevel(4);
            log_cfg.setWriter(SingleInstanceUtils.getInstance().getLogWriter());
            // strip the CR and newline decorations
            log_cfg.setDecor(log_cfg.getDecor() & ~0x180L);
            epConfig.getUaConfig().setUserAgent(AppUtils.buildClientTag());
            // STUN failures are ignored, so starting does not fail when no STUN server answers.
            epConfig.getUaConfig().setStunTryIpv6(true);
            epConfig.getUaConfig().setStunIgnoreFailure(true);
            epConfig.getMedConfig().setHasIoqueue(true);
            // Media runs at a 16000 Hz sound clock, and the echo canceller tail is set to 200 ms.
            epConfig.getMedConfig().setClockRate(16000);
            epConfig.getMedConfig().setQuality(10);
            epConfig.getMedConfig().setEcOptions(1);
            epConfig.getMedConfig().setEcTailLen(200);
            epConfig.getMedConfig().setThreadCnt(2);
            ep.libInit(epConfig);

            // QoS type 3 = voice
            TransportConfig sipTcfg = new TransportConfig();
            sipTcfg.setQosType(3);

            TransportConfig sipTlsTcfg = new TransportConfig();
            sipTlsTcfg.setQosType(3);

            // transport type 1 = UDP, 2 = TCP
            SingleInstanceUtils.getInstance().transportIdUDP = ep.transportCreate(1, sipTcfg);

            SingleInstanceUtils.getInstance().transportIdTCP = ep.transportCreate(2, sipTlsTcfg);

            // Transports must exist before libStart. Codec priorities are applied only after it.
            ep.libStart();

            // if the user has set some codec priorities before we must apply them
            ArrayList<CodecPriority> codecPriorities = CodeCUtils.getCodecPriority();
            Logger.logWithThread("SipCore","startStack Setting saved codec priorities...");
            for (CodecPriority codecPriority: codecPriorities) {
                Logger.logWithThread("SipCore", "startStack Setting " + codecPriority.getCodecId() + " priority to " + codecPriority.getPriority());
                ep.codecSetPriority(codecPriority.getCodecId(), codecPriority.getPriority());
            }

            Logger.logWithThread("SipCore", "startStack VCALL started!");
            // Set only after every step above has succeeded.
            started = true;
        } catch (Exception e) {
            Logger.logException("SipCore", "startStack Error while starting VCALL", e);
            started = false;
        }
    }

    /**
     * Not guarded by checkInitialized itself. Only setStunServers checks first. A null or empty
     * array returns without touching the Endpoint. Passing false to natUpdateStunServers means the
     * library does not wait for server resolution to finish. Exceptions are logged and not
     * rethrown.
     */
    public final void startStun(String[] stunArr) {
        try {
            Logger.logWithThread("SipCore","startStun");
            if(stunArr == null){
                Logger.logWithThread("SipCore","startStun,stunArr==null");
                return;
            }
            if(stunArr.length == 0){
                Logger.logWithThread("SipCore","startStun,stunArr.length==0");
                return;
            }
            Logger.logWithThread("SipCore","startStun,stunService size="+stunArr.length+",stunFirst="+stunArr[0]);
            Endpoint ep = SingleInstanceUtils.getInstance().getEndpoint();
            StringVector stringVector = new StringVector();
            stringVector.addAll(Arrays.asList(stunArr));
            ep.natUpdateStunServers(stringVector,false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException("SipCore", "startStun Error while startStun", e);
        }
    }

    public final void updateCallSession(String accountID,int callID){
        // If the call is missing, findCall has already posted a disconnected state, and nothing is
        // updated.
        SipCall sipCall = findCall(accountID, callID);
        Logger.logWithThread("SipCore","update() accountID = [" + accountID + "], callID = [" + callID+"],sipCall!=null"+(sipCall!=null));
        if (sipCall != null) {
            CallOpParam prm = new CallOpParam();
            try {
                // Uses a default CallOpParam with no custom options.
                sipCall.update(prm);
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so that updateCall's catch can post a disconnected state for this call.
                throw new RuntimeException(e);
            }
        }
    }

    public final void updateCall(Intent intent) {
        if (!checkInitialized("updateCall")) {
            return;
        }
        startStack();
        CheckPJThread.checkPjThread("sipCore-updateCall");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        try {
            Logger.logWithThread("SipCore", "updateCall accountID="+accountID+",callID="+callID);
            updateCallSession(accountID,callID);
        } catch (Exception e) {
            Logger.logException("SipCore", "updateCall:Error while hanging up call", e);
            // getCallDescription runs findCall again. If the call is gone by then, findCall posts
            // its own disconnected event and the description is the call ID as text (callID 7
            // gives "7").
            notifyCallState(accountID,getCallDescription(accountID, callID),callID,"updateCall,Exception");
        }
    }

    /**
     * register runs before put, so an account whose registration throws never enters the map and
     * the exception goes to the caller. put replaces any existing entry with the same ID without
     * deleting it, which is why setAccountDirect clears the map first.
     */
    public final void addAccountDirect(final SipAccountData data) throws Exception {
        Logger.logWithThread("SipCore", "addAccountDirect,添加账户");
        final String accountId = data.getAccountId();
        SipAccount account = new SipAccount(this, data);
        account.register();
        activeAccounts.put(accountId, account);
        Logger.logWithThread("SipCore","addAccountDirect account " + accountId + " 添加成功");
    }

    @Override
    public void finalize() throws Throwable {
        Log.w("SipCore", "finalize() called");
        Runtime.getRuntime().gc();
        SingleInstanceUtils.getInstance().destroyEndpoint();
        super.finalize();
    }


    /**
     * Logs the refused method name and returns false while started is false. Every guarded handler
     * returns at once on false.
     */
    public final boolean checkInitialized(String methodName) {
        if (!started) {
            Logger.logWithThread("SipCore","sdk没有初始化,不执行"+methodName+"方法");
            return false;
        }
        return true;
    }


    /**
     * Synchronized on this SipCore, so concurrent callers fetch the audio device manager one at a
     * time.
     */
    public synchronized AudDevManager getAudDevManager() {
        Endpoint ep = SingleInstanceUtils.getInstance().getEndpoint();
        CheckPJThread.checkPjThread("SipCore_getAudDevManager");
        return ep.audDevManager();
    }



    public BroadcastEventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public final SipCall findCall(String accountID, int callID) {
        // A null accountID makes this get throw NullPointerException, because ConcurrentHashMap
        // rejects null keys.
        SipAccount sipAccount = activeAccounts.get(accountID);
        if (sipAccount == null) {
            Logger.logWithThread("SipCore","getCall_mActiveSipAccounts中获取的account为null,accountID="+accountID);
            // An unknown account returns null without posting any event.
            return null;
        }
        SipCall call = sipAccount.getCall(callID);
        Logger.logWithThread("SipCore","getCall_account中获取的call不为null="+(call!=null)+"accountID="+accountID);
        if (call != null) {
            return call;
        }
        Logger.logWithThread("SipCore","getCall_account中获取的call为null通知断开连接accountID="+accountID);
        // Side effect: a known account with no such call posts a disconnected state with reason
        // "sipCall==null1", so any caller that gets null here has already reported the call as
        // disconnected.
        notifyCallState(accountID,callID+"",callID,"sipCall==null1");
        return null;
    }

    public final String getCallDescription(String accountID, int callID) {
        // Going through findCall means a missing call also posts a disconnected event.
        SipCall sipCall = findCall(accountID,callID);
        if (sipCall == null) {
            return callID+"";
        }
        return sipCall.getCallNumber();
    }


    public boolean isStarted() {
        return started;
    }

    public final void acceptIncomingCall(Intent intent) {
        if (!checkInitialized("handleAcceptIncomingCall")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleAcceptIncomingCall");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        SipCall sipCall = findCall(accountID, callID);
        if (sipCall != null) {
            try {
                // start runs before answer, and the answer is attempted only if start does not
                // throw.
                sipCall.start();
                sipCall.answer();
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "Error while accepting incoming call. AccountID: "
                        + accountID + ", CallID: " + callID);
            }
        }
    }

    public final void declineIncomingCall(Intent intent) {
        if (!checkInitialized("handleDeclineIncomingCall")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleDeclineIncomingCall");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        SipCall sipCall = findCall(accountID, callID);
        if (sipCall != null) {
            try {
                sipCall.decline();
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "Error while declining incoming call. AccountID: "
                        + accountID + ", CallID: " + callID);
            }
        }
    }

    /**
     * Replaces every existing account with the one in the intent. A null accountData returns
     * before anything is removed, so current accounts survive. Removal happens before the add, so
     * if addAccountDirect throws, no account may be left registered. Any account whose delete
     * failed stays in the map.
     */
    public final void setAccountDirect(final Intent intent) {
        if (!checkInitialized("handleSetAccountDirect")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleSetAccountDirect");
        SipAccountData data = intent.getParcelableExtra("accountData");
        Logger.logWithThread("SipCore","handleSetAccountDirect,data不为null="+(data!=null));
        if(data == null){
            Logger.logWithThread("SipCore","handleSetAccountDirect,data为null");
            return;
        }
        Logger.logWithThread("SipCore","handleSetAccountDirect,准备添加account="+data.getAccountId());

        removeAllAccounts();

        try {
            addAccountDirect(data);
        } catch (Exception e) {
            Logger.logException("SipCore","handleSetAccountDirect Error while 添加 " + data.getAccountId(), e);
        }
    }

    /**
     * The ConcurrentHashMap iterator is weakly consistent and does not throw on concurrent
     * changes. An entry is removed only after its delete succeeds, so a failed delete leaves that
     * account in the map and the loop goes on to the next one.
     */
    public final void removeAllAccounts() {
        if (!checkInitialized("handleDeleteAllAccountsDirect")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleDeleteAllAccountsDirect");
        Logger.logWithThread("SipCore","handleDeleteAllAccountsDirect,删掉所有账号");
        Iterator<Map.Entry<String, SipAccount>> iterator = activeAccounts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SipAccount> entry = iterator.next();
            String accountId = entry.getKey();
            SipAccount sipAccount = entry.getValue();
            Logger.logWithThread("SipCore","handleDeleteAllAccountsDirect,account不为null="+(sipAccount != null));
            if (sipAccount != null) {
                try {
                    sipAccount.delete();
                    Logger.logWithThread("SipCore", "handleDeleteAllAccountsDirect 账号 " + accountId + " 成功删除");
                    iterator.remove();
                } catch (Exception e) {
                    Logger.logException("SipCore", "handleDeleteAllAccountsDirect Error while removing accountID" + accountId, e);
                }
            }
        }
    }

    /**
     * Posts one state event for an existing call, with reason "0". If getInfo throws,
     * fallbackStatusCode is reported instead of the last status code.
     */
    public final void getCallStatus(Intent intent) {
        if (!checkInitialized("handleGetCallStatus")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleGetCallStatus");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        SipCall sipCall = findCall(accountID, callID);
        if (sipCall != null) {
            int statusCode = fallbackStatusCode;
            try {
                statusCode = sipCall.getInfo().getLastStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventEmitter.postCallState(
                    accountID,
                    sipCall.getCallNumber(),
                    sipCall.getCallState(),
                    statusCode,
                    callID,
                    sipCall.getCallTime(),
                    "0"
            );
        }
    }

    public final void hangUpCalls() {
        if (!checkInitialized("handleHangUpActiveCalls")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleHangUpActiveCalls");
        Logger.logWithThread("SipCore","handleHangUpActiveCalls,真正挂断电话");
        Endpoint ep = SingleInstanceUtils.getInstance().getEndpoint();
        // Hangs up the calls of every account the Endpoint holds, not just one account's calls.
        ep.hangupAllCalls();
    }

    /**
     * Puts every call of one account on hold. A failure on one call is logged and the loop
     * continues with the rest. If a call has vanished since getCallIds, findCall posts a
     * disconnected state for it.
     */
    public final void holdCalls(Intent intent) {
        if (!checkInitialized("handleHoldActiveCalls")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleHoldActiveCalls");
        String accountID = intent.getStringExtra("accountID");
        SipAccount sipAccount = activeAccounts.get(accountID);
        if(sipAccount == null){
            Logger.logWithThread("SipCore","handleHoldActiveCalls 活跃账户集合查找不到该账户,accountID="+accountID);
            return;
        }
        Set<Integer> callIds = sipAccount.getCallIds();
        if(callIds == null || callIds.isEmpty()){
            Logger.logWithThread("SipCore","handleHoldActiveCalls 该账户所有通话的集合为空,accountID="+accountID);
            return;
        }
        Logger.logWithThread("SipCore","handleHoldActiveCalls 对该账户所有通话挂起,通话数量="+callIds.size()+",accountID="+accountID);
        for (int callId : callIds) {
            try{
                SipCall sipCall = findCall(accountID,callId);
                if(sipCall != null){
                    sipCall.setHold(true);
                }
            } catch (Exception e) {
                Logger.logException("SipCore", "handleHoldActiveCalls Error while holding call", e);
            }
        }
    }

    /**
     * Each early failure calls onStateChanged(-1, code) with its own code: 5 when not started, 2
     * for an empty or unknown account ID, 6 for an invalid account, 3 for an exception while
     * placing the call. A null callback skips the report. If addOutgoingCall returns null, nothing
     * is reported here.
     */
    public final void handleMakeCall(Intent intent, Map<String, String> headers, IMakeCallCallback callback) {
        if (!checkInitialized("handleMakeCallBack")) {
            if (callback != null) {
                callback.onStateChanged(-1, 5);
            }
            return;
        }
        String accountID = intent.getStringExtra("accountID");
        String number = intent.getStringExtra("number");
        // Checking for empty first keeps a null accountID away from the ConcurrentHashMap lookup,
        // which would throw.
        if(TextUtils.isEmpty(accountID)){
            if (callback != null) {
                callback.onStateChanged(-1, 2);
            }
            Logger.logWithThread("SipCore","handleMakeCall,accountID为null,拨号失败,number="+number);
            return;
        }
        // A null header map becomes an empty one, so addOutgoingCall always gets a non-null map.
        Map<String, String> map = headers == null ? new HashMap<>() : headers;
        Logger.logWithThread("SipCore", "handleMakeCall Making call to " + number);
        try {
            SipAccount sipAccount = activeAccounts.get(accountID);
            if(sipAccount == null){
                if (callback != null) {
                    callback.onStateChanged(-1, 2);
                }
                Logger.logWithThread("SipCore","handleMakeCall mActiveSipAccounts中查找sipAccount为null,拨号失败,number="+number);
                return;
            }
            if (!sipAccount.isValid()){
                if (callback != null) {
                    callback.onStateChanged(-1, 6);
                }
                Logger.logWithThread("SipCore","handleMakeCall sipAccount无效,拨号失败,number="+number);
                return;
            }
            SipCall sipCall = sipAccount.addOutgoingCall(number,map,callback);
            if (sipCall == null) {
                Logger.logWithThread("SipCore","handleMakeCall addOutgoingCall获取的call为null,恢复默认接听的编码,number="+number);
                return;
            }
            // start is called only after addOutgoingCall returns a call, and only if the account
            // checks above passed.
            sipCall.start();

            Logger.logWithThread("SipCore","handleMakeCall 拨打成功,number="+number);
        } catch (Exception e) {
            Logger.logException("SipCore","handleMakeCall 拨号失败 Error while making outgoing call", e);
            if (callback != null) {
                callback.onStateChanged(-1, 3);
            }
        }
    }

    public final void reconnectCall() {
        try {
            if (!checkInitialized("handleReconnectCall")) {
                return;
            }
            CheckPJThread.checkPjThread("sipCore-handleReconnectCall");
            Endpoint ep = SingleInstanceUtils.getInstance().getEndpoint();
            // PROGRESS is posted before handleIpChange, so listeners learn of the reconnect even
            // when it then fails. A failure is only logged, and no failure state is posted.
            EventBus.getDefault().post(new CallReconnectionStateEvent(CallReconnectionState.PROGRESS));
            // A default IpChangeParam is used. The IP-change handling applies across the whole
            // Endpoint.
            ep.handleIpChange(new IpChangeParam());
            Logger.logWithThread("SipCore","handleReconnectCall 网络重连");
        } catch (Exception e) {
            Logger.logException("SipCore","handleReconnectCall Error while reconnecting the call", e);
        }
    }

    public final void refreshRegistration(Intent intent) {
        if (!checkInitialized("handleRefreshRegistration")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleRefreshRegistration");
        String accountId = intent.getStringExtra("accountID");
        // A null accountId reaches containsKey only when the map is non-empty, and then throws
        // NullPointerException, which dispatchAction catches.
        if (!activeAccounts.isEmpty() && activeAccounts.containsKey(accountId)) {
            Logger.logWithThread("SipCore","handleRefreshRegistration 账号注册状态,accountID="+accountId);
            try {
                SipAccount sipAccount = activeAccounts.get(accountId);
                if(sipAccount == null){
                    Logger.logWithThread("SipCore","handleRefreshRegistration sipAccount == null,accountID="+accountId);
                    return;
                }
                if (!sipAccount.isValid()) {
                    Logger.logWithThread("SipCore","handleRefreshRegistration sipAccount无效,accountID="+accountId);
                    return;
                }
                // Rebuilds the AccountConfig from the account's stored data and applies it with
                // modify, which renews the account's configuration and registration.
                AccountConfig accountConfig = sipAccount.getAccountData().buildAccountConfig();
                sipAccount.modify(accountConfig);
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "Error while refreshing registration");
                e.printStackTrace();
            }
        } else {
            Logger.logWithThread("SipCore","handleRefreshRegistration " + accountId + " not set");
        }
    }

    public final void sendDtmf(Intent intent) {
        if (!checkInitialized("handleSendDTMF")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleSendDTMF");
        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        // The dtmf string is passed to dialDtmf unchanged. A failure is logged along with the
        // digits.
        String dtmf = intent.getStringExtra("dtmf");
        Call sipCall = findCall(accountID, callID);
        if (sipCall != null) {
            try {
                sipCall.dialDtmf(dtmf);
            } catch (Exception e) {
                Logger.logWithThread("SipCore", "Error while dialing dtmf: " + dtmf + ". AccountID: "
                        + accountID + ", CallID: " + callID);
            }
        }
    }

    /**
     * Sends only when the account exists, service_ip is non-empty and the account is valid,
     * checked in that order. Each failed check returns quietly after a log line. Exceptions from
     * sendLogMessage, including a null msg, are printed and not rethrown.
     */
    public final void sendInstantMessage(Intent intent) {
        if (!checkInitialized("handleSendIM")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleSendIM");

        String serviceIp = intent.getStringExtra("service_ip");

        String accountID = intent.getStringExtra("accountID");
        String jsonObject = intent.getStringExtra("msg");
        SipAccount sipAccount = activeAccounts.get(accountID);
        Log.w("SipCore", "handleSendIM: account==null=" + (sipAccount == null));
        Log.w("SipCore", "handleSendIM: serviceIp==null=" + TextUtils.isEmpty(serviceIp));
        if (sipAccount == null) {
            return;
        }
        if(TextUtils.isEmpty(serviceIp)){
            return;
        }
        Log.w("SipCore", "handleSendIM: account.isValid()=" + sipAccount.isValid());
        if(!sipAccount.isValid()){
            return;
        }
        try {
            sendLogMessage(serviceIp,jsonObject,sipAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The SIP method comes from the "info" extra, and the body is always the fixed text/plain
     * "test message".
     */
    public final void sendRequest(Intent intent) {
        if (!checkInitialized("handleSendRequest")) {
            return;
        }
        CheckPJThread.checkPjThread("sipCore-handleSendRequest");

        String accountID = intent.getStringExtra("accountID");
        int callID = intent.getIntExtra("callId", 0);
        String method = intent.getStringExtra("info");

        Call sipCall = findCall(accountID, callID);

        if(sipCall == null){
            // If the account exists but the call does not, two disconnected events are posted:
            // "sipCall==null1" from findCall and "sipCall==null2" here. If the account is unknown,
            // only this one is posted.
            notifyCallState(accountID,callID+"",callID,"sipCall==null2");
            return;
        }
        CallSendRequestParam sendRequestParam = new CallSendRequestParam();
        sendRequestParam.setMethod(method);

        SipTxOption option = new SipTxOption();
        option.setContentType("text/plain");
        option.setMsgBody("test message");
        sendRequestParam.setTxOption(option);
        try {
            // A send failure is only logged, and no event is posted.
            sipCall.sendRequest(sendRequestParam);
        } catch (Exception e) {
            Log.w("SipCore", "Error handleSendRequest: " + sendRequestParam + ". AccountID: " + accountID + ", CallID: " + callID);
        }
    }
}
