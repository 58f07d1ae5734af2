/*
 * Covers the network layer: the headers and body of the login request and the reuse of the token
 * it returns, the toast RxDefaultObserver picks for each kind of error, and a login refused for
 * lack of a hardware ID. The header test puts its own HttpServer behind Api by swapping the cached
 * Api for HostType.TYPE_BASE and the api.host property. It restores both in a finally block, so
 * later tests reach the usual server again. tearDown clears AppConfig.mToolConfigBean so that no
 * test sees config fetched by another.
 */
package com.yr.wifiyx.api;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.SparseArray;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.yr.wifiyx.AppTestSupport;
import com.yr.wifiyx.R;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.splash.activity.SplashActivity;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * The header and body checks compare against this value.
     */
    private static final String ID = "a1b2c3d4e5f60718"; // AppTestSupport's ANDROID_ID
    /**
     * The app's "config" preferences; failedLoginToastsAndStays expects them to be empty after a
     * refused login.
     */
    private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);

    @After
    public void tearDown() {
        AppConfig.mToolConfigBean = null;
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Two later launches against a server that records each login's headers and body. */
    @Test
    @SuppressWarnings("unchecked")
    public void loginCarriesHeadersAndStoredToken() throws Exception {
        AppTestSupport.start();
        List<Headers> headers = new ArrayList<>();
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the OS pick a free port. The handler records only requests whose path ends
        // in user/userlogin and answers them with uid 7 and token t7. Any other path gets an empty
        // data object.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            boolean login = ex.getRequestURI().getPath().endsWith("user/userlogin");
            if (login) {
                headers.add(ex.getRequestHeaders());
                // The lists are filled on the server's thread and read by the test only after
                // capture.stop.
                bodies.add(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            }
            byte[] out = (login ? "{\"data\":{\"uid\":\"7\",\"token\":\"t7\"}}" : "{\"data\":{}}").getBytes();
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        capture.start();
        // Api keeps one client per JVM, built from api.host: swap in one aimed at the capture server
        Field f = Api.class.getDeclaredField("sRetrofitManager");
        // The field is private, so reflection is needed. The cached instance is kept so the
        // finally block can put it back.
        f.setAccessible(true);
        SparseArray<Api> cache = (SparseArray<Api>) f.get(null);
        Api standIn = cache.get(HostType.TYPE_BASE);
        String host = System.getProperty("api.host");
        try {
            System.setProperty("api.host", "http://127.0.0.1:" + capture.getAddress().getPort() + "/mobile-server/");
            // With the entry gone, both launches below go to the capture server.
            cache.remove(HostType.TYPE_BASE);
            // Each launch makes one login, so bodies ends up with exactly two entries.
            AppTestSupport.launchApp();
            AppTestSupport.launchApp();
        } finally {
            System.setProperty("api.host", host);
            cache.put(HostType.TYPE_BASE, standIn); // null: rebuilt on next use
            capture.stop(0);
        }
        assertEquals(2, bodies.size());
        for (int i = 0; i < 2; i++) {
            Headers h = headers.get(i);
            assertEquals("wifils_yyb", h.getFirst("CHANNEL"));
            assertEquals("jl", h.getFirst("WZ-MODULE"));
            assertEquals("1.0.0", h.getFirst("WZ-VERSION"));
            assertTrue(h.getFirst("Content-Type").startsWith("application/json"));
            assertEquals(ID, h.getFirst("ANDROID_ID"));
            assertFalse(h.containsKey("WZ-IMEI") || h.containsKey("OAID"));
            assertTrue(bodies.get(i).contains("\"hardwareInfo\":\"" + ID + "\""));
            assertTrue(bodies.get(i).contains("\"channel\":\"wifils_yyb\""));
        }
        // the token stored by the first login goes out with the second
        assertNull(headers.get(0).getFirst("WZ_TOKEN"));
        assertFalse(bodies.get(0).contains("sessionToken"));
        assertEquals("t7", headers.get(1).getFirst("WZ_TOKEN"));
        assertTrue(bodies.get(1).contains("\"sessionToken\":\"t7\""));
    }

    @Test
    public void eachErrorShowsItsToastAfterOnFailure() {
        // Each row pairs a Throwable with the string resource whose text must be the latest toast
        // after onError. HTTP errors, connection failures, timeouts, parse errors from three
        // libraries and any other exception each map to one message.
        Object[][] cases = {
                {new HttpException(Response.error(500, ResponseBody.create(null, ""))), R.string.bad_network},
                {new ConnectException("c"), R.string.connect_error},
                {new UnknownHostException("u"), R.string.connect_error},
                {new SocketTimeoutException("t"), R.string.connect_timeout},
                {new JsonParseException("j"), R.string.parse_error},
                {new JSONException("o"), R.string.parse_error},
                {new ParseException("p", 0), R.string.parse_error},
                {new IllegalStateException("r"), R.string.unknown_error},
                {new Exception("x"), R.string.unknown_error}};
        for (Object[] c : cases) {
            Throwable e = (Throwable) c[0];
            List<String> failure = new ArrayList<>();
            new RxDefaultObserver<Object>() {
                @Override
                protected void onSuccess(Object response) {
                }

                @Override
                protected void onFailure(String msg) {
                    // Records the message together with the toast count at the moment onFailure
                    // runs.
                    failure.add(msg + "@" + ShadowToast.shownToastCount());
                }
            }.onError(e);
            // The recorded count must be one below the current count, so onFailure runs before the
            // single toast and receives getMessage() unchanged. For example, with 3 toasts now,
            // the record must read c@2.
            assertEquals(e.getMessage() + "@" + (ShadowToast.shownToastCount() - 1), failure.get(0));
            // e.toString() is the assertion message, so it names the failing case.
            assertEquals(e.toString(), text((Integer) c[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Without a hardware code the stand-in answers 400: toast, nothing stored, splash stays. */
    @Test
    public void failedLoginToastsAndStays() throws Exception {
        AppTestSupport.start();
        // Clearing ANDROID_ID leaves the login without a hardware code, and the server refuses it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, null);
        // This screen is built without launchApp, so consent is not stored and the dialog has to
        // be confirmed here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits for both the toast and a non-null tool config, so the config request has also
        // finished before the checks run.
        AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null && AppConfig.mToolConfigBean != null);
        assertEquals(text(R.string.bad_network), ShadowToast.getTextOfLatestToast());
        assertTrue(sp.getAll().isEmpty());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
