package com.facebook.login;

import android.app.Activity;

/**
 * Stand-in for Facebook sign-in (its servers are not reached from here). It answers "cancelled"
 * unless a caller (a test, or a tryout) has set the signed-in account with setAccount.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private Account account;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void logIn(Activity activity, Callback callback) {
        if (account == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(account);
        }
    }

    public interface Callback {
        void onSuccess(Account account);

        void onCancel();
    }

    public static class Account {
        public final String id;
        public final String name;
        public final String email;
        public final String gender;

        public Account(String id, String name, String email, String gender) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.gender = gender;
        }
    }
}
