/*
 * Unchecked exception holding an error code and message, which ApiErrorMapper copies into an
 * ApiException; getMessage() stays null because neither reaches the superclass.
 */
package com.milanix.intellectualpower.net.error;

public class ServerException extends RuntimeException{

    private int code;
    private String errorMessage;
    public ServerException(int code, String message) {
        this.code = code;
        this.errorMessage = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
