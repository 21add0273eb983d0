/*
 * Hosts the app's three screens in one container. On a fresh start it shows HomeFragment, and it
 * swaps in a new Home, History or About fragment when the matching button is pressed. Every switch
 * goes through showFragment, which replaces the fragment in main_container, so the buttons and the
 * first screen share one path.
 */
package com.alrevex.counter.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alrevex.counter.R;
import com.alrevex.counter.fragments.AboutFragment;
import com.alrevex.counter.fragments.HistoryFragment;
import com.alrevex.counter.fragments.HomeFragment;

/*
*   Holds the three screens: Home first, then History and About through the buttons below them.
* */

public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or the buttons would not be
        // found.
        setContentView(R.layout.activity_main);

        // A restored activity keeps the fragment it had
        if (savedInstanceState == null)
            showFragment(new HomeFragment());

        findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new fragment instead of reusing the one already shown.
                showFragment(new HomeFragment());
            }
        });
        findViewById(R.id.history_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new HistoryFragment());
            }
        });
        findViewById(R.id.about_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new AboutFragment());
            }
        });
    }

    private void showFragment(Fragment fragment)
    {
        // replace removes the fragment main_container holds before adding this one. commit runs
        // later on the main looper, which is why the tests idle the looper before looking at the
        // new screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
