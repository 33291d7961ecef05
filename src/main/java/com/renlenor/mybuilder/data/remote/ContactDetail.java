/*
 * Builds one contact in the shape the contacts screens and the sample flow use, from a row of the
 * local people table, a Contact from the API, or a Parcel. Emails, phones, websites and events are
 * lists of {label, value} pairs, stored as text through pairs and joinPairs. The postal address is
 * kept both as the flat address fields and as the first entry of addresses. toMap turns the
 * contact back into the API's form fields, and the getWhatever methods choose which email and
 * phone go there and decide isMissingInfo. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.renlenor.mybuilder.data.remote;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renlenor.mybuilder.features.samples.ReturnAddressFragment.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One person of the local contacts database (table people, see ContactsDbHelper), with its
 * emails and phones ({label, value} pairs) and its postal address.
 */
public class ContactDetail implements Parcelable {
    private int id;
    private long apiContactId;
    private long deviceContactId;
    private String firstName = "";
    private String lastName = "";
    private String fullName = "";
    private String orgCompany = "";
    private String folders = "";
    private String photoUrl;
    private String notes;
    private String address = "";
    private String apiAddress2 = "";
    private String apiCity = "";
    private String apiState = "";
    private String apiZip = "";
    private String apiCountry = "";
    private String activeRequest;
    private String sentSamplesText = "";
    private List<String[]> emailAddresses = new ArrayList<>();
    private List<String[]> phoneNumbers = new ArrayList<>();
    private List<String[]> websites = new ArrayList<>();
    private List<String[]> socialAccounts = new ArrayList<>();
    private List<String[]> events = new ArrayList<>();
    private List<Address> addresses = new ArrayList<>();

    public ContactDetail() {
    }

    /** Reads the current row of a people cursor, and the emails and phones the row holds. */
    public ContactDetail(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow("_id"));
        apiContactId = c.getLong(c.getColumnIndexOrThrow("api_contact_id"));
        deviceContactId = c.getLong(c.getColumnIndexOrThrow("device_contact_id"));
        firstName = str(c, "first_name");
        lastName = str(c, "last_name");
        fullName = str(c, "full_name");
        orgCompany = str(c, "org_company");
        folders = str(c, "folders");
        photoUrl = c.getString(c.getColumnIndexOrThrow("photo_url"));
        notes = c.getString(c.getColumnIndexOrThrow("notes"));
        address = str(c, "address");
        apiAddress2 = str(c, "address2");
        apiCity = str(c, "city");
        apiState = str(c, "state");
        apiZip = str(c, "zip");
        apiCountry = str(c, "country");
        activeRequest = c.getString(c.getColumnIndexOrThrow("active_request"));
        sentSamplesText = str(c, "sent_samples");
        // Each of these columns holds "label\tvalue" lines, and a NULL column gives an empty list.
        emailAddresses = pairs(str(c, "emails"));
        phoneNumbers = pairs(str(c, "phones"));
        websites = pairs(str(c, "websites"));
        events = pairs(str(c, "events"));
        // An address is listed only when the street line is set; the other fields alone do not
        // make one.
        if (!TextUtils.isEmpty(address)) addresses.add(new Address(address, apiAddress2, apiZip, apiCity, apiCountry, apiState, null));
    }

    /** A contact as the API returned it; it gets its local id when it is saved. */
    public ContactDetail(Contact contact) {
        // Missing or unparsable ids become 0 (see parse), and id stays 0 until setId.
        apiContactId = parse(contact.id);
        deviceContactId = parse(contact.deviceContactId);
        firstName = nz(contact.firstName);
        lastName = nz(contact.lastName);
        // trim drops the gap when one part is empty: "Ann" and "" give "Ann", not "Ann ".
        fullName = (firstName + " " + lastName).trim();
        folders = nz(contact.tags);
        notes = contact.notes;
        photoUrl = contact.photoUrl;
        activeRequest = contact.activeRequest;
        address = nz(contact.address);
        apiAddress2 = nz(contact.address2);
        apiCity = nz(contact.city);
        apiState = nz(contact.state);
        apiZip = nz(contact.zip);
        apiCountry = nz(contact.country);
        if (!TextUtils.isEmpty(contact.email)) emailAddresses.add(new String[]{"Email", contact.email});
        // The label "Mobile" makes getWhateverMobilePhone choose this number.
        if (!TextUtils.isEmpty(contact.phone)) phoneNumbers.add(new String[]{"Mobile", contact.phone});
        if (!TextUtils.isEmpty(address)) addresses.add(new Address(address, apiAddress2, apiZip, apiCity, apiCountry, apiState, null));
    }

    private static String str(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    /**
     * Surrounding spaces are ignored: " 42 " gives 42, while "abc", "" and null give 0.
     */
    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "label\tvalue" lines to {label, value} pairs. */
    public static List<String[]> pairs(String text) {
        List<String[]> list = new ArrayList<>();
        if (text == null) return list;
        for (String line : text.split("\n")) {
            if (line.isEmpty()) continue;
            // Splits at the first tab only, so a tab inside the value stays in it. "Work\t555"
            // gives {"Work", "555"}, and a line with no tab such as "555" gives {"", "555"}. Empty
            // lines, such as the one after a final newline, are skipped.
            String[] parts = line.split("\t", 2);
            list.add(parts.length == 2 ? parts : new String[]{"", parts[0]});
        }
        return list;
    }

    /** {label, value} pairs to "label\tvalue" lines. */
    public static String joinPairs(List<String[]> list) {
        StringBuilder sb = new StringBuilder();
        // Every pair ends in '\n'. The text turns back into the same list through pairs as long as
        // labels hold no tab and neither part holds a newline.
        for (String[] pair : list) sb.append(pair[0]).append('\t').append(pair[1]).append('\n');
        return sb.toString();
    }

    /** The fields that the API's addContact and editContact take. */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("first_name", firstName);
        map.put("last_name", lastName);
        // With no email or phone the key is still sent, with an empty value.
        map.put("email", nz(getWhateverEmail()));
        map.put("phone", nz(getWhateverMobilePhone()));
        map.put("tags_complete", folders);
        // An unset device id goes out as "0".
        map.put("device_contact_id", String.valueOf(deviceContactId));
        if (notes != null) map.put("notes", notes);
        // The address keys go in only with a street line; without one the map has no address
        // fields at all.
        if (!TextUtils.isEmpty(address)) {
            map.putAll(toMap(new Address(address, apiAddress2, apiZip, apiCity, apiCountry, apiState, null)));
        }
        return map;
    }

    /** An address in the API's fields. */
    public Map<String, String> toMap(Address a) {
        Map<String, String> map = new HashMap<>();
        map.put("address", nz(a.getAddress()));
        map.put("address2", nz(a.getAddress2()));
        map.put("city", nz(a.getCity()));
        map.put("state", nz(a.getState()));
        map.put("zip", nz(a.getZip()));
        map.put("country", nz(a.getCountry()));
        return map;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getContactId() { return String.valueOf(id); }
    public long getApiContactId() { return apiContactId; }
    public void setApiContactId(long apiContactId) { this.apiContactId = apiContactId; }
    public long getDeviceContactId() { return deviceContactId; }
    public void setDeviceContactId(long deviceContactId) { this.deviceContactId = deviceContactId; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = nz(firstName); }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = nz(lastName); }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = nz(fullName); }
    public String getOrgCompany() { return orgCompany; }
    public String getFolders() { return folders; }
    public void setFolders(String folders) { this.folders = nz(folders); }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getAddress() { return address; }
    /** Takes the address's fields as the person's postal address. */
    public void setAddress(Address a) {
        address = nz(a.getAddress()); apiAddress2 = nz(a.getAddress2()); apiCity = nz(a.getCity());
        apiState = nz(a.getState()); apiZip = nz(a.getZip()); apiCountry = nz(a.getCountry());
        List<Address> list = new ArrayList<>(addresses);
        // Works on a copy, so a list taken earlier from getAddresses does not change. The new
        // address replaces the first entry, or becomes the only one when there was none.
        if (list.isEmpty()) list.add(a); else list.set(0, a);
        addresses = list;
    }
    public String getApiAddress2() { return apiAddress2; }
    public String getApiCity() { return apiCity; }
    public String getApiState() { return apiState; }
    public String getApiZip() { return apiZip; }
    public String getApiCountry() { return apiCountry; }
    public String getActiveRequest() { return activeRequest; }
    public List<String[]> getEmailAddresses() { return emailAddresses; }
    public void setEmailAddresses(List<String[]> list) { emailAddresses = list; }
    public List<String[]> getPhoneNumbers() { return phoneNumbers; }
    public void setPhoneNumbers(List<String[]> list) { phoneNumbers = list; }
    public List<String[]> getWebsites() { return websites; }
    public List<String[]> getSocialAccounts() { return socialAccounts; }
    public List<String[]> getEvents() { return events; }
    public List<Address> getAddresses() { return addresses; }
    public void setAddresses(List<Address> addresses) { this.addresses = addresses; }

    /** The sample ids sent to this contact. */
    public List<String> getSentSamples() {
        List<String> list = new ArrayList<>();
        // Entries are trimmed and blanks dropped: "12, 7,,3" gives ["12", "7", "3"].
        for (String s : sentSamplesText.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    public void setSentSamplesText(String text) { sentSamplesText = nz(text); }

    /**
     * Any folder text that contains "Hidden", matched case-sensitively, counts.
     */
    public boolean isHidden() { return folders.contains("Hidden"); }

    /** A mobile phone if there is one, else the first phone. */
    public String getWhateverMobilePhone() {
        // Labels are matched by substring, ignoring case. With {"Work","1"} and {"Mobile","2"}
        // this gives "2", with only {"Work","1"} it gives "1", and with no phones it gives null.
        for (String[] p : phoneNumbers) if (p[0].toLowerCase().contains("mobile")) return p[1];
        return phoneNumbers.isEmpty() ? null : phoneNumbers.get(0)[1];
    }

    public String getWhateverEmail() {
        return emailAddresses.isEmpty() ? null : emailAddresses.get(0)[1];
    }

    public boolean isMissingEmail() { return TextUtils.isEmpty(getWhateverEmail()); }
    public boolean isMissingPhone() { return TextUtils.isEmpty(getWhateverMobilePhone()); }

    /** A contact needs a name and a way to reach it (email or phone). */
    public boolean isMissingInfo() {
        // Both a name (first or last) and a contact route (email or phone) are needed. A contact
        // with a name but no email and no phone gives true.
        return (firstName.isEmpty() && lastName.isEmpty()) || (isMissingEmail() && isMissingPhone());
    }

    public boolean isMissingShippingInfo() { return addresses.isEmpty(); }

    public String getFormattedAddress() {
        return new Address(address, apiAddress2, apiZip, apiCity, apiCountry, apiState, null).formatted();
    }

    /** The addresses as {type, one-line address} pairs for the detail list. */
    public List<String[]> getAddressesForAdapter() {
        List<String[]> list = new ArrayList<>();
        for (Address a : addresses) list.add(new String[]{a.getType() == null ? "" : a.getType(), a.formatted()});
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactDetail)) return false;
        ContactDetail other = (ContactDetail) o;
        // Only id and full name count, so two unsaved contacts (id 0) with the same name are
        // equal. hashCode uses the same two fields so that HashSet and HashMap lookups agree with
        // equals.
        return id == other.id && fullName.equals(other.fullName);
    }

    @Override
    public int hashCode() {
        return id * 31 + fullName.hashCode();
    }

    protected ContactDetail(Parcel in) {
        id = in.readInt();
        apiContactId = in.readLong();
        deviceContactId = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        orgCompany = in.readString();
        folders = in.readString();
        photoUrl = in.readString();
        notes = in.readString();
        address = in.readString();
        apiAddress2 = in.readString();
        apiCity = in.readString();
        apiState = in.readString();
        apiZip = in.readString();
        apiCountry = in.readString();
        activeRequest = in.readString();
        sentSamplesText = in.readString();
        emailAddresses = pairs(in.readString());
        phoneNumbers = pairs(in.readString());
        websites = pairs(in.readString());
        events = pairs(in.readString());
        // Field initializers run before this body, so addressVerified is first "0" and then takes
        // the parceled value.
        addressVerified = in.readString();
        // A count comes first, then seven strings per address in the Address constructor's order:
        // street, address2, zip, city, country, state, type.
        for (int i = in.readInt(); i > 0; i--) {
            addresses.add(new Address(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(apiContactId);
        dest.writeLong(deviceContactId);
        for (String s : new String[]{firstName, lastName, fullName, orgCompany, folders, photoUrl, notes, address,
                apiAddress2, apiCity, apiState, apiZip, apiCountry, activeRequest, sentSamplesText}) dest.writeString(s);
        // The pair lists travel as joinPairs text and are parsed back with pairs, in this order:
        // emails, phones, websites, events.
        dest.writeString(joinPairs(emailAddresses));
        dest.writeString(joinPairs(phoneNumbers));
        dest.writeString(joinPairs(websites));
        dest.writeString(joinPairs(events));
        dest.writeString(addressVerified);
        dest.writeInt(addresses.size());
        for (Address a : addresses) {
            for (String s : new String[]{a.getAddress(), a.getAddress2(), a.getZip(), a.getCity(), a.getCountry(), a.getState(), a.getType()}) dest.writeString(s);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactDetail> CREATOR = new Creator<ContactDetail>() {
        @Override
        public ContactDetail createFromParcel(Parcel in) {
            return new ContactDetail(in);
        }

        @Override
        public ContactDetail[] newArray(int size) {
            return new ContactDetail[size];
        }
    };

    /** Whether the address chosen for a sample was checked ("1") or not ("0"). */
    private String addressVerified = "0";

    public String getAddressVerified() { return addressVerified; }
    public void setAddressVerified(String addressVerified) { this.addressVerified = addressVerified; }

    /** The postal addresses with a street, each one once. */
    public List<Address> getFullAddressesFiltered() {
        Map<String, Address> map = new java.util.LinkedHashMap<>();
        // Keyed by the formatted text, so a later duplicate replaces the stored value but keeps
        // the first one's place in the order. Addresses without a street are dropped.
        for (Address a : addresses) if (!TextUtils.isEmpty(a.getAddress())) map.put(a.formatted(), a);
        return new ArrayList<>(map.values());
    }
}
