/*
 * Preference key names shared by the storage helpers that read and write the registration values
 * and the UUID.
 */
package com.norrofen.shared.utils.storage;

public class StorageKeys {
    public static final String REGISTER_STATE = "register_state";

    public static final String REGISTER_CODE = "register_code";
    public static final String UUID = "uuid";
}
