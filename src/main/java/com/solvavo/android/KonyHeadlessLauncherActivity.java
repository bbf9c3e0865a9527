package com.solvavo.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class KonyHeadlessLauncherActivity extends AppCompatActivity {
	private static String TAG = "KonyHeadlessLauncherActivity";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		KonyApplication.F().b(0, TAG,"onCreate is called");
		super.onCreate(savedInstanceState);

		// Start the main entry point of the application:
		Intent i = getIntent();
    	i.setClassName(this, getMainActivityClassName());
		startActivity(i);
		finish();
	}

	public String getMainActivityClassName(){
    	return KonyMain.getMainActivityClassName();
    }
}
