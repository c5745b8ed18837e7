// Stand-in for the GDT ad SDK's NativeUnifiedADData: one self-rendered ad of a load, with its price (ecpm).
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {
    private final int ecpm;

    NativeUnifiedADData(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }
}
