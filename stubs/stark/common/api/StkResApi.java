/*
 * Stand-in for the app maker's base library (stark.common), which can't be had: the content server's
 * API. It asks the server over HTTP and answers on the main thread, while the asking screen or page is
 * alive. The hosts written in the app's URLs are replaced by the system property "stk.res.host"
 * (for example http://127.0.0.1:8080) where it is set.
 */
package stark.common.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stark.common.base.ResultCallback;
import stark.common.bean.StkResBean;
import stark.common.bean.StkTagResBean;

public final class StkResApi {
    public static final String HOST_PROPERTY = "stk.res.host";
    private static final int TIMEOUT_MS = 10_000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "StkResApi");
        thread.setDaemon(true);
        return thread;
    });

    private StkResApi() {
    }

    private interface Parser<T> {
        T parse(JSONObject item);
    }

    public static Map<String, String> createParamMap(int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    /** The resources of a tag, as List&lt;StkResBean&gt;. No caller asks for a cached answer (cache). */
    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, String> params, boolean cache, ResultCallback callback) {
        request(owner, url, params, callback, item -> new StkResBean(item.optString("url"), item.optString("thumbUrl")));
    }

    /** The child tags of a tag, as List&lt;StkTagResBean&gt;. */
    public static void getChildTagList(LifecycleOwner owner, String url, Map<String, String> params, ResultCallback callback) {
        request(owner, url, params, callback, item -> new StkTagResBean(item.optString("name"), item.optString("hashid")));
    }

    private static <T> void request(LifecycleOwner owner, String url, Map<String, String> params, ResultCallback callback, Parser<T> parser) {
        Handler main = new Handler(Looper.getMainLooper());
        String address = withQuery(pointAtHost(url), params);
        EXECUTOR.execute(() -> {
            boolean success = false;
            String msg;
            List<T> list = null;
            try {
                JSONObject reply = new JSONObject(get(address));
                msg = reply.optString("message");
                if (reply.optInt("code", -1) == 0) {
                    JSONArray data = reply.getJSONArray("data");
                    list = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(parser.parse(data.getJSONObject(i)));
                    }
                    success = true;
                }
            } catch (IOException | JSONException e) {
                msg = "Request failed: " + e.getMessage();
            }
            boolean result = success;
            String message = msg;
            Object data = list;
            main.post(() -> {
                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    callback.onResult(result, message, data);
                }
            });
        });
    }

    private static String pointAtHost(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null || host.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
