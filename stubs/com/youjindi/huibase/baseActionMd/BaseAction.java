/*
 * Stand-in for the maker's base library com.youjindi.huibase, which is not to be had: the action
 * behind the screens' action field. It posts the JSON parameters to the address and keeps the reply
 * body in the AsyncResult.
 */
package com.youjindi.huibase.baseActionMd;

import com.youjindi.huibase.BaseAsyncManager.AsyncResult;
import com.youjindi.huibase.BaseAsyncManager.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Marks the parameters taken before sending anything. It then posts the JSON text (empty when
 * null) with 10-second connect and read timeouts and stores the UTF-8 reply body as the result. A
 * status other than 200 throws HttpException with that status and message, and any IOException
 * becomes state -1.
 */
public class BaseAction {

    public void requestPostHttpData(AsyncResult asyncResult, String json, String url) throws HttpException {
        asyncResult.paramsTaken();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            }
            int state = connection.getResponseCode();
            if (state != HttpURLConnection.HTTP_OK) {
                throw new HttpException(state, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                asyncResult.setResult(body.toString(StandardCharsets.UTF_8.name()));
            }
        } catch (IOException e) {
            throw new HttpException(-1, e.getMessage());
        }
    }
}
