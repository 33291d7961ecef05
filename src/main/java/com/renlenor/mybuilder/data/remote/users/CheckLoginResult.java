package com.renlenor.mybuilder.data.remote.users;

import com.google.gson.JsonObject;

/** The API's answer to a login: the session token, the user and the translations of the language asked for. */
public class CheckLoginResult {
    public String jwt;
    public CheckUser user;
    public JsonObject translations;
}
