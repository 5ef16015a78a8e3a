/*
 * Collects per-call media quality statistics into a text log, records each call's metadata in
 * preferences, and uploads both media and SIP logs over HTTP. initMediaStatics starts a call and
 * must run first: the collectors, port setters and uploads return early while the config is null,
 * and setPCinID ignores its id until then. Each collectRtpMediaInfo or collectWebrtcMediaInfo call
 * compares live counters with the snapshot in priMediaInfo, writes one space-separated line per
 * direction to the media file, adds samples to running lists and then takes a new snapshot.
 * uploadFile turns those lists into total lines, stores the call's metadata under the media file
 * name, and posts every pending file listed in preferences; uploadSipFile does the same for the
 * SIP log. An entry is removed after a successful upload or when its file is missing, so other
 * failures leave it listed for the next upload call.
 */
package com.bravezo.siphone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreConfig;
import com.bravezo.siphone.core.SipCoreEvent;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one call at a time. initMediaStatics clears the identity, port and release
 * fields for the next call, while the sample lists are emptied only by totalStatistics.
 */
@Instrumented
public class MediaStatisticsUtil {
    private static final String TAG = "MediaStatisticsUtil";

    /**
     * Names of the two preferences stores, one for SIP-log entries and one for media-log entries.
     * In each store the key is a file name and the value is a JSON object of that call's metadata.
     */
    private String cinSipLogStr = "cin_sip";
    private String cinMediaLogStr = "media_statics";

    /**
     * Counters from the previous collection; interval lines are the differences from it. After
     * resetData its counters are zero, which the collectors read as no earlier snapshot, so the
     * first collection of a call writes no interval lines.
     */
    private final PriMediaInfo priMediaInfo = new PriMediaInfo();
    /**
     * Filled by setRtpAudioPort or the SDP parsers and written into every media line; the two
     * video ports also decide whether totalStatistics writes video totals.
     */
    private String localAudioPort = "";
    private String remoteAudioPort = "";
    private String localVideoPort = "";
    private String remoteVideoPort = "";

    /**
     * Set in yyyyMMddHHmmss form by initMediaStatics and saved as callStartTime in each upload
     * record.
     */
    private String callStartTime = "";

    private SipCoreConfig sipCoreConfig;
    private String version;
    private String destNum = "";
    /**
     * Stays 0 until setAnswer sets it to 1; stored in the record and sent as the answer query
     * value.
     */
    private int answer = 0;
    private String releaseCause = "";
    private String releaseReason = "";

    /**
     * Both file names are built from pCinID by setPCinID or pCinIdCheck; an id of abc gives
     * media_statics_abc.log and sip_sdk_abc.log.
     */
    private String mediaFileName = "";
    private String sipFileName = "";
    private String pCinID = "";

    /**
     * Copies the shared SIP log into this call's own file, then deletes the shared log so the next
     * call starts a new one. The delete runs whatever the copy returned; the result is only
     * logged.
     */
    private void copySipLog() {
        String fileSrcPath = sipCoreConfig.getContext().getFilesDir().getAbsolutePath() + "/" + SipCoreUtils._logName;
        String fileDesPath = sipCoreConfig.getContext().getFilesDir().getAbsolutePath() + "/" + sipFileName;
        boolean result = SipCoreUtils.getInstance().copyFile(fileSrcPath, fileDesPath);
        SipCoreUtils.log(Log.INFO , "sipcore-android", "copySipLog result = " + result);
        SipCoreUtils.getInstance().deleteFile(sipCoreConfig.getContext(), SipCoreUtils._logName);
    }

    /**
     * Deletes the file and its pending entry together, so the upload loops stop offering it;
     * isSipFile picks which of the two stores holds the entry.
     */
    private void deleteLog(String fileName, boolean isSipFile) {
        String logStr = isSipFile ? cinSipLogStr : cinMediaLogStr;
        SipCoreUtils.getInstance().deleteFile(sipCoreConfig.getContext(), fileName);
        SharedPreferences prefs = XMLParseInstrumentation.getSharedPreferences(sipCoreConfig.getContext(), logStr, Context.MODE_PRIVATE);
        prefs.edit().remove(fileName).apply();
    }


    /**
     * Samples taken at each collection for the totals; totalStatistics averages and then clears
     * them. An empty audio jitter list also marks the first sample of a new totals window.
     */
    private final List<Integer> totalAudioJitterList = new ArrayList<>();
    private final List<Integer> totalVideoJitterList = new ArrayList<>();
    private final List<Float> totalAudioPlpList = new ArrayList<>();
    private final List<Float> totalVideoPlpList = new ArrayList<>();
    private final List<Integer> totalAudioRttList = new ArrayList<>();
    private final List<Integer> totalVideoRttList = new ArrayList<>();

    /**
     * Time span of the totals window: the start is set on the first sample after a clear, the stop
     * on every sample.
     */
    private String totalStartTime = "";
    private String totalStopTime = "";

    /**
     * Latest absolute counters copied by setNewData; the total lines report these cumulative
     * values rather than a sum of intervals.
     */
    private int audioSentPackageNum = 0;
    private int audioSentPackageSize = 0;
    private int audioReceivePackageNum = 0;
    private int audioReceivePackageSize = 0;
    private int videoSentPackageNum = 0;
    private int videoSentPackageSize = 0;
    private int videoReceivePackageNum = 0;
    private int videoReceivePackageSize = 0;

    /**
     * Returns the mean with two decimals in the device locale, or 0 for an empty list or a zero
     * sum. For [0.1, 0.0, 0.2] the sum 0.3 divided by 3 gives 0.10.
     */
    public String calculateAverageFloat(List<Float> values) {
        if (values.size() == 0) {
            return String.valueOf(0);
        }
        float sum = 0;
        for (Float f : values) {
            sum += f;
        }
        if (sum == 0) {
            return String.valueOf(0);
        }
        float average = sum / values.size();
        return String.format(Locale.getDefault(), "%.2f", average);
    }

    /**
     * Same steps with an int sum and a double division: [3, 4, 4] sums to 11, and 11 / 3 = 3.666…
     * is formatted as 3.67.
     */
    public String calculateAverageInt(List<Integer> values) {
        if (values.size() == 0) {
            return String.valueOf(0);
        }
        int sum = 0;
        for (Integer v : values) {
            sum += v;
        }
        if (sum == 0) {
            return String.valueOf(0);
        }
        double average = (double) sum / values.size();
        return String.format(Locale.getDefault(), "%.2f", average);
    }

    /**
     * Builds one media line: start, stop, call id, media kind, local port, remote port, method
     * code, packet count, byte count, jitter, loss rate, rtt and remote address, separated by
     * spaces. Callers pass 1 for a sent interval, 0 for a received interval, and 3 and 2 for the
     * sent and received totals.
     */
    private String getMediaInfo(String systemTime, String stopTime, int method,
                                int receivePackage, int receiveSize, Object jitterEstimate, Object packageLossRate, Object rtt, Boolean isVideo) {
        // An empty start time falls back to the stop time, so every line carries two timestamps.
        return  (TextUtils.isEmpty(systemTime)? stopTime : systemTime) + " " + stopTime + " " +
                pCinID + " " + (isVideo? "video" : "audio") + " " + (isVideo? localVideoPort : localAudioPort) + " " +
                (isVideo? remoteVideoPort : remoteAudioPort) + " " + method + " " + receivePackage + " " + receiveSize
                + " " + jitterEstimate + " " + packageLossRate + " " + rtt + " " + desIP;
    }

    /**
     * A generated id is used when setPCinID was never applied. Both per-call file names are rebuilt
     * from it here.
     */
    private void pCinIdCheck() {
        if (TextUtils.isEmpty(pCinID)) {
            // The id is only generated when empty, so an id from setPCinID or an earlier upload in
            // the same call is kept.
            pCinID = SipCoreUtils.getRandomPCINID();
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("_strLogPCID isEmpty,reset value (%s)", pCinID));
            sipFileName = "sip_sdk_" + pCinID + ".log";
            mediaFileName = "media_statics_" + pCinID + ".log";
        }
    }

    /**
     * Clears the snapshot, ports, identity and release fields. File names, sample lists and the
     * last-counter fields are not touched here; totalStatistics clears the lists and pCinIdCheck
     * rebuilds the names once pCinID is empty.
     */
    private void resetData() {
        priMediaInfo.resetData();
        localAudioPort = "";
        remoteAudioPort = "";
        localVideoPort = "";
        remoteVideoPort = "";
        callStartTime = "";
        destNum = "";
        pCinID = "";
        answer = 0;
        releaseCause = "";
        releaseReason = "";
        desIP = "";
    }

    /**
     * Stores this call's metadata under sipFileName so uploadSipFile's loop can build its query
     * now or on a later retry. Because apply updates the in-memory preferences at once, the
     * caller's getAll already sees this entry. A JSON failure is only logged and leaves no entry.
     */
    private void saveSipUploadInfo(boolean isCinUpload) {
        SharedPreferences prefs = XMLParseInstrumentation.getSharedPreferences(sipCoreConfig.getContext(), cinSipLogStr, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", sipCoreConfig.getNumber());
            jsonObject.put("version", version);
            jsonObject.put("sdkId", sipCoreConfig.getSdkId());
            jsonObject.put("dir", sipCoreConfig.getLogPath());
            jsonObject.put("callStartTime", callStartTime);
            jsonObject.put("callEndTime", SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss"));
            jsonObject.put("destNum", destNum);
            jsonObject.put("pCinID", pCinID);
            jsonObject.put("answer", answer);
            jsonObject.put("releaseCause", releaseCause);
            jsonObject.put("releaseReason", releaseReason);
            String logPort = sipCoreConfig.getCinLogServerPort();
            jsonObject.put("uploadPath", isCinUpload? logPort: SipCoreUtils.logUploadProtocol.getVal() + "://" + sipCoreConfig.getLogServer() + ":" + sipCoreConfig.getLogServerPort());
            editor.putString(sipFileName, JSONObjectInstrumentation.toString(jsonObject));
            editor.apply();
        } catch (Exception e) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", "saveSipUploadInfo" + e.getMessage());
        }
    }

    /**
     * Same record without uploadPath, stored under mediaFileName in the media store; uploadFile
     * posts media logs to getCinLogServerPort for every entry.
     */
    private void saveUploadInfo() {
        SharedPreferences prefs = XMLParseInstrumentation.getSharedPreferences(sipCoreConfig.getContext(), cinMediaLogStr, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", sipCoreConfig.getNumber());
            jsonObject.put("version", version);
            jsonObject.put("sdkId", sipCoreConfig.getSdkId());
            jsonObject.put("dir", sipCoreConfig.getLogPath());
            jsonObject.put("callStartTime", callStartTime);
            jsonObject.put("callEndTime", SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss"));
            jsonObject.put("destNum", destNum);
            jsonObject.put("pCinID", pCinID);
            jsonObject.put("answer", answer);
            jsonObject.put("releaseCause", releaseCause);
            jsonObject.put("releaseReason", releaseReason);
            editor.putString(mediaFileName, JSONObjectInstrumentation.toString(jsonObject));
            editor.apply();
        } catch (Exception e) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", "saveUploadInfo" + e.getMessage());
        }
    }

    /**
     * Copies the call's current absolute counters for the total lines; the RTP collector copies
     * the video counters too, but totalStatistics writes them only under its video conditions.
     */
    private void setNewData(SipCoreCall sipCoreCall) {
        audioSentPackageNum = sipCoreCall.rtcStatistics.audioPacketsSent;
        audioSentPackageSize = sipCoreCall.rtcStatistics.audioBytesSent;
        audioReceivePackageNum = sipCoreCall.rtcStatistics.audioPacketsReceived;
        audioReceivePackageSize = sipCoreCall.rtcStatistics.audioBytesReceived;

        videoSentPackageNum = sipCoreCall.rtcStatistics.videoPacketsSent;
        videoSentPackageSize = sipCoreCall.rtcStatistics.videoBytesSent;
        videoReceivePackageNum = sipCoreCall.rtcStatistics.videoPacketsReceived;
        videoReceivePackageSize = sipCoreCall.rtcStatistics.videoBytesReceived;
    }

    /**
     * Writes a sent and a received total line per media kind from the averaged samples, then
     * clears the lists so the next window starts empty. Audio totals need at least one sample;
     * video totals also need the WebrtcVoice media type and both video ports.
     */
    private void totalStatistics() {
        if (totalAudioJitterList.size() > 0) {
            String totalAudioJitter = calculateAverageInt(totalAudioJitterList);
            String totalAudioRtt = calculateAverageInt(totalAudioRttList);
            String totalAudioPlp = calculateAverageFloat(totalAudioPlpList);
            // The sent total passes 0 as its loss rate; loss is measured here only for the
            // received direction.
            writeMediaToLog(getMediaInfo(totalStartTime, totalStopTime, 3, audioSentPackageNum, audioSentPackageSize, totalAudioJitter, 0, totalAudioRtt, false));
            writeMediaToLog(getMediaInfo(totalStartTime, totalStopTime, 2, audioReceivePackageNum, audioReceivePackageSize, totalAudioJitter, totalAudioPlp, totalAudioRtt, false));
        }
        totalAudioJitterList.clear();
        totalAudioRttList.clear();
        totalAudioPlpList.clear();

        // Video counts as present only when SDP parsing has set both a local and a remote video
        // port.
        boolean isVideo = !TextUtils.isEmpty(localVideoPort) && !TextUtils.isEmpty(remoteVideoPort);
        if (sipCoreConfig.getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice && totalVideoJitterList.size() > 0 && isVideo) {
            String totalVideoJitter = calculateAverageInt(totalVideoJitterList);
            String totalVideoRtt = calculateAverageInt(totalVideoRttList);
            String totalVideoPlp = calculateAverageFloat(totalVideoPlpList);
            writeMediaToLog(getMediaInfo(totalStartTime, totalStopTime, 3, videoSentPackageNum, videoSentPackageSize, totalVideoJitter, 0, totalVideoRtt, true));
            writeMediaToLog(getMediaInfo(totalStartTime, totalStopTime, 2, videoReceivePackageNum, videoReceivePackageSize, totalVideoJitter, totalVideoPlp, totalVideoRtt, true));
        }
        totalVideoJitterList.clear();
        totalVideoRttList.clear();
        totalVideoPlpList.clear();
    }

    /**
     * Logs one audio-only interval: differences between the call's current counters and the
     * snapshot, after which initRtp takes a new snapshot. Each interval runs from the previous
     * collection's time to now.
     */
    public void collectRtpMediaInfo(SipCoreCall sipCoreCall) {
        if (sipCoreConfig == null || !sipCoreConfig.getRecordMediaStat())
            return;
        String time = SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss");
        // Jitter is divided by 10 in integer arithmetic, so a reported 57 becomes 5; the WebRTC
        // collector uses the value unchanged.
        int audioJitterEstimate = sipCoreCall.rtcQuality.audioJitter / 10;
        int audioRTT = sipCoreCall.rtcQuality.audioRtt;
        PriMediaInfo mediaInfo = priMediaInfo;

        int sentAudioPackageNum = mediaInfo.sentAudioPackageNum;
        // A snapshot of 1000 sent packets and a current count of 1250 give 250 packets for this
        // interval; a zero snapshot skips the line.
        if (sentAudioPackageNum > 0) {
            int audioRealTimeSentPackageNum = sipCoreCall.rtcStatistics.audioPacketsSent - sentAudioPackageNum;
            int audioRealTimeSentPackageSize = sipCoreCall.rtcStatistics.audioBytesSent - mediaInfo.sentAudioPackageSize;
            writeMediaToLog(getMediaInfo(mediaInfo.time, time, 1, audioRealTimeSentPackageNum, audioRealTimeSentPackageSize, audioJitterEstimate, 0, audioRTT, false));
        }

        int receiveAudioPackageNum = mediaInfo.receiveAudioPackageNum;
        if (receiveAudioPackageNum > 0) {
            int audioRealTimeReceivePackageNum = sipCoreCall.rtcStatistics.audioPacketsReceived - receiveAudioPackageNum;
            int audioRealTimeReceivePackageSize = sipCoreCall.rtcStatistics.audioBytesReceived - mediaInfo.receiveAudioPackageSize;
            int audioRealTimeLossPackageNum = sipCoreCall.rtcQuality.audioLost - mediaInfo.audioLost;

            // Loss rate is lost over expected packets in the interval: 90 received and 10 lost
            // give 10 / 100 = 0.10. A zero total keeps the rate at 0 and avoids dividing by zero.
            int total = audioRealTimeReceivePackageNum + audioRealTimeLossPackageNum;
            float packageLossRate = 0;
            if (total!= 0)
                packageLossRate = (float) audioRealTimeLossPackageNum / total;
            String plpStr = String.format(Locale.getDefault(),"%.2f", packageLossRate);
            writeMediaToLog(getMediaInfo(priMediaInfo.time, time, 0, audioRealTimeReceivePackageNum, audioRealTimeReceivePackageSize, audioJitterEstimate, plpStr, audioRTT, false));
            // The unrounded rate feeds the average, not the two-decimal string written to the
            // line.
            totalAudioPlpList.add(packageLossRate);
        }

        // An empty jitter list means the totals window was just cleared, so this sample's time
        // becomes its start.
        if (totalAudioJitterList.size() == 0)
            totalStartTime = time;
        totalStopTime = time;
        totalAudioJitterList.add(audioJitterEstimate);
        totalAudioRttList.add(audioRTT);
        setNewData(sipCoreCall);
        // The new snapshot must be taken last, because the differences above read the previous
        // one.
        priMediaInfo.initRtp(sipCoreCall, time);
    }

    /**
     * Same interval logic as the RTP collector, for audio and video, with jitter used as reported
     * and a snapshot of every counter through initWebrtc.
     */
    public void collectWebrtcMediaInfo(SipCoreCall sipCoreCall) {
        if (sipCoreConfig == null || !sipCoreConfig.getRecordMediaStat())
            return;
        String time = SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss");

        int audioJitterEstimate = sipCoreCall.rtcQuality.audioJitter;
        int videoJitterEstimate = sipCoreCall.rtcQuality.videoJitter;
        int audioRTT = sipCoreCall.rtcQuality.audioRtt;
        int videoRTT = sipCoreCall.rtcQuality.videoRtt;
        PriMediaInfo mediaInfo = priMediaInfo;

        int sentAudioPackageNum = mediaInfo.sentAudioPackageNum;
        if (sentAudioPackageNum > 0) {
            int audioRealTimeSentPackageNum = sipCoreCall.rtcStatistics.audioPacketsSent - sentAudioPackageNum;
            int audioRealTimeSentPackageSize = sipCoreCall.rtcStatistics.audioBytesSent - mediaInfo.sentAudioPackageSize;
            writeMediaToLog(getMediaInfo(mediaInfo.time, time, 1, audioRealTimeSentPackageNum, audioRealTimeSentPackageSize, audioJitterEstimate, 0, audioRTT, false));
        }

        // Shared by the audio and video receive blocks; each block sets it to 0 before computing
        // its own rate.
        float packageLossRate;
        int receiveAudioPackageNum = mediaInfo.receiveAudioPackageNum;
        if (receiveAudioPackageNum > 0) {
            int audioRealTimeReceivePackageNum = sipCoreCall.rtcStatistics.audioPacketsReceived - receiveAudioPackageNum;
            int audioRealTimeReceivePackageSize = sipCoreCall.rtcStatistics.audioBytesReceived - mediaInfo.receiveAudioPackageSize;
            int audioRealTimeLossPackageNum = sipCoreCall.rtcQuality.audioLost - mediaInfo.audioLost;
            int total = audioRealTimeReceivePackageNum + audioRealTimeLossPackageNum;

            packageLossRate = 0;
            if (total!= 0)
                packageLossRate = (float) audioRealTimeLossPackageNum / total;
            String plpStr = String.format(Locale.getDefault(), "%.2f", packageLossRate);
            writeMediaToLog(getMediaInfo(mediaInfo.time, time, 0, audioRealTimeReceivePackageNum, audioRealTimeReceivePackageSize, audioJitterEstimate, plpStr, audioRTT, false));
            totalAudioPlpList.add(packageLossRate);
        }

        // Video blocks follow the audio pattern; a zero video snapshot, as after an audio-only
        // interval, skips them.
        int sentVideoPackageNum = mediaInfo.sentVideoPackageNum;
        if (sentVideoPackageNum > 0) {
            int videoRealTimeSentPackageNum = sipCoreCall.rtcStatistics.videoPacketsSent - sentVideoPackageNum;
            int videoRealTimeSentPackageSize = sipCoreCall.rtcStatistics.videoBytesSent - mediaInfo.sentVideoPackageSize;
            writeMediaToLog(getMediaInfo(mediaInfo.time, time, 1, videoRealTimeSentPackageNum, videoRealTimeSentPackageSize, videoJitterEstimate, 0, videoRTT, true));
        }

        int receiveVideoPackageNum = mediaInfo.receiveVideoPackageNum;
        if (receiveVideoPackageNum > 0) {
            int videoRealTimeReceivePackageNum = sipCoreCall.rtcStatistics.videoPacketsReceived - receiveVideoPackageNum;
            int videoRealTimeReceivePackageSize = sipCoreCall.rtcStatistics.videoBytesReceived - mediaInfo.receiveVideoPackageSize;
            int videoRealTimeLossPackageNum = sipCoreCall.rtcQuality.videoLost - mediaInfo.videoLost;
            int total = videoRealTimeReceivePackageNum + videoRealTimeLossPackageNum;
            packageLossRate = 0;
            if (total!= 0)
                packageLossRate = (float) videoRealTimeLossPackageNum / total;
            String plpStr = String.format(Locale.getDefault(), "%.2f", packageLossRate);
            writeMediaToLog(getMediaInfo(priMediaInfo.time, time, 0, videoRealTimeReceivePackageNum, videoRealTimeReceivePackageSize, videoJitterEstimate, plpStr, videoRTT, true));
            totalVideoPlpList.add(packageLossRate);
        }

        // The audio list marks the window start for video as well, since here both lists grow by
        // one sample per call.
        if (totalAudioJitterList.size() == 0)
            totalStartTime = time;
        totalStopTime = time;
        totalAudioJitterList.add(audioJitterEstimate);
        totalVideoJitterList.add(videoJitterEstimate);
        totalAudioRttList.add(audioRTT);
        totalVideoRttList.add(videoRTT);
        setNewData(sipCoreCall);
        priMediaInfo.initWebrtc(sipCoreCall, time);
    }

    /**
     * Hands writeFile one newline-terminated line for this call's media file; an empty name,
     * before any id is set, targets an empty name.
     */
    private void writeMediaToLog(String strLog) {
        SipCoreUtils.getInstance().writeFile(mediaFileName, String.format("%s\n", strLog));
    }

    /**
     * Posts one stored media log as a multipart form with a single mediafile part, reading the
     * call metadata from its JSON entry into the query string. A missing JSON key throws to the
     * caller before any connection opens.
     */
    private void uploadMediaLogFile(String filePath, String serverAddress, String token, String time, JSONObject jsonObject)
            throws JSONException, UnsupportedEncodingException {
        String deviceId = jsonObject.getString("deviceId");
        String version = jsonObject.getString("version");
        String sdkId = jsonObject.getString("sdkId");
        String dir = jsonObject.getString("dir");
        String callStartTime = jsonObject.getString("callStartTime");
        String destNum = jsonObject.getString("destNum");
        String pCinID = jsonObject.getString("pCinID");
        String callEndTime = jsonObject.getString("callEndTime");
        int answer = jsonObject.getInt("answer");
        // Only the release cause and reason go through Uri.encode; the other values are inserted
        // as stored.
        String releaseCause = Uri.encode(jsonObject.getString("releaseCause"), "utf-8");
        String releaseReason = Uri.encode(jsonObject.getString("releaseReason"), "utf-8");

        // Name the server receives for the part; device 100, time T and id abc give
        // cinsip_android_media_100_T_abc.log.
        String fileName = String.format("cinsip_android_media_%s_%s_%s.log", deviceId, time, pCinID);
        // callId is sent empty and pcallId carries the stored id; dataType=1 marks a media log,
        // where the SIP upload sends 0.
        String uploadUrl = String.format("%s/sdklog?deviceID=%s&token=%s&callId=%s&pcallId=%s&time=%s&version=%s&deviceType=android&dir=%s&sdkId=%s&apiVersion=2.0&dataType=1&dialNumber=%s&beginTime=%s&endTime=%s&answer=%d&releaseCause=%s&releaseReason=%s",
                serverAddress, deviceId, token, "", pCinID, time, version, dir, sdkId, destNum, callStartTime, callEndTime, answer, releaseCause, releaseReason);

        SipCoreUtils.log(Log.INFO , "sipcore-android", "uploadMediaLogFile:" + filePath);
        SipCoreUtils.log(Log.INFO , "sipcore-android", "uploadMediaLogFile url:" + uploadUrl);

        // A random UUID serves as the multipart boundary, so the file bytes are unlikely to
        // contain it.
        String BOUNDRY = UUID.randomUUID().toString();
        // openFileInput looks the name up in the app's private files directory; a missing file
        // raises FileNotFoundException, handled below.
        try (FileInputStream fileInputStream = sipCoreConfig.getContext().openFileInput(filePath)) {
            URL url = new URL(uploadUrl);
            URLConnection connection = HttpInstrumentation.openConnection(url.openConnection());
            HttpURLConnection urlConnection = (HttpURLConnection) connection;
            urlConnection.setReadTimeout(100000000);
            urlConnection.setConnectTimeout(100000000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Charset", "utf-8");
            // Opening delimiter and part headers; the final pair of CRLFs leaves the blank line
            // that separates headers from the file bytes.
            String StartBOUNDRY = String.format("--%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s",
                    BOUNDRY, "\r\n", fileName, "\r\n", "\r\n", "\r\n");
            // Closing delimiter: CRLF, then --boundary--, then CRLF.
            String EndBOUNDRY = String.format("%s--%s--%s", "\r\n", BOUNDRY, "\r\n");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDRY);
            if (fileInputStream != null) {
                OutputStream outputSteam = urlConnection.getOutputStream();
                DataOutputStream outputStream = new DataOutputStream(outputSteam);

                outputStream.write(StartBOUNDRY.getBytes());
                // Copies the file in 10 KB chunks; read returns -1 at the end, and offset holds
                // each chunk's byte count.
                byte[] buffer = new byte[10 * 1024];
                int offset = 0;
                while ((offset = fileInputStream.read(buffer, 0, buffer.length)) != -1)
                    outputStream.write(buffer, 0, offset);
                fileInputStream.close();
                outputStream.write(EndBOUNDRY.getBytes());
                outputStream.flush();
                // getResponseCode completes the request and waits for the status.
                int responseCode = urlConnection.getResponseCode();
                Log.e("MediaStatisticsUtil", "uploadMediaLogFile response code:" + responseCode);
                // getInputStream throws an IOException for error statuses, which sends control to
                // the general catch and keeps the entry.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                while (br.readLine() != null) {
                    // the response body is read and discarded
                }
                br.close();
                // Only status 200 removes the file and entry; any other status that does not throw
                // leaves them for a later upload.
                if (responseCode == 200) {
                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("uploadMediaLogFile[%s]success", fileName));
                    deleteLog(filePath, false);
                }
            }

        } catch (FileNotFoundException fileNotFoundException) {
            // A file that no longer exists can never be uploaded, so its entry is dropped too.
            deleteLog(filePath, false);
            SipCoreUtils.log(Log.INFO, "sipcore-android", "uploadMediaLogFile failure:" + fileNotFoundException.getMessage());
        }catch (Exception e){
            SipCoreUtils.log(Log.INFO, "sipcore-android", "uploadMediaLogFile failure:" + e.getMessage());
        }
    }

    /**
     * Closes out the current call's statistics, then posts every pending media log. The order
     * matters: pCinIdCheck supplies the file names, totalStatistics writes the total lines into
     * the file, and saveUploadInfo registers it before the loop reads the store.
     */
    public void uploadFile(String time, String token) {
        if (sipCoreConfig == null || !sipCoreConfig.getRecordMediaStat())
            return;

        SharedPreferences prefs = XMLParseInstrumentation.getSharedPreferences(sipCoreConfig.getContext(), cinMediaLogStr, Context.MODE_PRIVATE);

        try {
            pCinIdCheck();
            totalStatistics();
            saveUploadInfo();
            Object[] objects = prefs.getAll().keySet().toArray();
            int objectsCount = objects.length;
            // Walks the key set from last to first in the order getAll returns. An exception for
            // one entry, such as unparsable JSON or a missing key, ends the loop for the remaining
            // entries.
            for (int i = objectsCount - 1; i >= 0; i--) {
                String filePath = objects[i].toString();
                String strUploadItem = prefs.getString(filePath, "");
                JSONObject jsonObject = new JSONObject(strUploadItem);
                uploadMediaLogFile(filePath, sipCoreConfig.getCinLogServerPort(), token, time, jsonObject);
            }
        } catch (Exception e) {
            SipCoreUtils.log(Log.INFO , "sipcore-android", "uploadMediaLogFile:" + e.getMessage());
        }
    }

    /**
     * Gated by getFileFlag equal to 1 rather than by the media-stat flag. It registers and copies
     * this call's SIP log, then uploads every pending SIP log to the uploadPath saved in its own
     * entry.
     */
    public void uploadSipFile(String time, String token, boolean isCinUpload) {
        if (sipCoreConfig == null || sipCoreConfig.getFileFlag() != 1)
            return;
        SharedPreferences prefs = XMLParseInstrumentation.getSharedPreferences(sipCoreConfig.getContext(), cinSipLogStr, Context.MODE_PRIVATE);
        try {
            pCinIdCheck();
            saveSipUploadInfo(isCinUpload);
            // The entry is saved before the copy; if the copy fails the entry still exists, and
            // the upload of that name is left to UploadSdkLogFile.
            copySipLog();

            Object[] objects = prefs.getAll().keySet().toArray();
            int objectsCount = objects.length;
            for (int i = objectsCount - 1; i >= 0; i--) {
                String filePath = objects[i].toString();
                String strUploadItem = prefs.getString(filePath, "");
                JSONObject jsonObject = new JSONObject(strUploadItem);
                String deviceId = jsonObject.getString("deviceId");
                String version = jsonObject.getString("version");
                String sdkId = jsonObject.getString("sdkId");
                String dir = jsonObject.getString("dir");
                String callStartTime = jsonObject.getString("callStartTime");
                String destNum = jsonObject.getString("destNum");
                String pCinID = jsonObject.getString("pCinID");
                String callEndTime = jsonObject.getString("callEndTime");
                int answer = jsonObject.getInt("answer");
                String uploadPath = jsonObject.getString("uploadPath");
                String releaseCause = Uri.encode(jsonObject.getString("releaseCause"), "utf-8");
                String releaseReason = Uri.encode(jsonObject.getString("releaseReason"), "utf-8");

                // Unlike the media upload, this format uses the device locale, which can affect
                // how the answer number is written.
                String uploadUrl = String.format(Locale.getDefault(), "%s/sdklog?deviceID=%s&token=%s&callId=%s&pcallId=%s&time=%s&version=%s&deviceType=android&dir=%s&sdkId=%s&apiVersion=2.0&dataType=0&dialNumber=%s&beginTime=%s&endTime=%s&answer=%d&releaseCause=%s&releaseReason=%s",
                        uploadPath, deviceId, token, "", pCinID, time, version, dir, sdkId, destNum, callStartTime, callEndTime, answer, releaseCause, releaseReason);
                String fileName = String.format("cinsip_android_%s_%s.txt", deviceId, time);
                // A positive code counts as success and removes both file and entry; zero or a
                // negative code keeps them for a later call.
                int code = SipCoreUtils.getInstance().UploadSdkLogFile(uploadUrl, filePath, fileName);
                SipCoreUtils.log(Log.INFO , "sipcore-android", "uploadSipFile result = " + code);
                if (code > 0) {
                    deleteLog(filePath, true);
                }
            }
        } catch (Exception e) {
            SipCoreUtils.log(Log.INFO , "sipcore-android", "uploadSipLogFile:" + e.getMessage());
        }
    }

    public void setRelease(int errorCode, String errorReason) {
        // The code is kept as text, so 486 becomes 486 in the record; both values go into records
        // saved after this call.
        releaseCause = errorCode + "";
        releaseReason = errorReason;
    }

    /**
     * resetData runs first so the identity, ports and release fields of the previous call start
     * empty; callStartTime is then taken in yyyyMMddHHmmss form.
     */
    public void initMediaStatics(SipCoreConfig config, String deviceVersion, String dest) {
        resetData();
        sipCoreConfig = config;
        destNum = dest;
        version = deviceVersion;
        callStartTime = SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss");
    }

    public void setAnswer() {
        answer = 1;
    }

    /**
     * Ignored while the config is null, so an id given before initMediaStatics leaves the file
     * names unchanged and pCinIdCheck later generates one.
     */
    public void setPCinID(String pCinID) {
        SipCoreUtils.log(Log.INFO , "sipcore-android", "setPCinID:" + pCinID);
        if (sipCoreConfig != null) {
            this.pCinID = pCinID;
            mediaFileName = "media_statics_" + this.pCinID + ".log";
            sipFileName = "sip_sdk_" + this.pCinID + ".log";
        }
    }

    /**
     * Absolute counters and the time they were taken; the collectors subtract them from the live
     * counters to get per-interval values.
     */
    public static class PriMediaInfo {
        public String time = "";
        public int sentAudioPackageNum = 0;
        public int sentAudioPackageSize = 0;
        public int receiveAudioPackageNum = 0;
        public int receiveAudioPackageSize = 0;

        public int sentVideoPackageNum = 0;
        public int sentVideoPackageSize = 0;
        public int receiveVideoPackageNum = 0;
        public int receiveVideoPackageSize = 0;

        public int audioLost = 0;
        public int videoLost = 0;

        /**
         * Audio only; the video fields keep their earlier values, and the RTP collector never
         * reads them.
         */
        public void initRtp(SipCoreCall sipCoreCall, String timeStr) {
            sentAudioPackageNum = sipCoreCall.rtcStatistics.audioPacketsSent;
            sentAudioPackageSize = sipCoreCall.rtcStatistics.audioBytesSent;
            receiveAudioPackageNum = sipCoreCall.rtcStatistics.audioPacketsReceived;
            receiveAudioPackageSize = sipCoreCall.rtcStatistics.audioBytesReceived;
            audioLost = sipCoreCall.rtcQuality.audioLost;
            time = timeStr;
        }

        /**
         * Snapshot of every audio and video counter and both loss counts, read by the next WebRTC
         * collection.
         */
        public void initWebrtc(SipCoreCall sipCoreCall, String timeStr) {
            sentAudioPackageNum = sipCoreCall.rtcStatistics.audioPacketsSent;
            sentAudioPackageSize = sipCoreCall.rtcStatistics.audioBytesSent;
            receiveAudioPackageNum = sipCoreCall.rtcStatistics.audioPacketsReceived;
            receiveAudioPackageSize = sipCoreCall.rtcStatistics.audioBytesReceived;

            sentVideoPackageNum = sipCoreCall.rtcStatistics.videoPacketsSent;
            sentVideoPackageSize = sipCoreCall.rtcStatistics.videoBytesSent;
            receiveVideoPackageNum = sipCoreCall.rtcStatistics.videoPacketsReceived;
            receiveVideoPackageSize = sipCoreCall.rtcStatistics.videoBytesReceived;

            audioLost = sipCoreCall.rtcQuality.audioLost;
            videoLost = sipCoreCall.rtcQuality.videoLost;
            time = timeStr;
        }

        /**
         * Zeroes all counters, which the collectors treat as having no earlier snapshot.
         */
        public void resetData() {
            time = "";
            sentAudioPackageNum = 0;
            sentAudioPackageSize = 0;
            receiveAudioPackageNum = 0;
            receiveAudioPackageSize = 0;

            sentVideoPackageNum = 0;
            sentVideoPackageSize = 0;
            receiveVideoPackageNum = 0;
            receiveVideoPackageSize = 0;
            audioLost = 0;
            videoLost = 0;
        }
    }

    /**
     * Remote address appended to every media line; set by setRtpAudioPort or from the c= line of
     * the remote SDP.
     */
    private String desIP = "";

    /**
     * Stores the values as given; a later setWebRtcRemotePort can overwrite desIP and the remote
     * audio port.
     */
    public void setRtpAudioPort(String desIP, String localAudioPort, String remoteAudioPort)
    {
        if (sipCoreConfig == null || !sipCoreConfig.getRecordMediaStat())
            return;
        this.desIP = desIP;
        this.localAudioPort = localAudioPort;
        this.remoteAudioPort = remoteAudioPort;
    }

    /**
     * Splits the SDP on CRLF and takes the second space-separated field of each line containing
     * m=video or m=audio as the port, so m=audio 9000 RTP/AVP 0 gives 9000. A later matching line
     * overwrites an earlier one, and an empty SDP changes nothing.
     */
    public void setWebRtcLocalPort(String sdp) {
        if (sipCoreConfig == null || !sipCoreConfig.getRecordMediaStat())
            return;
        if (sdp.length() > 0) {
            String[] lines = sdp.split("\\r\\n");
            for (String str : lines) {
                if (str.contains("m=video")) {
                    String[] fData = str.split(" ");
                    // A matching line with no space would leave fData with one element and throw
                    // an index exception out of this method.
                    localVideoPort = fData[1];
                }

                if (str.contains("m=audio")) {
                    String[] fData = str.split(" ");
                    localAudioPort = fData[1];
                }
            }
        }
    }

    /**
     * Same parsing for the remote ports, plus the third space-separated field of a line containing
     * c=IN IP4, the address after IP4, as the remote address.
     */
    public void setWebRtcRemotePort(String sdp) {
        if (sipCoreConfig == null || !sipCoreConfig.getRecordMediaStat())
            return;
        if (sdp.length() > 0) {
            String[] lines = sdp.split("\\r\\n");
            for (String str : lines) {
                if (str.contains("m=video")) {
                    String[] fData = str.split(" ");
                    remoteVideoPort = fData[1];
                }

                if (str.contains("m=audio")) {
                    String[] fData = str.split(" ");
                    remoteAudioPort = fData[1];
                }

                if (str.contains("c=IN IP4"))
                {
                    String[] fData = str.split(" ");
                    desIP = fData[2];
                }
            }
        }
    }
}
