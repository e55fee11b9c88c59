package com.zaldanor.android.core.definition;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * An API message as the network client sends it: the path relative to the host, the HTTP method,
 * the request parameters and files, and how the response fills the message.
 */
public interface APIDefinition {
    String api();

    /** "get" or "post"; the first entry is used. */
    String[] methods();

    Map<String, Object> getParams();

    /** Files to upload; a non-empty map makes the request multipart. */
    Map<String, File> getFiles();

    void updateWithJson(JSONObject obj) throws Exception;

    void updateWithBinary(byte[] response) throws Exception;

    boolean requestEquals(Object other);

    boolean binaryResponse();

    boolean forceHttps();

    /** Send the access token when there is one. */
    boolean needAuth();

    /** Do not send at all without an access token. */
    boolean mustAuth();
}
