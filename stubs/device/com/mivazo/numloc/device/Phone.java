/*
 * Stand-in for the phone, a device that is not rebuilt: runs the app under Robolectric for a
 * person, against the backend stand-in, and reads commands from standard input.
 *
 *   mvn -q test-compile exec:java@phone [-Dphone.offline=true] [-Dphone.maker=NAME] [-Dphone.location=lat,lng]
 *
 * Commands, one a line, until end of input or "quit": tap X, type X TEXT, enter X, back, allow,
 * deny, wait MS, shot FILE. X is a view's id name or its shown text (or an item of a list dialog).
 * After each step it lets the app run, starts the activities and services the app asked for,
 * and prints what changed.
 */
package com.mivazo.numloc.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivazo.numloc.backend.BackendServer;
import com.mivazo.numloc.exit.services.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Application app;
    private String screen = "";
    private int toasts, notifications, startId;
    private PermissionsRequest permissions, seen;
    private Activity permissionsAsker;

    @Test
    public void run() throws Exception {
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        app = RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.start();
        Common.BaseURL = backend.baseUrl();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        if (Boolean.getBoolean("phone.offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        if (System.getProperty("phone.maker") != null) {
            ShadowBuild.setManufacturer(System.getProperty("phone.maker"));
        }
        if (System.getProperty("phone.location") != null) {
            String[] latLng = System.getProperty("phone.location").split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(latLng[0]));
            location.setLongitude(Double.parseDouble(latLng[1]));
            LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        System.out.println("\n> launch");
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        step();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                command(line.trim().split("\\s+", 3));
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            step();
        }
        backend.stop();
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "tap":
                tap(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
                break;
            case "type":
                View field = find(words[1]);
                if (field instanceof RatingBar) {
                    ((RatingBar) field).setRating(Float.parseFloat(words[2]));
                } else {
                    ((EditText) field).setText(words[2]);
                }
                break;
            case "enter":
                EditText edit = (EditText) find(words[1]);
                edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "back":
                if (dialog() != null) {
                    dialog().onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "allow":
            case "deny":
                if (permissions == null) {
                    throw new IllegalStateException("no permission request");
                }
                int[] results = new int[permissions.requestedPermissions.length];
                // Allow grants every permission of the request at once and leaves each result at
                // 0, which is PackageManager.PERMISSION_GRANTED. On Android the user can grant
                // some permissions of one request and deny others.
                if (words[0].equals("allow")) {
                    shadowOf(app).grantPermissions(permissions.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                permissionsAsker.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, results);
                permissions = null;
                break;
            case "wait":
                for (long left = Long.parseLong(words[1]); left > 0; left -= 60000) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 60000)));
                    startRequested();
                }
                break;
            case "shot":
                shot(words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    /** Lets the app run until it has started nothing and shown nothing new for a second, at most ten seconds. */
    private void step() throws Exception {
        long deadline = System.currentTimeMillis() + 10000, quietSince = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean started = startRequested();
            Thread.sleep(20);
            String now = screen() + ShadowToast.shownToastCount() + notifications().size();
            if (started || !now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
        }
        report();
    }

    /** Starts the activities and services the app asked for; prints the intents that leave the app. */
    private boolean startRequested() throws Exception {
        boolean started = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; started = true) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue;
            }
            // An intent with no component, or one for another package, is only printed and never
            // run. A phone would resolve it and start a matching activity, such as a browser for a
            // web link.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("  sent outside: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
                continue;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activities.add(Robolectric.buildActivity(type, intent).setup());
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; started = true) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            if (controller.get().isFinishing()) {
                activities.remove(controller);
                controller.pause().stop().destroy();
            }
        }
        return started;
    }

    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && top() != null ? dialog : null;
    }

    private View window() {
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String screen() {
        StringBuilder now = new StringBuilder();
        if (top() == null) {
            now.append("  (no activity: the app is closed)\n");
        } else {
            now.append("  screen: ").append(top().getClass().getSimpleName()).append('\n');
            describe(top().getWindow().getDecorView(), now, "    ");
            if (dialog() != null) {
                now.append("  dialog: ").append(dialog().getClass().getSimpleName()).append('\n');
                describe(dialog().getWindow().getDecorView(), now, "    ");
            }
        }
        return now.toString();
    }

    private void report() {
        String now = screen();
        if (!now.equals(screen)) {
            screen = now;
            System.out.print(screen);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Notification> posted = notifications();
        for (; notifications < posted.size(); notifications++) {
            Notification notification = posted.get(notifications);
            System.out.println("  notification: " + shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText());
        }
        PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        if (request != null && request != seen) {
            seen = request;
            permissions = request;
            permissionsAsker = top();
            System.out.println("  permission request: " + String.join(", ", request.requestedPermissions) + " (allow / deny)");
        }
    }

    private void describe(View view, StringBuilder out, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof RatingBar ? ((RatingBar) view).getRating() + " stars" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(id.isEmpty() ? "-" : id).append(' ').append(view.getClass().getSimpleName())
                    .append(text.isEmpty() ? "" : " \"" + text.replace("\n", " | ") + "\"").append('\n');
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(indent).append("  item \"").append(list.getAdapter().getItem(i)).append("\"\n");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }

    private String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void tap(String name) {
        Dialog dialog = dialog();
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
            ListView list = ((AlertDialog) dialog).getListView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (String.valueOf(list.getAdapter().getItem(i)).equals(name)) {
                    shadowOf((AlertDialog) dialog).clickOnItem(i);
                    return;
                }
            }
        }
        View view = find(name);
        // a view that takes no taps is tapped through the nearest one around it that does, as a finger on a grid cell
        for (View around = view; !view.isClickable() && around.getParent() instanceof View; ) {
            around = (View) around.getParent();
            View clickable = clickable(around);
            if (clickable != null) {
                view = clickable;
            }
        }
        view.performClick();
    }

    private static View clickable(View view) {
        if (view.isShown() && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(String name) {
        View found = find(window(), name);
        if (found == null) {
            throw new IllegalArgumentException("nothing shown is called " + name);
        }
        return found;
    }

    private View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (idName(view).equals(name) || view instanceof TextView && ((TextView) view).getText().toString().equals(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
