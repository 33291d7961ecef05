/*
 * Gson target for the API's replies to writes, holding a "success" object, an "error" object, or
 * neither. Callers check isSuccess or isError, then read the success details or getErrorMessage.
 */
package com.renlenor.mybuilder.features.launch_steps.data.launch_step;

import com.google.gson.annotations.SerializedName;
import com.renlenor.mybuilder.data.remote.Contact;

/** The API's answer to a write: a success part, or an error with its message. */
public class RequestStatus {
    @SerializedName("success")
    public RequestSuccess requestSuccess;
    @SerializedName("error")
    public Error error;

    public RequestSuccess getRequestSuccess() {
        return requestSuccess;
    }

    public Error getError() {
        return error;
    }

    /**
     * Success depends only on the success part, so a body holding both parts counts as a success
     * and also as an error.
     */
    public boolean isSuccess() {
        return requestSuccess != null;
    }

    public String getErrorMessage() {
        return error == null ? null : error.message;
    }

    @Override
    public String toString() {
        // The success part takes precedence over an error. An error with no message prints "null",
        // and a reply with neither part prints an empty string.
        return requestSuccess != null ? "success" : error != null ? String.valueOf(error.message) : "";
    }

    /**
     * The contact id may arrive under either key, and each field is filled only when its own key
     * is present.
     */
    public static class RequestSuccess {
        @SerializedName("contactId")
        public String contactId;
        @SerializedName("contact_id")
        public String contact_id;
        @SerializedName("contact")
        public Contact contact;
        @SerializedName("link")
        public String link;
    }

    public static class Error {
        @SerializedName("message")
        public String message;

        @Override
        public String toString() {
            return message;
        }
    }

    public boolean isError() {
        return error != null;
    }
}
