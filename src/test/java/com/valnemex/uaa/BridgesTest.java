package com.valnemex.uaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.valnemex.uaa.mmbilling.MMbillingAPIs;
import com.valnemex.uaa.sina.SinaWeiboApis;
import com.valnemex.uaa.utils.UaaBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Test
    public void mainActivitySetsUpTheBridges() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(main, UaaBase.context);
        assertNotNull(UaaBase.handler);
        assertNotNull(SinaWeiboApis.getInstance());
        assertNotNull(MMbillingAPIs.getInstance());
    }
}
