/*
 * Tests RecordActivity, which lists a user's recharge orders and, in a second tab found under
 * fragment tag "1", their exchange records. open starts it through RecordActivity.launch and
 * builds it from the queued intent. row builds one list row through the adapter so its fields can
 * be read. Data is seeded through PayCenterApi and the test server before the screen opens.
 */
package com.privaria.usertraffic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.pay2.PayCenterApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecordTest extends ServerTestBase {

    private RecordActivity open(String user) {
        RecordActivity.launch(RuntimeEnvironment.getApplication(), user, "game01", "key01");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    private static View row(ListView list, int index) {
        // Passing a null convertView makes the adapter build a fresh row on each call, whether or
        // not the list has been laid out.
        return list.getAdapter().getView(index, null, list);
    }

    @Test
    public void rechargeOrdersThenExchangeRecords() throws Exception {
        signedIn("will001", "will@example.com");
        // One order of 6 is created, and of the two exchanges only o-1 is for game01, the game the
        // screen is opened for; each list is expected to show one row.
        PayCenterApi.createWiiPayOrder("game01", "channel01", "will001", 6);
        server.credit("will001", 5);
        // The exchange is submitted as 150 and shown at 438 as "1.5", a factor of 100, with the
        // row number "1." in front.
        PayCenterApi.submitExchange("will001", "game01", 150, "key01", "channel01", "web", "s1", "n", "o-1");
        PayCenterApi.submitExchange("will001", "game02", 100, "key02", "channel01", "web", "s1", "n", "o-2");
        RecordActivity activity = open("will001");
        ListView list = view(activity, "vee_record");
        until(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        TextView status = view(row(list, 0), "vee_status");
        assertEquals("未支付", text(status));
        // The unpaid status has its own text colour, different from the exchange status colour
        // checked at 439.
        assertEquals(0xFFD90907, status.getCurrentTextColor());
        assertTrue(text(view(row(list, 0), "vee_money")).contains("6.0"));

        ((RadioButton) view(activity, "vee_exchange")).setChecked(true);
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("1").getView() != null);
        ListView exchanges = view(activity.getSupportFragmentManager().findFragmentByTag("1").getView(), "vee_record");
        until(() -> exchanges.getVisibility() == View.VISIBLE);
        assertEquals(1, exchanges.getAdapter().getCount());
        assertEquals("1.o-1 兑换1.5云豆", text(view(row(exchanges, 0), "vee_order")));
        assertEquals(0xFF29A523, ((TextView) view(row(exchanges, 0), "vee_status")).getCurrentTextColor());
    }

    @Test
    public void emptyAndErrorStates() {
        signedIn("xena001", null);
        RecordActivity activity = open("xena001");
        ListView list = view(activity, "vee_record");
        until(() -> list.getVisibility() == View.VISIBLE);
        // A user with no records gets an empty list and the loading indicator gone.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, view(activity, "vee_loading").getVisibility());
        server.stop();
        RecordActivity offline = open("xena001");
        until(() -> text(view(offline, "vee_no_content")).contains("无法与服务器正确通信"));
        // With the server stopped, the list stays hidden and vee_no_content shows a communication
        // error.
        assertEquals(View.GONE, view(offline, "vee_record").getVisibility());
    }

    @Test
    public void withoutItsExtrasTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
        // An intent without the name, appid and appkey extras makes the screen finish at once.
        assertTrue(Robolectric.buildActivity(RecordActivity.class, intent).setup().get().isFinishing());
    }
}
