/*
 * Checks the Start splash screen. On a first start it stores the first-time flag and the "auto"
 * language, and colours the status and navigation bars blue. After a delay of between one and one
 * and a half seconds it starts MainActivity once and finishes. A later start keeps the stored
 * language and applies it to the resources before moving on.
 */
package com.alrevex.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrevex.counter.activities.MainActivity;
import com.alrevex.counter.activities.Start;
import com.alrevex.counter.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void firstStartStoresAutoAndOpensMainActivityOnceAfterTheSplash()
    {
        ActivityController<Start> controller = Robolectric.buildActivity(Start.class);
        // The instance is taken before setup, so the check below can tell whether setup recreated
        // the activity.
        Start start = controller.get();
        controller.setup();
        Settings settings = new Settings(start);

        // "auto" on a device in English changes nothing: Start is not recreated
        assertSame(start, controller.get());

        assertEquals(start.getColor(R.color.blue), start.getWindow().getStatusBarColor());
        assertEquals(start.getColor(R.color.blue), start.getWindow().getNavigationBarColor());
        // After the first start the first-time flag reads false.
        assertFalse(settings.isFIRST_TIME());
        assertEquals("auto", settings.getLANGUAGE());
        assertEquals("en", start.getResources().getConfiguration().locale.getLanguage());

        // Nothing has started by 1000 ms, but MainActivity has started by 1500 ms, so the splash
        // delay lies between the two.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(start).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only one activity is started.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(start.isFinishing());

        // The started intent opens MainActivity on the Home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
    }

    @Test
    public void laterStartKeepsAndAppliesTheStoredLanguage()
    {
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        // Marks the first start as done before Start runs, so Start keeps "es" instead of storing
        // "auto".
        settings.setFIRST_TIME(1);
        settings.setLANGUAGE("es");

        Start start = Robolectric.buildActivity(Start.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertEquals("es", settings.getLANGUAGE());
        assertEquals("es", start.getResources().getConfiguration().locale.getLanguage());
        // The application's resources answer in Spanish as well as Start's own.
        assertEquals("Inicio", RuntimeEnvironment.getApplication().getString(R.string.home_string));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
