package com.prisalin.yysmsnewsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** The SMS/call SDK after the app's own set-up: CabinApp attached it, the main screen started the user's session. */
public abstract class SmsSdkTest extends LoggedInTest {

    @Before
    public void startSession() throws Exception {
        FragmentFactory.getFragmentCache().clear();
        // created only: its tabs' pages (and their offline packages) are not what this needs
        Robolectric.buildActivity(MainActivity.class).create();
        LaunchApp.runUntil(() -> YYSmsSdk.getInstance().getYySmsData().isHasInit());
        assertTrue("key exchange with the stand-in", YYSmsSdk.getInstance().getYySmsData().isHasInit());
    }

    @After
    public void dropTheMainScreensTabs() {
        FragmentFactory.getFragmentCache().clear();
    }

    /** A listener that keeps the SDK's answer. */
    public static class Answer<T> implements YYSmsResultListener<T> {
        public T ok, no;
        public String error;
        private boolean done;

        public void onSuccess(T response) { ok = response; done = true; }
        public void onFalse(T response) { no = response; done = true; }
        public void onError(String msg) { error = msg; done = true; }

        /** Runs the looper until the answer came; the success. */
        public T ok() throws Exception {
            LaunchApp.runUntil(() -> done);
            assertEquals("no false answer or error", null, no != null ? no : error);
            assertNotNull(ok);
            return ok;
        }

        public Answer<T> await() throws Exception {
            LaunchApp.runUntil(() -> done);
            assertTrue("answered", done);
            return this;
        }
    }
}
