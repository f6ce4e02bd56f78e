// Stand-in for the Facebook SDK 3's Session (a sign-in service, not rebuilt): no session is open until openActiveSession opens one for a stand-in user.
package com.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** The signed-in stand-in user that a "me" request returns. */
    public static final String STAND_IN_USER_ID = "100000000000001";
    public static final String STAND_IN_USER_NAME = "Stand-in User";

    /** Callbacks of resumed UiLifecycleHelpers: told of every change of the active session. */
    static final List<StatusCallback> activeSessionCallbacks = new ArrayList<>();
    private static Session activeSession;
    private final List<StatusCallback> callbacks = new ArrayList<>();
    private SessionState state = SessionState.CREATED;
    private String accessToken;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        if (callback != null)
            session.addCallback(callback);
        setActiveSession(session);
        session.accessToken = UUID.randomUUID().toString();
        session.setState(SessionState.OPENED);
        return session;
    }

    public void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void close() {
        setState(SessionState.CLOSED);
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        close();
    }

    GraphUser getUser() {
        return isOpened() ? new GraphUser() {
            public String getId() { return STAND_IN_USER_ID; }
            public String getName() { return STAND_IN_USER_NAME; }
        } : null;
    }

    private void setState(SessionState newState) {
        state = newState;
        List<StatusCallback> told = new ArrayList<>(callbacks);
        if (this == activeSession)
            told.addAll(activeSessionCallbacks);
        for (StatusCallback callback : told)
            callback.call(this, newState, null);
    }
}
