/*
 * Checks MainActivity's navigation and ad banners. The container starts with HomeFragment, and
 * each button swaps in its own fragment. Each screen's banners load half a second after the screen
 * appears and are cleared when it is left. The show helper clicks a button, idles the looper so
 * the replace commits, and returns the fragment now in main_container.
 */
package com.alrevex.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alrevex.counter.activities.MainActivity;
import com.alrevex.counter.fragments.AboutFragment;
import com.alrevex.counter.fragments.HistoryFragment;
import com.alrevex.counter.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    MainActivity main;

    @Before
    public void openMain()
    {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Object show(int buttonId)
    {
        main.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the fragment in main_container, so callers can check its type.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    String text(int id)
    {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeComesFirstAndButtonsSwitchScreens()
    {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        assertTrue(show(R.id.history_button) instanceof HistoryFragment);
        assertTrue(show(R.id.about_button) instanceof AboutFragment);
        assertTrue(show(R.id.home_button) instanceof HomeFragment);
    }

    @Test
    public void everyScreenLoadsItsBannersAfterHalfASecond()
    {
        // Before half a second the banner is still blank.
        assertEquals("", text(R.id.adViewHome));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("Ad", text(R.id.adViewHome));

        show(R.id.history_button);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("Ad", text(R.id.historyAdView));

        show(R.id.about_button);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TextView banner = main.findViewById(R.id.adView);
        assertEquals("Ad", banner.getText().toString());
        assertEquals("Ad", text(R.id.adView2));
        assertEquals("Ad", text(R.id.adView3));

        // Leaving destroys the loaded banners, and leaving before they load is no error
        show(R.id.home_button);
        // Leaving About blanked its banner.
        assertEquals("", banner.getText().toString());
        show(R.id.about_button);
        show(R.id.history_button);
        show(R.id.home_button);
        // After fast switching, Home's load still arrives. The screens that were left before their
        // delay ran out raise no error.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("Ad", text(R.id.adViewHome));
    }
}
