package com.alrevex.counter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "settings" preferences file, which holds the first-run flag and the chosen
 * language.
 */
public class Settings
{
    // Settings ID
    private String SETTINGS_ID = "settings";

    // Key of the first-run flag (stored as an int)
    private String FIRST_TIME_ID = "first_time";

    // Key of the language setting (stored as a String)
    private String LANGUAGE_ID = "language";

    // This is empty String
    private String EMPTY_STRING = "";

    // SharedPreference object
    private SharedPreferences sharedPreferences;

    // SharedPreference's editor object
    private SharedPreferences.Editor editor;

    // Application's language
    private String LANGUAGE;

    // Whether this is the first run
    private boolean FIRST_TIME;

    /**
     * Constructor
     * It starts the SharedPreferences and their Editors.
     */
    public Settings(Context context)
    {
        sharedPreferences = context.getSharedPreferences(SETTINGS_ID, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferences getSharedPreferences()
    {
        return sharedPreferences;
    }


    public String getLANGUAGE()
    {
        // Returns the empty default until setLANGUAGE has stored a value.
        return sharedPreferences.getString(LANGUAGE_ID, EMPTY_STRING);
    }

    public void setLANGUAGE(String value)
    {
        LANGUAGE = value;
        editor.putString(LANGUAGE_ID, value);
        // commit writes synchronously, so a new Settings instance sees the value at once.
        editor.commit();
    }

    public boolean isFIRST_TIME()
    {
        // A missing key reads as 0, so only a stored value other than 0 marks the app as already
        // run.
        return (sharedPreferences.getInt(FIRST_TIME_ID, 0) == 0);
    }

    public void setFIRST_TIME(int i)
    {
        editor.putInt(FIRST_TIME_ID, i);
        editor.commit();
    }
}
