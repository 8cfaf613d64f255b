package ect.emessager.email.util;

import ect.emessager.email.mail.internet.MimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts an application/x-www-form-urlencoded form and returns the reply body.
 */
public class HttpClientUtil {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Returns the body, or null on an error or a status other than 200.
     */
    public static byte[] post(String url, Map<String, String> form, String charset) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : form.entrySet()) {
                appendField(body, field.getKey(), field.getValue(), charset);
            }
            return postForm(url, body.toString(), charset);
        } catch (IOException e) {
            LogHelper.info("http", "post " + url + " failed: " + e);
            return null;
        }
    }

    static void appendField(StringBuilder body, String name, String value, String charset)
            throws IOException {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(URLEncoder.encode(name, charset)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, charset));
    }

    static byte[] postForm(String url, String body, String charset) throws IOException {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=" + charset);
            byte[] data = body.getBytes(charset);
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readStream(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        byte[] data = MimeUtil.readAll(in);
        in.close();
        return data;
    }
}
