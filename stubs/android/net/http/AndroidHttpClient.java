package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Stand-in for AndroidHttpClient of the platform's legacy Apache HTTP library, which the Android 15
 * runtime no longer ships. Volley calls newInstance only below API 9, so it never runs here; the
 * JVM's verifier still needs the type to load Volley.
 */
public abstract class AndroidHttpClient implements HttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException("The legacy Apache HTTP client is not available: " + userAgent);
    }
}
