package com.solneno.ui.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** A job test: the app under Robolectric on a phone-sized screen, driven by d against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public abstract class JobTest {
    protected JobDriver d;

    @Before
    public void startDriver() throws Exception {
        d = new JobDriver();
    }

    @After
    public void stopDriver() {
        d.stop();
    }
}
