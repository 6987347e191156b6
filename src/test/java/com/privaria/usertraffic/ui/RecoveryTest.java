/*
 * Robolectric test of FindMyPasswdActivity against the ServerTestBase server. Two users are
 * registered, and only one of them gets an email bound. send then fills the name and email fields
 * and clicks the send view for each case, and each refusal is checked by its toast in turn. The
 * last, valid request must replace the form with the success message and leave exactly one mail,
 * which the server records as name:email.
 */
package com.privaria.usertraffic.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.webservice.UserApi;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecoveryTest extends ServerTestBase {

    private void send(FindMyPasswdActivity activity, String name, String email) {
        ((EditText) view(activity, "vee_forget_uname")).setText(name);
        ((EditText) view(activity, "vee_forget_e_mail")).setText(email);
        view(activity, "vee_send_auth").performClick();
    }

    @Test
    public void recoveryMailAndTheServersRefusals() {
        UserApi.getInstance().registerWithoutEmail("henry01", "secret1", "", "channel01");
        UserApi.getInstance().registerWithoutEmail("irene01", "secret1", "", "channel01");
        // The second user is left with no bound email, which the later refusal for an unbound
        // account depends on.
        UserApi.bindEmail("henry01", "henry@example.com");
        FindMyPasswdActivity activity = Robolectric.buildActivity(FindMyPasswdActivity.class).setup().get();
        send(activity, "henry01", "not-an-email");
        untilToast("请正确填写邮箱格式");
        send(activity, "", "henry@example.com");
        untilToast("请填写完整基本信息");
        send(activity, "nobody1", "henry@example.com");
        untilToast("用户名不存在");
        send(activity, "henry01", "other@example.com");
        untilToast("用户名和邮箱不匹配");
        send(activity, "irene01", "irene@example.com");
        untilToast("您未绑定邮箱");
        send(activity, "henry01", "henry@example.com");
        until(() -> activity.successMessage.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.formLayout.getVisibility());
        assertEquals(Arrays.asList("henry01:henry@example.com"), server.getMails());
    }
}
