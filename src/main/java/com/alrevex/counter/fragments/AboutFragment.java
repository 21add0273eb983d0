package com.alrevex.counter.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.alrevex.counter.R;
import com.alrevex.counter.Settings;
import com.alrevex.counter.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Lets the user pick the app language and shows three ad banners that load after a delay.
 */
public class AboutFragment extends Fragment
{
    // Application's language settings
    private final String AUTO_ID = "auto" ,
                         ENGLISH_ID = "en",
                         ARABIC_ID = "ar",
                         SPANISH_ID = "es";

    // Settings user's language identifier
    private String LANGUAGE_ID = AUTO_ID;

    // Defines Device's current language
    private String DEVICE_LANGUAGE = getDeviceLanguage();

    RadioGroup languageRadioGroup;

    AdView banner1, banner2, banner3;

    Handler adHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.about_fragment, container, false);

        languageRadioGroup = view.findViewById(R.id.info_language_radioGroup);
        // The listener is attached before the saved choice is checked below. That check() fires
        // it, which stores the value again and may restart MainActivity.
        languageRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        String language = new Settings(getContext()).getLANGUAGE();

        // A stored value outside the four ids, such as the unset default, leaves no button
        // checked.
        switch (language) {
            case ENGLISH_ID: {
                languageRadioGroup.check(R.id.language_english_radioBtn);
                break;
            }
            case ARABIC_ID: {
                languageRadioGroup.check(R.id.language_arabic_radioBtn);
                break;
            }
            case SPANISH_ID: {
                languageRadioGroup.check(R.id.language_spanish_radioBtn);
                break;
            }
            case AUTO_ID: {
                languageRadioGroup.check(R.id.language_auto_radioBtn);
                break;
            }
            default: break;
        }

        // Banners load 500 ms after the view is built. That is why onDestroy checks each one for
        // null.
        adHandler = new Handler();
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                banner1 = view.findViewById(R.id.adView);
                // Each banner is drawn on its own hardware layer.
                banner1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                banner1.loadAd( new AdRequest.Builder().build());

                banner2 = view.findViewById(R.id.adView2);
                banner2.setLayerType(AdView.LAYER_TYPE_HARDWARE, null);
                banner2.loadAd(new AdRequest.Builder().build());

                banner3 = view.findViewById(R.id.adView3);
                banner3.setLayerType(AdView.LAYER_TYPE_HARDWARE, null);
                banner3.loadAd(new AdRequest.Builder().build());
            }
        }, 500);



        return view;
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener =
            new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id)
                {
                    switch (id)
                    {
                        case R.id.language_english_radioBtn: {
                            LANGUAGE_ID = ENGLISH_ID;
                            break;
                        }
                        case R.id.language_arabic_radioBtn: {
                            LANGUAGE_ID = ARABIC_ID;
                            break;
                        }
                        case R.id.language_spanish_radioBtn: {
                            LANGUAGE_ID = SPANISH_ID;
                            break;
                        }
                        case R.id.language_auto_radioBtn: {
                            LANGUAGE_ID = AUTO_ID;
                            break;
                        }
                        default:
                            break;
                    }

                    // Store settings if needed or can be applied at the next run of the application
                    Settings settings = new Settings(getContext());
                    // The choice is saved before the comparison, so it applies on the next start
                    // even when nothing changes now.
                    settings.setLANGUAGE(LANGUAGE_ID);


                    // Both sides are language codes. "auto" maps to the device language captured
                    // when the fragment was constructed.
                    if( !getCurrentLanguage().equals( getLanguageById(LANGUAGE_ID) ) )
                        changeLanguage(getLanguageById(LANGUAGE_ID));
                }
            };

    /**
     * This method takes the translated language and reopen the main activity
     * @param LANGUAGE is the String Language to translate the Application to
     */

    private void changeLanguage(String LANGUAGE)
    {
        // Settings locale Configurations
        Locale locale = new Locale(LANGUAGE);
        // Changes the default Locale for the whole process, not just this fragment.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        // Updates Configuration changes
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // Open Main Activity
        Intent mainIntent = new Intent(getContext(), MainActivity.class);
        // A new MainActivity is started so its layout is inflated with the new resources, and the
        // current one is finished so Back does not return to the old language.
        startActivity(mainIntent);
        getActivity().finish();
    }

    /**
     * This method returns the language code for a language identifier,
     * using the device's language for the 'auto' identifier
     * @return String value of chosen language
     */
    private String getLanguageById(String ID)
    {
        // DEVICE_LANGUAGE is read once, at construction, so a device language change while the
        // fragment lives is not seen.
        return (ID.equals(AUTO_ID))? DEVICE_LANGUAGE : ID;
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
        // System resources ignore the app's own locale override, so this always gives the device
        // setting.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    @Override
    public void onDestroy() {
        // Pending banner loads are dropped, and banners are only created after a delay, so they
        // may still be missing
        if (adHandler != null)
            adHandler.removeCallbacksAndMessages(null);
        if (banner1 != null)
            banner1.destroy();
        if (banner2 != null)
            banner2.destroy();
        if (banner3 != null)
            banner3.destroy();
        super.onDestroy();
    }
}
