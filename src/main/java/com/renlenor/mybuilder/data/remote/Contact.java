package com.renlenor.mybuilder.data.remote;

import com.google.gson.annotations.SerializedName;

/** A contact as the API stores it. */
public class Contact {
    @SerializedName("id")
    public String id;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("address")
    public String address;
    @SerializedName("address2")
    public String address2;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;
    @SerializedName("zip")
    public String zip;
    @SerializedName("country")
    public String country;
    @SerializedName("tags_complete")
    public String tags;
    @SerializedName("notes")
    public String notes;
    @SerializedName("photo_url")
    public String photoUrl;
    @SerializedName("active_request")
    public String activeRequest;
    @SerializedName("device_contact_id")
    public String deviceContactId;
    @SerializedName("sms_phone")
    public String smsPhone;
}
