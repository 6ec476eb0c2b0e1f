package com.common.android.library_common.http.bean;

/**
 * The JSON envelope of every response: {"code": 200, "msg": "...", "data": ...}.
 * code 200 is success; any other code is an error whose text is msg.
 */
public class HttpResult<T> {
    public static final int CODE_SUCCESS = 200;
    /** No token sent: the user must sign in again. */
    public static final int CODE_TOKEN_LESS = 401;
    /** The token sent is invalid or expired. */
    public static final int CODE_TOKEN_INVALID = 403;

    public int code;
    public String msg;
    public T data;
}
