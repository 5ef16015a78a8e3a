package com.brinomex.privates.push.platform.oppo;

public final class R {
    private R() {}

    public static final class string {
        public static final int BRINOMEX_PRIVATES_CHANNEL_high = 0x7f110000;
        public static final int BRINOMEX_PRIVATES_CHANNEL_low = 0x7f110001;
        public static final int BRINOMEX_PRIVATES_CHANNEL_normal = 0x7f110002;
        public static final int BRINOMEX_PRIVATES_CHANNEL_silence = 0x7f110003;
        public static final int system_default_channel = 0x7f110300;

        private string() {}
    }
}
