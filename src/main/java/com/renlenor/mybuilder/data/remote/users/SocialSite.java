package com.renlenor.mybuilder.data.remote.users;

/** One of the user's social sites: its slug, its url (with *USERNAME*) and the user's name there. */
public class SocialSite {
    public String slug;
    public String url;
    public String username;
}
