/*
 * Checks that the BaseApplication Robolectric built for the test has finished its onCreate: the
 * location client, the shared preference holder and the universal image loader are all set up.
 */
package com.brilarel.dingdang.base;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void onCreateRunsThroughWithItsStandIns() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.mLocationClient);
        assertNotNull(BaseApplication.SharePref);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
