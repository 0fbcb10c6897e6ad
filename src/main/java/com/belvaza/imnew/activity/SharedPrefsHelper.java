/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, with typed getters and setters.
 * Each getter takes an optional trailing default: only the first value is used, any further values
 * are ignored, and with none it falls back to 0, null or false. Each setter opens a fresh editor
 * and writes through commit(), so the value is saved when the call returns.
 */
package com.belvaza.imnew.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
      
    public static final String PREF_NAME = "NCP-APP-GARDEN";  
      
    private SharedPreferences prefs;  
      
    public SharedPrefsHelper(Context context) {  
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);  
    }  
      
    public int getInt(String key, int... defaultValue) {  
    	if (defaultValue.length > 0) {
    		return this.prefs.getInt(key, defaultValue[0]);  
    	} else {
    		return this.prefs.getInt(key, 0);
    	}
    }  
      
    public SharedPreferences getPrefs() {  
        return prefs;  
    }  
      
    public String getString(String key, String... defaultValue) {
    	if (defaultValue.length > 0) {
    		return this.prefs.getString(key, defaultValue[0]);  
    	} else {
    		return this.prefs.getString(key, null);
    	}
    }  
      
    public void setContext(Context context) {  
        // The assert only runs when Java assertions are enabled; otherwise a null context fails on
        // the getSharedPreferences call.
        assert(context!=null);  
          
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);  
    }  
      
    public void remove(String key) {  
        this.prefs.edit().remove(key).commit();  
    }  
      
    public void putInt(String key, int i) {  
        this.prefs.edit().putInt(key, i).commit();  
    }  
    
    /**
     * l is unboxed for the editor, so it must not be null.
     */
    public void putLong(String key, Long l) {  
        this.prefs.edit().putLong(key, l).commit();  
    }  
      
    public void putString(String key, String str) {  
        this.prefs.edit().putString(key, str).commit();  
    }  
      
    public void putBoolean(String key, boolean b) {  
        this.prefs.edit().putBoolean(key, b).commit();  
    }  
      
    public boolean getBoolean(String key, boolean... defaultValue) {  
    	if (defaultValue.length > 0) {
    		return this.prefs.getBoolean(key, defaultValue[0]);
    	} else {
    		return this.prefs.getBoolean(key, false);
    	}
    } 
    
    /**
     * Defaults are taken as int and widened to long, and the result is boxed into a Long; with no
     * default it is 0.
     */
    public Long getLong(String key, int... defaultValue) {
    	if (defaultValue.length > 0) {
    		return this.prefs.getLong(key, defaultValue[0]);  
    	} else {
    		return this.prefs.getLong(key, 0);
    	}
    }
}
