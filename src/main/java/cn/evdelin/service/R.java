package cn.evdelin.service;

public final class R {

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2132017156;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131820619;
    }

}
