/*
 * Runs the Application's onCreate again through ActivityBase, reading a remote-config file whose
 * path is placed in the firebase.remoteconfig.file system property. It then checks the static ad
 * fields in Remote and ActivityBase, the save_ads preferences and the billing flags in
 * Checkpurchases. Online, a JSON value under customkeyboardhindi fills these. An empty or absent
 * value, or no active network, leaves the defaults. The fields are static and shared between runs,
 * so each check reads them right after its own start-up.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fb_Ads.ActivityBase;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The Application's start-up fills the ad settings and sets up billing. */
public class StartUpTest extends AppTestBase {
    /**
     * Each value is distinct, so the joined string below shows which field every key fills. For
     * example, the admob_fb_ads_value_* numbers 2, 1, 4 and 3 land in splash_inter, main_inter,
     * key_ntv and key_banr.
     */
    private static final String ADS = "{\"click\":5,\"admob_banner\":\"ab\",\"admob_intersitial\":\"ai\",\"admob_native\":\"an\","
            + "\"fb_banner\":\"fb\",\"fb_intersitail\":\"fi\",\"fb_native\":\"fn\",\"admob_fb_ads_value_splash\":2,"
            + "\"admob_fb_ads_value_intestritial\":1,\"admob_fb_ads_value_native\":4,\"admob_fb_ads_value_banner\":3,\"keyboard_fb_banner\":1}";

    /** Runs the app's own start-up again against a remote config server holding the given entries. */
    private static void startUp(JSONObject server) throws Exception {
        // A fresh file is written for every run and removed when the JVM exits.
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), server.toString().getBytes("UTF-8"));
        // Points the remote config at this file before onCreate runs again.
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        ((ActivityBase) app()).onCreate();
        idle();
    }

    @Test
    public void onlineStartUpFillsRemoteAndSavedAdsAndSetsUpBilling() throws Exception {
        startUp(new JSONObject().put("customkeyboardhindi", ADS));
        assertEquals("5 ab ai an fb fi fn 2 1 4 3", Remote.click + " " + Remote.banner + " " + Remote.intersal + " " + Remote.ntve + " " + Remote.fb_bnr + " "
                + Remote.fb_inter + " " + Remote.fb_ntv + " " + Remote.splash_inter + " " + Remote.main_inter + " " + Remote.key_ntv + " " + Remote.key_banr);
        // keyboard_fb_banner 1 from the JSON also reaches ActivityBase.
        assertEquals(1, ActivityBase.keyboard_fb_banner);
        // Several fetched values are kept in save_ads under their JSON keys, ints as ints and
        // strings as strings.
        SharedPreferences saved = prefs("save_ads");
        assertEquals("fb", saved.getString("fb_banner", null));
        assertEquals(5, saved.getInt("click", 0));
        assertEquals(4, saved.getInt("admob_fb_ads_value_native", 0));
        assertEquals(1, saved.getInt("admob_fb_ads_value_intestritial", 0));
        assertTrue(Checkpurchases.isBpClientReady);
        assertFalse(Checkpurchases.isPurchase);
    }

    @Test
    public void emptyOrMissingValueAndOfflineLeaveTheDefaults() throws Exception {
        // An empty string under the key and a missing key both end on the defaults: clck and
        // Remote.click 3, keyboard_fb_banner 1, the banner and interstitial choices 0, and an
        // empty banner id.
        for (JSONObject server : new JSONObject[]{new JSONObject().put("customkeyboardhindi", ""), new JSONObject()}) {
            startUp(server);
            assertEquals(3, ActivityBase.clck);
            assertEquals(1, ActivityBase.keyboard_fb_banner);
            assertEquals(0, ActivityBase.adkey_banner + ActivityBase.adkey_intest_main + ActivityBase.adkey_splash_intest);
            assertEquals(3, Remote.click);
            assertEquals(0, Remote.key_banr + Remote.main_inter);
            assertEquals("", Remote.banner);
        }
        // Offline the defaults are set at once, over whatever Remote held.
        Remote.click = 9;
        Remote.main_inter = Remote.key_banr = 1;
        Remote.banner = "old";
        // With no active network, onCreate takes the offline path. The defaults are checked before
        // idle(), so they are already set by onCreate itself, and billing is still ready
        // afterwards.
        shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((ActivityBase) app()).onCreate();
        assertEquals(3, Remote.click);
        assertEquals(0, Remote.key_banr + Remote.main_inter);
        assertEquals("", Remote.banner);
        idle();
        assertTrue(Checkpurchases.isBpClientReady);
    }
}
