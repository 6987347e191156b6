/*
 * Host activity for the exchange and recharge flows: the start intent picks one of four fragments,
 * and a header shows the user name and balance. The outcome is reported to a caller-supplied
 * callback. Callbacks are not put in the Intent; callers store them in the static maps under a
 * random key and pass only the key. finishWithResult is the path that reports an exchange result,
 * and onDestroy checks resultReported so the callback still gets one result when the screen closes
 * some other way.
 */
package com.privaria.usertraffic.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.PayErrorMessages;
import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.api.SessionInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class TrafficMainActivity extends FragmentActivity {
    private RechargeFragment rechargeFragment;
    private Fragment exchangeFragment;
    private Fragment navFragment;
    private Fragment currentFragment;
    private Fragment initialFragment;
    private Fragment bindMailFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Values copied from the start intent in onCreate and handed to fragments as arguments or used
     * as keys into the static callback maps.
     */
    private String exchangeOrder = null;
    private String callBackKey = null;
    private String rechargeCallBackKey = null;
    /**
     * Last known balance; -1 means none is known yet.
     */
    private double balance = -1;
    /**
     * Set by finishWithResult so onDestroy does not report a second, empty result.
     */
    private boolean resultReported = false;
    /**
     * Shared across instances and keyed by the random ids created in UserTrafficSDK; entries are
     * removed by finishWithResult and onDestroy.
     */
    protected static HashMap<String, ExchangeCallback> exchangeCallbacks = new HashMap<String, ExchangeCallback>();
    protected static HashMap<String, RechargeCallBack> rechargeCallbacks = new HashMap<String, RechargeCallBack>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        callBackKey = intent.getStringExtra("call_back_key");
        int startFragment = intent.getIntExtra("default_fragment", -1);
        // Valid types are 1 recharge, 2 exchange, 3 nav and 4 bind mail. A missing extra reads as
        // -1 and, like 0 or 5, ends the activity with the -303 result.
        if (startFragment <= 0 || startFragment > 4) {
            finishWithResult(PayErrorMessages.getPayErrorInfo(-303));
        } else {
            // An exchange needs both the order and the callback key; without them the caller gets
            // the -303 result instead of an empty screen.
            if (startFragment == 2) {
                if (intent == null || TextUtils.isEmpty(intent.getStringExtra("exchange_order")) || TextUtils.isEmpty(intent.getStringExtra("call_back_key"))) {
                    finishWithResult(PayErrorMessages.getPayErrorInfo(-303));
                    return;
                }
            }
            // Recharge without a session key is redirected to the bind mail fragment, type 4.
            if (startFragment == 1 && TextUtils.isEmpty(SessionInfo.getInstance().getSessionKey())) {
                startFragment = 4;
            }
            exchangeOrder = intent.getStringExtra("exchange_order");
            rechargeCallBackKey = intent.getStringExtra("recharge_call_back_key");
            setContentView(ResourceHelper.getResourceId(this, "vee_head_base", "layout"));
            // The first fragment shown is kept so onBackPressed can tell when the user is back at
            // the start.
            initialFragment = showFragment(startFragment);
            updateUserInfo(SessionInfo.getInstance().getUserId(), SessionInfo.getInstance().getBalance());
            refreshUserInfo();
            ((Button) findViewById(ResourceHelper.getResourceId(this, "vee_check_recharge_record", "id"))).setOnClickListener(new ShowRecordClickListener(this));
        }

    }

    final void updateUserInfo(final String name, double blance) {

        String unloginName = getString(ResourceHelper.getResourceId(this, "vee_unlogin_name_label", "string"));
        if (!TextUtils.isEmpty(name)) {
            unloginName = new String(name);
        }
        TextView userNameView = ((TextView) findViewById(ResourceHelper.getResourceId(this, "vee_user_name", "id")));
        userNameView.setText(unloginName);
        int balanceTextId = ResourceHelper.getResourceId(this, "vee_user_blances", "id");
        String unknown = getString(ResourceHelper.getResourceId(this, "vee_unknow_label", "string"));
        // A negative balance means unknown: if a balance is already known it is shown instead,
        // otherwise the new value is stored. Example: with 12.5 cached, a call with -1 shows 12.5;
        // with nothing cached (-1) it shows the unknown label; a call with 30 stores and shows 30.
        if (blance < 0 && this.balance >= 0) {
            blance = this.balance;
        } else {
            this.balance = blance;
        }
        if (blance < 0) {
            unknown = new String(unknown);
        } else {
            unknown = String.valueOf(blance);
        }
        unknown = String.format(getString(ResourceHelper.getResourceId(this, "vee_blance_label", "string")), unknown);
        ((TextView) findViewById(balanceTextId)).setText(unknown);

    }

    public final Fragment getInitialFragment() {
        return initialFragment;
    }

    protected final Fragment showFragment(int type) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        int contentId = ResourceHelper.getResourceId(this, "vee_content", "id");
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment previousFragment = currentFragment;
        // The previous fragment is removed and hidden in the same transaction that puts the new
        // one in; the fragment objects stay in their fields and are reused.
        if (previousFragment != null) {
            fragmentTransaction.remove(previousFragment);
            fragmentTransaction.hide(previousFragment);
        }

        switch (type) {
            case 1:
                if (rechargeFragment == null) {
                    rechargeFragment = new RechargeFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("recharge_call_back_key", rechargeCallBackKey);
                    rechargeFragment.setArguments(arguments);
                }
                currentFragment = rechargeFragment;
                // All types use the same tag "123", so the tag does not tell which fragment is
                // showing.
                fragmentTransaction.replace(contentId, currentFragment, "123");
                break;
            case 2:
                if (exchangeFragment == null) {
                    exchangeFragment = new ExchangeFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("exchange_order", exchangeOrder);
                    arguments.putString("call_back_key", callBackKey);
                    exchangeFragment.setArguments(arguments);
                }

                currentFragment = exchangeFragment;
                fragmentTransaction.replace(contentId, currentFragment, "123");
                break;
            case 3:
                if (navFragment == null) {
                    navFragment = new NavFragment();
                }
                currentFragment = navFragment;
                fragmentTransaction.replace(contentId, currentFragment, "123");
                break;
            case 4:

                if (bindMailFragment == null) {
                    bindMailFragment = new BindMailFragment();
                }
                currentFragment = bindMailFragment;
                fragmentTransaction.replace(contentId, currentFragment, "123");
                break;
        }
        if (currentFragment != null) {
            fragmentTransaction.show(currentFragment);
        }
        // Both branches add the transaction to the back stack, so super.onBackPressed in
        // onBackPressed can pop each switch.
        if ((bindMailFragment != null && bindMailFragment.isVisible()) || currentFragment == bindMailFragment) {
            fragmentTransaction.addToBackStack(null);
        } else {
            Logger.debug(true, "xyh", "addToBackStack success mCurrent=" + currentFragment);
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
        return currentFragment;
    }

    /**
     * Reports to the exchange callback registered under callBackKey, then removes it, so a later
     * call finds nothing and reports nothing again. The activity finishes either way, even with no
     * callback registered.
     */
    protected final synchronized void finishWithResult(JSONObject callbackinfo) {

        resultReported = true;
        ExchangeCallback cb = exchangeCallbacks.get(callBackKey);
        if (cb != null) {

            cb.callBack(callbackinfo.toString());
            exchangeCallbacks.remove(callBackKey);
        }
        finish();
        Logger.debug(true, "TrafficMainActivity", "callBack cb=" + cb);

    }

    public final void refreshUserInfo() {
        String loginName = SessionInfo.getInstance().getUserId();
        String appName = SessionInfo.getInstance().getUserName();
        Logger.error("xyh", "name=" + loginName + "appName" + appName);
        // Without a user id the header is left as it is.
        if (TextUtils.isEmpty(loginName)) {
            return;
        }
        // Passing -1 keeps the last known balance on screen while the query runs.
        updateUserInfo(loginName, -1);
        if (TextUtils.isEmpty(appName)) {
            return;
        }

        BalanceTask queryBalance = new BalanceTask(this);

        queryBalance.execute();

    }

    @Override
    public void onBackPressed() {
        // At the first fragment, or before any was shown, back closes the activity. Elsewhere the
        // back stack is popped and the current fragment is removed.
        if ((initialFragment != null && initialFragment.isVisible()) || initialFragment == null) {
            finish();
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on the exchange screen reports the -305 result and closes. On the recharge
            // screen backToChoice may consume the key, in which case true is returned and nothing
            // else happens.
            if (exchangeFragment != null && exchangeFragment.isVisible()) {
                Logger.debug(true, "TrafficMainActivity", "callBack 1");
                finishWithResult(PayErrorMessages.getPayErrorInfo(-305));
            } else if (rechargeFragment != null && rechargeFragment.isVisible()) {
                if (rechargeFragment.backToChoice()) {
                    // the recharge fragment consumed the back key
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity goes away without a reported result, the exchange caller still gets an
        // empty JSON object.
        if (!resultReported) {
            finishWithResult(new JSONObject());
        }
        // The recharge callback is dropped here, so it cannot be reached after this activity is
        // destroyed.
        if (rechargeCallbacks != null && rechargeCallBackKey != null) {
            rechargeCallbacks.remove(rechargeCallBackKey);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("xyh", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("xyh", "onResume");
        refreshUserInfo();
    }

}
