/*
 * Callback contract with separate handlers for data and for errors, each returning a boolean.
 */
package com.kepler.jd.Listener;

public interface NetCallBck {
    public  abstract <T> boolean onDateCall(int n, String s, T... varts);

    public  abstract <T> boolean onErrCall(int n, String s, T... varts);
}
