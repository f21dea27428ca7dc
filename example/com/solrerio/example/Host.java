/*
 * Finds the class named by the "component" system property and, by its supertype, does the
 * system's part for it, printing each step to standard output. A watch face gets its engine
 * created, sized, shown, fed slot data, tapped, switched to ambient and back, and destroyed. A
 * complication provider is activated, updated and deactivated once per supported type. An activity
 * is set up and its window saved as a PNG. A receiver gets its broadcasts, and a push service gets
 * one message. The shadow application's queues of broadcasts, started activities and started
 * services are shared by all paths: started, updateRequested and runStartedServices read and drain
 * them to tell what the component did.
 */
package com.solrerio.example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ProviderAssignments;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.support.wearable.watchface.WatchFaceService;
import android.text.format.DateFormat;
import android.view.View;

import com.evlaria.wearables.watchfaces.util.MSWatchFaceFactory;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.c_2;
import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.complication.ComplicationList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The program's start: does Wear OS's part for one component of the manifest, under Robolectric,
 * and prints what the program did. Run with
 * mvn -B -q test -Dtest=Host -Dsurefire.failIfNoSpecifiedTests=false -Dcomponent=FULL.CLASS.NAME
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
public class Host {

    /**
     * Indexed by the ComplicationData type constants: "?" fills index 0, so TYPES[3] is
     * "SHORT_TEXT". provider() maps names back to numbers with indexOf on this list.
     */
    private static final String[] TYPES = {"?", "NOT_CONFIGURED", "EMPTY", "SHORT_TEXT", "LONG_TEXT",
            "RANGED_VALUE", "ICON", "SMALL_IMAGE", "LARGE_IMAGE", "NO_PERMISSION", "NO_DATA"};

    /**
     * The one Robolectric application used by every path; its shadow records the broadcasts,
     * activities and services the component sends or starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        String name = System.getProperty("component");
        // Without the property the run prints how to call it and returns without failing.
        if (name == null || name.isEmpty()) {
            System.out.println("Host: give the component to start, -Dcomponent=<full class name from the manifest>");
            return;
        }
        Class<?> cls = Class.forName(name);
        System.out.println("== " + name);
        String location = System.getProperty("location");
        if (location != null) {
            // The watch's position ("lat,lon"), as its location service gives it to the app.
            Location fix = new Location("fused");
            // The property is "lat,lon": "48.1,11.6" becomes latitude 48.1 and longitude 11.6.
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            com.google.android.gms.location.d.setLastLocation(fix);
        }
        // The first matching supertype decides which path runs; a class that matches none of them
        // is only reported.
        if (WatchFaceService.class.isAssignableFrom(cls)) {
            face(cls.asSubclass(WatchFaceService.class));
        } else if (ComplicationProviderService.class.isAssignableFrom(cls)) {
            provider(cls.asSubclass(ComplicationProviderService.class));
        } else if (Activity.class.isAssignableFrom(cls)) {
            activity(cls.asSubclass(Activity.class));
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            receiver(cls);
        } else if (FirebaseMessagingService.class.isAssignableFrom(cls)) {
            push(cls.asSubclass(FirebaseMessagingService.class));
        } else {
            System.out.println("not a watch face, provider, activity, receiver or push messaging service");
        }
    }

    //== Watch face: the picker binds the service and runs its engine ====================

    private void face(Class<? extends WatchFaceService> cls) throws Exception {
        // create() runs the service's onCreate; the engine's callbacks are then called directly,
        // in the order the system would call them: create, properties, surface size, visible.
        ServiceController<? extends WatchFaceService> controller = Robolectric.buildService(cls).create();
        WatchFaceService service = controller.get();
        ComponentName faceComponent = new ComponentName(service, cls);
        // The cast needs a GLWatchFaceService engine; any other engine throws ClassCastException
        // here.
        GLWatchFaceService.Engine engine = (GLWatchFaceService.Engine) service.onCreateEngine();

        engine.onCreate(null);
        engine.onPropertiesChanged(new Bundle());
        // The surface holder is null and the screen is 454 by 454 pixels; the tap coordinates
        // below use the same 454.
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 454, 454);
        engine.onVisibilityChanged(true);
        // Three idle seconds of the main looper, so the frames the engine has posted get drawn.
        frames(3);
        GLWatchFace face = (GLWatchFace) read(engine, "watchFace");
        // The private brand flag picks which face really draws: the real face, or the placeholder
        // when the flag is false.
        GLWatchFace drawn = (Boolean) read(engine, "watchIsCorrectBrand") ? face : (GLWatchFace) read(engine, "placeHolderWatchFace");
        System.out.println("face: " + face.getClass().getSimpleName() + ", drawn by " + drawn.getClass().getSimpleName()
                + (drawn == face ? "" : " (the brand check failed on this watch)"));
        System.out.println("style: status bar gravity " + engine.getWatchFaceStyle().getStatusBarGravity()
                + ", taps " + engine.getWatchFaceStyle().getAcceptsTapEvents() + ", " + engine.getFramesPerSecond() + " fps");
        System.out.println("time text: " + drawn.getTimeString(DateFormat.is24HourFormat(service)));

        // Each slot gets the data of the provider Wear OS keeps for it (the face's default).
        ComplicationList list = engine.getComplicationList();
        for (int id : engine.getActiveComplicationIds()) {
            // Wear OS's record of the provider for this slot; only a provider of this package is
            // run (providerData), so any other leaves the slot as the face set it up.
            ProviderAssignments.Assignment assignment = ProviderAssignments.get(service, faceComponent, id);
            ComplicationData data = assignment == null ? null : providerData(assignment.provider, id, assignment.type);
            if (data != null) {
                engine.onComplicationDataUpdate(id, data);
            }
            String from = assignment == null ? "no provider"
                    : assignment.provider == null ? "system provider " + assignment.systemProvider + " (none on this host)"
                    : assignment.provider.getClassName().replaceAll(".*[.]", "") + " as " + TYPES[assignment.type];
            System.out.println("slot " + id + " <- " + from + ": " + describe(list.getComplication(id).getComplicationData()));
        }
        frames(1);

        // A tap on a slot with a tap action (else the first slot with data), as the finger gives it.
        int tapped = -1;
        // The first slot with data is kept until a slot with a tap action turns up, which wins and
        // stops the search; the background slot is skipped. With slot 1 holding data but no
        // action, slot 2 empty and slot 3 holding an action, tapped goes 1, then 3.
        for (int id : engine.getActiveComplicationIds()) {
            ComplicationData data = list.getComplication(id).getComplicationData();
            if (data != null && id != list.getBackgroundId() && (tapped < 0 || data.getTapAction() != null)) {
                tapped = id;
                if (data.getTapAction() != null) {
                    break;
                }
            }
        }
        if (tapped >= 0) {
            RectF bounds = list.getComplication(tapped).getBounds();
            // Slot bounds are fractions of the face: a centre of 0.5, 0.25 gives 227, 114 (113.5
            // rounds up).
            int x = Math.round(bounds.centerX() * 454), y = Math.round(bounds.centerY() * 454);
            // Broadcasts counted before the tap, so started() reports only a broadcast the tap
            // sent.
            int broadcasts = Shadows.shadowOf(app).getBroadcastIntents().size();
            // A touch and then a tap 50 ms later, like a finger going down and coming up on the
            // slot.
            engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, x, y, 1000);
            engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, 1050);
            frames(1);
            System.out.println("tap on slot " + tapped + " at " + x + "," + y + ": " + started(broadcasts)
                    + (engine.getWatchFaceStyle().getAcceptsTapEvents() ? "" : " (sent although the style takes no taps on this watch)"));
        }

        engine.onAmbientModeChanged(true);
        // The time tick after the switch lets the face draw its ambient frame.
        engine.onTimeTick();
        frames(1);
        System.out.println("ambient on: " + (engine.isInAmbientMode() ? "ambient frame drawn" : "still interactive")
                + ", time text " + drawn.getTimeString(DateFormat.is24HourFormat(service)));
        engine.onAmbientModeChanged(false);
        frames(1);
        System.out.println("ambient off: " + engine.getFramesPerSecond() + " fps");

        // Finds which factory id gives this same face instance (compared by identity) and prints
        // the style saved for that id.
        for (String id : new String[]{MSWatchFaceFactory.COMMAND_ANALOG, MSWatchFaceFactory.CUSTOMIZABLE_DIGITAL,
                MSWatchFaceFactory.DIGITAL_DEACON, MSWatchFaceFactory.DIGITAL_FRAME, MSWatchFaceFactory.DYNAMIC_ANALOG,
                MSWatchFaceFactory.PATH, MSWatchFaceFactory.QUADRANT, MSWatchFaceFactory.VAPOR_2}) {
            if (MSWatchFaceFactory.getInstance(id) == face) {
                String json = MSWatchFaceFactory.getConfigSettings(id, service).getJsonFromSharedPrefs();
                System.out.println("saved style (" + id + "): " + (json == null || json.isEmpty() ? "none saved" : json));
            }
        }

        // Teardown in the system's order: hidden, engine destroyed, then the service.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        controller.destroy();
        System.out.println("destroyed");
    }

    /** The data an app's provider of this package sends for the slot, or null for any other provider. */
    private ComplicationData providerData(ComponentName provider, int id, int type) throws Exception {
        // A null provider, or one from another package, gives null, and the caller then leaves the
        // slot's data unchanged.
        if (provider == null || !provider.getPackageName().equals(app.getPackageName())) {
            return null;
        }
        ServiceController<? extends ComplicationProviderService> controller =
                Robolectric.buildService(Class.forName(provider.getClassName()).asSubclass(ComplicationProviderService.class)).create();
        ComplicationManager manager = new ComplicationManager();
        // Activation then an update, as the complication system does, each with the same manager;
        // await then waits up to about a second for any data.
        controller.get().onComplicationActivated(id, type, manager);
        controller.get().onComplicationUpdate(id, type, manager);
        ComplicationData data = await(manager, id, null);
        controller.destroy();
        return data;
    }

    //== Complication provider: the complication system asks it for data =================

    private void provider(Class<? extends ComplicationProviderService> cls) throws Exception {
        ServiceController<? extends ComplicationProviderService> controller = Robolectric.buildService(cls).create();
        ComplicationProviderService service = controller.get();
        // The supported types come from the service's manifest metadata; with no such entry only
        // SHORT_TEXT is tried.
        String types = app.getPackageManager().getServiceInfo(new ComponentName(app, cls), PackageManager.GET_META_DATA)
                .metaData.getString(ComplicationProviderService.METADATA_KEY_SUPPORTED_TYPES, "SHORT_TEXT");
        int id = 0;
        // "SHORT_TEXT, ICON" gives two rounds, for types 3 and 6, on complication ids 0 and 1.
        for (String typeName : types.split(",")) {
            int type = Arrays.asList(TYPES).indexOf(typeName.trim());
            // Prints each update as it comes, while super keeps the data for await to read.
            ComplicationManager manager = new ComplicationManager() {
                @Override
                public void updateComplicationData(int complicationId, ComplicationData data) {
                    super.updateComplicationData(complicationId, data);
                    System.out.println("  manager got for complication " + complicationId + ": " + describe(data));
                }
            };
            System.out.println("complication " + id + " as " + TYPES[type] + ": activate, update");
            // Broadcasts counted first, so updateRequested scans only those the provider sends
            // from here on.
            int sent = Shadows.shadowOf(app).getBroadcastIntents().size();
            service.onComplicationActivated(id, type, manager);
            service.onComplicationUpdate(id, type, manager);
            ComplicationData data = await(manager, id, null);
            // Polls for about two seconds, running any service the provider starts meanwhile.
            if (updateRequested(new ComponentName(app, cls), sent)) {
                // The provider asked for its complications to be updated (new data came): they are.
                System.out.println("  provider asked for an update");
                service.onComplicationUpdate(id, type, manager);
                // Given the data already received, await now waits for a different object.
                data = await(manager, id, data);
            }
            if (data != null && data.getTapAction() != null) {
                int broadcasts = Shadows.shadowOf(app).getBroadcastIntents().size();
                // Sends the tap's PendingIntent; idling then lets what it starts be recorded for
                // started().
                data.getTapAction().send();
                ShadowLooper.idleMainLooper();
                System.out.println("  tap action: " + started(broadcasts));
            }
            service.onComplicationDeactivated(id);
            System.out.println("  deactivated");
            id++;
        }
        controller.destroy();
    }

    //== Activity: started, its window saved as a picture ================================

    private void activity(Class<? extends Activity> cls) throws Exception {
        ComponentName component = new ComponentName(app, cls);
        // An activity of another manifest (the example) is installed first.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        Intent intent = new Intent().setComponent(component);
        // Each filter's first action is set on the same intent, so with several filters the last
        // one's action is the one used.
        for (IntentFilter filter : Shadows.shadowOf(app.getPackageManager()).getIntentFiltersForActivity(component)) {
            intent.setAction(filter.getAction(0));
            if (filter.hasCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION")) {
                // Wear OS opens a face's settings while that face is the watch's face: its engine runs.
                startFaceConfiguredBy(filter.getAction(0));
            }
            if (filter.hasCategory("android.support.wearable.complications.category.PROVIDER_CONFIG")) {
                // The complication system names the complication whose provider is being set up.
                intent.putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, 0);
            }
        }
        // setup() takes the activity through create, start, resume and makes it visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 10; i++) { // answers looked up off the main thread (provider info) come back
            // Real time passes for work on other threads while the looper's clock moves 20 ms; ten
            // rounds give about 200 ms.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        View window = activity.getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero width or height, as a window that was
        // never laid out would have.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target", cls.getSimpleName() + ".png");
        // Creates the target directory if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started: title \"" + activity.getTitle() + "\", finishing " + activity.isFinishing()
                + "; window " + picture.getWidth() + "x" + picture.getHeight() + " saved to " + file.getPath());
    }

    private void startFaceConfiguredBy(String action) throws Exception {
        // Every service of this package whose configuration-action metadata equals the action gets
        // its engine created and sized, but not made visible.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA).services) {
            if (info.metaData != null && action.equals(
                    info.metaData.getString("com.google.android.wearable.watchface.wearableConfigurationAction"))) {
                WatchFaceService service = Robolectric.buildService(Class.forName(info.name).asSubclass(WatchFaceService.class)).create().get();
                GLWatchFaceService.Engine engine = (GLWatchFaceService.Engine) service.onCreateEngine();
                engine.onCreate(null);
                engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 454, 454);
                System.out.println("watch face running: " + info.name);
            }
        }
    }

    //== Receiver: sent its broadcast ======================================================

    private void receiver(Class<?> cls) throws Exception {
        PackageManager pm = app.getPackageManager();
        List<Intent> intents = new ArrayList<>();
        // One package-scoped broadcast per action of each of the receiver's filters.
        for (IntentFilter filter : Shadows.shadowOf(pm).getIntentFiltersForReceiver(new ComponentName(app, cls))) {
            Iterator<String> actions = filter.actionsIterator();
            while (actions.hasNext()) {
                intents.add(new Intent(actions.next()).setPackage(app.getPackageName()));
            }
        }
        // A receiver with no filter gets a single broadcast addressed to its component.
        if (intents.isEmpty()) {
            intents.add(new Intent().setComponent(new ComponentName(app, cls)));
        }
        for (Intent intent : intents) {
            app.sendBroadcast(intent);
            ShadowLooper.idleMainLooper();
            System.out.println("broadcast sent: " + intent + "; then " + started(Shadows.shadowOf(app).getBroadcastIntents().size()));
        }
        // Lists the services, disabled ones included, whose enabled setting now differs from the
        // manifest default, that is, the ones changed while running; any state other than DISABLED
        // prints as "enabled".
        for (ServiceInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES | PackageManager.MATCH_DISABLED_COMPONENTS).services) {
            ComponentName service = new ComponentName(info.packageName, info.name);
            int state = pm.getComponentEnabledSetting(service);
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                System.out.println("  " + service.getShortClassName() + ": "
                        + (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ? "disabled" : "enabled"));
            }
        }
    }

    //== Push messaging service: Firebase hands it a message ===============================

    /** The message's data fields come from -Dmessage=key=value,key=value (title, message, image, device). */
    private void push(Class<? extends FirebaseMessagingService> cls) throws Exception {
        final Bundle data = new Bundle();
        // "title=Hi,image=a=b" gives title "Hi" and image "a=b": the key ends at the first '='. A
        // field without '=', or one starting with it, is skipped, and a value cannot contain a
        // comma.
        for (String field : System.getProperty("message", "").split(",")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                data.putString(field.substring(0, eq), field.substring(eq + 1));
            }
        }
        System.out.println("push message: " + data);
        final ServiceController<? extends FirebaseMessagingService> controller = Robolectric.buildService(cls).create();
        // Firebase delivers on a worker thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                controller.get().onMessageReceived(new c_2(data));
            }
        });
        worker.start();
        // join waits until onMessageReceived returns; idling then runs what it posted to the main
        // thread.
        worker.join();
        ShadowLooper.idleMainLooper();
        StatusBarNotification[] posted = app.getSystemService(NotificationManager.class).getActiveNotifications();
        System.out.println(posted.length + " notification(s) posted");
        for (StatusBarNotification status : posted) {
            Notification n = status.getNotification();
            Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
            System.out.println("notification " + status.getId() + ": title \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\", text \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\", small icon "
                    + app.getResources().getResourceEntryName(n.getSmallIcon().getResId())
                    + ", picture " + (picture == null ? "none" : picture.getWidth() + "x" + picture.getHeight()));
            // A notification without actions is treated as having none.
            for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                System.out.println("  action \"" + action.title + "\" opens " + Shadows.shadowOf(action.actionIntent).getSavedIntent());
            }
            System.out.println("  its tap opens " + (n.contentIntent == null ? "nothing" : Shadows.shadowOf(n.contentIntent).getSavedIntent()));
        }
        controller.destroy();
    }

    //== Helpers ===========================================================================

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each round moves the main looper's clock one second and runs what is due, so
            // frames(3) covers three seconds.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Waits a little for a provider that answers from another thread. */
    private boolean updateRequested(ComponentName provider, int sentBefore) throws Exception {
        // Up to 40 rounds of 50 ms: a match needs both the update-all action and this provider's
        // component in the extra, looked for only among broadcasts after sentBefore.
        for (int i = 0; i < 40; i++) {
            List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent.subList(sentBefore, sent.size())) {
                if (ProviderUpdateRequester.ACTION_REQUEST_UPDATE_ALL.equals(intent.getAction())
                        && provider.equals(intent.getParcelableExtra(ProviderUpdateRequester.EXTRA_PROVIDER_COMPONENT))) {
                    return true;
                }
            }
            // Services the provider started run between rounds, so data they fetch can lead to the
            // update request.
            runStartedServices();
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Android runs the services the app starts (e.g. the location and weather requests).
     */
    private void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Drains the started-service queue, including services started by the ones run here; an
        // IntentService is handled through handleIntent, any other through startCommand with flags
        // 0 and start id 1.
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            System.out.println("  started by the app: " + cls.getSimpleName() + " " + intent.getAction());
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        }
    }

    private static ComplicationData await(ComplicationManager manager, int id, ComplicationData previous)
            throws InterruptedException {
        // Stops once the manager holds a different object than previous (compared by reference),
        // or after 20 rounds, about one second; the current value is returned either way, so it
        // may still be previous or null.
        for (int i = 0; i < 20 && manager.getComplicationData(id) == previous; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return manager.getComplicationData(id);
    }

    /**
     * The type name, then each field present; texts are resolved at the current time, giving e.g.
     * SHORT_TEXT text "12" tap action.
     */
    private String describe(ComplicationData data) {
        if (data == null) {
            return "no data";
        }
        long now = System.currentTimeMillis();
        StringBuilder s = new StringBuilder(TYPES[data.getType()]);
        if (data.getShortText() != null) s.append(" text \"").append(data.getShortText().getText(app, now)).append('"');
        if (data.getShortTitle() != null) s.append(" title \"").append(data.getShortTitle().getText(app, now)).append('"');
        if (data.getLongText() != null) s.append(" text \"").append(data.getLongText().getText(app, now)).append('"');
        if (data.getLongTitle() != null) s.append(" title \"").append(data.getLongTitle().getText(app, now)).append('"');
        if (data.getType() == ComplicationData.TYPE_RANGED_VALUE) {
            // Ranged values print as "value 5.0 of 0.0..10.0".
            s.append(" value ").append(data.getValue()).append(" of ").append(data.getMinValue()).append("..").append(data.getMaxValue());
        }
        if (data.getIcon() != null) s.append(" icon");
        if (data.getSmallImage() != null) s.append(" image");
        if (data.getLargeImage() != null) s.append(" large image");
        if (data.getTapAction() != null) s.append(" tap action");
        return s.toString();
    }

    /** What the program started since the given number of broadcasts had been sent. */
    private String started(int broadcastsBefore) {
        ShadowApplication shadow = Shadows.shadowOf(app);
        // These calls take the next entry off the shadow's queues, so each start is reported once,
        // and runStartedServices will not see a service already taken here. An activity wins over
        // a service, and a service over a new broadcast.
        Intent activity = shadow.getNextStartedActivity();
        Intent service = shadow.getNextStartedService();
        List<Intent> broadcasts = shadow.getBroadcastIntents();
        return activity != null ? "started activity " + activity
                : service != null ? "started service " + service
                : broadcasts.size() > broadcastsBefore ? "sent broadcast " + broadcasts.get(broadcasts.size() - 1)
                : "nothing started";
    }

    private static Object read(Object engine, String field) throws ReflectiveOperationException {
        // Looks the field up on GLWatchFaceService.Engine itself, so it must be declared there and
        // not on a subclass, or NoSuchFieldException is thrown.
        Field f = GLWatchFaceService.Engine.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(engine);
    }
}
