package com.brilarel.dingdang.base;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void onCreateSetsUpTheAppAndItsStandIns() {
        assertTrue(JPushInterface.isDebugMode());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(BaseApplication.getInstance().mLocationClient instanceof LocationClient);
        BaseApplication.SharePref.setPref("agentid", 7L);
        assertEquals(7L, BaseApplication.getInstance().getUserInfoByShareP().getAgentId());
    }
}
