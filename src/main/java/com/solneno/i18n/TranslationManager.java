/*
 * Resolves user-facing strings from a downloaded translation map held in static state, falls back
 * to Android string resources, and fills "{{name}}" placeholders in templates. loadTranslations
 * reads the language code, then the map and time stored under that code, so it must run before
 * lookups can return translated text; until then the map is empty and every lookup yields its
 * fallback. The setters update the static fields and persist them under the current language. Many
 * public methods, static and on Instance, only forward to getTranslatedOrDefault,
 * getTranslationOrResource, getTranslationOrDefault, getTranslation, formatTranslation,
 * translateTemplateByKey or getOriginalTemplate.
 */
package com.solneno.i18n;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import app.util2.AppUtils;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TranslationManager {

    /**
     * Used by loadTranslations to parse the map and by setTranslations to serialize it as JSON.
     */
    public static Gson gson = new Gson();
    /**
     * Key-to-text map for the current language; loadTranslations and setTranslations replace it
     * wholesale rather than merging into it.
     */
    public static Map<String, String> translations = new HashMap<>();
    public static String language = "en";
    /**
     * Holds the value saved through setTranslationTime for the current language; loadTranslations
     * and setRegion keep it in step with storage.
     */
    public static String region;

    /**
     * Both ids are resolved to strings first: the first string is the key into the map, and the
     * second is returned when the map is empty or lacks that key.
     */
    public static String getTranslatedOrDefault(@StringRes int key, @StringRes int defaultKey) {
        return TranslationManager.getTranslationOrDefault(getResourceString(key), getResourceString(defaultKey));
    }

    public static String getLanguage() {
        return language;
    }


    /**
     * The template is the non-empty translation for key, else the resource string; an empty stored
     * translation falls through to the resource here, unlike in getTranslationOrDefault.
     */
    public static String formatTranslation(String key, @StringRes int defaultKey, Map<String, String> params) {
        String text = getResourceString(defaultKey);
        if (!TextUtils.isEmpty(key)) {
            String translated = translations.get(key);
            if (!TextUtils.isEmpty(translated)) {
                text = translated;
            }
        }

        if (params != null && !params.isEmpty()) {
            // Spaces just inside the braces are stripped one per pass until none remain, e.g. "{{
            // n }}" becomes "{{ n}}" then "{{n}}", so "{{ n }}" and "{{n}}" both match a param
            // named n.
            if (!TextUtils.isEmpty(text) && (text.contains("{{ ") || text.contains(" }}"))) {
                while (text.contains("{{ ") || text.contains(" }}")){
                    text = text.replace("{{ ", "{{")
                            .replace(" }}", "}}");
                }
            }
            // Each param replaces every "{{key}}" occurrence; placeholders without a matching
            // param stay in the text, e.g. "{{a}}-{{b}}" with a=1 yields "1-{{b}}".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String paramKey = entry.getKey();
                String paramValue = entry.getValue();
                while (text.contains("{{" + paramKey + "}}")){
                    text = text.replace("{{" + paramKey + "}}", paramValue);
                }
            }
        }

        return text;
    }


    /**
     * Works like translateTemplateByKey, except that the translation key is itself read from a
     * string resource.
     */
    public static String translateTemplate(@StringRes int key, @StringRes int defaultKey, String replace) {
        String text = getResourceString(defaultKey);
        String translationKey = getResourceString(key);

        if (!TextUtils.isEmpty(translationKey)) {
            String translated = translations.get(translationKey);
            if (!TextUtils.isEmpty(translated)) {
                text = translated;
            }
        }

        if (!TextUtils.isEmpty(text)) {
            while (text.contains("{{ ") || text.contains(" }}")) {
                text = text
                        .replace("{{ ", "{{")
                        .replace(" }}", "}}");
            }

            // Only the first placeholder is identified, spanning the first "{{" to the first "}}";
            // String.replace then substitutes every copy of that exact span, so "{{n}} and {{n}}"
            // becomes "x and x", while "{{a}} {{b}}" becomes "x {{b}}".
            if (text.contains("{{") && text.contains("}}")) {
                int startIndex = text.indexOf("{{");
                int endIndex = text.indexOf("}}") + "}}".length();
                String placeholder = text.substring(startIndex, endIndex);
                text = text.replace(placeholder, replace);
            }
        }
        return text;
    }

    /**
     * Single-value fill for a string key: the template is chosen as in formatTranslation and
     * filled as in translateTemplate.
     */
    public static String translateTemplateByKey(String key, @StringRes int defaultKey, String replace) {
        String text = getResourceString(defaultKey);
        String translationKey = key;
        if (!TextUtils.isEmpty(translationKey)) {
            String translated = translations.get(translationKey);
            if (!TextUtils.isEmpty(translated)) {
                text = translated;
            }
        }

        if (!TextUtils.isEmpty(text)) {
            while (text.contains("{{ ") || text.contains(" }}")) {
                text = text
                        .replace("{{ ", "{{")
                        .replace(" }}", "}}");
            }

            if (text.contains("{{") && text.contains("}}")) {
                int startIndex = text.indexOf("{{");
                int endIndex = text.indexOf("}}") + "}}".length();
                String placeholder = text.substring(startIndex, endIndex);
                text = text.replace(placeholder, replace);
            }
        }
        return text;
    }


    public static String getResourceString(int key) {
        return AppUtils.getStringResource(key);
    }


    public static String getTranslation(String key) {
        // Returns "" both when nothing is loaded and when the key is absent; a stored empty
        // translation is returned as is.
        return (translations == null || translations.isEmpty()) ? "" : translations.getOrDefault(key, "");
    }

    public static String getTranslationOrResource(String key, @StringRes int defaultResKey) {
        return getTranslationOrDefault(key, getResourceString(defaultResKey));
    }

    /**
     * getOrDefault falls back only when the key is absent, so an empty stored translation is
     * returned instead of defaultValue.
     */
    public static String getTranslationOrDefault(String key, String defaultValue) {
        return (translations == null || translations.isEmpty()) ? defaultValue
                : translations.getOrDefault(key, defaultValue);
    }

    /**
     * An empty stored value leaves an empty map, so lookups fall back to their defaults.
     */
    public static void loadTranslations() {
        // The language is read first because the time and the map are both stored per language
        // code.
        language = MMKVSettingHelper.getInstance().getLanguageCode();
        region = MMKVSettingHelper.getInstance().getTranslationTime(language);
        String json = MMKVSettingHelper.getInstance().getTranslationMap(language);
        if (TextUtils.isEmpty(json)) {
            translations = new HashMap<>();
            return;
        }
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // Parses the JSON that setTranslations writes back into a string-to-string map.
        translations = gson.fromJson(json, type);
    }

    /**
     * Changes only the language field and the stored setting; translations and region keep their
     * previous values until loadTranslations runs again.
     */
    public static void setLanguage(String language, String region) {
        TranslationManager.language = language;
        MMKVSettingHelper.getInstance().saveLanguage(language, region);
    }

    /**
     * The map is persisted under the current language, so setLanguage must be called first when
     * the map belongs to a new language.
     */
    public static void setTranslations(Map<String, String> translations) {
        TranslationManager.translations = translations;
        MMKVSettingHelper.getInstance().setTranslationMap(TranslationManager.language, gson.toJson(TranslationManager.translations));
    }

    /**
     * Stored as the translation time of the current language, the same slot that loadTranslations
     * reads back into region.
     */
    public static void setRegion(String region) {
        TranslationManager.region = region;
        MMKVSettingHelper.getInstance().setTranslationTime(TranslationManager.language, TranslationManager.region);
    }

    // The same lookups under the names the pages call them by.

    public static final Instance instance = new Instance();

    public static Instance getInstance() {
        return instance;
    }

    public static String getTranslationByKey(String key, @StringRes int defaultResKey) {
        return getTranslationOrResource(key, defaultResKey);
    }

    public static String getByKey(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String getString(String key, @StringRes int defaultResKey) {
        return getTranslationOrResource(key, defaultResKey);
    }

    public static String getString(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String translate(String key, @StringRes int defaultResKey) {
        return getTranslationOrResource(key, defaultResKey);
    }

    public static String translate(String key) {
        return getTranslation(key);
    }

    public static String translateRes(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String locale(String key, @StringRes int defaultResKey) {
        return getTranslationOrResource(key, defaultResKey);
    }

    public static String getText(String key, @StringRes int defaultResKey) {
        return getTranslationOrResource(key, defaultResKey);
    }

    public static String getTranslations(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String translated(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String getTranslationByResKey(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String getTranslationByRes(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String getStringByRes(@StringRes int key, @StringRes int defaultKey) {
        return getTranslatedOrDefault(key, defaultKey);
    }

    public static String templateText(String key, @StringRes int defaultKey, String replace) {
        return translateTemplateByKey(key, defaultKey, replace);
    }

    public static String getStringDynamicOnlyOne(String key, @StringRes int defaultKey, String replace) {
        return translateTemplateByKey(key, defaultKey, replace);
    }

    /**
     * The template itself (translation or resource) with its placeholders written "{{name}}",
     * nothing filled in.
     */
    public static String getOriginalTemplate(String key, @StringRes int defaultKey) {
        String text = getResourceString(defaultKey);
        if (!TextUtils.isEmpty(key)) {
            String translated = translations.get(key);
            if (!TextUtils.isEmpty(translated)) {
                text = translated;
            }
        }
        // Unlike formatTranslation, this normalizes the spacing even without params; the emptiness
        // check sits inside the condition, so an empty or null text is returned unchanged.
        while (!TextUtils.isEmpty(text) && (text.contains("{{ ") || text.contains(" }}"))) {
            text = text.replace("{{ ", "{{").replace(" }}", "}}");
        }
        return text;
    }

    /** What pages reach through getInstance(): the static lookups above as instance calls. */
    public static final class Instance {
        public String getTranslationByKey(String key, @StringRes int defaultResKey) {
            return getTranslationOrResource(key, defaultResKey);
        }

        public String getTranslationByKey(String key, String defaultValue) {
            return getTranslationOrDefault(key, defaultValue);
        }

        public String getByKey(@StringRes int key, @StringRes int defaultKey) {
            return getTranslatedOrDefault(key, defaultKey);
        }

        public String getStringDynamic(String key, @StringRes int defaultKey, Map<String, String> params) {
            return formatTranslation(key, defaultKey, params);
        }

        public String getStringDynamicOnlyOne(String key, @StringRes int defaultKey, String replace) {
            return translateTemplateByKey(key, defaultKey, replace);
        }

        public String getOriginalStringDynamic(String key, @StringRes int defaultKey, Map<String, String> params) {
            return getOriginalTemplate(key, defaultKey);
        }

        /** The server's last-update time of the current language's translations. */
        public void setTranslationTime(String time) {
            setRegion(time);
        }

        public void setTranslationMap(Map<String, String> map) {
            setTranslations(map);
        }

        /**
         * languageName is what setLanguage hands to storage as its region argument.
         */
        public void setLanguageByManual(String languageCode, String languageName) {
            setLanguage(languageCode, languageName);
        }
    }
}
