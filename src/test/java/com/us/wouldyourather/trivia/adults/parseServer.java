/*
 * Reaches the local Parse server over REST for the tests. request opens a connection with the
 * application id and master key headers, writes an optional JSON body and parses the reply as a
 * JSON object. find, get, update, delete, deleteAll, highestIdQ, config and setConfig only build
 * paths and bodies for it.
 */
package com.us.wouldyourather.trivia.adults;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tests' view of the local Parse server, over REST with the master key.
 */
public final class parseServer {

    /**
     * Paths are appended directly, so they take no leading slash.
     */
    private static final String URL = "http://localhost:1337/parse/";

    private parseServer() {
    }

    /**
     * A null body sends no payload and no content type, as GET and DELETE here do.
     */
    public static JSONObject request(String method, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "wyrAdults");
        connection.setRequestProperty("X-Parse-Master-Key", "wyrAdultsMaster");
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The body is written before getResponseCode, which is what completes the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // At status 400 or above the error stream is read, so the server's error JSON comes back
        // instead of getInputStream throwing; a failed find then fails at getJSONArray("results").
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONObject(bytes.toString(StandardCharsets.UTF_8));
        }
    }

    /** Rows of a class matching a where clause (JSON), sorted by the given order. */
    public static JSONArray find(String className, String where, String order) throws Exception {
        // At most 1000 rows; an order such as "-idQ" sorts descending. Only the where clause is
        // URL-encoded.
        return request("GET", "classes/" + className + "?limit=1000&order=" + order + "&where="
                + URLEncoder.encode(where, "UTF-8"), null).getJSONArray("results");
    }

    public static JSONObject get(String className, String objectId) throws Exception {
        return request("GET", "classes/" + className + "/" + objectId, null);
    }

    public static void update(String className, String objectId, JSONObject fields) throws Exception {
        request("PUT", "classes/" + className + "/" + objectId, fields);
    }

    public static void delete(String className, String objectId) throws Exception {
        request("DELETE", "classes/" + className + "/" + objectId, null);
    }

    /**
     * One DELETE per row; every row must carry its objectId.
     */
    public static void deleteAll(String className, JSONArray rows) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            delete(className, rows.getJSONObject(i).getString("objectId"));
        }
    }

    public static int highestIdQ(String className) throws Exception {
        // Takes the first row of a descending sort; an empty class makes getJSONObject(0) throw.
        return find(className, "{}", "-idQ").getJSONObject(0).getInt("idQ");
    }

    public static JSONObject config() throws Exception {
        return request("GET", "config", null).getJSONObject("params");
    }

    /** Sets config keys; returns their former values, to be put back with the same call. */
    public static JSONObject setConfig(JSONObject params) throws Exception {
        JSONObject old = new JSONObject();
        JSONObject current = config();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // opt returns null for an unset key, and putting null removes that key from a
            // JSONObject, so unset keys are absent from the result.
            old.put(key, current.opt(key));
        }
        // Only the keys given are sent; other config keys are left as they were.
        request("PUT", "config", new JSONObject().put("params", params));
        return old;
    }
}
