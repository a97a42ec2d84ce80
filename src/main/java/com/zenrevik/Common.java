/*
 * Turns the Wi-Fi adapter's stored scan results into Item_wifi rows for the list screen, and maps
 * an RSSI in dBm to a quality word. The results are read before startScan is requested, so each
 * call returns the previous scan's entries, and fresh ones show up on the next call.
 */
package com.zenrevik;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class Common {

    public static String ITEM_KEY = "key";
    /**
     * Static and shared between calls; each call replaces them with the adapter's current results.
     */
    private static List<ScanResult> results =  new ArrayList<>();
    private static int size = 0;

    public static  ArrayList<Item_wifi> _get_list_data_wifi_result(Context context){
        ArrayList<Item_wifi> arraylist = new ArrayList<>();
        if(results.size()>0){
            results.clear();
        }

        size = 0;

        WifiManager wifi =  (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        results = wifi.getScanResults();
        size = results.size();

        arraylist.clear();

        // Requested only after the results are read, so it affects only what the next call sees.
        wifi.startScan();

        // Any exception ends the loop early, and the items built so far are still returned.
        try {
        for (int t=0;t<size;t++){

            String _name = results.get(t).SSID;//Wifi Name
            String _bss = results.get(t).BSSID;//BSSID
            String _Capabilities = results.get(t).capabilities;//Security
            String _sinalStreng = results.get(t).level+" / "+get_str_signal(results.get(t).level,context);//Signal Streng

            Item_wifi item = new Item_wifi(_bss,_Capabilities,_name,_sinalStreng);
            arraylist.add(item);
        }

        }catch (Exception ignored){

        }

        return arraylist;
    }

    public static String get_str_signal(int signalLevel, Context context){
        String str_signal;

        // The checks are strict greater-than, so -50 gives Good, -65 gives Weak and -70 gives Very
        // weak.
        if(signalLevel>-50){
            str_signal = "Excellent";
        }
        else if(signalLevel>-60){
            str_signal = "Good";
        }
        else if (signalLevel>-70){
            str_signal = "Weak";
        }
        else {
            str_signal = "Very weak";
        }

        return  str_signal;
    }
}
