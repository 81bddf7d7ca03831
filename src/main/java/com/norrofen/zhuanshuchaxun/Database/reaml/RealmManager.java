package com.norrofen.zhuanshuchaxun.Database.reaml;

import io.realm.Realm;

/**
 * The app's Realm; Realm.init must have run (MainActivity does it first).
 */
public class RealmManager {
    public static Realm getInstance() {
        return Realm.getDefaultInstance();
    }
}
