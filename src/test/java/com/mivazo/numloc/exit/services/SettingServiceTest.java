/*
 * Checks how SettingService stores an app-list answer. Each test hands hand-written JSON straight
 * to a PayloadListener of a Robolectric-built service, bypassing the network, and waits until the
 * service stops itself. It then reads back the rows SettingDatabaseAdapter returns, sometimes
 * together with the lists kept in Common.
 */
package com.mivazo.numloc.exit.services;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivazo.numloc.TestApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app-list answer as SettingService reads it, handed to the service the app starts. */
@RunWith(RobolectricTestRunner.class)
public class SettingServiceTest {

    @Rule
    public final TestApp.Backend backend = new TestApp.Backend();
    /**
     * Only create() runs on it, never startCommand, so the answers below reach the service solely
     * through its listener.
     */
    private SettingService service;

    @Before
    public void setUp() throws Exception {
        // an address that never answers, so only the answers below reach the service
        Common.BaseURL = backend.silentUrl();
        service = Robolectric.buildService(SettingService.class).create().get();
    }

    /**
     * Builds one app entry in which every value, Id included, is a JSON string. AcName is written
     * only when withAcName is true, so entry(2, true) gives Id "2", AcName "Dev", AppName "App 2"
     * and PackageName "p2".
     */
    private static String entry(int id, boolean withAcName) {
        return "{\"Id\":\"" + id + "\"," + (withAcName ? "\"AcName\":\"Dev\"," : "")
                + "\"AppName\":\"App " + id + "\",\"PackageName\":\"p" + id + "\",\"ShortDiscription\":\"s\","
                + "\"Logo\":\"l\",\"Icon\":\"i\",\"PromoBanner\":\"b\",\"Views\":\"1\",\"Downloads\":\"2\"}";
    }

    /**
     * Returns the stored Ids in the order getAllData gives them. The last test needs idleUntil to
     * come back even when the service never stops itself.
     */
    private List<String> storedIds(String json) throws Exception {
        service.new PayloadListener().onResponse(new JSONObject(json));
        // The service stopping itself is taken as the sign that storing has finished, so the
        // database is read only after that.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        List<String> ids = new ArrayList<>();
        for (CommonAllApp app : new SettingDatabaseAdapter(app()).getAllData()) {
            ids.add(app.getId());
        }
        return ids;
    }

    @Test
    public void allAppRowsAreStoredInReverseOrder() throws Exception {
        // Rows 1, 2 and 3 arrive in that order in AllApp, and the test expects them read back as
        // 3, 2, 1. Common's all-app list is still expected to hold all three.
        List<String> ids = storedIds("{\"payload\":{\"WithBanner\":[],\"AllApp\":[" + entry(1, true) + ","
                + entry(2, true) + "," + entry(3, true) + "],\"WithoutBanner\":[]}}");
        assertEquals(List.of("3", "2", "1"), ids);
        assertEquals(3, Common.commonAllAppsArrayList.size());
    }

    @Test
    public void aWithBannerEntryWithoutAcNameStopsThatListAfterItsRow() throws Exception {
        // Entry 1 lacks AcName and entry 2 has it. The test expects only row 1 stored, nothing
        // after it, and Common's banner list left empty.
        List<String> ids = storedIds("{\"payload\":{\"WithBanner\":[" + entry(1, false) + "," + entry(2, true)
                + "],\"AllApp\":[],\"WithoutBanner\":[]}}");
        assertEquals(List.of("1"), ids);
        assertTrue(Common.withBannersArrayList.isEmpty());
    }

    @Test
    public void anAnswerWithoutPayloadStoresNothing() throws Exception {
        // With no "payload" key, the test expects no rows and a service that keeps running.
        assertTrue(storedIds("{\"status\":\"200\"}").isEmpty());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
