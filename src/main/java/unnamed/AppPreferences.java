/*
 * Thin wrapper over one private SharedPreferences file named AppPreferences. The key names are
 * instance fields, so callers read them off an instance, as in prefs.apiKeyKey. Each setter opens
 * its own editor and commits synchronously, so the value is on disk before the setter returns, at
 * the cost of blocking the calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences. Writes are committed at once, because RecomendedAppsActivity reads
 * closeKey in onResume right after the exit dialog writes it.
 */
public class AppPreferences {

    public final String firstLaunchKey = "first_launch";
    public final String closeKey = "close";
    public final String apiKeyKey = "api_key";
    public final String appVersionKey = "app_version";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
