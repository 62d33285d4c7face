package com.halilibo.bettervideoplayer.a;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

/**
 * Each callback below has an empty body, so a subclass only needs to override the player events it
 * actually handles.
 */
public class a_2 implements com.halilibo.bettervideoplayer.a_2 {

    @Override
    public void a(BetterVideoPlayer player) {}

    @Override
    public void a(BetterVideoPlayer player, boolean playWhenReady) {}

    @Override
    public void b(BetterVideoPlayer player) {}

    @Override
    public void a(BetterVideoPlayer player, Exception e) {}

    @Override
    public void b_(int i) {
        // Do nothing
    }

    @Override
    public void c(BetterVideoPlayer player) {}

    @Override
    public void d(BetterVideoPlayer player) {}

    @Override
    public void e(BetterVideoPlayer player) {}

}
