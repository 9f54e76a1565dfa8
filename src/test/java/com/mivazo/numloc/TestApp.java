package com.mivazo.numloc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivazo.numloc.backend.BackendServer;
import com.mivazo.numloc.exit.services.Common;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in, the phone's network, and pumping the main looper. */
public final class TestApp {

    /**
     * The application Robolectric created for the current test.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the backend stand-in before each test and points the app at it, clears the app's
     * shared lists, and stops the server after the test.
     */
    public static final class Backend extends ExternalResource {

        public BackendServer server;
        private ServerSocket silent;

        @Override
        protected void before() throws Exception {
            server = BackendServer.start();
            // Must be set before any screen or service sends a request.
            Common.BaseURL = server.baseUrl();
            // Common's lists are static. Clearing them makes each test start from empty lists.
            Common.allAppsArrayList.clear();
            Common.withBannersArrayList.clear();
            Common.withoutBannersArrayList.clear();
            Common.commonAllAppsArrayList.clear();
            shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }

        /** An address that takes requests and never answers them. */
        public String silentUrl() throws IOException {
            // Port 0 takes any free port on loopback. accept is never called, so connections sit
            // in the backlog of 50 and requests hang until the client's own timeout.
            silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            return "http://127.0.0.1:" + silent.getLocalPort() + "/api/";
        }

        @Override
        protected void after() {
            server.stop();
            try {
                if (silent != null) {
                    silent.close();
                }
            } catch (IOException e) {
                // after() cannot throw checked exceptions, so a close failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The user allows location, and the phone was last at lat,lng. */
    public static void allowLocationAt(double lat, double lng) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    public static void offline() {
        // With no active network, ConnectionDetector reports false.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets the app run until the condition holds, for at most ten seconds of real time. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because background requests run on real threads. Each
        // round also advances the looper by 10 ms, so ten seconds of waiting lets about five
        // seconds of posted delays fire.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Intent nextActivity() {
        // Pops the intent, so each call returns the next start and null once none are left.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static List<Intent> startedServices() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedService removes each intent, so a later call returns only starts made
        // since this one.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            intents.add(intent);
        }
        return intents;
    }

    /** The views with this id under root, in order. */
    public static List<View> views(View root, int id) {
        // Depth-first: a parent comes before its children, and children come in index order.
        List<View> views = new ArrayList<>();
        if (root.getId() == id) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return views;
    }

    /** The texts of the views with this id under root, in order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            // Throws ClassCastException if a view with this id is not a TextView.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
