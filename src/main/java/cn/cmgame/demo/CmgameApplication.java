package cn.cmgame.demo;

import android.app.Application;
import android.util.Log;

public class CmgameApplication extends Application {
	
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
		Log.v("Demo", "warning!!!!!!!!!!!!!");
	}
}
