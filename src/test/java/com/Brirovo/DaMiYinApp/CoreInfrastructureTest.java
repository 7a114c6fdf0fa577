/*
 * Checks what the application sets up at start and that both request pipelines reach the backend
 * replacement and get a usable login answer. The first test reads the shared context, the
 * parameters and the HTTP client's timeout. The second test sends the same supplier login twice.
 * One copy goes through the MVP web service, whose callback hands over the raw server text. The
 * other goes through the legacy Okhttp helper, whose callback gets the response with its request
 * code. The third test writes through the config wrapper and reads the same "config" preferences
 * file back directly.
 */
package com.Brirovo.DaMiYinApp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start-up work of MyApplication and the two request pipelines (MVP services and the older screens'
 * Okhttp helper, each with its own AES key pair) against the backend replacement.
 */
public class CoreInfrastructureTest extends AppTestBase {

    @Test
    public void applicationSetsUpContextParamsAndHttp() {
        MyApplication app = MyApplication.getApplication();
        assertNotNull(app);
        // The app's context is shared through two static holders, and both must be the application
        // object itself.
        assertSame(app, SystemUtil.sContext);
        assertSame(app, AppParams.application);
        assertTrue(AppParams.IS_FOR_TEST);
        // The connect timeout of 30000 ms (30 s) is set on OkGo's shared client at start-up.
        assertEquals(30000, OkGo.getInstance().getOkHttpClient().connectTimeoutMillis());
    }

    @Test
    public void mvpAndLegacyRequestsBothReachTheServer() throws Exception {
        // MVP pipeline: UserWebService posts through BaseWebService
        final AtomicReference<String> mvpBody = new AtomicReference<>();
        // Of the callback's methods, only onRequestBeforeFinish records anything: it gets the raw
        // server text before any parsing, so the test can parse it itself below.
        UserWebService.newInstance(new IServerResultCallback() {
            @Override
            public void onReadyRequest(int action, Map<String, Object> params) {
            }

            @Override
            public <T extends BaseServerResult> void onRequestBeforeFinish(int action, Class<T> classType, String serverData) {
                mvpBody.set(serverData);
            }

            @Override
            public void onSuccess(int action, BaseServerResult serverResult) {
            }

            @Override
            public void onError(int action, BaseServerResult serverResult) {
            }

            @Override
            public void onRequestNetError(int action) {
            }

            @Override
            public void onRequestFinish(int action, boolean isSuccess) {
            }
        }).login(SUPPLIER, MD5Util.getMD5Str(PASSWORD), "1");
        waitUntil(() -> mvpBody.get() != null);
        // Parsing here instead of in onSuccess checks that the raw text alone is enough to get a
        // normal result and the supplier's user id.
        LoginServerResult result = BaseServerResult.parseData(mvpBody.get(), LoginServerResult.class);
        assertTrue(BaseServerResult.isNormal(result));
        assertEquals("1001", result.getData().getUserid());

        // Legacy pipeline: Okhttp.OnHttps with the DialogCallback
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<String> legacyBody = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("act", "login");
        params.put("username", SUPPLIER);
        params.put("password", MD5Util.getMD5Str(PASSWORD));
        params.put("type", "1");
        new Okhttp().setRequestCallBack(new OkhttpBack() {
            @Override
            public void onSuccess(int requestCode, Response<String> response) {
                // The request code is prefixed, so one string carries both the code and the body;
                // for code 7 the value reads "7:{...}".
                legacyBody.set(requestCode + ":" + response.body());
            }

            @Override
            public void onError(int requestCode, Response<String> response) {
                // Records ":error" in place of a body, so the startsWith check below fails with
                // this value as its message.
                legacyBody.set(requestCode + ":error");
            }
        }).OnHttps(ConstValue.SERVR_URL + ConstValue.LOGIN_PROJECT, activity, activity, params, 7);
        waitUntil(() -> legacyBody.get() != null);
        assertTrue(legacyBody.get(), legacyBody.get().startsWith("7:{"));
        // substring(2) removes the two characters "7:" and leaves the JSON body.
        JSONObject json = new JSONObject(legacyBody.get().substring(2));
        // In the legacy body format, this login answers with "error" equal to 1 and the user's
        // data under "data".
        assertEquals(1, json.getInt("error"));
        assertEquals("1001", json.getJSONObject("data").getString("userid"));
    }

    @Test
    public void configPrefsAreTheOnesTheOlderScreensRead() {
        ConfigSharedPref config = ConfigSharedPref.getInstance();
        config.setCertificate("cert-1");
        config.setAgent("1");
        config.setDownOrder(true);
        // Reads the raw "config" file, not the wrapper, to prove the wrapper writes where the
        // older screens read.
        SharedPreferences legacy = MyApplication.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals("cert-1", legacy.getString("certificate", ""));
        // setAgent stores under the key "isagent", and isAgent reads "1" as true.
        assertEquals("1", legacy.getString("isagent", ""));
        assertTrue(legacy.getBoolean("downorder", false));
        assertTrue(config.isAgent());
        assertTrue(config.hasOrderPermission());
    }
}
