// Stand-in for Android's android.net.http.AndroidHttpClient (gone from the platform): hands on to Apache httpclient (with the JVM's proxy settings), redirects not followed.
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

public final class AndroidHttpClient {
    private final CloseableHttpClient delegate;

    private AndroidHttpClient(String userAgent) {
        delegate = HttpClients.custom().useSystemProperties().setUserAgent(userAgent).disableRedirectHandling().build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public void close() {
        try {
            delegate.close();
        } catch (IOException e) {
            // nothing left to release
        }
    }
}
