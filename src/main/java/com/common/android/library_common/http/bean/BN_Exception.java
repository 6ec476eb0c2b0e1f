package com.common.android.library_common.http.bean;

/**
 * A failed request: the envelope's error code and the server's message, or a network/parse failure
 * (code {@link #CODE_NETWORK}).
 */
public class BN_Exception extends Exception {
    public static final int CODE_NETWORK = -1;

    public int code;
    private final String errorDesc;

    public BN_Exception(int code, String errorDesc) {
        super(errorDesc);
        this.code = code;
        this.errorDesc = errorDesc;
    }

    public int getCode() {
        return code;
    }

    public String getErrorDesc() {
        return errorDesc == null ? "" : errorDesc;
    }
}
