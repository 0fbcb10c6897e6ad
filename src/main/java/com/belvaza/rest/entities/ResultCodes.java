/*
 * Holds result code 100600, which AbstractResponseData treats as a forced logout.
 */
package com.belvaza.rest.entities;

public class ResultCodes {

    public static final int FORCE_LOGOUT_CODE = 100600;
}
