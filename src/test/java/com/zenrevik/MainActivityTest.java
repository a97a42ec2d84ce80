/*
 * Runs MainActivity under Robolectric against the shadow WifiManager and checks the Wi-Fi state
 * display, the connection details, the scan list, the join dialog, the link buttons and the
 * banner. setUp seeds two scan results before each test, and a test may replace them before
 * start() or before pressing the scan button. connect() installs the connection info that the
 * activity reads. nextRefresh() advances the main looper so that the activity's repeating status
 * check runs again. Signal bands and frequency formatting are checked through the visible text and
 * through Common.get_str_signal.
 */
package com.zenrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the six detail fields in the order assertDetails expects: link speed, SSID, signal
     * word, frequency, MAC and IP, as in the values checked by
     * statusCheckerShowsConnectionDetails.
     */
    private static final int[] DETAIL_IDS = {R.id.textView, R.id.textView8, R.id.textView12,
            R.id.textView10, R.id.textView14, R.id.textView16};

    private WifiManager wifi;
    private MainActivity activity;

    @Before
    public void setUp() {
        // This is the same system service the activity gets from its context, so shadow settings
        // made here are what the activity sees.
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        setScan(scan("Home", "aa:bb:cc:dd:ee:01", "[WPA2-PSK-CCMP]", -55),
                scan("Cafe", "aa:bb:cc:dd:ee:02", "[ESS]", -75));
    }

    /**
     * The SSID is wrapped in double quotes, and every scan is fixed at 2412 MHz, so only name,
     * BSSID, capabilities and level vary between tests.
     */
    private static ScanResult scan(String ssid, String bssid, String capabilities, int level) {
        return new WifiScanResultBuilder().setSsid("\"" + ssid + "\"").setBssid(bssid)
                .setCapabilities(capabilities).setRssi(level).setFrequency(2412).build();
    }

    private void setScan(ScanResult... results) {
        // The varargs are copied into a new ArrayList before being handed to the shadow.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(results)));
    }

    private void start() {
        // setup() moves the activity through create, start and resume, so all initial state is in
        // place when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * An RSSI of -45 is above -50, so the signal word is "Excellent". The info is returned so that
     * a caller can also set its network id.
     */
    private WifiInfo connect(int linkSpeed, int frequency) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setLinkSpeed(linkSpeed);
        shadowOf(info).setRssi(-45);
        shadowOf(info).setFrequency(frequency);
        shadowOf(info).setMacAddress("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 7}));
        shadowOf(wifi).setConnectionInfo(info);
        return info;
    }

    private void nextRefresh() {
        // Runs every main-looper task due within the next second. The details tests rely on this
        // to make the activity check the connection again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertDetails(String... expected) {
        for (int i = 0; i < DETAIL_IDS.length; i++) {
            // A single expected value is compared against all six fields, for example "-"
            // everywhere; otherwise six values are matched by index.
            assertEquals(expected.length == 1 ? expected[0] : expected[i], text(DETAIL_IDS[i]));
        }
    }

    private ListView list() {
        return activity.findViewById(R.id.listview);
    }

    private Dialog openJoinDialog() {
        // Position 0 is the first seeded scan result, "Home".
        shadowOf(list()).performItemClick(0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensWithWifiStateAndList() {
        start();
        assertEquals("ON", text(R.id.textView3));
        assertEquals(Color.parseColor("#00ff12"), ((TextView) activity.findViewById(R.id.textView3)).getCurrentTextColor());
        PorterDuffColorFilter green = new PorterDuffColorFilter(Color.parseColor("#00ff12"), PorterDuff.Mode.SRC_ATOP);
        // Both icons get the same green SRC_ATOP filter as the ON text colour.
        assertEquals(green, ((ImageView) activity.findViewById(R.id.imageView)).getColorFilter());
        assertEquals(green, ((ImageView) activity.findViewById(R.id.imageView2)).getColorFilter());
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void opensOffWhenWifiIsOff() {
        // Wi-Fi is switched off before start, so the activity opens in the OFF state with an empty
        // list.
        wifi.setWifiEnabled(false);
        start();
        assertEquals("OFF", text(R.id.textView3));
        assertEquals(Color.parseColor("#ababab"), ((TextView) activity.findViewById(R.id.textView3)).getCurrentTextColor());
        assertEquals(0, list().getCount());
    }

    @Test
    public void imageViewTurnsWifiOffAndOn() throws Exception {
        connect(72, 2412);
        start();
        activity.findViewById(R.id.imageView).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals("OFF", text(R.id.textView3));
        assertEquals("Wifi OFF", ShadowToast.getTextOfLatestToast());
        assertDetails("-");

        // This scan is set while Wi-Fi is off. The single row after switching on shows that
        // turning Wi-Fi on rebuilds the list from a fresh scan.
        setScan(scan("Office", "aa:bb:cc:dd:ee:03", "[WPA2-PSK-CCMP]", -65));
        activity.findViewById(R.id.imageView).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals("ON", text(R.id.textView3));
        assertEquals("Wifi ON", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void statusCheckerShowsConnectionDetails() throws Exception {
        start();
        assertDetails("-");
        connect(72, 2412);
        nextRefresh();
        assertDetails("72", "\"Home\"", "Excellent", "2.412 GHz", "02:00:00:00:00:01", "10.0.0.7");
    }

    @Test
    public void destroyWithoutBackStopsStatusRefresh() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Destroying without pressing back must also stop the repeating check, so the connection
        // set afterwards never reaches the fields.
        controller.pause().stop().destroy();
        connect(72, 2412);
        nextRefresh();
        assertDetails("-");
    }

    @Test
    public void signalBandsSplitAtMinusFiftySixtyAndSeventy() {
        // The bands are as follows: above -50 is Excellent, -50 to -59 is Good, -60 to -69 is
        // Weak, and -70 or below is Very weak.
        assertEquals("Excellent", Common.get_str_signal(-49, null));
        assertEquals("Good", Common.get_str_signal(-50, null));
        assertEquals("Good", Common.get_str_signal(-59, null));
        assertEquals("Weak", Common.get_str_signal(-60, null));
        assertEquals("Weak", Common.get_str_signal(-69, null));
        assertEquals("Very weak", Common.get_str_signal(-70, null));
    }

    @Test
    public void frequencyIsInGhzAboveOneThousandElseMhz() throws Exception {
        connect(72, 1001);
        start();
        // 1001 MHz is divided by 1000 and shown as "1.001 GHz", while exactly 1000 stays in MHz,
        // so the switch to GHz happens strictly above 1000.
        assertEquals("1.001 GHz", text(R.id.textView10));
        connect(72, 1000);
        nextRefresh();
        assertEquals("1000 MHz", text(R.id.textView10));
    }

    @Test
    public void detailsAreDashesWithoutLinkSpeedOrWifi() throws Exception {
        connect(72, 2412);
        start();
        // A link speed of 0 blanks the details even though a connection is present.
        connect(0, 2412);
        nextRefresh();
        assertDetails("-");

        connect(72, 2412);
        // Switching Wi-Fi off blanks the details even though a connection with speed 72 is set.
        activity.findViewById(R.id.imageView).performClick();
        nextRefresh();
        assertDetails("-");
    }

    @Test
    public void scanButtonListsNetworksInScanOrder() {
        start();
        setScan(scan("Office", "aa:bb:cc:dd:ee:03", "[WPA2-PSK-CCMP]", -65),
                scan("Lobby", "aa:bb:cc:dd:ee:04", "[ESS]", -40));
        // Lobby at -40 is stronger but stays second, so rows keep scan order and are not sorted by
        // signal.
        activity.findViewById(R.id.button).performClick();

        assertEquals(2, list().getAdapter().getCount());
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("Office", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("aa:bb:cc:dd:ee:03", ((TextView) row.findViewById(R.id.tv_bssid)).getText().toString());
        assertEquals("[WPA2-PSK-CCMP]", ((TextView) row.findViewById(R.id.tv_security)).getText().toString());
        // The signal cell joins the RSSI and its band word; -65 falls in Weak.
        assertEquals("-65 / Weak", ((TextView) row.findViewById(R.id.tv_signal)).getText().toString());
        row = list().getAdapter().getView(1, null, list());
        assertEquals("Lobby", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void scanWithWifiOffHidesListAndToasts() {
        start();
        activity.findViewById(R.id.imageView).performClick();
        activity.findViewById(R.id.button).performClick();
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(activity.getString(R.string.WifiIsNotOpen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapJoinsThatNetworkWithThePassword() {
        start();
        Dialog dialog = openJoinDialog();
        assertEquals("Home", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());

        EditText password = dialog.findViewById(R.id.editText);
        dialog.findViewById(R.id.checkBox).performClick();
        assertEquals(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        dialog.findViewById(R.id.checkBox).performClick();
        assertEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());

        RelativeLayout connect = dialog.findViewById(R.id.re_connect);
        password.setText("secret1");
        // Seven characters leave the connect button disabled and eight enable it, so the threshold
        // lies between those two lengths.
        assertFalse(connect.isEnabled());
        password.setText("secret12");
        assertTrue(connect.isEnabled());
        connect.performClick();

        assertFalse(dialog.isShowing());
        // The joined network is added as WPA_PSK with a quoted SSID and a quoted key, then enabled
        // with the flag true.
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Home\"", added.SSID);
        assertEquals("\"secret12\"", added.preSharedKey);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertEquals(Integer.valueOf(added.networkId), shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);
    }

    @Test
    public void cancelClosesDialogAndRemovesConnectedNetwork() throws Exception {
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Home\"";
        int networkId = wifi.addNetwork(saved);
        // The connection's network id matches the saved configuration, so the cancel path can find
        // and remove that network.
        shadowOf(connect(72, 2412)).setNetworkId(networkId);
        start();

        Dialog dialog = openJoinDialog();
        dialog.findViewById(R.id.re_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertTrue(shadowOf(wifi).wasConfigurationSaved());
    }

    /**
     * Checks that tapping imageId starts an ACTION_VIEW intent whose data is exactly the given
     * URL.
     */
    private void assertOpens(int imageId, String url) {
        start();
        activity.findViewById(imageId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void rateOpensRateLink() {
        assertOpens(R.id.imageView3, Config.urlrate);
    }

    @Test
    public void moreOpensMoreAppsLink() {
        assertOpens(R.id.imageView5, Config.urlMore);
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        start();
        activity.findViewById(R.id.imageView4).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, a colon, and the store link for com.zenrevik.
        assertEquals(activity.getString(R.string.app_name) + ":http://play.google.com/store/apps/details?id=com.zenrevik",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loadedBannerIsPlacedInAdsContainer() {
        start();
        RelativeLayout ads = activity.findViewById(R.id.re_ads);
        // After setup the ads container holds exactly one child, and that child is an AdView.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void backStopsStatusRefreshAndFinishes() throws Exception {
        start();
        // Back must finish the activity and stop the repeating check, so the connection set
        // afterwards leaves the fields as dashes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        connect(72, 2412);
        nextRefresh();
        assertDetails("-");
    }
}
