package com.renvitro.ui_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordManagerTest {

    @Test
    public void roomPinIsCheckedAndFollowsARename() {
        PasswordManager manager = new PasswordManager(RuntimeEnvironment.getApplication());
        manager.SetPassword("/KangarooCam/Trip", "1a2b");

        assertTrue(manager.CheckPassword("1a2b", "/KangarooCam/Trip"));
        assertFalse(manager.CheckPassword("1a2c", "/KangarooCam/Trip"));

        manager.ModifyPathForPassword("/KangarooCam/Trip", "/KangarooCam/Travel");
        assertTrue(manager.CheckPassword("1a2b", "/KangarooCam/Travel"));
        assertEquals("null", manager.getPassWord("/KangarooCam/Trip"));
    }
}
