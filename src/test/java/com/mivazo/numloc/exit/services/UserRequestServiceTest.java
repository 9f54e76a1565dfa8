/*
 * Checks how UserRequestService turns a news answer into notifications. The service is built with
 * Robolectric and given one start command. Each test then feeds JSON directly to its
 * ResponseSuccessListener, waits for the service to stop itself, and returns what Robolectric's
 * notification manager recorded. Each Message is a '$'-separated string, and the tests expect its
 * first field to choose between opening SplashActivity and opening the URL in the fourth field.
 */
package com.mivazo.numloc.exit.services;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mivazo.numloc.activity.SplashActivity;
import com.mivazo.numloc.TestApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** The news answer as UserRequestService reads it, handed to the service the app starts. */
@RunWith(RobolectricTestRunner.class)
public class UserRequestServiceTest {

    @Rule
    public final TestApp.Backend backend = new TestApp.Backend();
    private UserRequestService service;

    @Before
    public void setUp() throws Exception {
        // an address that never answers, so only the answers below reach the service
        Common.BaseURL = backend.silentUrl();
        // Runs onStartCommand once, with flags 0 and start id 1, before any answer is handed over.
        service = Robolectric.buildService(UserRequestService.class).create().startCommand(0, 1).get();
    }

    /**
     * The notifications are returned in the order the manager recorded them, which the first test
     * expects to match the order of the messages.
     */
    private List<Notification> answer(String json) throws Exception {
        service.new ResponseSuccessListener().onResponse(new JSONObject(json));
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        ShadowNotificationManager manager = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        return manager.getAllNotifications();
    }

    @Test
    public void noticesBecomeNotificationsThatOpenTheAppOrTheUrl() throws Exception {
        List<Notification> posted = answer("{\"status\":\"200\",\"payload\":{\"Response\":["
                + "{\"Message\":\"false$Title$Text$http://x$false\",\"Image\":\"\"},"
                + "{\"Message\":\"true$Read$More$http://x$false\",\"Image\":\"\"}]}}");

        // Two five-field messages give two notifications. The first message, whose leading field
        // is "false", is expected to carry Title and Text and to open SplashActivity.
        assertEquals(2, posted.size());
        assertEquals("Title", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Text", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("http://x", shadowOf(posted.get(1).contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void aMessageWithFewerThanFiveFieldsPostsNothing() throws Exception {
        // With only four fields, nothing is posted, yet the service is still expected to stop
        // itself.
        assertTrue(answer("{\"status\":\"200\",\"payload\":{\"Response\":[{\"Message\":\"false$Title$Text$http://x\",\"Image\":\"\"}]}}").isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aStatusOtherThan200PostsNothing() throws Exception {
        // A status of "500" is expected to post nothing and to leave the service running.
        assertTrue(answer("{\"status\":\"500\",\"payload\":{\"Response\":[{\"Message\":\"false$Title$Text$http://x$false\",\"Image\":\"\"}]}}").isEmpty());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
