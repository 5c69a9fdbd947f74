// Stand-in for TTNet's service factory (not served): service methods run over HttpURLConnection.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.http.RequestContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RetrofitUtils {
    /**
     * Each service method is named for its verb ("Stream" dropped) and takes the path second and
     * the query map third; the body, header list and RequestContext are found by their types.
     */
    @SuppressWarnings("unchecked")
    public static <S> S createSsService(String baseUrl, Class<S> service) {
        // Unlike Retrofit, which builds each request from the annotations on the service
        // interface, this proxy ignores annotations and takes the verb, path, query, body, headers
        // and timeouts only from the method name and argument positions or types; nothing is sent
        // until execute is called.
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> new HttpCall(baseUrl, method.getName(), args));
    }

    private static class HttpCall implements Call<Object> {
        private final String baseUrl;
        private final String methodName;
        private final Object[] args;
        private volatile HttpURLConnection connection;

        HttpCall(String baseUrl, String methodName, Object[] args) {
            this.baseUrl = baseUrl;
            this.methodName = methodName;
            this.args = args;
        }

        @Override
        public SsResponse<Object> execute() throws IOException {
            StringBuilder url = new StringBuilder(baseUrl).append(args[1]);
            for (Map.Entry<?, ?> param : ((Map<?, ?>) args[2]).entrySet()) {
                url.append(url.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode((String) param.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode((String) param.getValue(), StandardCharsets.UTF_8));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection = conn;
            conn.setRequestMethod(methodName.replace("Stream", "").toUpperCase(Locale.ROOT));
            TypedOutput body = null;
            for (Object arg : args) {
                if (arg instanceof TypedOutput) {
                    body = (TypedOutput) arg;
                } else if (arg instanceof List) {
                    for (Object header : (List<?>) arg) {
                        conn.addRequestProperty(((Header) header).getName(), ((Header) header).getValue());
                    }
                } else if (arg instanceof RequestContext) {
                    conn.setConnectTimeout((int) ((RequestContext) arg).timeout_connect);
                    conn.setReadTimeout((int) ((RequestContext) arg).timeout_read);
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                if (body.mimeType() != null) {
                    conn.setRequestProperty("Content-Type", body.mimeType());
                }
                try (OutputStream out = conn.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            List<Header> headers = new ArrayList<>();
            conn.getHeaderFields().forEach((name, values) -> values.forEach(v -> headers.add(new Header(name, v))));
            byte[] bytes;
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                bytes = in == null ? new byte[0] : in.readAllBytes();
            }
            TypedByteArray typed = new TypedByteArray(conn.getContentType(), bytes);
            return new SsResponse<>(new Response(conn.getURL().toString(), conn.getResponseMessage()), code, headers, typed);
        }

        @Override
        public void cancel() {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
