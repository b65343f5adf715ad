/*
 * Checks Constants' static server lookups, preference copying and module update marks against
 * SharedPreferences written through PreferencesManager. The getters cache their first answer in
 * static fields, so the tests empty those fields directly to force a fresh read.
 */
package com.evdazo.f3.android.corea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.evdazo.f3.android.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferencesManager prefs = new PreferencesManager(context);

    @Test
    public void serversComeFromPreferencesOrFallBackAndKeepTheFirstAnswer() {
        Constants.MODULE_INTERFACE_SERVER = "";
        Constants.MAIN_INTERFACE_SERVER = "";
        prefs.savePreference("http_main_server", "module.example.net:8080");
        assertEquals("http://module.example.net:8080", Constants.getModuleInterfaceServer(context));
        prefs.savePreference("http_main_server", "https://other.example.net");
        // The first answer is cached in MODULE_INTERFACE_SERVER, so the changed preference is
        // ignored.
        assertEquals("http://module.example.net:8080", Constants.getModuleInterfaceServer(context));
        Constants.MODULE_INTERFACE_SERVER = "";
        // Once the cache is cleared, the new value is read; it already has a scheme, so it is kept
        // as given.
        assertEquals("https://other.example.net", Constants.getModuleInterfaceServer(context));
        // No central_server preference is stored yet, so the central lookup falls back to
        // ClientConfig.Global_ServerDomain.
        assertEquals(ClientConfig.Global_ServerDomain, Constants.getCentralInterfaceServer(context));
        // Cleared so that the central_server value stored next is read instead of the earlier
        // answer.
        Constants.MAIN_INTERFACE_SERVER = "";
        prefs.savePreference("central_server", "center.example.net");
        assertEquals("http://center.example.net", Constants.getCentralInterfaceServer(context));
        Constants.MODULE_INTERFACE_SERVER = "";
        prefs.savePreference("http_main_server", "");
        // An empty stored value counts as absent and gives ClientConfig.ModuleServer.
        assertEquals(ClientConfig.ModuleServer, Constants.getModuleInterfaceServer(context));
    }

    @Test
    public void initValueCopiesTheStoredUserServerAndNumbers() {
        String cmcc = Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC;
        prefs.savePreference("user_id", "13800000000");
        prefs.savePreference("user_password", "pw");
        prefs.savePreference("reg_toicp_cmcc", "10650001");
        // InitValue copies user_id and user_password into userId and password.
        Constants.InitValue(context);
        assertEquals("13800000000", Constants.userId);
        assertEquals("pw", Constants.password);
        // With no UDP server stored yet, REGIST_SEND_MESSAGE_PHONENUM_CMCC keeps its earlier value
        // even though reg_toicp_cmcc is set.
        assertEquals(cmcc, Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);
        prefs.savePreference("udp_main_server", "udp.example.net");
        // The port is written straight into the f3_setting file as an int, the type InitValue is
        // expected to read.
        context.getSharedPreferences("f3_setting", 0).edit().putInt("udp_main_server_port", 9001).commit();
        Constants.InitValue(context);
        assertEquals("udp.example.net", Constants.TT_UDP_SERVER);
        assertEquals(9001, Constants.TT_UDP_PORT);
        // Once a UDP server is stored, InitValue takes the stored numbers too, and the unstored
        // UNICOM number becomes empty.
        assertEquals("10650001", Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);
        assertEquals("", Constants.REGIST_SEND_MESSAGE_PHONENUM_UNICOM);
    }

    @Test
    public void csaUrlAndModuleUpdateMarks() {
        assertEquals(ClientConfig.ModuleServer + "/Csa/sendmessage?ModuleType=12",
                Constants.GetCsaUrl(Constants.CSA_SEND_MESSAGE, 12));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertFalse(Constants.hasUpdate(activity, 12));
        Constants.setUpdateStats(activity, 12);
        // The int and String forms name the same module, so marking it twice leaves one entry, as
        // the size check confirms.
        Constants.setUpdateStats(activity, "12");
        assertTrue(Constants.hasUpdate(activity, "12"));
        assertFalse(Constants.hasUpdate(activity, 13));
        assertEquals(1, Constants.hasUpdateModleList.size());
    }
}
