/*
 * Stand-in for the Qiyu (网易七鱼) customer-service SDK, which no registry serves. The service and its chat
 * screen are remote and are not rebuilt here: this keeps the user it is given and the conversations that were
 * opened, so that the app's CustomerServiceManager runs. No message ever arrives from the service.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {

    private static boolean initialized;
    private static String userId = "";
    private static String userData = "";
    private static final List<String> openedSources = new ArrayList<>();

    private Unicorn() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setUserInfo(String id, String data) {
        userId = id;
        userData = data;
    }

    public static String getUserId() {
        return userId;
    }

    public static void logout() {
        userId = "";
        userData = "";
    }

    /** The last message the service sent: none, as no service answers here. */
    public static String getLastMessage() {
        return "";
    }

    /** Opens a conversation (kept as "title|source|sourceTitle|product"); the chat screen itself is remote. */
    public static void openServiceActivity(Context context, String title, String source, String sourceTitle, String product) {
        if (initialized) {
            openedSources.add(title + "|" + source + "|" + sourceTitle + "|" + (product == null ? "" : product));
        }
    }

    public static List<String> getOpenedSources() {
        return openedSources;
    }
}
