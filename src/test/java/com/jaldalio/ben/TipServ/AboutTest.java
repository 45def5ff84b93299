/*
 * Starts the About activity through Robolectric and checks two things: mainView shows exactly the
 * about_message string, whose text opens with a fixed sentence, and a single tap on that view puts
 * the activity into finishing.
 */
package com.jaldalio.ben.TipServ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsTheAboutTextAndClosesOnTap() {
		About about = Robolectric.setupActivity(About.class);
		TextView mainView = (TextView) about.findViewById(R.id.mainView);

		assertEquals(about.getString(R.string.about_message), mainView.getText().toString());
		assertTrue(mainView.getText().toString().startsWith("TipServ works out the tip"));

		mainView.performClick();
		assertTrue(about.isFinishing());
	}
}
