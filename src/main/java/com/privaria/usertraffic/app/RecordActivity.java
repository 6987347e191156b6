/*
 * Activity that shows two record lists under a pair of tabs, swapping two fragments inside the
 * vee_content container. launch passes the app name, id and key as extras. onCreate reads them
 * back into fields that fragments can fetch through the getters, then shows tab 0. showFragment
 * creates each fragment once, keeps it, and afterwards only detaches and reattaches it.
 */
package com.privaria.usertraffic.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioButton;

import com.privaria.usertraffic.app.api.ResourceHelper;

public class RecordActivity extends FragmentActivity {
	private Fragment rechargeFragment;
	private Fragment exchangeFragment;
	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private String appName;
	private String appId;
	private String appKey;
	/**
	 * Type 0 shows the RecordListFragment tagged "0" and type 1 the RecordFragment tagged "1"; the
	 * old fragment is hidden and detached in the same transaction. Any other type leaves
	 * currentFragment unchanged, so it is hidden and shown again and nothing visible changes.
	 */
	final void showFragment(int type) {
		int contentId = ResourceHelper.getResourceId(RecordActivity.this, "vee_content",
				"id");
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		fragmentTransaction = fragmentManager.beginTransaction();

		if (currentFragment != null) {
			fragmentTransaction.hide(currentFragment);
		}
		switch (type) {
		case 0:
			// Added to the container only on first use; later calls reuse the same instance.
			if (rechargeFragment == null) {
				rechargeFragment = new RecordListFragment();
				fragmentTransaction.add(contentId, rechargeFragment, "0");
			}
			if (currentFragment != null) {
				fragmentTransaction.detach(currentFragment);
			}
			currentFragment = rechargeFragment;
			fragmentTransaction.attach(rechargeFragment);
			break;

		case 1:
			if (exchangeFragment == null) {
				exchangeFragment = new RecordFragment();
				fragmentTransaction.add(contentId, exchangeFragment, "1");
			}
			if (currentFragment != null) {
				fragmentTransaction.detach(currentFragment);
			}
			currentFragment = exchangeFragment;
			fragmentTransaction.attach(exchangeFragment);
			break;
		}
		if (currentFragment != null) {
			fragmentTransaction.show(currentFragment);
		}
		fragmentTransaction.commit();

	}
	
	public static void launch(Context context,String appName,String appid,String appkey){
		// If any of the three values is null or empty, nothing is started and the caller gets no
		// signal.
		if(TextUtils.isEmpty(appName)||TextUtils.isEmpty(appid)||TextUtils.isEmpty(appkey)){
			return;
		}
		Intent lunchIntent=new Intent(context, RecordActivity.class);
		// These extra keys must match the ones onCreate reads.
		lunchIntent.putExtra("name", appName);
		lunchIntent.putExtra("appid", appid);
		lunchIntent.putExtra("appkey", appkey);
		context.startActivity(lunchIntent);
	}
	
	protected final String getAppName() {
        return this.appName;
    }
	
	protected final String getAppId() {
		return this.appId;
	}
	
	public final String getAppKey(){
	    return this.appKey;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent()==null){
		    finish();
		}
		this.appName=getIntent().getStringExtra("name");
		this.appId=getIntent().getStringExtra("appid");
		this.appKey=getIntent().getStringExtra("appkey");
		if(TextUtils.isEmpty(appName)||TextUtils.isEmpty(appId)||TextUtils.isEmpty(appKey)){
		    finish();
		}
		
		int resId = ResourceHelper.getResourceId(this, "vee_record", "layout");
		setContentView(resId);
		((Button) findViewById(ResourceHelper.getResourceId(this, "vee_back",
				"id"))).setOnClickListener(new FinishClickListener(this));
		RadioButton rechargeTab = (RadioButton) findViewById(ResourceHelper
				.getResourceId(RecordActivity.this, "vee_recharge", "id"));
		RadioButton exchangeTab = (RadioButton) findViewById(ResourceHelper
				.getResourceId(RecordActivity.this, "vee_exchange", "id"));
		
		// Each tab gets its own listener, which is also handed the other tab.
		rechargeTab.setOnCheckedChangeListener(new ListTabCheckListener(
				RecordActivity.this, rechargeTab, exchangeTab));
		exchangeTab.setOnCheckedChangeListener(new DetailTabCheckListener(
				RecordActivity.this, exchangeTab, rechargeTab));
		// Tab 0 is the starting view.
		showFragment(0);
	}


	


    
}
