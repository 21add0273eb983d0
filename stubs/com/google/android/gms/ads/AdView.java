/*
 * Stand-in for the ad banner view of Google's mobile ads SDK, which no registry here serves.
 * It serves no ads and uses no network: a loaded banner shows the word "Ad" as a placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadAd(AdRequest request)
    {
        setText("Ad");
    }

    public void destroy()
    {
        setText("");
    }
}
