package com.example.taodousdk.net;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.SdkSettings;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.TestAds;
import com.example.taodousdk.service.TDService;
import com.google.gson.JsonObject;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private final String url = TestAds.start();
    private final TestAds.Events listener = new TestAds.Events();
    private final List<String> replies = listener.names;

    @Test
    public void anOtherAdReplyReachesTheListenerAndAnEmptyOrBrokenOneIsADataError() throws Exception {
        TDSDK.getInstance().requestFeedAdInfo(null, "10", 1, listener);
        waitFor(() -> replies.size() == 1);
        ApiClient.post(url + "media/not-json", new JSONObject(), new AdResponseCallback(new AdRequest(), listener));
        waitFor(() -> replies.size() == 2);
        new AdResponseCallback(new AdRequest(), listener).onResponse("{\"status\": 1");
        assertEquals(List.of(url + "media/other.html", "1001 数据为空", "1001 数据解析出错"), replies);
    }

    @Test
    public void theLocationConfigIsStoredAndStartsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkSettings.uploadInterval = 0;
        new AdRequest().requestLocationConfig(app);
        waitFor(() -> SdkSettings.uploadInterval == 600);
        assertEquals(TDService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aReportCarriesTheCommonFieldsAndAGoodSign() throws Exception {
        int from = AdServer.reports().size();
        TDSDK.getInstance().reportAdState("8", SdkConfig.STATE_ON, 101, 2, null, 0, "TD1", "点击");
        waitFor(() -> TestAds.states("8", from).equals(List.of("2 点击")));
        JsonObject report = AdServer.reports().get(AdServer.reports().size() - 1);
        assertEquals("td_vmnovel " + SdkSettings.deviceId + " 0 " + SdkSettings.sdkVersion, report.get("appID").getAsString()
                + " " + report.get("deviceID").getAsString() + " " + report.get("system") + " " + report.get("sdkVersion").getAsString());
    }
}
