/*
 * Main screen that switches Wi-Fi on and off, shows the current connection's details, lists nearby
 * networks from Common, and adds a WPA-PSK network from a password dialog. It also hosts banner,
 * interstitial and StartApp ads, plus share, rate and more-apps actions. The isOn flag is shared
 * state: Wifi_on and Wifi_off set it, and the status loop and _load_list read it to choose between
 * real values and dashes. A Handler reposts mStatusChecker every second until stopRepeatingTask
 * removes it, so mHandler must exist before the loop starts.
 */
package com.zenrevik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    ImageView i_onoff;
    ImageView i_onoff_b;
    TextView tv_on_off;
    WifiManager wifi;
    /**
     * Tracks what the toggle last requested rather than re-querying the adapter on each read.
     */
    private boolean isOn;
    TextView tv_speed,tv_name,tv_strength,tv_frequency,tv_Mac,tv_ip;

    /**
     * Delay in milliseconds between status refreshes; 1000 means one refresh per second.
     */
    private long mInterval  = 1000;
    private Handler mHandler;

    StartAppAd startAppAd ;

    InterstitialAd mInterstitialAd;
    /**
     * Needs the ad unit id set first, which onCreate does just before calling this.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        i_onoff = findViewById(R.id.imageView);
        i_onoff_b = findViewById(R.id.imageView2);
        tv_on_off = findViewById(R.id.textView3);

        wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);

        tv_speed = findViewById(R.id.textView);
        tv_name= findViewById(R.id.textView8);
        tv_strength = findViewById(R.id.textView12);
        tv_frequency= findViewById(R.id.textView10);
        tv_Mac= findViewById(R.id.textView14);
        tv_ip= findViewById(R.id.textView16);

        // Syncs the toggle with the adapter's real state at launch. The list is loaded only when
        // Wi-Fi is on, because _load_list hides it otherwise.
        if (wifi.isWifiEnabled()){
            isOn = true;
            Wifi_on();
            _load_list();
        }
        else {
            isOn = false;
            Wifi_off();
        }

        i_onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the action from isOn, so a change made outside the app is not seen until
                // the screen is recreated.
                if (isOn){
                    Wifi_off();
                    Toast.makeText(getApplicationContext(), "Wifi OFF", Toast.LENGTH_LONG).show();
                }
                else {
                    Wifi_on();
                    Toast.makeText(getApplicationContext(), "Wifi ON", Toast.LENGTH_LONG).show();
                    _load_list();
                }
            }
        });

        // The handler must be created first, because the Runnable's finally block posts to it on
        // the very first run.
        mHandler = new Handler();
        startRepeatingTask();

        Button btn_reScan = findViewById(R.id.button);
        btn_reScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the list from the latest stored results and asks the adapter for a new
                // scan.
                _load_list();
            }
        });

        ImageView i_rate = findViewById(R.id.imageView3);
            i_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateapp();
                }
            });

            ImageView i_more = findViewById(R.id.imageView5);
            i_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreApp();
                }
            });

        ImageView ishare = findViewById(R.id.imageView4);
        ishare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

            /*load ads interstitial*/
            mInterstitialAd = new InterstitialAd(this);
            // The unit id has to be set before requestNewInterstitial loads an ad.
            mInterstitialAd.setAdUnitId(Config.ADMOB_INTERSTITIAL_ID);
            requestNewInterstitial();

            /*load StartApp ads*/
            StartAppAd.init(this,Config.START_APP_DEV_ID, Config.START_APP_ADS_ID);
            // Kept in a field because onResume and onPause forward to it, so it must be set before
            // those run.
            startAppAd = new StartAppAd(this);

            /*load ads google*/
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Config.ADMOB_BANNER_ID);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            // On each load, the banner is moved into the re_ads container. removeAllViews detaches
            // it first, so adding it again on a later load does not fail because the view already
            // has a parent.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // get admob banner
                    RelativeLayout re = findViewById(R.id.re_ads);
                    if (re != null) {
                        re.removeAllViews();
                        re.addView(adView);
                    }
                }
            });
        }

    /**
     * Paints the label and icons green, records the state and asks the adapter to turn on. The
     * connection fields are filled by the status loop on its next tick.
     */
    private void Wifi_on(){
        tv_on_off.setText("ON");
        tv_on_off.setTextColor(Color.parseColor("#00ff12"));
        i_onoff.setColorFilter(Color.parseColor("#00ff12"));
        i_onoff_b.setColorFilter(Color.parseColor("#00ff12"));
        isOn = true;
        wifi.setWifiEnabled(true);
    }

    /**
     * Paints everything grey and turns the adapter off. It blanks the connection fields at once
     * instead of waiting up to one interval for the status loop.
     */
    private void Wifi_off(){
        tv_on_off.setText("OFF");
        tv_on_off.setTextColor(Color.parseColor("#ababab"));
        i_onoff.setColorFilter(Color.parseColor("#ababab"));
        i_onoff_b.setColorFilter(Color.parseColor("#ababab"));
        isOn = false;
        wifi.setWifiEnabled(false);

        tv_speed.setText("-");
        tv_name.setText("-");
        tv_strength.setText("-");
        tv_frequency.setText("-");
        tv_Mac.setText("-");
        tv_ip.setText("-");
    }

    /**
     * Each run reads the connection info and treats a link speed above zero as connected;
     * otherwise every field shows a dash. The finally block reposts the Runnable even if a call
     * throws, so the loop runs until its callbacks are removed. getFrequency needs API 21, hence
     * the annotation.
     */
    Runnable mStatusChecker = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run() {
            try {
                if(isOn){
                    int speed = wifi.getConnectionInfo().getLinkSpeed();
                    // When not associated, the link speed is reported as -1, so this branch is
                    // skipped and dashes are shown.
                    if (speed>0){
                        tv_speed.setText(String.valueOf(speed));
                        tv_name.setText(wifi.getConnectionInfo().getSSID());
                        // The RSSI is passed through Common's thresholds, so -65 dBm shows as
                        // Weak.
                        tv_strength.setText(Common.get_str_signal(wifi.getConnectionInfo().getRssi(),getApplicationContext()));

                        int freque = wifi.getConnectionInfo().getFrequency();

                        // MHz values above 1000 are shown in GHz: 2412 becomes 2.412 GHz and 5180
                        // becomes 5.18 GHz.
                        if(freque>1000){
                            tv_frequency.setText(String.valueOf(freque/1000.0)+" GHz");
                        }else {
                            tv_frequency.setText(String.valueOf(freque)+" MHz");
                        }

                        tv_Mac.setText(wifi.getConnectionInfo().getMacAddress());
                        // Converts the int-packed IPv4 address into dotted text.
                        tv_ip.setText(Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress()));
                    }else {
                        tv_speed.setText("-");
                        tv_name.setText("-");
                        tv_strength.setText("-");
                        tv_frequency.setText("-");
                        tv_Mac.setText("-");
                        tv_ip.setText("-");
                    }
                }else {
                    tv_speed.setText("-");
                    tv_name.setText("-");
                    tv_strength.setText("-");
                    tv_frequency.setText("-");
                    tv_Mac.setText("-");
                    tv_ip.setText("-");
                }

            } finally {
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     * Runs the first check synchronously on the calling thread; that run then schedules every
     * later one.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Cancels any pending run. onBackPressed and onDestroy call this.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Gets the rows from Common and first binds a plain ArrayAdapter. When any rows came back, it
     * swaps in the custom adapter, so an empty result leaves an empty plain list. The click
     * listener opens the password dialog for the tapped network, and visibility follows isOn.
     */
    private void _load_list(){
        ArrayList<Item_wifi> arraylist = new ArrayList<>();
        if(arraylist.size()>0){
            arraylist.clear();
        }
        ListView lv = findViewById(R.id.listview);
        arraylist = Common._get_list_data_wifi_result(getApplicationContext());

        ArrayAdapter<Item_wifi> adapter = new ArrayAdapter<Item_wifi>(this,
                android.R.layout.activity_list_item, arraylist);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if(arraylist.size()>0){
            Adapter_listview_wifi_result my_Adapter= new Adapter_listview_wifi_result(this,arraylist);
            lv.setAdapter(my_Adapter);
        }

        // A final copy is needed because the anonymous listener cannot capture arraylist, which
        // was reassigned above.
        final ArrayList<Item_wifi> finalArraylist1 = arraylist;
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the tapped row's SSID
                // becomes the dialog title and target.
                showpop_up(finalArraylist1.get(position).getName());
            }
        });

        if (isOn){
            lv.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),getString(R.string.WifiIsNotOpen),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a password dialog for the given SSID. The connect button stays disabled until at least
     * 8 characters are typed. Connect adds and enables a WPA-PSK configuration; Cancel removes the
     * network the device is currently connected to and saves the configuration.
     */
    private void showpop_up(final String ssid){
        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View Viewlayout = inflater.inflate(R.layout.pop_up_input_pass,null);
        popDialog.setView(Viewlayout);
        popDialog.create();

        // show() builds the dialog from the builder and displays it, and the returned instance is
        // what the button handlers dismiss.
        final AlertDialog dg = popDialog.show();

        final EditText e_text = Viewlayout.findViewById(R.id.editText);

        TextView tv_title = Viewlayout.findViewById(R.id.textView2);
        tv_title.setText(ssid);

        final RelativeLayout re_connect = Viewlayout.findViewById(R.id.re_connect);
        // Starts disabled because the field is empty; the text watcher below enables it.
        re_connect.setEnabled(false);

        CheckBox cb_show = Viewlayout.findViewById(R.id.checkBox);

        cb_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows the password as plain text, and an unchecked box masks it
                // again.
                if(isChecked)
                    e_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else e_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        e_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A WPA passphrase is at least 8 characters long, so 7 characters keep Connect
                // disabled and 8 enable it.
                if(s.length()>=8){
                    re_connect.setEnabled(true);
                }
                else {
                    re_connect.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        re_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dg.dismiss();
                WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

                WifiConfiguration wc = new WifiConfiguration();
                // WifiConfiguration expects an ASCII SSID and passphrase wrapped in double quotes,
                // so MyNet is stored as "MyNet".
                wc.SSID = "\""+ssid+"\"";

                wc.preSharedKey = "\"" + e_text.getText() + "\"";
                wc.status = WifiConfiguration.Status.ENABLED;
                // Allows both TKIP and CCMP ciphers with WPA-PSK key management over RSN, so the
                // entry can match WPA2 personal networks.
                wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

                int netId =  wifiManager.addNetwork(wc);
                // addNetwork returns -1 when the configuration is rejected.
                if (netId == -1) {
                    Toast.makeText(getApplicationContext(), "Connect failed", Toast.LENGTH_LONG).show();
                } else {
                    // Passing true also disables the other saved networks, so the device tries
                    // this one.
                    wifiManager.enableNetwork(netId,true);
                }
                // Wi-Fi is asked to be on whether or not the add succeeded.
                wifiManager.setWifiEnabled(true);
            }
        });

        RelativeLayout re_cancel = Viewlayout.findViewById(R.id.re_cancel);
        re_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dg.dismiss();

                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // Looks up the id of the current connection, not of the SSID shown in the dialog.
                int networkId = wifiManager.getConnectionInfo().getNetworkId();
                wifiManager.removeNetwork(networkId);

                wifiManager.saveConfiguration();
            }

        });
    }

        /*Sub Method*/
    private void goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    /**
     * Shares text in the form "AppName:url", built from the app's own package name, through a
     * chooser. runOnUiThread runs the block at once when called on the UI thread.
     */
    public void share() {
        runOnUiThread(new Runnable() {
            public void run() {
                String appId = getApplicationContext().getPackageName();
                String marketUrl = "http://play.google.com/store/apps/details?id=" + appId;
                String appText = getString(R.string.app_name);
                String shareBody = appText + ":" + marketUrl;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
            }
        });
    }

    /**
     * Alias that simply delegates to share().
     */
    public void shareapp() {
        share();
    }

    /**
     * Opens the rate address from Config through an ACTION_VIEW intent.
     */
    public void rateapp(){
        goToUrl(Config.urlrate);
    }

    public void moreApp(){
        goToUrl(Config.urlMore);
    }

        /*Life cycle activity*/
    private AdView adView;
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        startAppAd.onResume();
    }
    @Override
    public void onPause() {
        // Pauses the banner before the superclass pause, then forwards the pause to StartApp.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the banner and removes the pending status check, so the Handler stops posting
        // to views of a finished activity.
        if (adView != null) {
            adView.destroy();
        }
        stopRepeatingTask();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops the status loop and lets StartApp handle the back press. finishAffinity then
        // closes this activity and those below it in the task.
        stopRepeatingTask();
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
        finishAffinity();
    }
}
