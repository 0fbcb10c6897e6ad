// Stand-in for the Baidu location SDK's request options (obfuscated setter names). Only the mode
// is kept, to be read back; the fix itself comes from a setting (see LocationClient).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Device_Sensors, Battery_Saving
    }

    private LocationMode mode = LocationMode.Hight_Accuracy;

    /** Location mode. */
    public void a(LocationMode mode) {
        this.mode = mode;
    }

    /** Location mode currently set. */
    public LocationMode n() {
        return mode;
    }

    /** Interval between fixes in milliseconds. */
    public void a(int scanSpan) {
    }

    /** Timeout in milliseconds. */
    public void b(int timeout) {
    }

    /** Coordinate type or product name. */
    public void a(String value) {
    }

    /** Coordinate or address type. */
    public void b(String value) {
    }

    /** Timeout flag. */
    public void a(boolean value) {
    }

    /** Open the GPS. */
    public void b(boolean openGps) {
    }
}
