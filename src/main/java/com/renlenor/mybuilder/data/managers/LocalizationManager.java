package com.renlenor.mybuilder.data.managers;

import org.json.JSONException;
import org.json.JSONObject;

/** Looks up texts in the translations that the server sent; a key with none comes back as given. */
public class LocalizationManager {
    private static LocalizationManager instance;
    private JSONObject translations;
    private String loadedFrom;

    public static synchronized LocalizationManager getInstance() {
        if (instance == null) {
            instance = new LocalizationManager();
        }
        return instance;
    }

    private synchronized JSONObject translations() {
        String json = AppConfigManager.TRANSLATIONS();
        if (json == null) {
            translations = loadedFrom == null ? translations : null;
        } else if (!json.equals(loadedFrom)) {
            try {
                translations = new JSONObject(json);
            } catch (JSONException e) {
                translations = null;
            }
        }
        loadedFrom = json;
        return translations;
    }

    public static String translate(String key) {
        if (key == null) {
            return null;
        }
        JSONObject map = getInstance().translations();
        return map == null ? key : map.optString(key, key);
    }

    /** Replaces the loaded translations (null clears them) until the stored ones change. */
    public synchronized void set(JSONObject translations) {
        this.translations = translations;
    }
}
