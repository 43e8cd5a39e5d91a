/*
 * Checked exception that pairs a numeric code with its text. The text also goes to the superclass,
 * so getMessage and getDisplayMessage agree, and the three-argument constructor keeps the
 * underlying cause.
 */
package com.android.base.net.exception;

/**
 * 接口错误：code 为服务端或 ExceptionHandler 给出的错误码，displayMessage 为可展示给用户的说明。
 */
public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiException(int code, String displayMessage, Throwable cause) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
