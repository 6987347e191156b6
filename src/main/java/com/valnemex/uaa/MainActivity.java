/*
 * Starts the Unity player activity only after this activity has been handed to the shared base and
 * to the Weibo and billing helpers, so their setup runs before super.onCreate.
 */
package com.valnemex.uaa;

import android.os.Bundle;

import com.valnemex.uaa.mmbilling.MMbillingAPIs;
import com.valnemex.uaa.sina.SinaWeiboApis;
import com.valnemex.uaa.utils.UaaBase;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UaaBase.initUaa(this);
		SinaWeiboApis.setInstance(this);
		MMbillingAPIs.setInstance(this);
        super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
