// Stand-in for ExoPlayer's Timeline: a type only; nothing is ever played, so no timeline is built.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
        public Window() {
        }
    }
}
