package com.belbevo.sdk.channel;

import static org.junit.Assert.assertEquals;

import com.belbevo.sdk.channel.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The helper classes channel code uses beside ChannelUtil, as their comments say. */
@RunWith(RobolectricTestRunner.class)
public class ChannelHelpersTest {

    @Test
    public void helpersFollowTheirComments() throws Exception {
        // ChannelJsonUtil: empty values skipped unless asked; numbers read from strings; bad input gives defaults.
        JSONObject json = ChannelJsonUtil.put(null, "a", 0);
        ChannelJsonUtil.put(ChannelJsonUtil.put(ChannelJsonUtil.put(json, "b", ""), "c", false, false), "n", "12");
        assertEquals("{\"c\":false,\"n\":\"12\"}", json.toString());
        // 12 + 0: "n" is parsed from its string, and a boolean reads as 0.
        assertEquals(12, ChannelJsonUtil.getInt(json, "n") + ChannelJsonUtil.getInt(json, "c"));
        assertEquals("d", ChannelJsonUtil.getString("not json", "n", "d"));
        // TreeMap sorts the keys so the string compare does not depend on hash order. A nested
        // empty object becomes an empty map.
        assertEquals("{b=true, n=1, o={}}", new TreeMap<>(ChannelJsonUtil.toHashMap("{\"n\":1,\"b\":true,\"o\":{}}")).toString());
        Map<String, Object> map = new HashMap<>();
        // Nested strings are trimmed. The list keeps only its object element, so its size is 1.
        ChannelJsonUtil.jsonToHashMap(new JSONObject("{\"o\":{\"s\":\" x \"},\"l\":[{\"i\":1},2]}"), map);
        assertEquals("x", ((Map<?, ?>) map.get("o")).get("s"));
        assertEquals(1, ((List<?>) map.get("l")).size());
        // Both StringUtils show sizes under 1000K in K.
        assertEquals("4.9K", com.belbevo.sdk.channel.UI.StringUtil.convertSpace(5000));
        assertEquals("4.9K", com.belbevo.sdk.channel.utils.StringUtil.convertSpace(5000));
        // ChannelMathUtil: fractions cut off, bad text gives the default, half-up rounding.
        assertEquals(0, ChannelMathUtil.stringToInt("3.9") + ChannelMathUtil.stringToInt("-3.9"));
        assertEquals(7, ChannelMathUtil.stringToInt("x", 7));
        // 1.005 rounds half-up at two places to 1.01. BigDecimal.equals also compares scale, so
        // the expected value needs both places.
        assertEquals(new BigDecimal("1.01"), ChannelMathUtil.add("1.005", "0", 2));
        // 10 / 3 = 3.333..., kept to two places.
        assertEquals(new BigDecimal("3.33"), ChannelMathUtil.divide("10", "3", 2));
        // MD5: 32 lowercase hex characters; the 16-bit form is the middle 16.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.toMD5("abc"));
        // Characters 8 to 23 of the 32-character digest above.
        assertEquals("3cd24fb0d6963f7d", MD5.md5Of16Bit("abc"));
        // SPUtil keeps non-empty strings Base64-encoded and decodes them back.
        Field instance = SPUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // bind it to this test's application
        SPUtil sp = SPUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.saveString("k", "v1");
        // The raw prefs value is the Base64 form, not "v1".
        assertEquals("djE=", RuntimeEnvironment.getApplication().getSharedPreferences("unionsdk", 0).getString("k", null));
        assertEquals("v1", sp.getString("k"));
        assertEquals("def", sp.getString("none", "def"));
        // ChannelLogUtil: format args are filled in.
        ChannelLogUtil.w("ChanTag", "n=%d", 3);
        // get(0) holds only while nothing else logs under this tag first in the test.
        assertEquals("n=3", ShadowLog.getLogsForTag("ChanTag").get(0).msg);
    }
}
