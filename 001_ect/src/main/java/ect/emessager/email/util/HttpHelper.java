package ect.emessager.email.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts form fields in UTF-8 and returns the reply as text, or null on failure.
 */
public class HttpHelper {

    public String post(List<? extends NameValuePair> params, String url) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : params) {
                HttpClientUtil.appendField(body, pair.getName(), pair.getValue(), "UTF-8");
            }
            byte[] reply = HttpClientUtil.postForm(url, body.toString(), "UTF-8");
            return reply == null ? null : new String(reply, "UTF-8");
        } catch (IOException e) {
            LogHelper.info("http", "post " + url + " failed: " + e);
            return null;
        }
    }

    public String sendRequest(List<? extends NameValuePair> params, String url) {
        return post(params, url);
    }
}
