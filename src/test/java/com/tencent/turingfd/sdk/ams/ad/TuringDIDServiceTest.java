package com.tencent.turingfd.sdk.ams.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.stubs.TuringEndpoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TuringDIDServiceTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        SdkTestBase.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    private ITuringDID fetch(String appKey) {
        TuringDIDService.init(TuringDIDConfig.newBuilder(context).appid(appKey).build());
        // The module keeps its result for the whole process; each test starts without one.
        TuringManager.setCachedResult(TuringManager.getInstance(), null);
        return TuringDIDService.getTuringDID(context);
    }

    @Test
    public void knownAppKeyGetsServerIdsAndKeepsThem() {
        ITuringDID did = fetch("1001");
        List<Map<String, String>> answers = TuringEndpoint.getAnswers();
        Map<String, String> answer = answers.get(answers.size() - 1);
        assertEquals(0, did.getErrorCode());
        assertEquals(32, did.getTAID().length());
        assertEquals(answer.get("103"), did.getAIDTicket());
        assertEquals(answer.get("106"), did.getTAID());
        assertEquals(answer.get("101"), did.getTAIDTicket());

        ITuringDID again = TuringDIDService.getTuringDID(context);
        assertEquals(answers.size(), TuringEndpoint.getAnswers().size());
        assertEquals(did.getAIDTicket(), again.getAIDTicket());
    }

    @Test
    public void refusedAppKeyGivesServerCodeMinus30000() {
        assertEquals(TuringEndpoint.REFUSED - 30000, fetch("unknown-app").getErrorCode());
    }
}
