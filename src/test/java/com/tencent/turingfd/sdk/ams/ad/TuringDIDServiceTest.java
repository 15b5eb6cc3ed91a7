/*
 * Tests TuringDIDService against the "/turing" endpoint (TuringEndpoint) that SdkServerStub's
 * server mounts. fetch sets the app key, then clears the module's kept result, so each call makes
 * a fresh request. The tests cover three cases: a known key whose ids equal the endpoint's latest
 * answer and are kept, an OAID service bind released after its timeout, and a refused key whose
 * error code is derived from the server's code.
 */
package com.tencent.turingfd.sdk.ams.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belbevo.sdk.SdkTestBase;
import com.belbevo.stubs.TuringEndpoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TuringDIDServiceTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Starts the local server so the module's requests get answers.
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
        // The native build's crash counter "301" is raised before the call and reset after it.
        TuringUtil.putInt(context, "301", 0);
        List<String> changes = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener counter = (prefs, key) -> changes.add(key);
        PrefsStore.getPrefs(context).registerOnSharedPreferenceChangeListener(counter);
        ITuringDID did = fetch("1001");
        // Runs work posted to the main thread before the recorded changes are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener records only keys, so two entries of "301" mean exactly two writes to it
        // during the fetch, and no writes to any other key.
        assertEquals("[301, 301]", changes.toString());
        List<Map<String, String>> answers = TuringEndpoint.getAnswers();
        // Uses the newest answer, since earlier requests may also have added answers.
        Map<String, String> answer = answers.get(answers.size() - 1);
        assertEquals(0, did.getErrorCode());
        assertEquals(32, did.getTAID().length());
        assertEquals(answer.get("103"), did.getAIDTicket());
        assertEquals(answer.get("106"), did.getTAID());
        assertEquals(answer.get("101"), did.getTAIDTicket());

        ITuringDID again = TuringDIDService.getTuringDID(context);
        // No new answer was added, so the second call reused the kept result and sent no request.
        assertEquals(answers.size(), TuringEndpoint.getAnswers().size());
        assertEquals(did.getAIDTicket(), again.getAIDTicket());
    }

    @Test
    public void oaidBindNotAnsweredInTimeIsReleased() {
        // The caller holds the main thread, so the service's answer can't come within the second.
        OaidProvider.fetch(context);
        // The test expects -105 once the wait runs out.
        assertEquals(-105, OaidProvider.errorCode);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // No service connection is left bound after the timeout.
        assertTrue(app.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void refusedAppKeyGivesServerCodeMinus30000() {
        // The server's code is shifted by -30000; for example, a code of 7 would give -29993.
        assertEquals(TuringEndpoint.REFUSED - 30000, fetch("unknown-app").getErrorCode());
    }
}
