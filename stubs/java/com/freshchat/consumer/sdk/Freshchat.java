package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the Freshchat chat SDK (not served here). A push message is Freshchat's when its
 * data holds the marker key "freshchat"; such messages, the push token and the conversation
 * screen are only logged, as no chat server is reached from here.
 */
public class Freshchat {

    private static Freshchat instance;

    public static Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return message.getData().containsKey("freshchat");
    }

    public static void showConversations(Context context) {
        Log.d("Freshchat", "showConversations");
    }

    public void handleFcmMessage(RemoteMessage message) {
        Log.d("Freshchat", "handleFcmMessage " + message.getData());
    }

    public void setPushRegistrationToken(String token) {
        Log.d("Freshchat", "setPushRegistrationToken " + token);
    }
}
