/*
 * Tests the main TipServ screen, where service and rounding are radio buttons. Bills are entered
 * with type, which presses digit keys one at a time, while setText puts text in directly. A
 * calculation runs on Get Tip, on Enter in the head count field or on clicking any radio button.
 * The controller is kept so tests can pause and resume the same activity.
 */
package com.jaldalio.ben.TipServ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class TipServTest {

	private ActivityController<TipServ> controller;
	private TipServ tipServ;

	@Before
	public void startTipServ() {
		controller = Robolectric.buildActivity(TipServ.class).setup();
		tipServ = controller.get();
	}

	@Test
	public void startsFromTheManifestWithTypicalServiceAndNoRounding() {
		// Resolving the launcher intent against the manifest shows TipServ is the entry activity.
		// At the default screen size it stays open rather than handing over to TipServSmall.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(tipServ.getPackageName());
		assertEquals(TipServ.class.getName(),
				tipServ.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

		assertFalse(tipServ.isFinishing());
		assertTrue(checked(R.id.radNormal));
		assertTrue(checked(R.id.radRoundNone));
		assertFalse(checked(R.id.radBad) || checked(R.id.radGood) || checked(R.id.radGreat));
		assertEquals("Tip = 15%", text(R.id.lblTipRate));
	}

	@Test
	public void calculatesForOnePayerWithEachRounding() {
		type(R.id.txtTotal, "2400");
		assertEquals("24.00", text(R.id.txtTotal));
		click(R.id.btnGetTip);
		// The typed 2400 is 24.00; at 15% the tip is 3.60 and the total 27.60.
		assertEquals("$24.00", text(R.id.lblBillTotal));
		assertEquals("$3.60", text(R.id.lblTip));
		assertEquals("$27.60", text(R.id.lblTotal));

		click(R.id.btnClear);
		type(R.id.txtTotal, "2350");
		click(R.id.radRoundTip);
		// The label keeps the exact tip, 23.50 × 0.15 = 3.525 shown as 3.53, while the tip below
		// is rounded to 4.00 for a 27.50 total.
		assertEquals("Tip ($3.53):", text(R.id.lblTipLabel));
		assertEquals("$4.00", text(R.id.lblTip));
		assertEquals("$27.50", text(R.id.lblTotal));

		click(R.id.radRoundTotal);
		assertFalse(checked(R.id.radRoundTip));
		// Round Total turns 27.025 into 27.00, so the tip is 27.00 − 23.50 = 3.50.
		assertEquals("$3.50", text(R.id.lblTip));
		assertEquals("$27.00", text(R.id.lblTotal));
	}

	@Test
	public void splitsTheBillPerPersonWithEachRounding() {
		type(R.id.txtTotal, "10000");
		setText(R.id.txtDivider, "3");
		press(R.id.txtDivider, KeyEvent.KEYCODE_ENTER);
		// Labels carry the whole amounts over the head count, and values show the shares: 100.00 /
		// 3 = 33.33, 15.00 / 3 = 5.00, 115.00 / 3 = 38.33.
		assertEquals("Bill ($100.00/3):", text(R.id.lblBillTotalLabel));
		assertEquals("$33.33", text(R.id.lblBillTotal));
		assertEquals("Tip ($15.00/3):", text(R.id.lblTipLabel));
		assertEquals("$5.00", text(R.id.lblTip));
		assertEquals("Total ($115.00/3):", text(R.id.lblTotalLabel));
		assertEquals("$38.33", text(R.id.lblTotal));

		click(R.id.radRoundTotal);
		// Rounding the total share 38.33 to 38.00 leaves 38.00 − 33.33 = 4.67 as the tip share.
		assertEquals("$4.67", text(R.id.lblTip));
		assertEquals("$38.00", text(R.id.lblTotal));

		click(R.id.radGood);
		click(R.id.radRoundTip);
		assertFalse(checked(R.id.radNormal));
		assertEquals("Tip = 20%", text(R.id.lblTipRate));
		// At 20% the tip share 20.00 / 3 = 6.67 rounds to 7.00, total 33.33 + 7.00 = 40.33.
		assertEquals("$7.00", text(R.id.lblTip));
		assertEquals("$40.33", text(R.id.lblTotal));

		// A share below a tenth of a cent
		click(R.id.btnClear);
		type(R.id.txtTotal, "100");
		setText(R.id.txtDivider, "200");
		click(R.id.radNormal);
		click(R.id.radRoundNone);
		// Tip share 0.15 / 200 = 0.00075 shows as $0.00, and total share 1.15 / 200 = 0.00575
		// shows as $0.01.
		assertEquals("$0.00", text(R.id.lblTip));
		assertEquals("$0.01", text(R.id.lblTotal));
	}

	@Test
	public void anEmptyHeadCountIsOnePayerAndZeroGivesNoResult() {
		type(R.id.txtTotal, "2400");
		setText(R.id.txtDivider, "");
		click(R.id.btnGetTip);
		// Get Tip rewrites the empty head count to 1 and calculates for one payer.
		assertEquals("1", text(R.id.txtDivider));
		assertEquals("$27.60", text(R.id.lblTotal));

		setText(R.id.txtDivider, "");
		// Emptying the field first leaves exactly 0 after the key press; a zero head count shows
		// --- in every result.
		type(R.id.txtDivider, "0");
		press(R.id.txtDivider, KeyEvent.KEYCODE_ENTER);
		assertEquals("---", text(R.id.lblBillTotal));
		assertEquals("---", text(R.id.lblTip));
		assertEquals("---", text(R.id.lblTotal));
	}

	@Test
	public void clearResetsResultsBillAndHeadCount() {
		type(R.id.txtTotal, "2400");
		setText(R.id.txtDivider, "3");
		click(R.id.btnGetTip);

		click(R.id.btnClear);
		assertEquals("---", text(R.id.lblBillTotal));
		assertEquals("---", text(R.id.lblTip));
		assertEquals("---", text(R.id.lblTotal));
		assertEquals(0f, Float.parseFloat(text(R.id.txtTotal)), 0f);
		assertEquals("1", text(R.id.txtDivider));
	}

	@Test
	public void remembersServiceAndRoundingAcrossPauseAndResume() {
		((CompoundButton) tipServ.findViewById(R.id.radNormal)).setChecked(false);
		((CompoundButton) tipServ.findViewById(R.id.radGreat)).setChecked(true);
		((CompoundButton) tipServ.findViewById(R.id.radRoundNone)).setChecked(false);
		((CompoundButton) tipServ.findViewById(R.id.radRoundTotal)).setChecked(true);

		// The radios are set directly rather than clicked; after pause and resume the choices and
		// the 25% rate label come back.
		controller.pause().resume();
		assertTrue(checked(R.id.radGreat));
		assertTrue(checked(R.id.radRoundTotal));
		assertFalse(checked(R.id.radNormal));
		assertEquals("Tip = 25%", text(R.id.lblTipRate));
	}

	@Test
	public void menuOpensSettingsAndAbout() {
		RoboMenu menu = new RoboMenu(tipServ);
		// onCreateOptionsMenu fills a RoboMenu so items can be picked by id; each pick's started
		// intent is read from the shadow.
		tipServ.onCreateOptionsMenu(menu);

		tipServ.onOptionsItemSelected(menu.findItem(R.id.settings));
		assertEquals(Settings.class.getName(), shadowOf(tipServ).getNextStartedActivity().getComponent().getClassName());
		tipServ.onOptionsItemSelected(menu.findItem(R.id.about));
		assertEquals(About.class.getName(), shadowOf(tipServ).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appliesTheDarkThemeOrTheStoredLinedPaperTheme() {
		TextView total = (TextView) tipServ.findViewById(R.id.lblTotal);
		assertEquals(Color.BLACK, ((ColorDrawable) tipServ.findViewById(R.id.TopLayoutMain).getBackground()).getColor());
		assertEquals(Color.YELLOW, total.getCurrentTextColor());

		// commit writes Theme 1 at once, and the resume that follows applies the lined paper and
		// turns the total red.
		tipServ.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putInt("Theme", 1).commit();
		controller.pause().resume();
		assertEquals(R.drawable.linedpaper2, shadowOf(tipServ.findViewById(R.id.TopLayoutMain).getBackground()).getCreatedFromResId());
		assertEquals(Color.RED, total.getCurrentTextColor());
	}

	private String text(int id) {
		return ((TextView) tipServ.findViewById(id)).getText().toString();
	}

	private boolean checked(int id) {
		return ((CompoundButton) tipServ.findViewById(id)).isChecked();
	}

	private void click(int id) {
		tipServ.findViewById(id).performClick();
	}

	private void setText(int id, String text) {
		((TextView) tipServ.findViewById(id)).setText(text);
	}

	private void press(int id, int keyCode) {
		// Down then up makes one full key press.
		tipServ.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		tipServ.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	// Types digits key by key, as a user does
	private void type(int id, String digits) {
		for (char digit : digits.toCharArray()) {
			// KEYCODE_0 to KEYCODE_9 are consecutive, so the digit's offset from '0' picks its
			// key; only digit strings are passed.
			press(id, KeyEvent.KEYCODE_0 + digit - '0');
		}
	}
}
