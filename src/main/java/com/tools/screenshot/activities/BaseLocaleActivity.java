package com.tools.screenshot.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ThemeUtils;

import java.util.Locale;

/**
 * Base for screens that follow the stored theme and language and report their name to analytics.
 */
public abstract class BaseLocaleActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * The name this screen is reported under.
     */
    protected abstract String getScreenName();

    /**
     * Applies a language code from R.array.locales to this activity's resources. Views already
     * inflated keep their text; strings fetched afterwards use the new language.
     */
    protected void setLocale(String languageCode) {
        final Resources resources = getResources();
        final Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(languageCode));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before any view is inflated.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.sendScreenName(this, getScreenName());
    }
}
