package com.renlenor.mybuilder.data.remote;

import com.google.gson.annotations.SerializedName;
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult;

/** A login's answer with the tokens that keep the session going. */
public class LoginDetailsResponse extends CheckLoginResult {
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("access_token")
    public String accessToken;
}
