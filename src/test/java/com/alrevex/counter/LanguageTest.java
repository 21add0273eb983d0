/*
 * Checks the language choice. The first test starts at Start and passes its intent to
 * MainActivity. On the About screen, the radio group shows the choice stored in Settings. Picking
 * another language stores its code and starts a new MainActivity whose texts follow it. The second
 * test reads every string name from the default strings.xml and requires the Spanish and Arabic
 * resources to give a different text for each.
 */
package com.alrevex.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioGroup;

import com.alrevex.counter.activities.MainActivity;
import com.alrevex.counter.activities.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest
{
    // Opens the About screen of the MainActivity that the intent starts
    MainActivity openAbout(Intent intent)
    {
        // The About click commits a fragment transaction, so the main looper is idled before the
        // screen is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.about_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void aboutChecksTheStoredChoiceAndAppliesANewOne()
    {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Start waits before starting MainActivity. By 1500 ms that intent has been sent.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        MainActivity main = openAbout(shadowOf(start).getNextStartedActivity());
        RadioGroup languages = main.findViewById(R.id.info_language_radioGroup);
        // A first start stores "auto", so the auto button is the checked one.
        assertEquals(R.id.language_auto_radioBtn, languages.getCheckedRadioButtonId());

        // Clicking Spanish stores "es" and starts a new MainActivity, whose intent openAbout then
        // runs.
        main.findViewById(R.id.language_spanish_radioBtn).performClick();
        assertEquals("es", new Settings(main).getLANGUAGE());
        main = openAbout(shadowOf(main).getNextStartedActivity());
        // The new activity's Home button shows the Spanish "Inicio".
        assertEquals("Inicio", ((Button) main.findViewById(R.id.home_button)).getText().toString());
        languages = main.findViewById(R.id.info_language_radioGroup);
        assertEquals(R.id.language_spanish_radioBtn, languages.getCheckedRadioButtonId());

        // Going back to auto follows the test device's English locale, so Home reads "Home" again.
        main.findViewById(R.id.language_auto_radioBtn).performClick();
        assertEquals("auto", new Settings(main).getLANGUAGE());
        main = openAbout(shadowOf(main).getNextStartedActivity());
        assertEquals("Home", ((Button) main.findViewById(R.id.home_button)).getText().toString());
    }

    @Test
    public void everyStringHasSpanishAndArabic() throws Exception
    {
        // The relative path only resolves when the tests run from the module directory.
        String english = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8");
        // Captures each string name; only names made of word characters match.
        Matcher name = Pattern.compile("<string name=\"(\\w+)\"").matcher(english);
        Resources en = RuntimeEnvironment.getApplication().getResources();
        Resources[] translations = new Resources[2];
        String[] languages = {"es", "ar"};
        for (int i = 0; i < languages.length; i++) {
            // A copy of the default configuration with only the locale changed, so the language is
            // the only qualifier that differs.
            Configuration config = new Configuration(en.getConfiguration());
            config.setLocale(new Locale(languages[i]));
            translations[i] = RuntimeEnvironment.getApplication().createConfigurationContext(config).getResources();
        }
        while (name.find()) {
            int id = en.getIdentifier(name.group(1), "string", "com.alrevex.counter");
            for (int i = 0; i < languages.length; i++)
                assertNotEquals(languages[i] + " " + name.group(1), en.getString(id), translations[i].getString(id));
        }
    }
}
