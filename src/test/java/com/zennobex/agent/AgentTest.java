package com.zennobex.agent;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    @Test
    public void initRefusesWithoutAppKey() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> Agent.getInstance().init(RuntimeEnvironment.getApplication()));
        assertTrue(e.getMessage().contains("zennobex_appkey"));
    }
}
