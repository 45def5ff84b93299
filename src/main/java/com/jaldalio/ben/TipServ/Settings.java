/*
 * Edits the four service tip rates and the theme flag kept in the private "SETTINGS" preferences.
 * onCreate binds the views and listeners. onResume fills the fields from storage once per instance
 * and applies the stored theme. Save writes every field back and closes, while Cancel closes
 * without writing. The checkbox restyles the screen live through ApplyTheme, which treats 0 as the
 * black look and any other value as the lined-paper look. Rates are stored as the typed strings,
 * unchecked.
 */
package com.jaldalio.ben.TipServ;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Settings extends Activity {
	EditText txtBadService, txtNormalService, txtGoodService, txtGreatService;
	TextView	label1, label2, label3, label4, settingsTitle;
	Button btnSave, btnCancel;
	LinearLayout mainLayout;
	CheckBox chkNewTheme;
	View line;
	/**
	 * Set on the first onResume so later resumes of the same instance don't overwrite fields being
	 * edited; a recreated activity starts with it false and reloads.
	 */
	boolean loaded;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        
        mainLayout = findViewById(R.id.mainLayout);
        
        line = findViewById(R.id.line);
		
		label1 = findViewById(R.id.TextView01);
		label2 = findViewById(R.id.TextView02);
		label3 = findViewById(R.id.TextView03);
		label4 = findViewById(R.id.TextView04);
		
		settingsTitle = findViewById(R.id.settingsTitle);
    	
    	txtBadService = findViewById(R.id.txtBadService);
    	txtNormalService = findViewById(R.id.txtNormalService);
    	txtGoodService = findViewById(R.id.txtGoodService);
    	txtGreatService = findViewById(R.id.txtGreatService);
    	
    	chkNewTheme = findViewById(R.id.useNewTheme);
    	
    	btnSave = findViewById(R.id.btnSave);
    	btnCancel = findViewById(R.id.btnCancel);
    	
    	btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SaveSettings();
			}
		});
    	
    	btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Settings.this.finish();
			}
		});
    	
    	// Toggling restyles the screen at once but stores nothing until Save: checked maps to
    	// theme 1, unchecked to 0.
    	chkNewTheme.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
	                boolean isChecked) {
				if (isChecked){
					ApplyTheme(1);
				}else{
					ApplyTheme(0);
				}
			}
		});
        
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	
    	// The stored values are shown once, so unsaved edits survive a pause.
    	if (loaded) return;
    	loaded = true;
    	
    	SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
    	
    	// A missing key gives 0, the black look; the rate defaults below (10, 15, 20, 25) show
    	// until a rate is saved.
    	int theme = settings.getInt("Theme", 0);
    	
    	txtBadService.setText(settings.getString("BadServiceRate", "10"));
    	txtNormalService.setText(settings.getString("NormalServiceRate", "15"));
    	txtGoodService.setText(settings.getString("GoodServiceRate", "20"));
    	txtGreatService.setText(settings.getString("GreatServiceRate", "25"));
    	
    	// Checking the box here also fires the listener, which applies theme 1 before the explicit
    	// call below applies it again.
    	if (settings.getInt("Theme", 0) == 1){
    		chkNewTheme.setChecked(true);
    	}
    	
    	ApplyTheme(theme);
    }
    
    private void SaveSettings(){
    	// We need an Editor object to make preference changes.
    	SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
    	SharedPreferences.Editor e = settings.edit();
    	
    	e.putString("BadServiceRate", txtBadService.getText().toString());
    	e.putString("NormalServiceRate", txtNormalService.getText().toString());
    	e.putString("GoodServiceRate", txtGoodService.getText().toString());
    	e.putString("GreatServiceRate", txtGreatService.getText().toString());
    	// Anything but checked writes 0, so after a save the stored theme is 0 or 1.
    	if (chkNewTheme.isChecked())
    		e.putInt("Theme", 1);
    	else
    		e.putInt("Theme", 0);
    	
    	// Commit the edits!
    	e.commit();
    	
    	// commit writes synchronously before finish(), so a screen reading SETTINGS after this one
    	// closes sees the new values.
    	finish();
    }
    
    private void ApplyTheme(int theme){
    	if (theme == 0){
    		mainLayout.setBackgroundColor(Color.BLACK);
    		line.setBackgroundColor(Color.WHITE);
    		
    		label1.setTextColor(Color.WHITE);
    		label2.setTextColor(Color.WHITE);
    		label3.setTextColor(Color.WHITE);
    		label4.setTextColor(Color.WHITE);
    		settingsTitle.setTextColor(Color.WHITE);
    		chkNewTheme.setTextColor(Color.WHITE);
    	}else{
    		mainLayout.setBackgroundResource(R.drawable.linedpapersettings);
    		line.setBackgroundColor(Color.BLACK);
    		
    		label1.setTextColor(Color.BLACK);
    		label2.setTextColor(Color.BLACK);
    		label3.setTextColor(Color.BLACK);
    		label4.setTextColor(Color.BLACK);
    		settingsTitle.setTextColor(Color.BLACK);
    		chkNewTheme.setTextColor(Color.BLACK);
    	}
    }
}
