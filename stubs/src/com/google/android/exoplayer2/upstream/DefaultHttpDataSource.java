// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.upstream.DefaultHttpDataSource: an HTTP data source with its user agent, timeouts and headers.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

/**
 * Only holds its settings; unlike the library's source, it never connects or reads.
 */
public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final Map<String, String> requestProperties;

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects,
                                 Map<String, String> requestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.requestProperties = requestProperties;
    }
}
