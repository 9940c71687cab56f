/*
 * A request interceptor that httpPostString registers on its client, so every request from that
 * client carries the fixed User-Agent value "Mozilla/5.0".
 */
package info.torlenia.app.webservice;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class UserAgentInterceptor implements HttpRequestInterceptor {
    final HttpHelper helper;

    UserAgentInterceptor(HttpHelper httpHelper) {
        this.helper = httpHelper;
    }

    public final void process(HttpRequest httpRequest, HttpContext httpContext) {
        httpRequest.addHeader("User-Agent", "Mozilla/5.0");
    }
}
