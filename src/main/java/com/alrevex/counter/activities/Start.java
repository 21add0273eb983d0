package com.alrevex.counter.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.alrevex.counter.R;
import com.alrevex.counter.Settings;

import java.util.Locale;

/*
*   This is the Application Starter Activity.
*   The Application starts with 1.5 seconds of inactivity.
*   During this period the java code checks if the application is launched before using SharedPreferences
*    so it can change the application language or make any other 'Startup' action
*   Then it moves to the next activity.
* */

public class Start extends AppCompatActivity
{
    /**
     * Splash delay in milliseconds before MainActivity opens.
     */
    private int DELAY_MILLIS = 1500;
    /**
     * Stored language value meaning "follow the device language".
     */
    private String AUTO_LANGUAGE_ID = "auto";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        // Changes the status bar and navigation bar colors
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
        getWindow().setNavigationBarColor( getResources().getColor(R.color.blue ));

        // Checking app first startup and changes the language if needed, then open next activity
        checkFirstTime();

        String language = new Settings(Start.this).getLANGUAGE();

        // A recreated Start opens the next activity itself, so only one MainActivity is started
        if (!changeLanguage(language, AUTO_LANGUAGE_ID))
            startApplication();
    }

    /**
     * Checks if last run of the application is the first one.
     * If it is, the application language will be set to AUTO (default language)
     * and then Settings class FIRST_TIME property value will be set to 1.
     * Next time the method is been called it won't change the value of LANGUAGE to 'auto' again
     */
    private void checkFirstTime()
    {
        Settings settings = new Settings(Start.this);

        // True only while the stored flag is 0, so this block runs once until the app data is
        // cleared.
        if(settings.isFIRST_TIME())
        {
            settings.setFIRST_TIME(1);
            settings.setLANGUAGE(AUTO_LANGUAGE_ID);
        }
    }

    /**
     * Creates a Handler to delay the Application waiting time for DELAY_MILLIS milliseconds
     */
    private void startApplication()
    {
        // A Handler created without a Looper uses this thread's looper, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // Open main activity
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }
        }, DELAY_MILLIS);
    }

    /**
     * Applies the given language to the application resources if it differs from the current one
     * @param language is the language the user wants
     * @param	AUTO_ID is the identifier meaning the device's default language should be used
     * @return true when the activity is recreated with the new language
     */
    private boolean changeLanguage(String language, String AUTO_ID)
    {
        // Compare the application's current language with the wanted one, and if they aren't the same
        // Then switch the application's resources to the wanted language
        if( !getCurrentLanguage().equals(getLanguageById(language)))
        {
            // "auto" resolves to the system language code; any other value is used as a code
            // directly.
            String LANGUAGE = ( language.equals(AUTO_ID) ) ? getDeviceLanguage() : language;

            // Only a language code is set, with no country, so regional resource variants are not
            // selected.
            Locale locale = new Locale(LANGUAGE);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Changes this activity's Resources; Locale.setDefault above also changes
            // locale-dependent formatting process-wide.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            // Refresh Activity to let the layout get effects made when changing the language
            this.recreate();
            return true;
        }
        return false;
    }

    /**
     * This method returns the language code for a language identifier,
     * using the device's language for the 'auto' identifier
     * @return String language code
     */

    private String getLanguageById(String ID)
    {
        return ( ID.equals(AUTO_LANGUAGE_ID) ) ? getDeviceLanguage() : ID;
    }

    /**
     * This method returns the application's current language
     * @return String language of the application's current resources
     */
    private String getCurrentLanguage(){
        return getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * This method returns device's language
     * @return String language of the device's default language
     */
    private String getDeviceLanguage()
    {
        // System resources reflect the device setting and are unaffected by the app's
        // updateConfiguration override.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

}
