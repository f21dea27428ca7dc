package com.solrerio.wearables.common.api.model;

/**
 * Status block of a response. It has no setters, so values only come from parsing.
 */
public class Meta {
    private int code;
    private String errorType;
    private String errorMessage;

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }
}
