/*
 * Wraps one named private SharedPreferences file and publishes the key of each write through an Rx
 * subject, so observers can react to setting changes. Each put applies its edit and then emits the
 * key; each get reads straight through, falling back to the given default.
 */
package in.alljoin.checkyourself.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.subjects.PublishSubject;

public class Prefs {

    private final SharedPreferences prefs;
    /**
     * A PublishSubject hands subscribers only the keys written after they subscribe; earlier
     * writes are not replayed.
     */
    private final PublishSubject<String> changes = PublishSubject.create();

    public Prefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        // apply updates the in-memory values before writing to disk, so a subscriber that reads
        // the key back on this signal sees the new value.
        changes.onNext(key);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        changes.onNext(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        changes.onNext(key);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    /**
     * The key of each value set from now on.
     */
    public Observable<String> keyChanges() {
        // asObservable hides the subject, so callers can listen but cannot push keys of their own.
        return changes.asObservable();
    }

}
