// Stand-in for the Umeng analytics agent (obfuscated member names as the app calls them).
// Analytics is an outside cloud service: every call records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /** Event with attributes. */
    public static void a(Context context, String eventId, Map<String, String> attributes) {
    }

    /** Event with attributes and a counted value. */
    public static void a(Context context, String eventId, Map<String, String> attributes, int value) {
    }

    /** Event without attributes. */
    public static void b(Context context, String eventId) {
    }

    /** Page timing start. */
    public static void a(String pageName) {
    }

    /** Page timing end. */
    public static void b(String pageName) {
    }

    /** Session resume. */
    public static void b(Context context) {
    }

    /** Session pause. */
    public static void a(Context context) {
    }
}
