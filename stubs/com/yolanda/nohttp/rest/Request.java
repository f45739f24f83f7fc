// Replacement for com.yolanda.nohttp.rest.Request (NoHttp 1.0.x), written for this project: one HTTP request, run over HttpURLConnection.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike NoHttp, execute keeps no response cache: every call goes to the network.
 */
public class Request<T> {

    private static final String UTF8 = "UTF-8";

    final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private InputStream body;
    private String bodyType;
    volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /** Query for GET (and for a request with its own body), url-encoded form body otherwise. */
    public void set(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    /** Makes the body multipart/form-data. */
    public void add(String key, FileBinary binary) {
        params.put(key, binary);
    }

    public void setDefineRequestBody(InputStream body, String contentType) {
        this.body = body;
        this.bodyType = contentType;
    }

    public void setDefineRequestBodyForJson(String json) {
        setDefineRequestBody(new ByteArrayInputStream(json.getBytes(Charset.forName(UTF8))), "application/json; charset=utf-8");
    }

    /** Sends the request on the calling thread; a transport failure ends up in the Response's exception. */
    @SuppressWarnings("unchecked")
    public Response<T> execute() {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        boolean connected = false;
        int code = -1;
        Object result = null;
        Exception error = null;
        try {
            String query = encodeParams();
            String target = url;
            boolean hasBody = method != RequestMethod.GET;
            if ((!hasBody || body != null) && query.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            URI uri = conn.getURL().toURI();
            // Cookies live only in the in-memory CookieManager from NoHttp.getDefaultCookieManager
            // and are lost when the process ends, whereas NoHttp's default cookie store keeps them
            // in a database across restarts.
            Map<String, List<String>> cookies = NoHttp.getDefaultCookieManager().get(uri, Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> c : cookies.entrySet()) {
                if (!c.getValue().isEmpty()) {
                    conn.setRequestProperty(c.getKey(), join(c.getValue()));
                }
            }
            byte[] data = null;
            if (hasBody) {
                String boundary = "NoHttp" + start;
                if (body != null) {
                    data = readAll(body);
                    conn.setRequestProperty("Content-Type", bodyType);
                } else if (hasFile()) {
                    data = multipart(boundary);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                } else {
                    data = query.getBytes(UTF8);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(data.length);
            }
            conn.connect();
            connected = true;
            if (data != null) {
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            code = conn.getResponseCode();
            NoHttp.getDefaultCookieManager().put(uri, conn.getHeaderFields());
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            result = readBody(new Headers(code), in, conn.getContentLength(), charset(conn.getContentType()));
        } catch (Exception e) {
            error = classify(e, connected);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new Response<T>(method, code, (T) result, error, System.currentTimeMillis() - start);
    }

    /** Turns the response body into the request's result: the text of the body. */
    protected Object readBody(Headers headers, InputStream in, long length, String charset) throws Exception {
        return in == null ? "" : new String(readAll(in), charset);
    }

    private boolean hasFile() {
        for (Object v : params.values()) {
            if (v instanceof FileBinary) {
                return true;
            }
        }
        return false;
    }

    private String encodeParams() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (p.getValue() instanceof String) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getKey(), UTF8)).append('=').append(URLEncoder.encode((String) p.getValue(), UTF8));
            }
        }
        return sb.toString();
    }

    private byte[] multipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (p.getValue() == null) {
                continue;
            }
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(p.getKey()).append('"');
            if (p.getValue() instanceof FileBinary) {
                File file = ((FileBinary) p.getValue()).getFile();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
                        .append(type == null ? "application/octet-stream" : type).append("\r\n\r\n");
                out.write(head.toString().getBytes(UTF8));
                out.write(readAll(new FileInputStream(file)));
            } else {
                out.write(head.append("\r\n\r\n").append(p.getValue()).toString().getBytes(UTF8));
            }
            out.write("\r\n".getBytes(UTF8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        return out.toByteArray();
    }

    private static Exception classify(Exception e, boolean connected) {
        String msg = String.valueOf(e.getMessage());
        if (e instanceof ServerError) {
            return e;
        } else if (e instanceof UnknownHostException) {
            return new UnKnownHostError(msg);
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutError(msg);
        } else if (e instanceof MalformedURLException || e instanceof IllegalArgumentException || e instanceof URISyntaxException) {
            return new URLError(msg);
        } else if (connected) {
            return new ServerError(msg);
        }
        return new NetworkError(msg);
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return UTF8;
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append(sb.length() > 0 ? "; " : "").append(v);
        }
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
