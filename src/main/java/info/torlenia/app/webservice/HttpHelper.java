/*
 * Sends HTTP requests with Apache HttpClient and returns the reply body as a String. httpGet and
 * httpPostForm are static and use a default client. httpPostString is an instance method that
 * configures its own connection manager, timeouts and User-Agent interceptor. Each method creates
 * its client inside the call and shuts down its connection manager in a finally block, so no
 * connection or state carries over between calls.
 */
package info.torlenia.app.webservice;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Calls the server with Apache HttpClient. Each method builds a new client per call, shuts it down
 * before returning, and returns a fallback value instead of throwing.
 */
public class HttpHelper {
    /**
     * Log tag used by httpPostString.
     */
    private String tag = HttpHelper.class.getSimpleName();

    public HttpHelper() {
    }

    /**
     * Returns null when the request fails or the body cannot be read. With no input stream, the
     * reader step throws, and the catch leaves result unset.
     */
    public static String httpGet(String url) {

        String result = null;
        InputStream is = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet();
            try {
                httpGet.setURI(new URI(url));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Decodes the body as ISO-8859-1 with a 2048-char buffer. readLine drops line
            // terminators and "\n" is appended to each line, so a body of "a\r\nb" comes back as
            // "a\nb\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 2048);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        }
        catch (Exception ex) {
            Log.e("Buffer Error", "Error converting result " + ex.toString());
        } finally {
            // Shuts the client down whether or not reading succeeded.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Form-encodes postParameters, posts them, and decodes the reply bytes as UTF-8. It returns ""
     * when one of the three caught exceptions occurs. Other runtime exceptions reach the caller
     * after the finally block has shut down the client.
     */
    public static String httpPostForm(String url, ArrayList postParameters) {
        HttpPost httpPost = new HttpPost(url);

        Log.e("TAG postNameValue", "Request postNameValue:" + url);
        String responceFromServer = "";
        httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");
        HttpClient httpClient = new DefaultHttpClient();
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();
            byte[] data = readStream(is);
            responceFromServer = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return responceFromServer;
    }
    
    
    /**
     * Reads until end of stream in chunks of up to 1024 bytes. For example, a 2500-byte body could
     * arrive as 1024 + 1024 + 452. The stream is not closed here.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i = 0;
        while (true) {
          i = is.read(buffer);
          if (i == -1)
            break;
            bo.write(buffer, 0, i);
          }
        return bo.toByteArray();
      }

    /**
     * Posts a pre-built form body. StringEntity does not encode it, so values must already be
     * form-encoded. Any exception, including a null body, returns "".
     */
    public final String httpPostString(String url, String body) {
        String jsonResponse = "";
        DefaultHttpClient httpClient = null;
        try {
            SchemeRegistry mScheme = new SchemeRegistry();
            // Only the "http" scheme on port 80 is registered, so a URL with any other scheme
            // fails in execute and the method returns "".
            mScheme.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            HttpParams mHttpParam = new BasicHttpParams();
            // Allows 30 connections total and per route. A new manager is built per call and shut
            // down at its end, so connections are not reused across calls.
            mHttpParam.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 30);
            mHttpParam.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, new ConnPerRouteBean(30));
            // With expect-continue off, the body is sent with the headers without waiting for a
            // 100 Continue reply.
            mHttpParam.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
            // 60000 ms is 60 seconds, both to connect and as the longest wait between data packets
            // while reading.
            HttpConnectionParams.setConnectionTimeout(mHttpParam, 60000);
            HttpConnectionParams.setSoTimeout(mHttpParam, 60000);
            HttpProtocolParams.setVersion(mHttpParam, HttpVersion.HTTP_1_1);

            ThreadSafeClientConnManager mConManager = new ThreadSafeClientConnManager(mHttpParam, mScheme);
            httpClient = new DefaultHttpClient(mConManager, mHttpParam);
            // Adds a fixed User-Agent header to every request this client sends.
            httpClient.addRequestInterceptor(new UserAgentInterceptor(this));

            HttpPost httpPost = new HttpPost(url);
            Log.e("PostData1", "URL : " + url);

            Log.d(this.tag, "Posted Url: " + url + "\n" + body);
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setEntity(new StringEntity(body, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // EntityUtils uses the charset from the response Content-Type and falls back to
            // ISO-8859-1 when none is given.
            jsonResponse = EntityUtils.toString(httpResponse.getEntity());
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.v(this.tag, "Message : " + e.getMessage() + "\t" + e.fillInStackTrace());
            }
            e.printStackTrace();
            jsonResponse = "";
        } finally {
            // The client can still be null if the exception happened while building the parameters
            // or the connection manager.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return jsonResponse;
    }
}
