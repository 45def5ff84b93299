/*
 * Drives the Settings screen. It checks what a fresh install shows, that Save stores the rates and
 * theme where a newly started TipServ reads them, that Cancel stores nothing, and that ticking the
 * theme box restyles the screen before any save. startSettings opens a new Settings activity for
 * every test, and Robolectric gives each test empty preferences, so no test depends on another's
 * stored values.
 */
package com.jaldalio.ben.TipServ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Settings settings;

	@Before
	public void startSettings() {
		settings = Robolectric.setupActivity(Settings.class);
	}

	@Test
	public void showsTheStoredRatesOfANewInstall() {
		// With nothing stored, bad, normal, good and great service show 10, 15, 20 and 25.
		assertEquals("10", text(R.id.txtBadService));
		assertEquals("15", text(R.id.txtNormalService));
		assertEquals("20", text(R.id.txtGoodService));
		assertEquals("25", text(R.id.txtGreatService));
		assertFalse(((CheckBox) settings.findViewById(R.id.useNewTheme)).isChecked());
	}

	@Test
	public void saveStoresRatesAndThemeThatTheCalculatorThenUses() {
		((TextView) settings.findViewById(R.id.txtNormalService)).setText("18");
		settings.findViewById(R.id.useNewTheme).performClick();
		settings.findViewById(R.id.btnSave).performClick();
		assertTrue(settings.isFinishing());

		TipServ tipServ = Robolectric.setupActivity(TipServ.class);
		((TextView) tipServ.findViewById(R.id.txtTotal)).setText("2400");
		tipServ.findViewById(R.id.btnGetTip).performClick();
		assertEquals("Tip = 18%", ((TextView) tipServ.findViewById(R.id.lblTipRate)).getText().toString());
		// The text 2400 is read as 24.00, and the saved 18% normal rate gives 24.00 × 0.18 = 4.32.
		assertEquals("$4.32", ((TextView) tipServ.findViewById(R.id.lblTip)).getText().toString());
		assertEquals(R.drawable.linedpaper2, shadowOf(tipServ.findViewById(R.id.TopLayoutMain).getBackground()).getCreatedFromResId());
	}

	@Test
	public void cancelClosesAndStoresNothing() {
		((TextView) settings.findViewById(R.id.txtNormalService)).setText("30");
		settings.findViewById(R.id.useNewTheme).performClick();
		settings.findViewById(R.id.btnCancel).performClick();
		assertTrue(settings.isFinishing());

		SharedPreferences stored = settings.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		// Checks for the keys, not their values, so storing anything, even an unchanged default,
		// would fail.
		assertFalse(stored.contains("NormalServiceRate"));
		assertFalse(stored.contains("Theme"));
	}

	@Test
	public void tickingTheThemeShowsTheLinedPaperAtOnce() {
		assertEquals(Color.BLACK, ((ColorDrawable) settings.findViewById(R.id.mainLayout).getBackground()).getColor());

		settings.findViewById(R.id.useNewTheme).performClick();
		// The lined paper shows on the click alone, before Save, and the title turns black against
		// it.
		assertEquals(R.drawable.linedpapersettings, shadowOf(settings.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId());
		assertEquals(Color.BLACK, ((TextView) settings.findViewById(R.id.settingsTitle)).getCurrentTextColor());
	}

	private String text(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}
}
