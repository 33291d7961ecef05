/*
 * Saves a login response: each token goes to AppConfigManager only when the response carries one,
 * then the user's details go to UserManager through setUserDetails. getInstance builds a single
 * shared instance on its first call.
 */
package com.renlenor.mybuilder.data.managers;

import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.data.remote.LoginDetailsResponse;

/** Keeps what a login answered: the tokens in the settings, the user in UserManager. */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void saveLoginDetails(LoginDetailsResponse response) {
        if (response.refreshToken != null) {
            AppConfigManager.setRefreshToken(response.refreshToken);
        }
        if (response.accessToken != null) {
            AppConfigManager.getInstance().setAccessToken(response.accessToken);
        }
        // Without a user in the response, the stored username, email and account type are passed
        // back in, because setUserDetails rewrites all three and a null username would make
        // isLoggedIn false.
        String username = response.user != null ? response.user.username : UserManager.getUsername();
        String email = response.user != null ? response.user.displayEmail : UserManager.getEmail();
        String accountType = response.user != null ? response.user.accountType : UserManager.getAccountType();
        UserManager.setUserDetails(App.getInstance(), response, username, email, null, accountType);
    }
}
