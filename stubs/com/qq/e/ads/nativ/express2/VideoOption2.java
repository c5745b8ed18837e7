// Stand-in for the GDT ad SDK's VideoOption2: play options of the newer express ads (muted or not).
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    final boolean autoPlayMuted;

    private VideoOption2(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}
