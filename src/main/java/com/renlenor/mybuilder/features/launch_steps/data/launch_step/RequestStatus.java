package com.renlenor.mybuilder.features.launch_steps.data.launch_step;

import com.google.gson.annotations.SerializedName;

/**
 * The API's answer to a request that changes something: a "success" value when it was done, an
 * "error" value (its message) when it was not.
 */
public class RequestStatus {
    @SerializedName("success")
    private Object requestSuccess;

    @SerializedName("error")
    private Object error;

    public Object getRequestSuccess() {
        return requestSuccess;
    }

    public Object getError() {
        return error;
    }

    public boolean isSuccess() {
        return requestSuccess != null;
    }

    public String getErrorMessage() {
        return error == null ? null : error.toString();
    }

    @Override
    public String toString() {
        return requestSuccess != null ? "success: " + requestSuccess : "error: " + error;
    }
}
