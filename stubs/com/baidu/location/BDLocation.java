// Stand-in for the Baidu location SDK's fix, with the obfuscated getter names the app calls.
// Only coordinates and the result type are known here; the address fields stay null.
package com.baidu.location;

public class BDLocation {

    /** Result type of a GPS fix. */
    static final int TYPE_GPS = 61;

    private final double latitude;
    private final double longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    /** Latitude. */
    public double j() {
        return latitude;
    }

    /** Longitude. */
    public double k() {
        return longitude;
    }

    /** Result type (61 GPS, 161 network, 66 offline; others are errors). */
    public int C() {
        return locType;
    }

    /** Accuracy radius in metres. */
    public float n() {
        return 0f;
    }

    /** Speed. */
    public float w() {
        return 0f;
    }

    /** Address. */
    public String A() {
        return null;
    }

    /** Province. */
    public String B() {
        return null;
    }

    /** City code. */
    public String D() {
        return null;
    }

    /** District. */
    public String G() {
        return null;
    }

    /** Street. */
    public String H() {
        return null;
    }

    /** Street number. */
    public String I() {
        return null;
    }

    /** Floor. */
    public String K() {
        return null;
    }

    /** City. */
    public String s() {
        return null;
    }
}
