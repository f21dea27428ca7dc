// Stand-in for Play services' LocationServices (obfuscated name com.google.android.gms.location.d): a = API,
// b = FusedLocationApi with a(client) = getLastLocation, a(client, LocationRequest, listener) =
// requestLocationUpdates (listener called on the caller's looper), a(client, listener) = removeLocationUpdates.
// It stands for the watch's fused location provider. Test setter: d.setLastLocation(Location) gives the provider its
// fix (null: none, the default); the fix is then handed to every listener registered through a connected client,
// and to each listener registered later. Without a fix, getLastLocation answers null and no update comes.
// Both calls need ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION (SecurityException otherwise).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;

import java.util.ArrayList;
import java.util.List;

public final class d {
    public static final com.google.android.gms.common.api.a_2<Object> a =
            new com.google.android.gms.common.api.a_2<>("LocationServices.API");
    public static final FusedLocationApi b = new FusedLocationApi();

    private static Location lastLocation;
    private static final List<Registration> registrations = new ArrayList<>();

    private d() {
    }

    /**
     * Play services' LocationServices has no such setter; here setting null keeps every
     * registration but delivers nothing to them.
     */
    public static void setLastLocation(Location location) {
        synchronized (registrations) {
            lastLocation = location;
            if (location != null) {
                for (Registration registration : new ArrayList<>(registrations)) {
                    registration.deliver(location);
                }
            }
        }
    }

    private static final class Registration {
        final f client;
        final c_2 listener;
        final Handler handler;

        Registration(f client, c_2 listener, Handler handler) {
            this.client = client;
            this.listener = listener;
            this.handler = handler;
        }

        void deliver(final Location location) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (registrations) {
                        if (!registrations.contains(Registration.this)) {
                            return;
                        }
                        if (!client.d()) {
                            registrations.remove(Registration.this);
                            return;
                        }
                    }
                    listener.onLocationChanged(new Location(location));
                }
            });
        }
    }

    public static final class FusedLocationApi {
        private FusedLocationApi() {
        }

        public Location a(f client) {
            checkPermission(client);
            synchronized (registrations) {
                return client.d() && lastLocation != null ? new Location(lastLocation) : null;
            }
        }

        /**
         * The request's priority, interval and displacement are ignored: the fused provider paces
         * updates by them, while this stub hands the listener the current fix on registering and
         * then each fix set through setLastLocation.
         */
        public g<Status> a(f client, LocationRequest request, c_2 listener) {
            checkPermission(client);
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Calling thread must be a prepared Looper thread.");
            }
            if (!client.d()) {
                return new g<>(new Status(Status.API_NOT_CONNECTED, "GoogleApiClient is not connected yet."));
            }
            synchronized (registrations) {
                remove(listener);
                Registration registration = new Registration(client, listener, new Handler(looper));
                registrations.add(registration);
                if (lastLocation != null) {
                    registration.deliver(lastLocation);
                }
            }
            return new g<>(new Status(0));
        }

        public g<Status> a(f client, c_2 listener) {
            synchronized (registrations) {
                remove(listener);
            }
            return new g<>(new Status(0));
        }

        private static void remove(c_2 listener) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).listener == listener) {
                    registrations.remove(i);
                }
            }
        }

        private static void checkPermission(f client) {
            Context context = client.getContext();
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION"
                        + " permission to perform any location operations.");
            }
        }
    }
}
