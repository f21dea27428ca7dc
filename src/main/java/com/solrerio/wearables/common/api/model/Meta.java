/*
 * Status block of an API response, holding a numeric code plus error type and error message
 * fields, all filled by Gson from the JSON names.
 */
package com.solrerio.wearables.common.api.model;

import com.google.gson.annotations.SerializedName;

public class Meta {
    private int code;
    @SerializedName("error_type")
    private String errorType;
    @SerializedName("error_message")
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
