// Stand-in for Android's android.net.http.AndroidHttpClient (gone from the platform): hands on to Apache httpclient (with the JVM's proxy settings), redirects not followed.
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;
import java.net.ProxySelector;

public final class AndroidHttpClient {
    // DefaultHttpClient, as RemoteRequestTask uses: the newer builder's SSL classes clash with the host's older copies.
    private final DefaultHttpClient delegate = new DefaultHttpClient();

    private AndroidHttpClient(String userAgent) {
        delegate.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
        HttpProtocolParams.setUserAgent(delegate.getParams(), userAgent);
        HttpClientParams.setRedirecting(delegate.getParams(), false);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public void close() {
        delegate.getConnectionManager().shutdown();
    }
}
