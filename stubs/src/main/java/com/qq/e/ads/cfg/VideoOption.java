/* Stand-in for the gdt ad network SDK, which is not available here: see standin.StandIn. */
package com.qq.e.ads.cfg;

/** How a bound video plays; the stand-in's playback keeps to the view's window, so it keeps none of it. */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
