/* Stand-in for Realm (its native library does not load on a JVM): objects kept by primary key in JSON files under the app files dir. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes go straight to the JSON files with no transaction, so copyToRealmOrUpdate and
 * deleteFromRealm work outside executeTransaction, unlike Realm, which throws there.
 * copyToRealmOrUpdate also returns its argument rather than a managed copy.
 */
public class Realm {
    private static File directory;
    private static Realm instance;
    private static final Object LOCK = new Object();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {
        directory = new File(context.getFilesDir(), "realm");
        directory.mkdirs();
        instance = null;
    }

    public static Realm getDefaultInstance() {
        if (directory == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        // One instance is shared by all threads, unlike Realm's per-thread instances.
        if (instance == null) {
            instance = new Realm();
        }
        return instance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** Inserts the object, or replaces the stored one with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            JsonObject table = read(object.getClass());
            table.add(key(object), gson.toJsonTree(object));
            write(object.getClass(), table);
        }
        return object;
    }

    void delete(RealmObject object) {
        synchronized (LOCK) {
            JsonObject table = read(object.getClass());
            table.remove(key(object));
            write(object.getClass(), table);
        }
    }

    <E extends RealmObject> List<E> all(Class<E> type) {
        List<E> objects = new ArrayList<>();
        synchronized (LOCK) {
            for (Map.Entry<String, JsonElement> entry : read(type).entrySet()) {
                E object = gson.fromJson(entry.getValue(), type);
                object.realm = this;
                objects.add(object);
            }
        }
        return objects;
    }

    /**
     * Runs the transaction on a background thread; the callbacks come back on the caller's
     * Looper (the main one when the caller has none).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        // Realm throws when the calling thread has no Looper; this stub falls back to the main
        // one.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        WRITER.execute(() -> {
            try {
                transaction.execute(this);
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } catch (RuntimeException e) {
                if (onError != null) {
                    handler.post(() -> onError.onError(e));
                }
            }
        });
    }

    private static String key(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    field.setAccessible(true);
                    return String.valueOf(field.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass() + " has no @PrimaryKey");
    }

    private File file(Class<?> type) {
        return new File(directory, type.getName() + ".json");
    }

    private JsonObject read(Class<?> type) {
        File file = file(type);
        if (!file.exists()) {
            return new JsonObject();
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(Class<?> type, JsonObject table) {
        try {
            Files.write(file(type).toPath(), table.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
