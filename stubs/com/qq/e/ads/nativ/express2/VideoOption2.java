// Stand-in for the GDT ad SDK's VideoOption2: play options of the newer express ads (muted or
// not); the stand-in does not use it, so it is not kept.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    private VideoOption2() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
