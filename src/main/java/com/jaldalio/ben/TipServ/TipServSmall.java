/*
 * Computes a restaurant tip from a bill total, a service level and a rounding mode, optionally
 * split among several payers, and shows the bill, tip and total as currency. The total field
 * reformats each keystroke so digits fill in from the right with two fixed decimals, and Calculate
 * reads both fields, picks the tip rate by matching keywords in the service button's caption,
 * rounds with RoundOff and writes the result labels. The captions of the service and rounding
 * buttons act as the current selection and are mapped to integer codes saved to and restored from
 * the "SETTINGS" preferences. onResume must run GetSettings before anything reads the rate fields,
 * since they stay null until then.
 */
package com.jaldalio.ben.TipServ;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Activity for the small layout; all state lives in view references and the fields below, and
 * every handler runs on the UI thread.
 */
public class TipServSmall extends Activity {
	
	LinearLayout mainLayout;
	EditText txtTotal;
	EditText txtDivider;
	Button btnGetTip;
	Button btnClear;
	Button btnServiceType;
	Button btnRoundingType;
    TextView lblTotalLabel;
    TextView lblBillTotalLabel;
    TextView lblTotal;
    TextView lblBillTotal;
    TextView lblTipLabel;
    TextView lblTip;
    TextView lblTipRate;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    View line;
    Activity self;
    Context cc;
	int selectedItemID = -1;
	String selectedItemTitle = "";
	/**
	 * Shared by both option dialogs: each button reloads it from resources right before building
	 * its dialog, so the item index passed to the click handler refers to the array of the dialog
	 * that is showing.
	 */
	String[] optionArray;
	/* Tip rates */
	Float badRate;
	/**
	 * The four rates are fractions, not percentages (for example 0.15 for 15), filled from
	 * preferences by GetSettings; they are boxed Floats and are unboxed in the tip math, so they
	 * must be loaded before SetLabels or Calculate runs.
	 */
	Float normalRate;
	Float goodRate;
	Float greatRate;
	/**
	 * Set around each programmatic setText on the total field so afterTextChanged ignores the
	 * change it just caused instead of reformatting it again and recursing.
	 */
	boolean disableTextWatcher = false;
	/**
	 * Locale decimal separator; the display uses it and Calculate swaps it back to "." before
	 * parsing.
	 */
	String curDecimal = ".";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainsmall);

        // Current activity
        self = this;
        cc = this;

        // A default DecimalFormatSymbols reflects the default locale, so a comma-decimal locale
        // makes curDecimal ",".
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        curDecimal = String.valueOf(dfs.getDecimalSeparator());

        mainLayout = findViewById(R.id.mainLayout);
        
 		// Data fields
        txtTotal  		= findViewById(R.id.txtTotal);
        txtDivider  	= findViewById(R.id.txtDivider);

        // Buttons
        btnGetTip  		= findViewById(R.id.btnGetTip);
        btnClear  	    = findViewById(R.id.btnClear);
        btnServiceType  = findViewById(R.id.btnServiceType);
        btnRoundingType = findViewById(R.id.btnRoundingType);

        // Labels        
        lblTotalLabel       = findViewById(R.id.lblTotalLabel);
        lblBillTotalLabel   = findViewById(R.id.lblBillTotalLabel);
        lblTotal            = findViewById(R.id.lblTotal);
        lblBillTotal        = findViewById(R.id.lblBillTotal);
        lblTipLabel       = findViewById(R.id.lblTipLabel);
        lblTip            = findViewById(R.id.lblTip);
        lblTipRate  	    = findViewById(R.id.lblTipRate);
        
        label1   	= findViewById(R.id.TextView01);
        label2   	= findViewById(R.id.TextView02);
        label3   	= findViewById(R.id.TextView03);
        label4   	= findViewById(R.id.TextView04);

        line = findViewById(R.id.line);

        
        // Set button handlers
        btnGetTip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
         		// Explicit calculate button; Calculate also saves the current options and hides
         		// the keyboard.
         		Calculate();
            }
          });
        
        // Clear fields
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
         		// True resets the input fields as well as the result labels, unlike the key
         		// listeners below.
         		ClearFields(true);
            }
          });
        
        // Service Type
        btnServiceType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(self);
                alertbox.setTitle("Select Service Type");
                // Reassigning the shared array here, not once in onCreate, keeps it matched to
                // this dialog even if the rounding dialog replaced it.
                optionArray = cc.getResources().getStringArray(R.array.servicetypes);
                alertbox.setItems(optionArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen caption becomes the selection; Calculate and
                        // SaveCurrentOptions only recognise it if it contains "bad", "typical",
                        // "good" or "great".
                        String option = optionArray[which];
                        btnServiceType.setText(option);
                        Calculate();
                    }
                });
                alertbox.show();            }
          });
        
        // Rounding Selection
        btnRoundingType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(self);
                alertbox.setTitle("Select Rounding Type");
                optionArray = cc.getResources().getStringArray(R.array.roundingtypes);
                alertbox.setItems(optionArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String option = optionArray[which];
                        btnRoundingType.setText(option);
                        Calculate();
                    }
                });
                alertbox.show();            }
          });

        // Turns the total field into cash-register entry: the separator is stripped, leading zeros
        // dropped, and the remaining digits are re-split so the last two are always cents.
        txtTotal.addTextChangedListener(new TextWatcher() {   
            
            @Override
            public void afterTextChanged(Editable s) {
                // Without this guard the setText calls below would re-enter this method for their
                // own change.
                if (!disableTextWatcher) {
                	String obt = txtTotal.getText().toString();
                	// Example: the field shows "0.52" and the user types 3, giving "0.523";
                	// removing the separator gives "0523", and after zero stripping "523" becomes
                	// "5.23".
                	String bt = obt.replace(curDecimal, "");
                	String nbt = "";
                	// Leading zeros must go before measuring length, otherwise the zeros of the
                	// "0.0" prefix would count as digits and the value would keep growing.
                	bt = RemoveLeadingZeros(bt);
                	int btl = bt.length();
                	// Empty after stripping (everything deleted, or only zeros) snaps back to the
                	// "0.0" starting text.
                	if (btl == 0) {
                        disableTextWatcher = true;
                		txtTotal.setText("0" + curDecimal + "0");
                        disableTextWatcher = false;
                		txtTotal.setSelection(txtTotal.getText().length());
                	} else {
                    	// One digit is cents only: "5" shows as "0.05"; the second test can never
                    	// be true once btl is 1 or more.
                    	if (btl == 1 || bt.length() <= 0) {
                    		nbt = "0" + curDecimal + "0" + bt;
                    	} else if (btl == 2) {
                    		// Two digits fill the cents: "52" shows as "0.52".
                    		nbt = "0" + curDecimal + bt;
                    	} else if (btl > 2) {
                    		// Place a decimal point at the appropriate position
                    		nbt = bt.substring(0, btl - 2);
                    		// More than two digits: all but the last two form the whole part, e.g.
                    		// "1234" becomes "12.34".
                    		nbt += curDecimal;
                    		nbt += bt.substring(btl - 2);
                    	}
                        // The cursor is moved to the end after each rewrite so the next typed
                        // digit is appended and shifts in from the right.
                        disableTextWatcher = true;
                    	txtTotal.setText(nbt);
                        disableTextWatcher = false;
                    	txtTotal.setSelection(txtTotal.getText().length());
                	}
                }
            }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
        });

        
        // EditText onKeyListeners
        txtTotal.setOnKeyListener(new View.OnKeyListener() {
            // Returning false at the end lets every key still reach the field, so these cases only
            // add side effects to normal editing.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_BACK:
                    	break;
                    case KeyEvent.KEYCODE_SEARCH:
                    	break;
                    // Enter moves to the divider field rather than calculating, so the split count
                    // can be entered next.
                    case KeyEvent.KEYCODE_ENTER:
                    	txtDivider.requestFocus();
                    	break;
                    // Any other key, such as a digit or delete, blanks the result amounts so stale
                    // results are not shown beside edited input; the input fields are kept.
                    default:
                    	ClearFields(false);
                   		break;
                }
				return false;
            }
        });
        
        txtDivider.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_SEARCH:
                    	break;
                    case KeyEvent.KEYCODE_ENTER:
                    	// Enter in the divider field is what triggers a calculation from the
                    	// keyboard.
                    	Calculate();
                    	break;
                    default:
                    	ClearFields(false);
                   		break;
                }
				return false;
            }
        }); 
        
        // Initialize data fields
        disableTextWatcher = true;
		// Seeded with the watcher disabled so the starting "0.0" is not run through the
		// reformatting logic.
		txtTotal.setText("0" + curDecimal + "0");
        disableTextWatcher = false;
		txtTotal.setSelection(txtTotal.getText().length());
    }

    @Override
    public void onResume() {
        // Order matters: the theme colours views, GetSettings loads the rates and restores the
        // button captions, and only then do ClearFields (via SetLabels) and Calculate read them.
        super.onResume();

		// Apply the user's theme preference
		ApplyTheme();

		// Get current settings for service types, roundings, etc.
		GetSettings();

		// Clear fields
		ClearFields(false);
		
		// Recalculates from whatever the fields still hold, so returning from the settings screen
		// shows results with the new rates.
		Calculate();
    }

    @Override
    public void onPause() {
    	// Captions are saved here too, so the selection survives even when no calculation ran
    	// after the last change.
    	super.onPause();

	    // Save the current options
        SaveCurrentOptions();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.menu, menu);  	  
      return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // Both menu entries open other activities; the result of any settings change is picked up in
      // onResume when this screen returns.
      switch (item.getItemId()) {
        case R.id.settings:
    	  startActivity(new Intent(this, Settings.class));
          break;
          
        case R.id.about:
      	  startActivity(new Intent(this, About.class));
            break;
            
        default:
          break;
      }
	  
      // Returns true for every item, including unknown ids, so no selection is passed on to the
      // superclass.
      return true;
    }
    
    /**
     * Result amounts are always reset to "---"; with clearEditText the divider goes back to 1 and
     * the total to "0.0", set with the watcher disabled so it is not reformatted.
     */
    private void ClearFields(boolean clearEditText) {
        lblTotal.setText("---");
        lblBillTotal.setText("---");
        lblTip.setText("---");

        if (clearEditText) {
    		txtDivider.setText("1");
        	txtTotal.requestFocus();
            disableTextWatcher = true;
    		txtTotal.setText("0" + curDecimal + "0");
            disableTextWatcher = false;
    		txtTotal.setSelection(txtTotal.getText().length());
        }

		// Reset the labels
        SetLabels();
    }
    
    /**
     * Saves options and resets captions first, then validates input, derives the tip, and fills
     * the three amount labels in one of six layouts: one payer or several, times no rounding, tip
     * rounding or total rounding.
     */
    private void Calculate() {
 		// Reset the labels
        SetLabels();
        
    	// Save the current service option
		SaveCurrentOptions();

		// Ensure that values have been entered for bill total
    	if (txtTotal.getText().toString().trim().length() <= 0) {
    		return;
    	}

    	// Ensure that values have been entered for divider
    	if (txtDivider.getText().toString().trim().length() <= 0) {
    		// An empty divider counts as one payer.
    		txtDivider.setText("1");
    	}
    	
    	// A total of just the separator would not parse, so it is replaced by "0".
    	if (txtTotal.getText().toString().trim().equals(curDecimal)) {
    		txtTotal.setText("0");
    	}
    	
    	// Get the bill total and divider
    	float total = Float.valueOf(txtTotal.getText().toString().replace(curDecimal, "."));
		// The divider is parsed as a float, so "2.5" payers is accepted; the captions format it
		// with an integer format.
		float divider = Float.valueOf(txtDivider.getText().toString());

		// Ensure that the divider is greater than zero
		if (divider <= 0) {
			// Zero or negative payers stop here after the captions were reset, so the amount
			// labels keep their earlier text.
			return;
		}
		
		// Display the un-divided total
        lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(total));

        // Fallback rate of 15% when the caption matches none of the four keywords; the checks run
        // in a fixed order and the first match wins.
        Float tipRate = .15f;
        
		// Determine the tip rate for the selected service
    	String service = btnServiceType.getText().toString();
        if (Contains(service, "bad")) {
    		tipRate = badRate;
        } else if (Contains(service, "typical")) {
    		tipRate = normalRate;
        } else if (Contains(service, "good")) {
    		tipRate = goodRate;
        } else if (Contains(service, "great")) {
    		tipRate = greatRate;
        }
        
        // Calculate the tip
    	float tip = total * tipRate;
		// Tip is rounded to cents before any split; with total 42.50 and rate 0.15 the raw 6.375
		// becomes 6.38.
		tip = RoundOff(tip, 2);

		// Determine the rounding type
		int tipType = 0;
        // Rounding mode codes: 0 none, 1 round the tip, 2 round the total; "tip" is tested before
        // "total" and anything else is 0.
        String rounding = btnRoundingType.getText().toString();
        if (Contains(rounding, "tip")) {
    		tipType = 1;
        } else if (Contains(rounding, "total")) {
    		tipType = 2;
        }

		// If there's a divider, divide both total and tip
		// by the divider amount
		if (divider > 1) {
	        /*
	         * No rounding
	         * Bill Total:    $ total / n
	         * Tip Amount:    $  tip / n
	         * Total Amount:  $ (tip + total) / n
	         */
			if (tipType == 0) {
				// no rounding
    			// Set the divided bill amount
    			lblBillTotalLabel.setText(getString(R.string.billTotal) + " (" + NumberFormat.getCurrencyInstance().format(total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
    			// Each payer's bill share is rounded to cents independently; with total 40 and 3
    			// payers that is 13.33.
    			lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(total / divider, 2)));
	
				// Set the label caption for the divided tip amount
    			lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
    			lblTip.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip / divider, 2)));
	
				// Set the divided total amount
    			lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
    			// The per-payer total is the sum of the two already rounded shares, so it matches
    			// the two lines shown above it rather than (tip + total) / n rounded once.
    			lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip / divider, 2) + RoundOff(total / divider, 2)));
			} else if (tipType == 1) {
	        	/*                 
	        	 * Round Tip only
	        	 * Bill Total:    $ total / n
	        	 * Tip Amount:    $  round(tip / n)
	        	 * Total Amount:  $ round(tip / n) + total / n
	        	 */
	
    			// Set the divided bill amount
	    		lblBillTotalLabel.setText(getString(R.string.billTotal) + " (" + NumberFormat.getCurrencyInstance().format(total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
        		lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(total / divider, 2)));
	
    			// Set the label caption for the divided tip amount
	    		lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
    			// Only the per-payer tip is rounded to whole units; with total 40, tip 6.00 and 3
    			// payers the tip share 2.00 stays 2.
    			lblTip.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip / divider, 0)));
	
    			// Set the divided total amount
	    		lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
    			// The per-payer total adds the whole-unit tip to the cent-rounded bill share, e.g.
    			// 2 + 13.33 = 15.33.
    			lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip / divider, 0) + RoundOff(total / divider, 2)));
			} else if (tipType == 2) {
	        	/*                 
	        	 * Round Total only
	        	 * Bill Total:    $ total / n
	        	 * Tip Amount:    $ round(tip / n + total / n) - total / n
	        	 * Total Amount:  $ round(tip / n + total / n)
	        	 */
	
    			// Set the divided bill amount
        		lblBillTotalLabel.setText(getString(R.string.billTotal) + " (" + NumberFormat.getCurrencyInstance().format(total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
        		lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(total / divider, 2)));
	
    			// Set the label caption for the divided tip amount
        		lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
        		
    			// Set the divided total and the tip derived from it
        		lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "/" + NumberFormat.getIntegerInstance().format(divider) + "):");
        		// The per-payer total is rounded to whole units: with total 40, tip 6.00 and 3
        		// payers, 13.33 + 2.00 = 15.33 becomes 15.
        		float tt = RoundOff((RoundOff(tip / divider, 2) + RoundOff(total / divider, 2)), 0);
    			lblTotal.setText(NumberFormat.getCurrencyInstance().format(tt));
        		// The tip shown is whatever makes the rounded total, so it can differ from the
        		// rate: 15 - 13.33 = 1.67 in the example above.
        		float t = RoundOff((RoundOff(tip / divider, 2) + RoundOff(total / divider, 2)), 0) - RoundOff(total / divider, 2);
    			lblTip.setText(NumberFormat.getCurrencyInstance().format(t));
			}
        	
		} else {	
        	/*
             * Single payer
			 * Bill Total:    $ bill total
			 * Tip Amount:    $ tip amount
			 * Total:         $ total amount
			 */
			// tip 				0
			// round tip 		1
			// round total 		2
        	// Display the bill total
			lblBillTotal.setText(NumberFormat.getCurrencyInstance().format(total));
        	// With one payer the captions keep their plain text except where the rounding mode
        	// adds the unrounded figure in brackets.
        	if (tipType == 0) {
    			// tip 			
    			lblTip.setText(NumberFormat.getCurrencyInstance().format(tip));
    			lblTotal.setText(NumberFormat.getCurrencyInstance().format(tip + total));
        	} else if (tipType == 1) {
        		// round tip
     			lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "):");
        		// Tip rounded to whole units: 6.38 becomes 6 because the first decimal digit is 3,
        		// and the total becomes 48.50 for a 42.50 bill.
        		lblTip.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip, 0)));
        		lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip, 0) + total));
        	} else if (tipType == 2) {
        		// round total
        		lblTipLabel.setText(getString(R.string.tipLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip) + "):");
        		lblTotalLabel.setText(getString(R.string.totalLabel) + " (" + NumberFormat.getCurrencyInstance().format(tip + total) + "):");
        		// Total rounded to whole units: 42.50 + 6.38 = 48.88 becomes 49.
        		lblTotal.setText(NumberFormat.getCurrencyInstance().format(RoundOff(tip + total, 0)));
        		// Tip back-computed from the rounded total, 49 - 42.50 = 6.50, so tip and bill
        		// always add up to the displayed total.
        		float t = RoundOff(tip + total, 0) - total;
        		lblTip.setText(NumberFormat.getCurrencyInstance().format(t));
        	}
		}
        
		// Hide the keyboard
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Reached only when the input was valid; the early returns above leave the keyboard open.
		imm.hideSoftInputFromWindow(txtTotal.getWindowToken(), 0);
    }
    
    /**
     * Restores the plain captions that Calculate may have extended with bracketed amounts and
     * shows the active tip rate as a whole percentage.
     */
    private void SetLabels() {
    	// reset the labels
		lblBillTotalLabel.setText(getString(R.string.billTotal) + ":");
		lblTipLabel.setText(getString(R.string.tipLabel) + ":");
		lblTotalLabel.setText(getString(R.string.totalLabel) + ":");
		
		String service = btnServiceType.getText().toString();
		Float tipRate = .15f;
        if (Contains(service, "bad")) {
    		tipRate= badRate;
        } else if (Contains(service, "typical")) {
    		tipRate = normalRate;
        } else if (Contains(service, "good")) {
    		tipRate = goodRate;
        } else if (Contains(service, "great")) {
    		tipRate = greatRate;
        }
    	// The rate is a fraction, so it is scaled to a percentage for display: 0.15 shows as
    	// "15%".
    	tipRate = tipRate * 100;
        
		lblTipRate.setText("test");
		lblTipRate.setText(getString(R.string.tipLabel) + " = " + NumberFormat.getIntegerInstance().format(tipRate) + "%");
    }
    
	// round Rval to Rpl places right of the decimal point
	private float Round(float Rval, int Rpl) {
	  // Scales, rounds to the nearest whole number with Math.round and scales back: Round(1.25f,
	  // 1) gives 12.5, then 13, then 1.3.
	  float p = (float)Math.pow(10,Rpl);
	  Rval = Rval * p;
	  float tmp = Math.round(Rval);
	  return tmp/p;
	}

	// Rounds value half-up to the given number of decimal places
	// using its string representation
	private float RoundOff(float value, int decimals) {
		// Returned unchanged when the text form has no decimal point.
		float rnd = value;

		// Works on the decimal text so the rounding digit is the one shown, not the binary float's
		// expansion.
		String v = Float.toString(value);
		// Below 0.001 and from 10^7 up Float.toString writes an exponent; write those out in full.
		if (v.contains("E")) v = new BigDecimal(v).toPlainString();
		
		// do we have a decimal to contend with?
		if (v.contains(".")) {
			// Integer part, sign included, kept unchanged while the fraction is truncated.
			String p1 = v.substring(0, v.indexOf("."));
			
			// Pad the decimal digits so the digit to be tested exists
			String p2 = RightPad(v.substring(v.indexOf(".") + 1), decimals+1, '0');
			
			// Get the value at the decimal place to be tested
			String d = p2.substring(decimals, decimals+1);

			// Truncates to the wanted places: for 1.875 with decimals 2, p1 is "1", p2 is "875", d
			// is "5" and rnd is 1.87; with decimals 0 the text is "1." which still parses.
			rnd = Float.parseFloat(p1 + "." + p2.substring(0, decimals));
			
			// Create a float representing the insignificant decimal place in order
			// to add to the rounded decimal
			float decs = 1f;

			// decs is one unit in the last kept place: 1 for whole numbers, and for 2 decimals
			// LeftPad makes "01", giving 0.01.
			if (decimals > 0) {
				// Create the decimal place string
				String s1 = LeftPad("1", decimals, '0');
				
				// Make a literal string
				String s2 = "0." + s1;
				
				// Convert to a float
				decs = Float.parseFloat(s2);
			}

			// Is the first decimal place tested >= 5?
			if (Integer.parseInt(d) >= 5) {
				// Half-up: the digit just past the kept places is 5 or more, so one unit is added,
				// turning 1.87 into 1.88.
				rnd = rnd + decs;				
			}
		}
		
		// The result is a float again, so callers format it with NumberFormat instead of printing
		// it directly.
		return rnd;
	}

	/**
	 * When s is shorter than length it appends length pad characters, making the result at least
	 * length long; RoundOff reads only the first decimals + 1 characters, so any extra padding is
	 * not read.
	 */
	private String RightPad(String s, int length, char pad) {
		StringBuffer buffer = new StringBuffer(s);
		int curLen = s.length();
		// A string already long enough comes back unchanged.
		if (curLen < length) {
			for (int i = 0; i < length; ++i) {
				buffer.append(pad);
			}
		}
		
		return buffer.toString();
	}

	/**
	 * Adds a single pad character in front when s is shorter than length; RoundOff calls it only
	 * with "1" and 2, giving "01".
	 */
	private String LeftPad(String s, int length, char pad) {
		String pads = "";
		
		// Strings at or over the length are returned as they are.
		if (s.length() < length) {
			for (int i = s.length(); i < length; i++) {
				pads = String.valueOf(pad);
			}
			
			s = pads + s;
		}
		
		return s;
	}

    /**
     * Reads the "Theme" integer; 0 or an unset value gives the dark scheme, any other value the
     * lined-paper background, and each branch sets every coloured view so switching themes leaves
     * no colour from the other one.
     */
    private void ApplyTheme() {
	    // Apply the user's theme preference
	    SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
	    int theme = settings.getInt("Theme", 0);
		if (theme == 0) {
			// Dark background
			mainLayout.setBackgroundColor(Color.BLACK);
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
			label3.setTextColor(Color.WHITE);
			label4.setTextColor(Color.WHITE);
			
		} else {
			// Lined paper
			mainLayout.setBackgroundResource(R.drawable.linedpaper2);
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
			label3.setTextColor(Color.BLACK);
			label4.setTextColor(Color.BLACK);
		}
    }

    /**
     * Rates are stored as percentage strings with defaults 10, 15, 20 and 25, and are divided by
     * 100 here; a stored string that does not parse makes Float.valueOf throw.
     */
    private void GetSettings() {
	    // Load the stored settings
	    SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

		// Store the custom tip rates
	    badRate = Float.valueOf(settings.getString("BadServiceRate","10")) / 100f;
	    // A stored "18" becomes 0.18.
	    normalRate = Float.valueOf(settings.getString("NormalServiceRate","15")) / 100f;
	    goodRate = Float.valueOf(settings.getString("GoodServiceRate","20")) / 100f;
	    greatRate = Float.valueOf(settings.getString("GreatServiceRate","25")) / 100f;

	    // Restore the service type
	    int serviceType = settings.getInt("LastServiceType", 1);
	    // Codes 0 to 3 map to captions that contain the keywords Calculate and SaveCurrentOptions
	    // look for; any other stored value, and the default 1, gives "Typical Service".
	    if (serviceType == 0) {
	    	btnServiceType.setText("Bad Service");
	    } else if (serviceType == 2) {
	    	btnServiceType.setText("Good Service");
	    } else if (serviceType == 3) {
	    	btnServiceType.setText("Great Service");
	    } else {
	    	btnServiceType.setText("Typical Service");
	    }
	    
	    // Restore the rounding type
	    int roundType = settings.getInt("LastRoundType", 0);
	    // Inverse of the rounding codes SaveCurrentOptions writes; unknown codes fall back to no
	    // rounding.
	    if (roundType == 2) {
	    	btnRoundingType.setText("Round Total");
	    } else if (roundType == 1) {
	    	btnRoundingType.setText("Round Tip");
	    } else {
	    	btnRoundingType.setText("No Rounding");
	    }
    }

    /**
     * Maps the button captions back to the integer codes GetSettings reads, using the same keyword
     * order as Calculate so both agree on which caption means which option.
     */
    private void SaveCurrentOptions() {
	    // Persistently store the current selections for service and rounding type
    	int serviceType = 1; // default to normal ("Typical") service
    	String service = btnServiceType.getText().toString();
        if (Contains(service, "bad")) {
    		serviceType = 0;
        } else if (Contains(service, "typical")) {
    		serviceType = 1;
        } else if (Contains(service, "good")) {
    		serviceType = 2;
        } else if (Contains(service, "great")) {
    		serviceType = 3;
        }
    	
        int roundType = 0;
        String rounding = btnRoundingType.getText().toString();
        if (Contains(rounding, "tip")) {
        	roundType = 1;
        } else if (Contains(rounding, "total")) {
        	roundType = 2;
        }

	    // Same preferences file and keys that GetSettings reads, so the choice is restored on the
	    // next resume.
	    SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
	    SharedPreferences.Editor e = settings.edit();
	    e.putInt("LastServiceType", serviceType);
	    e.putInt("LastRoundType", roundType);
	    // commit writes synchronously on the calling thread and returns whether it succeeded; the
	    // result is not checked.
	    e.commit();
    }

    /**
     * Case-insensitive substring test via lower-casing both sides; an empty value is found at
     * index 0, so it always matches.
     */
    private boolean Contains(String source, String value) {
    	boolean ret = false;
    	String val = value.toLowerCase();
    	String src = source.toLowerCase();
    	// indexOf returns -1 only when absent, so any index from 0 up means found.
    	int i = src.indexOf(val);
    	ret = i >= 0;
    	return ret;
    }

    /**
     * Strips every leading '0'; "0052" gives "52", an all-zero string gives "", and null is
     * returned as null.
     */
    private String RemoveLeadingZeros(String str) {
        if (str != null) {
	        char[] chars = str.toCharArray();
	        int index = 0;
	        // The length check stops the scan when the string is made only of zeros.
	        while (index < str.length() && chars[index] == '0') {
	            index++;
	        }
	        if (index != 0) {
	            str = str.substring(index);
	        }
        }
    		
        return str;
    }

    /**
     * Strips every trailing '0'; "1200" gives "12", an all-zero string gives "", and null is
     * returned as null.
     */
    private String RemoveTrailingZeros(String str) {
        if (str != null) {
	        char[] chars = str.toCharArray();
	        int length = str.length();
	        int index = length - 1;
	        // The index check stops the scan at the start when every character is '0'.
	        while (index >= 0 && chars[index] == '0') {
	            index--;
	        }
	        if (index != length - 1) {
	            str = str.substring(0, index + 1);
	        }
        }
    		
        return str;
    }
}
