/*
 * Mutable holder for one scan row: BSSID, capability string, network name and a preformatted
 * signal text such as "-55 / Good". The four-argument constructor takes them in that order, which
 * Common's call relies on. The empty constructor leaves every field null until a setter runs.
 */
package com.zenrevik;

public class Item_wifi {

    private String Bssid;
    private String Capabilities;
    private String name;
    private String signalStrength;

    public Item_wifi(){

    }

    public Item_wifi(String bssid,String capabilities,String name, String signalStrength){
        this.Bssid = bssid;
        this.Capabilities = capabilities;
        this.name = name;
        this.signalStrength = signalStrength;
    }

    public String getBssid(){
        return Bssid;
    }
    public void setBssid(String bssid){
        this.Bssid= bssid;
    }

    public String getCapabilities() {
        return Capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.Capabilities = capabilities;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }
}
