package com.prisalin.yysmsnewsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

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

    interface Call<T> {
        void send(Answer<T> answer);
    }

    static <T> T withAnswer(Call<T> call) throws Exception {
        Answer<T> answer = new Answer<>();
        call.send(answer);
        return answer.ok();
    }
}
