package com.pellato.global.helpers;

/**
 * Query suffix with the API hash appended to the Ustore URLs. Its value is hidden from the
 * reader, so it is left empty.
 */
public class HashParams {
    public static final String hashQuery = "";
}
