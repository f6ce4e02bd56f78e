/*
 * Forwards every Facebook session status change, with its state and any exception, to
 * FacebookAuth.onSessionChanged.
 */
package com.brateren;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
    final FacebookAuth auth;

    FacebookSessionCallback(FacebookAuth facebookAuth) {
        auth = facebookAuth;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        auth.onSessionChanged(session, state, exception);
    }
}
