// Stand-in for AdMob's banner AdView (com.google.android.gms.ads): no ad network here, so a banner
// load gets nothing and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, not a ViewGroup as in AdMob.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad network and no listener: nothing is loaded, nothing is drawn.
    }

    public void destroy() {
        // Nothing was loaded, so there is nothing to release.
    }
}
