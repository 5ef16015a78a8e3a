package com.prisalin.ydcabin.function.index_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.index_setting.activity.MsgDetailAct;
import com.prisalin.ydcabin.function.index_setting.activity.MsgListAct;
import com.prisalin.ydcabin.function.index_setting.activity.MsgType3Activity;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Messages from the Mine tab: the paged list, a notice's detail page, a thread with its reply. */
public class MessagesTest extends LoggedInTest {
    /** At the list's end, pulling up loads the next page. */
    private static void pullUpAtEnd(MsgListAct screen) {
        screen.recyclerView.scrollBy(0, 100000);
        View list = screen.refreshLayout;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 350, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void listLoadsTenPerPageUntilAnEmptyPage() throws Exception {
        MsgListAct screen = Robolectric.buildActivity(MsgListAct.class).setup().get();
        LaunchApp.runUntil(() -> screen.msgList.size() == 10);
        assertEquals("异常件处理督办", screen.msgList.get(0).getTitle());
        pullUpAtEnd(screen);
        LaunchApp.runUntil(() -> screen.msgList.size() == 12);
        assertEquals(12, screen.msgList.size());
        pullUpAtEnd(screen);
        for (int i = 0; i < 20; i++) { // page 3 comes back empty: no more loading
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        pullUpAtEnd(screen);
        assertEquals(3, screen.page);
        assertEquals(12, screen.msgList.size());
    }

    @Test
    public void unreadNoticeOpensItsDetailInTheNoticeTemplate() throws Exception {
        MsgListAct list = Robolectric.buildActivity(MsgListAct.class).setup().get();
        LaunchApp.runUntil(() -> list.msgList.size() == 10);
        RecyclerView rows = list.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 2000);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        LaunchApp.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(gateway.url() + "files/share/safety-month.html", shadowOf(app).getNextStartedActivity().getStringExtra("h5Url"));
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MsgDetailAct.class.getName(), detail.getComponent().getClassName());

        MsgDetailAct page = Robolectric.buildActivity(MsgDetailAct.class, detail).setup().get();
        LaunchApp.runUntil(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("系统维护通知") && html.contains("2024-05-18 09:30:00") && html.contains("<p>本周六 02:00-04:00"));
    }

    @Test
    public void feedbackReplyShowsTheQuestionAndTheAnswer() throws Exception {
        Intent intent = new Intent(app, MsgDetailAct.class).putExtra("id", 2);
        MsgDetailAct page = Robolectric.buildActivity(MsgDetailAct.class, intent).setup().get();
        LaunchApp.runUntil(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("报表页面加载很慢，希望优化。") && html.contains("已优化报表查询，加载时间缩短到 2 秒以内，感谢反馈。"));
    }

    @Test
    public void threadShowsRepliesAndTakesANewOne() throws Exception {
        Intent intent = new Intent(app, MsgType3Activity.class).putExtra("id", 3);
        MsgType3Activity thread = Robolectric.buildActivity(MsgType3Activity.class, intent).setup().get();
        RecyclerView replies = thread.findViewById(R.id.msg_list);
        LaunchApp.runUntil(() -> replies.getAdapter() != null);
        assertEquals(4, replies.getAdapter().getItemCount());

        thread.findViewById(R.id.ll_right).performClick();
        assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) thread.findViewById(R.id.msg_content)).setText("本周三前反馈核查结果");
        thread.findViewById(R.id.ll_right).performClick();
        LaunchApp.runUntil(thread::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        MsgType3Activity again = Robolectric.buildActivity(MsgType3Activity.class, intent).setup().get();
        RecyclerView more = again.findViewById(R.id.msg_list);
        LaunchApp.runUntil(() -> more.getAdapter() != null);
        assertEquals(5, more.getAdapter().getItemCount());
    }
}
