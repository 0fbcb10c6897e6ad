/*
 * Lets subclasses receive plain values: locationSuccess reads the coordinates, description, city
 * code and district from the result and passes them to locationMessage. locationFailed is left to
 * the subclass.
 */
package com.belvaza.utils.location;

import com.baidu.location.BDLocation;

public abstract class LocationCallbackAdapter implements LocationCallback<BDLocation>{

    public abstract void locationMessage(double lat, double lng,
                                   String locText, String cityCode, String district);
    @Override
    public void locationSuccess(BDLocation result) {

        // result must be non-null; LocationReceiver calls this only for a non-null location.
        double lat = result.j();
        double lon = result.k();
        String locText = result.A();
        if(result.s() == 161){
            locText = result.A();
        }
        String cityCode = result.B();
        String district = result.C();
        locationMessage(lat, lon, locText, cityCode, district);
    }
}
