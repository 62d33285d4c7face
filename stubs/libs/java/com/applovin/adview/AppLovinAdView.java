// Stand-in for AppLovin's banner AppLovinAdView (com.applovin.adview): an empty view, no ad network.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

public class AppLovinAdView extends View {

    public AppLovinAdView(Context context) {
        super(context);
    }
}
