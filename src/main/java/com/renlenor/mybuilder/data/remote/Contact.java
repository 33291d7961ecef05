/*
 * Carries a contact between the API's JSON, which Gson maps through the SerializedName fields, and
 * a Parcel. The Boolean flags may be absent, and the is-methods read a missing flag as true.
 * writeToParcel puts the eighteen strings in one array and then the two flags. CREATOR takes the
 * strings back by array index, so the order in strings() and the indices in createFromParcel must
 * match.
 */
package com.renlenor.mybuilder.data.remote;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/** A contact as the API stores it. */
public class Contact implements Parcelable {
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
    /** Whether samples can be shipped to this contact (absent: yes), and the API's message when not. */
    @SerializedName("can_ship_to")
    public Boolean canShipTo;
    @SerializedName("can_ship_to_message")
    public String canShipSoMessage;
    /** Whether the user may edit this contact (absent: yes). */
    @SerializedName("editable")
    public Boolean editable;

    public Contact() {
    }

    public boolean isCanShipTo() {
        // Null means the API left the flag out, which counts as allowed; only an explicit false
        // blocks shipping.
        return canShipTo == null || canShipTo;
    }

    public String getCanShipSoMessage() {
        // Never null, so callers can show the message without a check.
        return canShipSoMessage == null ? "" : canShipSoMessage;
    }

    public boolean isEditable() {
        return editable == null || editable;
    }

    public boolean isMissingEmail() {
        return TextUtils.isEmpty(email);
    }

    public boolean isMissingPhone() {
        // A contact with only an SMS number still counts as having a phone.
        return TextUtils.isEmpty(phone) && TextUtils.isEmpty(smsPhone);
    }

    private String[] strings() {
        return new String[]{id, firstName, lastName, email, phone, address, address2, city, state, zip, country, tags,
                notes, photoUrl, activeRequest, deviceContactId, smsPhone, canShipSoMessage};
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(strings());
        // writeValue keeps null apart from false, so an absent flag stays absent after the round
        // trip.
        out.writeValue(canShipTo);
        out.writeValue(editable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            Contact c = new Contact();
            // Index k is the k-th entry of strings(): 0 is id and 17 is canShipSoMessage.
            c.id = s[0]; c.firstName = s[1]; c.lastName = s[2]; c.email = s[3]; c.phone = s[4]; c.address = s[5];
            c.address2 = s[6]; c.city = s[7]; c.state = s[8]; c.zip = s[9]; c.country = s[10]; c.tags = s[11];
            c.notes = s[12]; c.photoUrl = s[13]; c.activeRequest = s[14]; c.deviceContactId = s[15];
            c.smsPhone = s[16]; c.canShipSoMessage = s[17];
            c.canShipTo = (Boolean) in.readValue(Boolean.class.getClassLoader());
            c.editable = (Boolean) in.readValue(Boolean.class.getClassLoader());
            return c;
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
