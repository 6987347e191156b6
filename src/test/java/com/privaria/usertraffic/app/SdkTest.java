/*
 * Checks the static UserTrafficSDK session accessors and SessionInfo signature checking. The first
 * test shows that setLoginData stores the email as the session key, and that getUserBalance
 * reports the balance once the main screen has loaded it. The second test fixes the signature
 * format.
 */
package com.privaria.usertraffic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.api.Hashing;
import com.privaria.usertraffic.app.api.SessionInfo;

import org.junit.Test;

public class SdkTest extends ServerTestBase {

    @Test
    public void loginDataNameAndBalance() {
        assertTrue(UserTrafficSDK.setLoginData("yuri001", "yuri@example.com"));
        assertEquals("yuri001", UserTrafficSDK.getUserName());
        assertEquals("yuri@example.com", SessionInfo.getInstance().getSessionKey());
        signedIn("zoe0001", null);
        server.credit("zoe0001", 7.25);
        MainScreenTest.open(3);
        // The balance becomes available only after the screen opens, hence the wait.
        until(() -> UserTrafficSDK.getUserBalance() == 7.25);
    }

    @Test
    public void signatureRules() {
        long now = System.currentTimeMillis();
        String reversed = new StringBuilder(String.valueOf(now)).reverse().toString();
        SessionInfo session = SessionInfo.getInstance();
        // The hash must cover the reversed timestamp digits, a dash, the user and the key. The
        // plain timestamp fails, and a correct signature 5000 ms old also fails. Failures leave
        // getUserId null, while success sets it.
        assertFalse(session.verifySignature("amy0001", "k", now, Hashing.hash(now + "-amy0001-k")));
        assertFalse(session.verifySignature("amy0001", "k", now - 5000,
                Hashing.hash(new StringBuilder(String.valueOf(now - 5000)).reverse() + "-amy0001-k")));
        assertEquals(null, session.getUserId());
        assertTrue(session.verifySignature("amy0001", "k", now, Hashing.hash(reversed + "-amy0001-k")));
        assertEquals("amy0001", session.getUserId());
    }
}
