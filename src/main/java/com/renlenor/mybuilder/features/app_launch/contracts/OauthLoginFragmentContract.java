package com.renlenor.mybuilder.features.app_launch.contracts;

/** A screen that can start the OAuth login. */
public class OauthLoginFragmentContract {
    public interface View {
        /** Called with the OAuth login to start. */
        void initOauthLogin(String oauth);
    }
}
