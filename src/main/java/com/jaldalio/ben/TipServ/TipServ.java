/*
 * Runs a tip calculator screen. As digits are typed, the bill amount in txtTotal is kept in a
 * fixed two-decimal form. A service radio button picks a tip rate read from the SETTINGS
 * preferences, a rounding radio button picks whether the tip, the total or neither is rounded to
 * whole units, and txtDivider splits the result among people. Calculate reads both fields, rounds
 * with the string-based RoundOff and writes currency-formatted results into the labels, while
 * ClearFields and SetLabels reset them. The rate fields stay null until GetSettings runs in
 * onResume, and the chosen buttons are saved on each calculation and on pause.
 */
package com.jaldalio.ben.TipServ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class TipServ extends Activity {

	Button btnGetTip;
	Button btnClear;
	EditText txtTotal;
	EditText txtDivider;
	RadioButton radBad;
	RadioButton radNormal;
	RadioButton radGood;
	RadioButton radGreat;
	RadioButton radRoundNone;
	RadioButton radRoundTip;
	RadioButton radRoundTotal;
	TextView lblBillTotal;
	TextView lblBillTotalLabel;
	TextView lblTotal;
	TextView lblTotalLabel;
	TextView lblTip;
	TextView lblTipLabel;
	TextView lblTipRate;
	TextView label1;
	TextView label2;
	View line;

	/**
	 * Tip rates as fractions, so a setting of 15 becomes 0.15. They stay null until GetSettings
	 * runs, and Calculate and SetLabels unbox them, so neither may run before it.
	 */
	Float badRate;
	Float normalRate;
	Float goodRate;
	Float greatRate;
	
	Context cc;
	Activity self;
	LinearLayout mainLayout;
	
	/**
	 * Raised around programmatic setText calls on txtTotal so the TextWatcher does not reformat
	 * its own output and re-enter itself.
	 */
	boolean disableTextWatcher = false;
	/**
	 * Decimal separator of the default locale, for example "," in many European locales. txtTotal
	 * is shown with it, and Calculate swaps it back to "." before parsing.
	 */
	String curDecimal = ".";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		self = this;
		
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		curDecimal = String.valueOf(dfs.getDecimalSeparator());
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screens narrower than 320 pixels get TipServSmall instead. Calling finish inside
        // onCreate skips onStart, onResume and onPause, so onResume never touches the view fields,
        // which stay null on this path.
        if(displaymetrics.widthPixels < 320){
        	startActivity(new Intent(self , TipServSmall.class));
        	finish();
        }else{

        cc = this;
		
		mainLayout = findViewById(R.id.TopLayoutMain);
		txtTotal = findViewById(R.id.txtTotal);
		txtDivider = findViewById(R.id.txtDivider);
		radBad = findViewById(R.id.radBad);
		radNormal = findViewById(R.id.radNormal);
		radGood = findViewById(R.id.radGood);
		radGreat = findViewById(R.id.radGreat);
		radRoundNone = findViewById(R.id.radRoundNone);
		radRoundTip = findViewById(R.id.radRoundTip);
		radRoundTotal = findViewById(R.id.radRoundTotal);
		btnGetTip = findViewById(R.id.btnGetTip);
		btnClear = findViewById(R.id.btnClear);
		lblTotalLabel = findViewById(R.id.lblTotalLabel);
		lblBillTotalLabel = findViewById(R.id.lblBillTotalLabel);
		lblTotal = findViewById(R.id.lblTotal);
		lblBillTotal = findViewById(R.id.lblBillTotal);
		lblTipLabel = findViewById(R.id.lblTipLabel);
		lblTip = findViewById(R.id.lblTip);
		lblTipRate = findViewById(R.id.lblTipRate);
		label1 = findViewById(R.id.TextView01);
		label2 = findViewById(R.id.TextView02);
		line = findViewById(R.id.line);
		
		btnGetTip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Calculate();
			
			}
		});
		
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Clear resets both inputs as well as the results.
				ClearFields(true);
			
			}
		});
		
		// Each service button unchecks the other three by hand so that one rate stays chosen, then
		// recalculates at once; the rounding buttons below do the same across their three choices.
		radBad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				radNormal.setChecked(false);
				radGood.setChecked(false);
				radGreat.setChecked(false);
				Calculate();
			
			}
		});
		
		radNormal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				radBad.setChecked(false);
				radGood.setChecked(false);
				radGreat.setChecked(false);
				Calculate();
			
			}
		});
		
		radGood.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				radNormal.setChecked(false);
				radBad.setChecked(false);
				radGreat.setChecked(false);
				Calculate();
			
			}
		});
		
		radGreat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				radNormal.setChecked(false);
				radGood.setChecked(false);
				radBad.setChecked(false);
				Calculate();
			
			}
		});
		
		radRoundNone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				radRoundTip.setChecked(false);
				radRoundTotal.setChecked(false);
				Calculate();
			
			}
		});
		
		radRoundTip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				radRoundNone.setChecked(false);
				radRoundTotal.setChecked(false);
				Calculate();
			
			}
		});
		
		radRoundTotal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				radRoundNone.setChecked(false);
				radRoundTip.setChecked(false);
				Calculate();
			
			}
		});
		
		txtTotal.addTextChangedListener( new TextWatcher() {
			
			// Reformats the typed digits as an amount with two decimal places
			public void afterTextChanged(Editable s)
			{
				// Worked example with "." as separator. The field shows 0.05 and the user types 1,
				// giving "0.051". Stripping the separator gives "0051", dropping leading zeros
				// gives "51", and with two digits the field becomes "0.51". Typing 2 next gives
				// "512" and then "5.12".
				if (!disableTextWatcher) {
					
					String obt = txtTotal.getText().toString();
					String bt = obt.replace(curDecimal, "");
					String nbt = "";
				
					// The zero shown before the separator must not count as a digit, so leading
					// zeros go.
					bt = RemoveLeadingZeros(bt);
					
			        int btl = bt.length();
			        
			        if(btl > 1 && bt.length() > 0){
			        	// With two or more digits, the last two become the decimals.
			        	if(btl == 2){
			        		nbt = "0" + curDecimal + bt;
			        	}else if(btl > 2){
			        		nbt = bt.substring(0, btl - 2);
				        	nbt += curDecimal;
				        	nbt += bt.substring(btl - 2);
			        	}
			        	
			        }else if(btl == 0){
			        	// An empty result, for example after deleting everything or from "0.0"
			        	// itself, resets the field to zero. nbt stays empty but is not written,
			        	// since btl is 0.
			        	disableTextWatcher = true;
			        	txtTotal.setText("0" + curDecimal + "0");
			        	disableTextWatcher = false;
			        	txtTotal.setSelection(txtTotal.getText().length());
			        }else{
			        	 // A single digit d becomes 0.0d, so "5" becomes "0.05".
			        	 nbt = "0" + curDecimal + "0" + bt;
			        }
			        
			        if(btl != 0){
				        // The flag keeps this setText from re-entering afterTextChanged. Moving
				        // the selection to the end makes the next digit append, which the
				        // digit-shifting above relies on.
				        disableTextWatcher = true;
				        txtTotal.setText(nbt);
				        disableTextWatcher = false;
				        txtTotal.setSelection(txtTotal.getText().length());
			        }
				}
			}


			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}


			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			   
		}); 
		
		txtTotal.setOnKeyListener(new View.OnKeyListener() {
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	            
	        	// Navigation and system keys pass through untouched, and Enter moves on to the
	        	// people count. Any other key, such as a digit or delete, blanks the results so
	        	// old figures are not shown for an edited amount. Returning false lets the
	        	// EditText still handle the key.
	        	switch(keyCode){
	        		case KeyEvent.KEYCODE_DPAD_LEFT:
	        		case KeyEvent.KEYCODE_DPAD_RIGHT:
	        		case KeyEvent.KEYCODE_DPAD_UP:
	        		case KeyEvent.KEYCODE_DPAD_DOWN:
		              break;
		            case KeyEvent.KEYCODE_ENTER:
		              txtDivider.requestFocus();
		              break;
	        		case KeyEvent.KEYCODE_BACK:
		              break;
	        		case KeyEvent.KEYCODE_DPAD_CENTER:
	        		case KeyEvent.KEYCODE_MENU:
	        		case KeyEvent.KEYCODE_SEARCH:
	        			break;
	        		default:
	        			ClearFields(false);
	        			break;
	        	
	        	}
	        	return false;
	        }
	    });
		
		txtDivider.setOnKeyListener(new View.OnKeyListener() {
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	            
	        	// Same filter for the people count, except that Enter runs the calculation.
	        	switch(keyCode){
	        		case KeyEvent.KEYCODE_DPAD_LEFT:
	        		case KeyEvent.KEYCODE_DPAD_RIGHT:
	        		case KeyEvent.KEYCODE_DPAD_UP:
	        		case KeyEvent.KEYCODE_DPAD_DOWN:
	        		case KeyEvent.KEYCODE_BACK:
		              break;
	        		case KeyEvent.KEYCODE_ENTER:
		              Calculate();
		              break;
	        		case KeyEvent.KEYCODE_DPAD_CENTER:
	        		case KeyEvent.KEYCODE_MENU:
	        		case KeyEvent.KEYCODE_SEARCH:
	        			break;
	        		default:
	        			ClearFields(false);
	        			break;
	        	}
	        	
	             return false;
	        }
	    });
		
		// Starts the amount at zero without running the reformatting.
		disableTextWatcher = true;
	    txtTotal.setText("0" + curDecimal + "0");
	    disableTextWatcher = false;
	    txtTotal.setSelection(txtTotal.getText().length());
        }
	}

	
	public void onResume(){		
		super.onResume();
		
		// GetSettings must come before ClearFields, which calls SetLabels, and before Calculate,
		// because both read the rate fields that are null until loaded. ApplyTheme runs on every
		// resume, so a theme picked in Settings shows on return.
		ApplyTheme();
		GetSettings();
		ClearFields(false);
		Calculate();
	}
	
	
	public void onPause(){		
		super.onPause();
		
		// Stores the chosen service and rounding buttons for GetSettings to restore.
		SaveCurrentOptions();
	}
	
	 public void onDestroy()
	    {
	        super.onDestroy();
	        
	    }
	
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId())
		{ 
			case R.id.settings:
				startActivity(new Intent(this, Settings.class));
		       break;
			case R.id.about:
				startActivity(new Intent(this, About.class));
		       break;
		
		}
		
		// Returns true for every item, including ids not matched above.
		return true;
	}
	
	/**
	 * Blanks the three result values. With all true it also resets people to 1 and the amount to
	 * zero; that setText is not guarded, so the TextWatcher reformats it and writes the zero form
	 * again. SetLabels then drops any "(amount/people)" suffixes Calculate added.
	 */
	private void ClearFields(boolean all){
		
		lblTotal.setText("---");
		lblBillTotal.setText("---");
		lblTip.setText("---");
		
		if(all){
			txtDivider.setText("1");
			txtTotal.requestFocus();
			txtTotal.setText("0" + curDecimal + "0");
			txtTotal.setSelection(txtTotal.getText().length());
		}
		
		SetLabels();
	}
	
	private void Calculate(){
		
		// Labels are reset first so each branch below only adds what it needs. Options are saved
		// on every calculation as well as in onPause.
		SetLabels();
		SaveCurrentOptions();
		
		if(txtTotal.getText().toString().trim().length() > 0){
			
			// A blank people count is treated as 1.
			if(txtDivider.getText().toString().trim().length() <= 0){
				txtDivider.setText("1");
			}
			
			// A bare separator becomes "0". This setText is unguarded, so the TextWatcher rewrites
			// the field to its zero form before it is parsed.
			if(txtTotal.getText().toString().trim().equals(curDecimal)){
				txtTotal.setText("0");
			}
			
			// Float.valueOf throws NumberFormatException if either field holds text it cannot
			// read.
			float total = Float.valueOf(txtTotal.getText().toString().replace(curDecimal, "."));
			float divider = Float.valueOf(txtDivider.getText().toString());
			
			// Zero or negative people returns here, after the labels were reset, leaving the
			// result values as they were.
			if(divider <= 0){
				return;
			}else{
			
				lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(total));
						
				// Fallback rate used when no service button is checked.
				Float tipRate = 0.15f;
				
				if(radBad.isChecked()){
					tipRate = badRate;
				}else if(radNormal.isChecked()){
					tipRate = normalRate;
				}else if(radGood.isChecked()){
					tipRate = goodRate;
				}else if(radGreat.isChecked()){
					tipRate = greatRate;
				}
				
				// The whole tip is rounded half up to cents before any splitting.
				float tip = total * tipRate;
				tip = RoundOff(tip, 2);
				
				int tipType;
				
				if(radRoundTip.isChecked()){
					tipType = 1;
				}else if(radRoundTotal.isChecked()){
					tipType = 2;
				}else{
					tipType = 0;
				}
				
				// Example: a 100.00 bill at 15% shared by 3 gives a 15.00 tip, so each pays 33.33
				// of the bill and 5.00 of tip, 38.33 in all. Rounding the tip gives 5 each and
				// still 38.33 in total. Rounding the total gives 38 and a tip of 38 − 33.33 =
				// 4.67. Labels show the whole-bill amounts as "(amount/3)".
				if(divider > 1){
			
					if(tipType == 0){
						lblBillTotalLabel.setText(getString(R.string.billTotal) + " (" + NumberFormat.getCurrencyInstance().format(total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(total / divider, 2)));
						lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						lblTip.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip / divider, 2)));
						lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						// The per-person total is the sum of the two rounded shares, so it can
						// differ by a cent from (tip + total) / divider.
						lblTotal.setText(NumberFormat.getCurrencyInstance().format( RoundOff(tip / divider, 2) + RoundOff(total / divider, 2)));
						
					}else if(tipType == 1){
						lblBillTotalLabel.setText(getString(R.string.billTotal) + " (" + NumberFormat.getCurrencyInstance().format(total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(total / divider, 2)));
						lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						lblTip.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip / divider, 0)));
						lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip / divider, 0) + RoundOff(total / divider, 2)));
						
					}else if(tipType == 2){
						lblBillTotalLabel.setText(getString(R.string.billTotal) + " (" + NumberFormat.getCurrencyInstance().format(total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(total / divider, 2)));
						lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
						
						lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(RoundOff(tip / divider, 2) + RoundOff(total / divider, 2), 0)));
						
						// The tip shown is what is left of the rounded total after the rounded
						// bill share, so share plus tip equals the shown total.
						float t = RoundOff(RoundOff(tip / divider, 2) + RoundOff(total / divider, 2), 0) - RoundOff(total / divider, 2);
						
						lblTip.setText(NumberFormat.getCurrencyInstance().format(t));
					}
					
				}else{
					
					// One payer: amounts are shown whole, with no "/people" suffix.
					lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(total));
					
					if(tipType == 0){
						lblTip.setText(NumberFormat.getCurrencyInstance().format(tip));
						lblTotal.setText(NumberFormat.getCurrencyInstance().format(tip + total));
					}else if(tipType == 1){
						lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "):");
						lblTip.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip, 0)));
						lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip, 0) + total));
					}else if(tipType == 2){
						lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "):");
						lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "):");
						// For example, a 42.00 bill at 15% has a tip of 6.30 and a total of 48.30,
						// shown as 48 with a tip of 6.00.
						lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip + total, 0)));
						
						float t = RoundOff(tip + total, 0) - total;
						
						lblTip.setText(NumberFormat.getCurrencyInstance().format(t));
					}
				}
				
				// Hides the soft keyboard once results are shown; the early return above never
				// reaches this.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtTotal.getWindowToken(), 0);
			}
		}
	}
	
	/**
	 * Restores the plain label texts and shows the current rate as a whole percent, so 0.2 becomes
	 * "20%". The integer formatter rounds away a fractional percentage setting and the float error
	 * in tipRate * 100.
	 */
	private void SetLabels(){
		
		lblBillTotalLabel.setText(getString(R.string.billTotal) + ":");
		lblTipLabel.setText(getString(R.string.tipLabel) + ":");
		lblTotalLabel.setText(getString(R.string.totalLabel) + ":");
		
		Float tipRate = 0.15f;
		
		if(radBad.isChecked()){
			tipRate = badRate;
		}else if(radNormal.isChecked()){
			tipRate = normalRate;
		}else if(radGood.isChecked()){
			tipRate = goodRate;
		}else if(radGreat.isChecked()){
			tipRate = greatRate;
		}
		
		tipRate = tipRate * 100;
		
		lblTipRate.setText(getString(R.string.tipLabel) + " = " + NumberFormat.getIntegerInstance().format(tipRate) + "%");
	}
	
	/**
	 * Scales by 10^Rpl, rounds with Math.round and scales back. For example Round(1.25f, 1) gives
	 * 12.5, which rounds to 13 and yields 1.3.
	 */
	private float Round(float Rval, int Rpl) {
		float p = (float)Math.pow(10,Rpl);
		float tmp = Math.round(Rval * p);
		return tmp / p;
	}
	
	// Rounds half up to the given number of decimals by working on the decimal string
	private float RoundOff(float value, int decimals){
		
		// Rounds on the decimal text. It keeps the integer part p1 and the first decimals digits
		// of the fraction, then adds one unit of the last kept place when the next digit d is 5 or
		// more. Example: 7.095 with 2 gives p1 "7", p2 "095", d "5", so 7.09 + 0.01 = 7.10. The
		// result is still a float and can carry binary error, which currency formatting hides.
		float rnd = value;
		String v = Float.toString(value);
		// Below 0.001 and from 10^7 up Float.toString writes an exponent; write those out in full.
		if(v.contains("E")) v = new BigDecimal(v).toPlainString();
		
		// A string with no "." after expansion, such as a whole number written out from exponent
		// form, is returned unchanged.
		if(v.contains(".")){

			String p1 = v.substring(0, v.indexOf("."));
			// Pads the fraction so it has at least decimals + 1 digits, so that d always exists.
			// "5" from 3.5 with 2 becomes "5000".
			String p2 = RightPad(v.substring(v.indexOf(".") + 1), decimals + 1, '0');
			
			String d = p2.substring(decimals, decimals + 1);
			
			// With 0 decimals this parses text such as "38.", which Float.parseFloat reads as 38.
			rnd = Float.parseFloat(p1 + "." + p2.substring(0, decimals));
		
			float decs;
			
			// The step added on round-up is 0.01 for 2 decimals, through LeftPad giving "01", and
			// 1 for 0 decimals.
			if(decimals > 0){
				decs = Float.parseFloat("0." + LeftPad("1", decimals, '0'));
			}else{
				decs = 1;
			}
			
			
			
			if(Integer.parseInt(d) >= 5){
				rnd += decs;
			}
		}
		
		return rnd;
	}
	
	/**
	 * When s is shorter than length, it appends length copies of pad rather than only the
	 * shortfall. The result is always at least length long, and RoundOff reads only a prefix.
	 */
	private String RightPad(String s, int length, char pad) {
			StringBuffer buffer = new StringBuffer(s);
			int curLen = s.length();
			
			if(curLen < length){
				for (int i = 0; i < length; i++){
					buffer.append(pad);
				}
			}
			
			return buffer.toString();
	}
	
	/**
	 * The loop reassigns pads rather than appending, so at most one pad character is added in
	 * front. LeftPad("1", 2, '0') gives "01", the only case RoundOff uses.
	 */
	private String LeftPad(String s, int length, char pad) {
		if(s.length() < length){
			String pads = "";
			for(int i = s.length(); i < length; i++){
				pads = String.valueOf(pad);
			}
			
			s = pads + s;
			
			return s;
			
		}else{
			return s;
		}
	}
	
	/**
	 * Theme 0, the default, is light text on black with yellow results. Any other value uses the
	 * lined-paper background with dark text and red results.
	 */
	private void ApplyTheme(){
		int theme = getSharedPreferences("SETTINGS", MODE_PRIVATE).getInt("Theme", 0);
		
		if(theme == 0){
			
			mainLayout.setBackgroundColor(Color.BLACK);
			radBad.setTextColor(Color.WHITE);
			radNormal.setTextColor(Color.WHITE);
			radGood.setTextColor(Color.WHITE);
			radGreat.setTextColor(Color.WHITE);
			radRoundNone.setTextColor(Color.WHITE);
			radRoundTip.setTextColor(Color.WHITE);
			radRoundTotal.setTextColor(Color.WHITE);
			
			line.setBackgroundColor(Color.WHITE);
			
			lblTotalLabel.setTextColor(Color.YELLOW);
			lblBillTotalLabel.setTextColor(Color.YELLOW);
			lblTotal.setTextColor(Color.YELLOW);
			lblBillTotal.setTextColor(Color.YELLOW);
			lblTipLabel.setTextColor(Color.YELLOW);
			lblTip.setTextColor(Color.YELLOW);
			
			lblTipRate.setTextColor(Color.WHITE);
			
			label1.setTextColor(Color.WHITE);
			label2.setTextColor(Color.WHITE);
		}else{
			mainLayout.setBackgroundResource(R.drawable.linedpaper2);
			radBad.setTextColor(Color.BLACK);
			radNormal.setTextColor(Color.BLACK);
			radGood.setTextColor(Color.BLACK);
			radGreat.setTextColor(Color.BLACK);
			radRoundNone.setTextColor(Color.BLACK);
			radRoundTip.setTextColor(Color.BLACK);
			radRoundTotal.setTextColor(Color.BLACK);
			
			line.setBackgroundColor(Color.BLACK);
			
			lblTotalLabel.setTextColor(Color.RED);
			lblBillTotalLabel.setTextColor(Color.RED);
			lblTotal.setTextColor(Color.RED);
			lblBillTotal.setTextColor(Color.RED);
			lblTipLabel.setTextColor(Color.RED);
			lblTip.setTextColor(Color.RED);
			
			lblTipRate.setTextColor(Color.BLACK);
			
			label1.setTextColor(Color.BLACK);
			label2.setTextColor(Color.BLACK);
		}
		
	}
	
	/**
	 * Rates are stored as percentage strings with defaults 10, 15, 20 and 25, and are divided by
	 * 100 here. A non-numeric stored string makes Float.valueOf throw. All seven buttons are
	 * unchecked first so that one per group ends up checked.
	 */
	private void GetSettings(){
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		
		badRate = Float.valueOf(settings.getString("BadServiceRate", "10"));
		normalRate = Float.valueOf(settings.getString("NormalServiceRate", "15"));
		goodRate = Float.valueOf(settings.getString("GoodServiceRate", "20"));
		greatRate = Float.valueOf(settings.getString("GreatServiceRate", "25"));
		
		badRate = badRate / 100;
		normalRate = normalRate  / 100;
		goodRate = goodRate  / 100;
		greatRate = greatRate  / 100;
		
		radBad.setChecked(false);
		radNormal.setChecked(false);
		radGood.setChecked(false);
		radGreat.setChecked(false);
		radRoundNone.setChecked(false);
		radRoundTip.setChecked(false);
		radRoundTotal.setChecked(false);
		
		// Codes match SaveCurrentOptions: 0 bad, 1 normal, 2 good, 3 great. Any other value, like
		// the default 1, selects normal.
		int serviceType = settings.getInt("LastServiceType", 1);
		
		if(serviceType == 0){
			radBad.setChecked(true);
		}else if(serviceType == 2){
			radGood.setChecked(true);
		}else if(serviceType == 3){
			radGreat.setChecked(true);
		}else{
			radNormal.setChecked(true);
		}
		
		// 0 none, 1 tip, 2 total; unknown values select none.
		int roundType = settings.getInt("LastRoundType", 0);
		
		if(roundType == 2){
			radRoundTotal.setChecked(true);
		}else if(roundType == 1){
			radRoundTip.setChecked(true);
		}else{
			radRoundNone.setChecked(true);
		}
		
	}
	
	/**
	 * Encodes the checked buttons with the codes GetSettings reads, falling back to normal service
	 * and no rounding when nothing in a group is checked.
	 */
	private void SaveCurrentOptions(){
		int serviceType = 1;
		int roundType = 0;
		
		if(radBad.isChecked()){
			serviceType = 0;
		}else if(radNormal.isChecked()){
			serviceType = 1;
		}else if(radGood.isChecked()){
			serviceType = 2;
		}else if(radGreat.isChecked()){
			serviceType = 3;
		}
		
		if(radRoundTip.isChecked()){
			roundType = 1;
		}else if(radRoundTotal.isChecked()){
			roundType = 2;
		}
		
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
    	Editor e = settings.edit();

    	e.putInt("LastServiceType", serviceType);
    	e.putInt("LastRoundType", roundType);

    	// commit writes to storage before returning, on the calling thread.
    	e.commit();

	}
			
	/**
	 * Skips leading '0' characters: "0051" becomes "51", "000" becomes "" and null stays null. The
	 * TextWatcher relies on the empty result to reset the field.
	 */
	private String RemoveLeadingZeros(String str) {
	    if (str != null) {
	        char[] chars = str.toCharArray();
	        int index=0;
	        while(index < str.length() && chars[index]=='0') {
	            index++;
	        }
	        if (index != 0) {
	            str = str.substring(index);
	        }
	    }
	    else {
	        str = null;
	    }
	    return str;
	}
	
	/**
	 * Mirror image of RemoveLeadingZeros: "1200" becomes "12", "000" becomes "" and null stays
	 * null.
	 */
	private String RemoveTrailingZeros(String str) {
	    if (str != null) {
	        char[] chars = str.toCharArray();
	        int length = str.length();
	        int index=length-1;
	        while(index >= 0 && chars[index]=='0') {
	            index--;
	        }
	        if (index != length-1) {
	            str = str.substring(0, index+1);
	        }
	    }
	    else {
	        str = null;
	    }
	    return str;
	}
}
