// Stand-in for the Baidu location SDK's client (obfuscated member names as the app calls them).
// The fix comes from the system properties "baidu.location.latitude" and
// "baidu.location.longitude" (decimal degrees). With both set, starting the client and each
// request deliver one GPS fix to the registered listeners on the main thread; unset, no fix is
// delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROPERTY_LATITUDE = "baidu.location.latitude";
    public static final String PROPERTY_LONGITUDE = "baidu.location.longitude";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets the options. */
    public void a(LocationClientOption option) {
        this.option = option;
    }

    /** The options set last. */
    public LocationClientOption a() {
        return option;
    }

    /** Registers a listener. */
    public void b(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a listener. */
    public void c(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts the client; the fix, if set, follows. */
    public void h() {
        if (!started) {
            started = true;
            deliverFix();
        }
    }

    /** Stops the client. */
    public void i() {
        started = false;
    }

    /** Whether the client is started. */
    public boolean e() {
        return started;
    }

    /** Requests a fix: 0 when the request is taken, 1 when the client is not started. */
    public int d() {
        if (!started) {
            return 1;
        }
        deliverFix();
        return 0;
    }

    /** SDK version. */
    public String g() {
        return "stand-in";
    }

    private void deliverFix() {
        String latitude = System.getProperty(PROPERTY_LATITUDE);
        String longitude = System.getProperty(PROPERTY_LONGITUDE);
        if (latitude == null || longitude == null) {
            return;
        }
        final BDLocation location = new BDLocation(Double.parseDouble(latitude),
                Double.parseDouble(longitude), BDLocation.TYPE_GPS);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                        listener.a(location);
                    }
                }
            }
        });
    }
}
