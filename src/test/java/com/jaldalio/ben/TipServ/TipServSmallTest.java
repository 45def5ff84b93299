/*
 * Exercises TipServSmall on a narrow screen, which the @Config qualifier sets to 240 by 320 dp.
 * Service and rounding are chosen from buttons that open pick lists. Each pick sets the button's
 * text and recalculates at once, without Get Tip. The controller is kept so tests can pause and
 * resume the same activity.
 */
package com.jaldalio.ben.TipServ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class TipServSmallTest {

	private ActivityController<TipServSmall> controller;
	private TipServSmall small;

	@Before
	public void startTipServSmall() {
		controller = Robolectric.buildActivity(TipServSmall.class).setup();
		small = controller.get();
	}

	@Test
	public void tipServOnANarrowScreenStartsTipServSmallAndFinishes() {
		// Only create is run, since TipServ has already started TipServSmall and finished by then.
		TipServ tipServ = Robolectric.buildActivity(TipServ.class).create().get();

		assertTrue(tipServ.isFinishing());
		assertEquals(TipServSmall.class.getName(), shadowOf(tipServ).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void picksFromTheListsSetTheButtonsAndRecalculateForOnePayer() {
		setText(R.id.txtTotal, "2350");
		assertEquals("23.50", text(R.id.txtTotal));

		pick(R.id.btnServiceType, 2);
		assertEquals("Good Service", text(R.id.btnServiceType));
		// Item 2 is Good Service at 20%: 23.50 × 0.20 = 4.70, total 28.20.
		assertEquals("Tip = 20%", text(R.id.lblTipRate));
		assertEquals("$4.70", text(R.id.lblTip));
		assertEquals("$28.20", text(R.id.lblTotal));

		pick(R.id.btnRoundingType, 1);
		assertEquals("Round Tip", text(R.id.btnRoundingType));
		// Round Tip rounds the tip to 5.00 and adds it: 23.50 + 5.00 = 28.50.
		assertEquals("$5.00", text(R.id.lblTip));
		assertEquals("$28.50", text(R.id.lblTotal));

		pick(R.id.btnRoundingType, 2);
		assertEquals("Round Total", text(R.id.btnRoundingType));
		// Round Total rounds 28.20 to 28.00 and the tip becomes 28.00 − 23.50 = 4.50.
		assertEquals("$4.50", text(R.id.lblTip));
		assertEquals("$28.00", text(R.id.lblTotal));
	}

	@Test
	public void picksRecalculateASplitPerPerson() {
		setText(R.id.txtTotal, "10000");
		setText(R.id.txtDivider, "3");

		pick(R.id.btnRoundingType, 2);
		// The pick alone runs a three-way split. The label holds the whole 15% tip of 100.00, and
		// each share is 33.33 bill, 38.33 rounded to 38.00 total, and 38.00 − 33.33 = 4.67 tip.
		assertEquals("Tip ($15.00/3):", text(R.id.lblTipLabel));
		assertEquals("$33.33", text(R.id.lblBillTotal));
		assertEquals("$4.67", text(R.id.lblTip));
		assertEquals("$38.00", text(R.id.lblTotal));

		pick(R.id.btnServiceType, 2);
		pick(R.id.btnRoundingType, 1);
		// At 20% the tip share 20.00 / 3 = 6.67 rounds to 7.00, for 33.33 + 7.00 = 40.33.
		assertEquals("$7.00", text(R.id.lblTip));
		assertEquals("$40.33", text(R.id.lblTotal));
	}

	@Test
	public void clearResetsResultsBillAndHeadCount() {
		setText(R.id.txtTotal, "2400");
		setText(R.id.txtDivider, "3");
		small.findViewById(R.id.btnGetTip).performClick();

		small.findViewById(R.id.btnClear).performClick();
		assertEquals("---", text(R.id.lblBillTotal));
		assertEquals("---", text(R.id.lblTip));
		assertEquals("---", text(R.id.lblTotal));
		// Parses the bill so only its value, zero, is checked, not its formatting.
		assertEquals(0f, Float.parseFloat(text(R.id.txtTotal)), 0f);
		assertEquals("1", text(R.id.txtDivider));
	}

	@Test
	public void remembersServiceAndRoundingAcrossPauseAndResume() {
		setText(R.id.btnServiceType, "Bad Service");
		setText(R.id.btnRoundingType, "Round Total");

		controller.pause();
		// Blanking the buttons after the pause shows that resume restores the choices saved at
		// pause instead of keeping what the buttons show.
		setText(R.id.btnServiceType, "");
		setText(R.id.btnRoundingType, "");
		controller.resume();
		assertEquals("Bad Service", text(R.id.btnServiceType));
		assertEquals("Round Total", text(R.id.btnRoundingType));
		assertEquals("Tip = 10%", text(R.id.lblTipRate));
	}

	@Test
	public void menuOpensSettingsAndAbout() {
		RoboMenu menu = new RoboMenu(small);
		small.onCreateOptionsMenu(menu);

		small.onOptionsItemSelected(menu.findItem(R.id.settings));
		assertEquals(Settings.class.getName(), shadowOf(small).getNextStartedActivity().getComponent().getClassName());
		small.onOptionsItemSelected(menu.findItem(R.id.about));
		assertEquals(About.class.getName(), shadowOf(small).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appliesTheDarkThemeOrTheStoredLinedPaperTheme() {
		TextView tip = (TextView) small.findViewById(R.id.lblTip);
		assertEquals(Color.BLACK, ((ColorDrawable) small.findViewById(R.id.mainLayout).getBackground()).getColor());
		assertEquals(Color.YELLOW, tip.getCurrentTextColor());

		// commit writes Theme 1 at once, and the next resume applies the lined paper and turns the
		// tip text red.
		small.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putInt("Theme", 1).commit();
		controller.pause().resume();
		assertEquals(R.drawable.linedpaper2, shadowOf(small.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId());
		assertEquals(Color.RED, tip.getCurrentTextColor());
	}

	private String text(int id) {
		return ((TextView) small.findViewById(id)).getText().toString();
	}

	private void setText(int id, String text) {
		((TextView) small.findViewById(id)).setText(text);
	}

	// Opens a button's pick list and picks the item at the index
	private void pick(int button, int index) {
		small.findViewById(button).performClick();
		// The button opened an alert dialog; the most recent one is its list, whose item at the
		// index is clicked.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}
}
