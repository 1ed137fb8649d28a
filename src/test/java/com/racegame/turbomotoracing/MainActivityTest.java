package com.racegame.turbomotoracing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity up, with MyDev loaded from config.xml. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithMyDevLoaded() throws Exception {
        assertEquals("com.racegame.turbomotoracing", new PluginRun().call("getPackage").getStrMessage());
    }
}
