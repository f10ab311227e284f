package co.dorbevia.lipacw.pro;

import android.os.SystemClock;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Runs the app as Android and its JS side would: launches it, renders the player view, idles the main looper. */
public class AppRun {
    /** Paths asked of the newest loopback HLS server, in order. */
    public static List<String> requests;
    /** When each was asked, on the clock of Android's loopers. */
    public static List<Long> requestTimes;

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static ReactInstanceManager host() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    public static View render(String url, String p2pMethod) {
        return host().createView("RCTLivePlayerView", Map.of("src", src(url, p2pMethod)));
    }

    public static WritableMap src(String url, String p2pMethod) {
        WritableMap src = Arguments.createMap();
        src.putString("url", url);
        src.putString("p2pMethod", p2pMethod);
        return src;
    }

    public static List<String> jsCalls() {
        return ShadowLog.getLogsForTag("ReactNative").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Idles the main looper in real time until done or the time is up; true when done. */
    public static boolean runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Serves the test resources' live/ stream on 127.0.0.1; the first failures playlist loads get a 503;
     * bodies follow their headers 100 ms later, so that transfers take time on Android's clock too. */
    public static String serveLiveStream(int failures) throws Exception {
        List<String> paths = requests = new CopyOnWriteArrayList<>();
        List<Long> times = requestTimes = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            times.add(SystemClock.uptimeMillis());
            InputStream file = AppRun.class.getResourceAsStream(path);
            boolean fail = file == null || path.endsWith(".m3u8") && paths.size() <= failures;
            byte[] body = fail ? new byte[0] : file.readAllBytes();
            exchange.sendResponseHeaders(fail ? 503 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.flush();
                Thread.sleep(100);
                out.write(body);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/live/index.m3u8";
    }
}
