/*
 * Checked exception carrying an integer error code and a separate display message; the
 * cause-wrapping constructor leaves the message null until setErrorMessage is called, while the
 * other constructor sets both at once.
 */
package com.milanix.intellectualpower.net.error;

public class ApiException extends Exception {
    private int code;
    private String errorMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public ApiException(int code, String message) {
        this.code = code;
        this.errorMessage = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
