package com.prisalin.yysmsnewsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisalin.dp.newydedcrption.NewYDDPConstant;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.yysmsnewsdk.bean.*;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.imp.YYCallEventHandler;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each purpose of YYSmsSdk posts its action to the stand-in and answers its listener from what the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class SmsPurposesTest extends SmsSdkTest {
    private final YYSmsSdk sdk = YYSmsSdk.getInstance();

    private static SendSmsReq.Request sms(String receiver, String content) {
        SendSmsReq.Request.ReqBean to = new SendSmsReq.Request.ReqBean();
        to.setReceiverMobile(receiver);
        to.setContent(content);
        to.setMailNo("3100000000001");
        SendSmsReq.Request req = new SendSmsReq.Request();
        req.setReq(Collections.singletonList(to));
        return req;
    }

    @Test
    public void sentSmsShowsInHistoryAndTheDayCountAndSensitiveWordsAreRefused() throws Exception {
        withAnswer((Answer<SendSmsRes.Response> a) -> sdk.sendSms(app, sms("13800138000", "您的快递已到"), a));
        SmsListRes.Response list = withAnswer(a -> sdk.getSmsList(app, new SmsListReq.Request(), a));
        assertEquals("13800138000", list.getData().get(0).getReceiverMobile());
        assertEquals("您的快递已到", list.getData().get(0).getContent());
        DayMsgCountRes.Response count = withAnswer(a -> sdk.getDayMsgCount(app, new DayMsgCountReq.Request(), a));
        assertEquals("1", count.getData().get(0).getSendTotal());

        Answer<SendSmsRes.Response> refused = new Answer<>();
        sdk.sendSms(app, sms("13800138000", "代开发票"), refused);
        assertTrue(refused.await().no.getRemark(), refused.no.getRemark().contains("敏感词"));
    }

    @Test
    public void draftsAreKeptListedAndDeleted() throws Exception {
        AddSmsDraftReq.Request.ReqBean to = new AddSmsDraftReq.Request.ReqBean();
        to.setReceiverMobile("13800138000");
        AddSmsDraftReq.Request draft = new AddSmsDraftReq.Request();
        draft.setBatchName("周一派件");
        draft.setReq(Collections.singletonList(to));
        withAnswer((Answer<AddSmsDraftRes.Response> a) -> sdk.addSmsDraft(app, draft, a));
        GetSmsDraftRes.Response drafts = withAnswer(a -> sdk.getSmsDraft(app, new GetSmsDraftReq.Request(), a));
        assertEquals("1", drafts.getData().getBatchCount());
        assertEquals("周一派件", drafts.getData().getReq().get(0).getBatchName());
        DeleteSmsDraftReq.Request delete = new DeleteSmsDraftReq.Request();
        delete.setBatchId(drafts.getData().getReq().get(0).getBatchId());
        withAnswer((Answer<DeleteSmsDraftRes.Response> a) -> sdk.deleteSmsDraft(app, delete, a));
        assertEquals("0", withAnswer((Answer<GetSmsDraftRes.Response> a) -> sdk.getSmsDraft(app, new GetSmsDraftReq.Request(), a)).getData().getBatchCount());
    }

    @Test
    public void templatesAreKeptListedAndDeleted() throws Exception {
        AddSmsTemplateReq.Request template = new AddSmsTemplateReq.Request();
        template.setTemplateName("到件通知");
        template.setTemplateContent("您的快递已到，请及时取件");
        withAnswer((Answer<AddSmsTemplateRes.Response> a) -> sdk.addSmsTemplate(app, template, a));
        GetSmsTemplateRes.Response list = withAnswer(a -> sdk.getSmsTemplate(app, new GetSmsTemplateReq.Request(), a));
        assertEquals("到件通知", list.getData().get(0).getTemplateName());
        DeleteSmsTemplateReq.Request delete = new DeleteSmsTemplateReq.Request();
        delete.setIds(Collections.singletonList(list.getData().get(0).getId()));
        withAnswer((Answer<DeleteSmsTemplateRes.Response> a) -> sdk.deleteSmsTemplate(app, delete, a));
        assertEquals(0, withAnswer((Answer<GetSmsTemplateRes.Response> a) -> sdk.getSmsTemplate(app, new GetSmsTemplateReq.Request(), a)).getData().size());
    }

    @Test
    public void aRechargeStaysUnpaidAndAddsNoBalance() throws Exception {
        assertEquals("0.00", withAnswer((Answer<GetBalanceRes.Response> a) -> sdk.getBalance(app, new GetBalanceReq.Request(), a)).getData().getWallet());
        WalletRechargeReq.Request recharge = new WalletRechargeReq.Request();
        recharge.setRechargeMoney("50");
        WalletRechargeRes.Response order = withAnswer(a -> sdk.walletRecharge(app, recharge, a));
        assertTrue(order.getData().getOrderStr(), order.getData().getOrderStr().contains("unpaid"));
        assertEquals("UNPAID", withAnswer((Answer<GetPayResultRes.Response> a) -> sdk.getPayResult(app, new GetPayResultReq.Request(), a)).getCode());
        assertEquals("0.00", withAnswer((Answer<GetBalanceRes.Response> a) -> sdk.getBalance(app, new GetBalanceReq.Request(), a)).getData().getWallet());
    }

    @Test
    public void anAccountGroupListsItsMembersUntilLeft() throws Exception {
        CreateGroupReq.Request group = new CreateGroupReq.Request();
        group.setGroupName("城东网点");
        withAnswer((Answer<CreateGroupRes.Response> a) -> sdk.createGroup(app, group, a));
        InviteMemberToAccountGroupReq.Request invite = new InviteMemberToAccountGroupReq.Request();
        invite.setMemberMobile("13900000001");
        withAnswer((Answer<InviteMemberToAccountGroupRes.Response> a) -> sdk.inviteMemberToAccountGroup(app, invite, a));
        ShowGroupRes.Response shown = withAnswer(a -> sdk.showGroup(app, new ShowGroupReq.Request(), a));
        assertEquals("城东网点", shown.getData().getGroupName());
        assertEquals(1, shown.getData().getSmsUserAccounts().size());
        assertEquals("13900000001", shown.getData().getSmsUserAccounts().get(0).getMobile());
        withAnswer((Answer<QuitGroupRes.Response> a) -> sdk.quitGroup(app, new QuitGroupReq.Request(), a));
        Answer<ShowGroupRes.Response> none = new Answer<>();
        sdk.showGroup(app, new ShowGroupReq.Request(), none);
        assertEquals("未加入群组", none.await().no.getRemark());
    }

    @Test
    public void noticesPopupsAndVoiceCallSettingsAnswer() throws Exception {
        assertEquals("资费说明", withAnswer((Answer<GetNoticeListRes.Response> a) -> sdk.getNoticeList(app, new GetNoticeListReq.Request(), a)).getData().get(0).getNoticeTitle());
        assertEquals(0, withAnswer((Answer<GetPopupInfoRes.Response> a) -> sdk.getPopupInfo(app, new GetPopupInfoReq.Request(), a)).getData().getPopupFlag());
        SetDarkScreenStatusReq.Request dark = new SetDarkScreenStatusReq.Request();
        dark.setDarkScreenFlag("1");
        withAnswer((Answer<SetDarkScreenStatusRes.Response> a) -> sdk.setDarkScreenStatus(app, dark, a));
        assertEquals("1", withAnswer((Answer<GetDarkScreenStatusRes.Response> a) -> sdk.getDarkScreenStatus(app, new GetDarkScreenStatusReq.Request(), a)).getData().getDarkScreenFlag());
    }

    @Test
    public void diagnosticsLogSwitchAndLogUpload() throws Exception {
        assertEquals("0", withAnswer((Answer<GetUserLogSwitchRes.Response> a) -> sdk.getUserLogSwitch(app, new GetUserLogSwitchReq.Request(), a)).getData().getEnabled());
        UploadLogReq.Request log = new UploadLogReq.Request();
        log.setSdkLogData("call 13000000001 registered");
        withAnswer((Answer<UploadLogRes.Response> a) -> sdk.uploadSdkLog(app, log, a));
    }

    @Test
    public void aDirectCallCountsInTheDayCallCountAndShowsInTheDaysRecords() throws Exception {
        Field delegate = YYPhoneSdk.class.getDeclaredField("mCallPhoneDelegate");
        delegate.setAccessible(true);
        delegate.set(YYPhoneSdk.getInstance(), null);
        SendDirectCallReq.Request call = new SendDirectCallReq.Request();
        call.setReceiveMobile("13000000001");
        YYPhoneSdk.getInstance().doDirectTask(app, call, new YYCallEventHandler());
        LaunchApp.runUntil(() -> {
            try {
                return delegate.get(YYPhoneSdk.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("1", withAnswer((Answer<DayCallCountRes.Response> a) -> YYPhoneSdk.getInstance().getDayCallCount(app, a)).getData().getTotalCall());
        CallRecordsV2Res.Response.DataBean day = withAnswer((Answer<CallRecordsV2Res.Response> a) ->
                sdk.getCallRecordV2(app, new CallRecordsV2Req.Request(), a)).getData().get(0);
        assertTrue(day.getSendDate(), day.getSendDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("13000000001", day.getSendData().get(0).getReceiverMobile());
        assertTrue(day.getSendData().get(0).getSendTime(), day.getSendData().get(0).getSendTime().startsWith(day.getSendDate()));
    }

    @Test
    public void aLaterStartRestoresTheStoredSessionAndWithoutSdkDataNothingIsSent() throws Exception {
        // a new process: the SDK data and the exchanged key are only in storage
        Field data = YYSmsSdk.class.getDeclaredField("mYySmsData");
        data.setAccessible(true);
        data.set(sdk, null);
        NewYDDPConstant.secretKeys.clear();
        sdk.initSmsData(app);
        assertEquals("0.00", withAnswer((Answer<GetBalanceRes.Response> a) -> sdk.getBalance(app, new GetBalanceReq.Request(), a)).getData().getWallet());

        sdk.deInit();
        Answer<GetBalanceRes.Response> notSet = new Answer<>();
        sdk.getBalance(app, new GetBalanceReq.Request(), notSet);
        assertEquals("网络异常", notSet.await().error);
    }

    @Test
    public void aNetworkErrorAnswersTheListenersError() throws Exception {
        gateway.stop();
        Answer<GetBalanceRes.Response> down = new Answer<>();
        sdk.getBalance(app, new GetBalanceReq.Request(), down);
        assertEquals("网络异常", down.await().error);
    }

    interface Call<T> {
        void send(Answer<T> answer);
    }

    static <T> T withAnswer(Call<T> call) throws Exception {
        Answer<T> answer = new Answer<>();
        call.send(answer);
        return answer.ok();
    }
}
