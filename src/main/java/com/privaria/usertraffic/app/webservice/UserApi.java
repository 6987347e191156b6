/*
 * Each account call posts to one server path and reads the integer "code" from the answer through
 * code, so no answer and an answer without a code both become -1. login also records the login
 * through UserTrafficSDK.setLoginData when the server says 3. checkUsername answers -2 without
 * asking the server when EmailUtil finds no network, so EmailUtil.init must have run first.
 */
package com.privaria.usertraffic.app.webservice;

import com.privaria.usertraffic.app.UserTrafficSDK;
import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.pay.NetworkClient;

import org.json.JSONObject;

// account calls to the UserTraffic server; each answers the server's code, -1 when no answer
public final class UserApi {
    private static final UserApi instance = new UserApi();

    public static UserApi getInstance() {
        return instance;
    }

    private static int code(String path, Object... pairs) {
        JSONObject answer = NetworkClient.post(path, pairs);
        return answer == null ? -1 : answer.optInt("code", -1);
    }

    // 3 logged in, 1 wrong password, 2 banned, 102 bad length, 103 unverifiable
    public static int login(String name, String password, String token) {
        JSONObject answer = NetworkClient.post("user/login", "name", name, "password", password, "token", token);
        if (answer == null) {
            return -1;
        }
        int code = answer.optInt("code", -1);
        // Only a 3 calls setLoginData, with the email the server returned, and a false from it
        // turns the server's success into 103.
        if (code == 3 && !UserTrafficSDK.setLoginData(name, answer.optString("email"))) {
            return 103;
        }
        return code;
    }

    // 1 taken, 2 free, -2 no network
    public static int checkUsername(String name) {
        // Fails on a null context, which is why ServerTestBase calls EmailUtil.init before every
        // test.
        if (!EmailUtil.isConnected(EmailUtil.getContext())) {
            return -2;
        }
        return code("user/check", "name", name);
    }

    // 3 bound, 8 already bound to this user, 5 the address belongs to another user
    public static int bindEmail(String user, String email) {
        return code("user/bind", "name", user, "email", email);
    }

    // 8 registered, 0 bad length, 1 bad information
    public int registerWithoutEmail(String name, String password, String uuid, String token) {
        return code("user/register", "name", name, "password", password, "uuid", uuid, "token", token);
    }

    // 111 mail sent, 107 no such user, 108 incomplete, 109 mismatch, 110 no email bound
    public int forgetPassword(String name, String email) {
        return code("user/forget", "name", name, "email", email);
    }

    // the balance in 云豆, -1 when unknown
    public double getExchangeMoney(String userId, String gameId) {
        JSONObject answer = NetworkClient.post("user/balance", "name", userId, "game_id", gameId);
        // ExchangeTest reads 3.5 here after a credit of 5 and an exchange of total_fee 150.
        return answer == null ? -1 : answer.optDouble("balance", -1);
    }
}
