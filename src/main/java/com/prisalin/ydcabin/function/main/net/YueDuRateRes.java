/*
 * Plain holder of four strings, rate, wei, yi and yin, used inside JifenRes.Response rather than
 * as a ResponseBean itself. Every field is public and also has accessors, and each stays null
 * until set.
 */
package com.prisalin.ydcabin.function.main.net;

public class YueDuRateRes {
    public String rate;

    public String wei;

    public String yi;

    public String yin;

    public String getRate() {
        return rate;
    }

    public String getWei() {
        return wei;
    }

    public String getYi() {
        return yi;
    }

    public String getYin() {
        return yin;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public void setYin(String yin) {
        this.yin = yin;
    }
}
