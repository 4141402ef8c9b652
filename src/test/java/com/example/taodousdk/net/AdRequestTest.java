/*
 * Checks AdRequest's handling of replies and the service it starts. An other-ad reply, an empty
 * reply and a broken reply reach the listener in turn. The location config starts TDService, which
 * uploads sensors, and after permission is granted also the location, at each interval. A state
 * report carries the common fields. Fields are built again for each test, so TestAds.start runs
 * first and replies aliases the listener's names.
 */
package com.example.taodousdk.net;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.SdkSettings;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.TestAds;
import com.example.taodousdk.service.TDService;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private final String url = TestAds.start();
    private final TestAds.Events listener = new TestAds.Events();
    private final List<String> replies = listener.names;

    @Test
    public void anOtherAdReplyReachesTheListenerAndAnEmptyOrBrokenOneIsADataError() throws Exception {
        // The server's reply for position "10" makes the listener get onOtherAd with
        // media/other.html.
        TDSDK.getInstance().requestFeedAdInfo(null, "10", 1, listener);
        waitFor(() -> replies.size() == 1);
        // ApiClient.post is asynchronous, so the test waits for the second reply. media/not-json
        // produces the reply "1001 数据为空".
        ApiClient.post(url + "media/not-json", new JSONObject(), new AdResponseCallback(new AdRequest(), listener));
        waitFor(() -> replies.size() == 2);
        // This truncated JSON, missing its closing brace, is handed to onResponse directly. It
        // gives "1001 数据解析出错" at once, with no waiting.
        new AdResponseCallback(new AdRequest(), listener).onResponse("{\"status\": 1");
        assertEquals(List.of(url + "media/other.html", "1001 数据为空", "1001 数据解析出错"), replies);
    }

    /** The service's reports since from: "sensors location". */
    private static List<String> uploads(int from) {
        List<String> uploads = new ArrayList<>();
        for (JsonObject r : AdServer.reports().subList(from, AdServer.reports().size())) {
            // Only reports with a sensors member count. A missing location member yields "null"
            // through string concatenation, and a present string prints with quotes through
            // JsonElement.toString.
            if (r.has("sensors")) uploads.add(r.get("sensors").getAsString() + " " + r.get("location"));
        }
        return uploads;
    }

    @Test
    public void theLocationConfigStartsTheServiceThatReportsSensorsAndWithPermissionTheLocationAtTheInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // uploadInterval is reset to 0 so the wait can tell when the config reply sets it to 600.
        SdkSettings.uploadInterval = 0;
        new AdRequest().requestLocationConfig(app);
        waitFor(() -> SdkSettings.uploadInterval == 600);
        // Handling the config reply started TDService, and that intent is used below to build the
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TDService.class.getName(), started.getComponent().getClassName());

        // The sensor setting, the accelerometer named "加速度" and a simulated GPS fix are all in
        // place before the service is created.
        SdkSettings.sensor = 1;
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensor).setName("加速度");
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(sensor);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        int from = AdServer.reports().size();
        Robolectric.buildService(TDService.class, started).create().startCommand(0, 1);
        // 600 s on the looper clock matches the interval. No location permission has been granted
        // yet, so the first upload's location is null.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(600));
        waitFor(() -> uploads(from).size() == 1);
        // After ACCESS_FINE_LOCATION is granted, the next interval's upload carries "30.5,114.25".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(600));
        waitFor(() -> uploads(from).size() == 2);
        assertEquals(List.of("加速度 null", "加速度 \"30.5,114.25\""), uploads(from));
    }

    @Test
    public void aReportCarriesTheCommonFieldsAndAGoodSign() throws Exception {
        int from = AdServer.reports().size();
        // The report for placement "8" is expected to read "2 点击", that is state 2 and the message
        // given here.
        TDSDK.getInstance().reportAdState("8", SdkConfig.STATE_ON, 101, 2, null, 0, "TD1", "点击");
        waitFor(() -> TestAds.states("8", from).equals(List.of("2 点击")));
        // The latest report is taken as this test's one. system prints through
        // JsonElement.toString, so a number 0 shows as 0 without quotes.
        JsonObject report = AdServer.reports().get(AdServer.reports().size() - 1);
        assertEquals("td_vmnovel " + SdkSettings.deviceId + " 0 " + SdkSettings.sdkVersion, report.get("appID").getAsString()
                + " " + report.get("deviceID").getAsString() + " " + report.get("system") + " " + report.get("sdkVersion").getAsString());
    }
}
