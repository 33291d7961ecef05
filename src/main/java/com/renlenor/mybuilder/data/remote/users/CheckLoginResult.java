package com.renlenor.mybuilder.data.remote.users;

/** The API's answer to a login: the session token and the user. */
public class CheckLoginResult {
    public String jwt;
    public CheckUser user;
}
