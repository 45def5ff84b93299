/*
 * Shows the about layout and finishes the activity when its main view is tapped, so a tap on that
 * view dismisses the screen.
 */
package com.jaldalio.ben.TipServ;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class About extends Activity {
	TextView mv;
	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		mv = findViewById(R.id.mainView);
		mv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
