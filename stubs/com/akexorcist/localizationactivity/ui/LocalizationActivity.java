// Stand-in for LocalizationActivity of the com.akexorcist:localization library, which no registry here serves.
// Written from its callers: an AppCompatActivity whose resources use the language chosen with setLanguage.
// The choice is kept in SharedPreferences, so it lasts across restarts; a screen whose language changed reopens.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {
    private static final String PREFS = "localization", KEY = "language";
    private Locale shown;

    @Override
    protected void attachBaseContext(Context newBase) {
        shown = load(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(shown);
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown.equals(getCurrentLanguage())) {
            recreate();
        }
    }

    public Locale getCurrentLanguage() {
        return load(this);
    }

    public void setLanguage(Locale locale) {
        prefs(this).edit().putString(KEY, locale.toLanguageTag()).apply();
        if (!shown.equals(locale)) {
            recreate();
        }
    }

    private static Locale load(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
