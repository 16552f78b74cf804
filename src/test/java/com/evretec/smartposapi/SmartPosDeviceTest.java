/*
 * Runs the SDK's device helpers under Robolectric, where no PIN pad, MTMS app or update package
 * exists, so each test pins down a failure, cancel or fallback path. Each listener class turns
 * callbacks into short strings in a synchronized list, and tests compare that list's toString with
 * the expected callbacks in order. The @Before method clears the MTMS driver singleton by
 * reflection, so each driver test binds with its own shadowed service setup. The update and config
 * tests work on the app's own databases and cache directory, and FlakyConfigDao makes a set number
 * of config saves fail.
 */
package com.evretec.smartposapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.evretec.aidl.driveupdate.MtmsInterface;
import com.evretec.aidl.pinservice.OperationPinListener;
import com.evretec.smartposapi.device.beeper.Beeper;
import com.evretec.smartposapi.ped.OperationPedListener;
import com.evretec.smartposapi.ped.TouchPedAsynTask;
import com.evretec.smartposapi.ped.TouchPinAsynTask;
import com.evretec.smartposapi.systemdriver.MtmsInterfaceDriver;
import com.evretec.smartposapi.systemupdate.SystemUpdateListener;
import com.evretec.smartposapi.systemupdate.SystemUpdateManager;
import com.evretec.smartposapi.systemupdate.util.AppInfoDaoImpl;
import com.evretec.smartposapi.systemupdate.util.CommonConfig;
import com.evretec.smartposapi.systemupdate.util.MtmsConfigDao;
import com.evretec.smartposapi.systemupdate.util.MtmsConfigDaoImpl;
import com.evretec.smartposapi.systemupdate.util.MtmsParam;
import com.evretec.smartposapi.systemupdate.util.MtmsParamDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Evretec SmartPOS SDK pieces no screen calls, each on its device stand-in: the touch PIN pad
 * tasks (no PIN pad here), the beeper, the terminal-management (MTMS) service driver and the system
 * update. These are the examples of how each is called.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartPosDeviceTest {

    /**
     * The Robolectric application used by every test; its shadow is where the service bindings for
     * the MTMS tests are declared.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /** The MTMS driver is a process-wide singleton that keeps the context it was first given. */
    @Before
    public void forgetMtmsDriver() throws Exception {
        // Sets the private static "instance" field to null; without this, a driver made in an
        // earlier test would keep that test's context and binding, and the next getInstance would
        // hand it back.
        Field instance = MtmsInterfaceDriver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // --- PIN pad ---

    @Test
    public void pinPadTasksEndWithDeviceErrorWhenNoPinPadAnswers() {
        // run() is called directly on the test thread, so every callback has been recorded by the
        // time it returns, and no waiting is needed.
        PedEvents ped = new PedEvents();
        new TouchPedAsynTask(context, 1, 3, "4111111111111111", false, ped).run();
        // With nothing answering, the single event is the error callback with code 255, and there
        // is no input, confirm or cancel before it.
        assertEquals("[error 255]", ped.events.toString());

        PinEvents pin = new PinEvents();
        new TouchPinAsynTask(context, 1, 3, "4111111111111111", true, null, pin).run();
        assertEquals("[error 255]", pin.events.toString());

        // A fixed uppercase hex digest of "abc"; the next line checks that both task classes
        // derive the same disk key from the same text.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", TouchPinAsynTask.hashKeyForDisk("abc"));
        assertEquals(TouchPinAsynTask.hashKeyForDisk("abc"), TouchPedAsynTask.hashKeyForDisk("abc"));
    }

    @Test
    public void cancelledPinEntryReportsCancelOnlyAndStopsPolling() throws Exception {
        PinEvents pin = new PinEvents();
        TouchPinAsynTask pinTask = new TouchPinAsynTask(context, 1, 3, "4111111111111111", false, null, pin);
        // paused: the task waits without asking the pad, until the cancel ends it
        pinTask.setStopGetStatus(true);
        // Unlike the run() calls above, start() runs the task on its own thread, so the cancel
        // below arrives from another thread.
        pinTask.start();
        pinTask.cancel();
        // The two-second bound makes a task that ignores the cancel fail the isAlive check instead
        // of hanging the test.
        pinTask.join(2000);
        assertFalse("a cancel ends the paused task", pinTask.isAlive());
        // The paused task reports exactly one cancel and nothing else.
        assertEquals("[cancel]", pin.events.toString());

        // the polling task's cancel is a flag: a cancelled task ends without a callback
        PedEvents ped = new PedEvents();
        TouchPedAsynTask pedTask = new TouchPedAsynTask(context, 1, 3, "4111111111111111", false, ped);
        // The cancel flag is set before run() begins, so the loop ends at once; the empty list
        // shows that this task, unlike the PIN task, sends no onCancel.
        pedTask.cancel();
        pedTask.run();
        assertEquals("[]", ped.events.toString());
    }

    // --- beeper ---

    @Test
    public void beepSetsItsVolumeAndRestoresTheUsersAfterwards() throws Exception {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Starts the user's notification volume at 6, which differs from both beep volumes (3 and
        // 2), so a restore can be told apart from a beep.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 6, 0);

        // The volume is read right after this call, so startBeep must set it before returning; the
        // restore happens later on another thread, hence the polling wait that follows.
        Beeper.getInstance().startBeep(context, 3000, 2, 100, 0);
        assertEquals("beeps at volume 3", 3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertTrue("two 100 ms beeps, then the user's volume is back",
                waitForVolume(audio, 6, 3000));

        // a long series at volume 2 is ended early by stopBeep
        Beeper.getInstance().startBeep(context, 3000, 1000, 100, 0, 2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        Beeper.getInstance().stopBeep();
        assertTrue("stopBeep ends the series and restores the volume", waitForVolume(audio, 6, 3000));
    }

    // --- MTMS service driver ---

    @Test
    public void mtmsDriverIsNotReadyWithoutTheMtmsService() {
        // Makes bindService fail for this action, which is how the driver sees a device without
        // the MTMS app.
        shadowOf(context).declareActionUnbindable("com.evretec.aidl.MtmsInterface");
        MtmsInterfaceDriver driver = MtmsInterfaceDriver.getInstance(context);

        // With no binding, init returns false, and the getter and setter both report false instead
        // of throwing.
        assertFalse("the MTMS app is not on this device", driver.init());
        assertFalse(driver.getMtmsEnableVal());
        assertFalse(driver.setMtmsEnableVal(true));
        // Called even after a failed init, so releases must cope with nothing being bound.
        driver.releases();
    }

    @Test
    public void mtmsDriverReadsAndSetsTheEnableValueThroughTheBoundService() {
        // A one-element array lets the anonymous Stub change a value the test can read back; 0
        // means disabled.
        final int[] enabled = {0};
        // Robolectric hands this local binder straight to the driver's connection, so the driver's
        // calls run in-process on this object.
        MtmsInterface.Stub service = new MtmsInterface.Stub() {
            @Override
            public int getMTMSEnableVal() {
                return enabled[0];
            }

            @Override
            public int setMTMSEnableVal(int val) {
                enabled[0] = val;
                return 0;
            }
        };
        // The intent must match the one the driver binds with (action plus package), or
        // Robolectric finds no service for it.
        Intent bind = new Intent("com.evretec.aidl.MtmsInterface").setPackage("com.evretec.mtms");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.evretec.mtms", "com.evretec.mtms.MtmsService"), service);
        MtmsInterfaceDriver driver = MtmsInterfaceDriver.getInstance(context);

        // init returns true as soon as the bind is accepted, but onServiceConnected is posted to
        // the main looper, so until idle() runs the driver has no service and reads false.
        assertTrue(driver.init());
        assertFalse("not bound until the connection arrives", driver.getMtmsEnableVal());
        shadowOf(Looper.getMainLooper()).idle();
        // The Stub returns 0, which the driver reports as true, and it stores 1 for true; the
        // getter then maps 1 to true and 0 to false.
        assertTrue(driver.setMtmsEnableVal(true));
        assertEquals(1, enabled[0]);
        assertTrue(driver.getMtmsEnableVal());
        assertTrue(driver.setMtmsEnableVal(false));
        assertFalse(driver.getMtmsEnableVal());
        driver.releases();
    }

    @Test
    public void mtmsDriverGivesNoneWithoutContext() {
        // A null context yields a null driver instead of an exception.
        assertEquals(null, MtmsInterfaceDriver.getInstance(null));
    }

    // --- system update ---

    @Test
    public void systemUpdateOfAMissingPackageEndsInFailure() throws Exception {
        // The listener is called from the update thread, so the list is synchronized and the latch
        // lets the test wait for onEndUpdate.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch ended = new CountDownLatch(1);
        // a path in the app's own cache that holds no package (nothing is unpacked, so no
        // /mnt/sdcard/mtms folder is made)
        String zip = new File(context.getCacheDir(), "update-missing.zip").getPath();

        // downloadAndUpdate returns before the work is done; the results arrive on a background
        // thread.
        SystemUpdateManager.getInstance(context).downloadAndUpdate(zip, new SystemUpdateListener() {
            @Override
            public void onProgressMessage(String message) {
                events.add("progress " + message);
            }

            @Override
            public void onEndUpdate(boolean success, String message) {
                events.add("end " + success + " " + message);
                ended.countDown();
            }

            @Override
            public void onWaitResult(String message) {
                events.add("wait " + message);
            }
        });

        // The five-second bound makes a thread that never calls onEndUpdate fail the test instead
        // of hanging it.
        assertTrue("the update thread reports its end", ended.await(5, TimeUnit.SECONDS));
        // Exactly one progress message, then a failed end; onWaitResult is never called for a
        // missing package.
        assertEquals("[progress 正在更新驱动..., end false 更新文件出现异常]", events.toString());
        // The path is stored under the config key "reserve4" even though the update failed.
        assertEquals("the package path is kept for the cleanup after an update",
                zip, new MtmsConfigDaoImpl(context).get("reserve4"));
    }

    @Test
    public void terminalSettingsAreSeededWithTheMtmsServerFromTheSetting() {
        String host = System.getProperty("evretec.mtms.host", "127.0.0.1");

        // refresh(context) seeds the parameter and config tables; port "7080" and updateapprestart
        // "0" come from these defaults.
        assertTrue(CommonConfig.refresh(context));
        Map<String, String> params = new MtmsParamDaoImpl(context).get();
        assertEquals(host, params.get("mtmsServAddr"));
        assertEquals(host, params.get("mtmsServAddrDomain"));
        assertEquals("7080", params.get("mtmsServPort"));
        assertEquals("0", new MtmsConfigDaoImpl(context).get("updateapprestart"));
        assertEquals("common", CommonConfig.getDefaultConfig(context).get("proc"));
        List<MtmsParam> defaults = CommonConfig.getDefaultParam(context);
        // The default parameter list has 17 entries, so adding or removing a default changes this
        // count.
        assertEquals(17, defaults.size());

        // The two-argument refresh takes the host, after which the static getters report that
        // host, port 7080 and a getUpTimeout of 20000.
        assertTrue(CommonConfig.refresh(context, host));
        assertEquals(host, CommonConfig.getMtmsServAddr());
        assertEquals(7080, CommonConfig.getMtmsServPort());
        assertEquals(20000, CommonConfig.getUpTimeout());
        // refresh also records an app entry with program id "mtms", and only then does mtmsInited
        // report true.
        assertNotNull("the MTMS client is recorded as installed",
                new AppInfoDaoImpl(context).getByProgramId("mtms"));
        assertTrue(CommonConfig.mtmsInited());

        // no update package at that path: nothing is copied or installed
        final List<String> waits = new ArrayList<>();
        // updateOTA returns false for a path that holds no file, and the empty waits list shows it
        // never reached the wait stage.
        assertFalse(CommonConfig.updateOTA(new File(context.getCacheDir(), "ota-missing.zip").getPath(), false,
                new SystemUpdateListener() {
                    @Override
                    public void onProgressMessage(String message) {
                    }

                    @Override
                    public void onEndUpdate(boolean success, String message) {
                    }

                    @Override
                    public void onWaitResult(String message) {
                        waits.add(message);
                    }
                }));
        assertTrue(waits.isEmpty());
    }

    @Test
    public void configTableSaveIsRetriedOnceAfterEmptyingTheTable() {
        // One failing save: initConfigTable empties the table once (removing the "partial" row)
        // and saves again, which works and writes updateapprestart "0".
        FlakyConfigDao failsOnce = new FlakyConfigDao(1);
        assertTrue(CommonConfig.initConfigTable(context, failsOnce));
        assertEquals(1, failsOnce.deletes);
        assertEquals("0", failsOnce.table.get("updateapprestart"));

        // Two failing saves: the retry also fails, init returns false, and a second delete removes
        // the partial row the retry left, giving two deletes in total.
        FlakyConfigDao alwaysFails = new FlakyConfigDao(2);
        assertFalse(CommonConfig.initConfigTable(context, alwaysFails));
        assertEquals("emptied again so no partial table is left", 2, alwaysFails.deletes);
    }

    /**
     * Polls every 20 ms until the notification volume equals the target or millis have passed,
     * returning true on a match; polling is needed because the beeper restores the volume from
     * another thread.
     */
    private static boolean waitForVolume(AudioManager audio, int volume, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == volume) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Keeps the callback order only: confirm drops its data, ksn and flag. The list is
     * synchronized because a started task calls back from its own thread.
     */
    private static class PedEvents implements OperationPedListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onInput(int len, int keyCode) {
            events.add("input " + len + " " + keyCode);
        }

        @Override
        public void onConfirm(byte[] data, String ksn, boolean isNonePin) {
            events.add("confirm");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError(int errorCode) {
            events.add("error " + errorCode);
        }
    }

    /**
     * Same recording as PedEvents, for the PIN listener, whose onConfirm has no ksn.
     */
    private static class PinEvents implements OperationPinListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onInput(int len, int keyCode) {
            events.add("input " + len + " " + keyCode);
        }

        @Override
        public void onConfirm(byte[] data, boolean isNonePin) {
            events.add("confirm");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError(int errorCode) {
            events.add("error " + errorCode);
        }
    }

    /** A config table whose first saves (as many as failures) fail, as on a full or locked database. */
    private static class FlakyConfigDao implements MtmsConfigDao {
        /**
         * get() returns this live map, so the test reads exactly what save and delete left behind.
         */
        final Map<String, String> table = new HashMap<>();
        /**
         * Counts down with each failed save; at 0, saves go through.
         */
        int failures;
        /**
         * Counts delete calls, so a test can check how often initConfigTable emptied the table.
         */
        int deletes;

        FlakyConfigDao(int failures) {
            this.failures = failures;
        }

        @Override
        public Map<String, String> get() {
            return table;
        }

        @Override
        public String get(String tagname) {
            return table.get(tagname);
        }

        @Override
        public boolean save(Map<String, String> config) {
            // Each failed save leaves a "partial" row and returns false, so a test can tell
            // whether a later delete cleared it.
            if (failures > 0) {
                failures--;
                table.put("partial", "1");
                return false;
            }
            // Once failures reaches 0, the whole map is merged into the table.
            table.putAll(config);
            return true;
        }

        @Override
        public boolean update(String tagname, String tagval) {
            table.put(tagname, tagval);
            return true;
        }

        @Override
        public void delete() {
            deletes++;
            table.clear();
        }
    }
}
