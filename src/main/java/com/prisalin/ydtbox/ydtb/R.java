package com.prisalin.ydtbox.ydtb;

public final class R {
    private R(){}

    public static final class color{
        public static final int mohe_color_ffffff = 2131099937;
        private color(){}
    }
}
