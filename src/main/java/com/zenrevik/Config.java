/*
 * Holds the ad unit and publisher identifiers that MainActivity's ad setup reads, and the store
 * addresses its rate and more-apps actions open. share() builds its own address from the package
 * name.
 */
package com.zenrevik;

public class Config {
    // enable ads MOBs
    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";

    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    //enable start ads here
    public static final String START_APP_DEV_ID= "YOUR_START_APP_DEV_ID";
    public static final String START_APP_ADS_ID ="YOUR_START_APP_ADS_ID";

    public static final String urlshare = "";
    public static final String urlrate = "https://play.google.com/store/apps/details?id=com.touch.autoWiFi.unlock";
    public static final String urlMore = "https://play.google.com/store/apps/developer?id=Example+Developer";
}
