// Stand-in for the Liquid ad SDK's AdItem entity: here only its Bid, the bid of one served ad, which the app
// hands back to LiquidAdTracker when it reports a jump.
package com.lannevel.adx.sdk.entity;

public class AdItem {

    public static class Bid {
    }
}
