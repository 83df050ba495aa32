/*
 * Edits two text sizes and the colour style stored in settings row 1. Each seek bar runs from 0 to
 * 20, and its progress is added to a base of 15 for the name size and 10 for the price size.
 * Moving a bar only previews the size, while releasing it stores the size in size1 or size2.
 * Nothing reaches the database until backStartPage runs, so the Back key leaves without saving.
 */
package yue620621.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class settingActivity extends Activity {

	yueDataBaseAdapter database;
	private SeekBar nameSB,priceSB;
	private ImageButton reset;
	private ImageButton back;
	private TextView name,price;

	private ImageButton style1,style2;

	private int styleNum=1;
	
	/**
	 * These defaults equal the sizes at progress 0 and are replaced by the stored values in
	 * onCreate.
	 */
	int size1=15,size2=10;
	int style=1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("starting settingActivity");
		database = new yueDataBaseAdapter(this);    
        database.open();
        System.out.println("database opened");
        Cursor row=database.fetchTextSize(1);
        size1=Integer.valueOf(row.getString(1));
		size2=Integer.valueOf(row.getString(2));
		
		style=Integer.valueOf(row.getString(3));
		row.close();
		// style keeps the loaded value and styleNum the user's pick, and the style buttons compare
		// the two.
		styleNum=style;
		
		System.out.println("I got text sizes from database");
		
		if(style==1){
			setContentView(R.layout.setting_red);
		}
		else if(style==2){
			setContentView(R.layout.setting_orange);
		}
		
		nameSB=(SeekBar)findViewById(R.id.setting_nameSize);
		nameSB.setMax(20);
		priceSB=(SeekBar)findViewById(R.id.setting_priceSize);
		priceSB.setMax(20);
		
		reset=(ImageButton)findViewById(R.id.setting_reSet);
		back=(ImageButton)findViewById(R.id.setting_backBtn);
		style1=(ImageButton)findViewById(R.id.setting_style1);
		style2=(ImageButton)findViewById(R.id.setting_style2);
		
		System.out.println("finished 'findViewById'");

		nameSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				name=(TextView)findViewById(R.id.setting_itemName);
				final int i=seekBar.getProgress();
				// For example, progress 7 previews and stores a name size of 22.
				name.setTextSize(i+15);
				size1=i+15;
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				name=(TextView)findViewById(R.id.setting_itemName);
				final int i=seekBar.getProgress();
				name.setTextSize(i+15);
			}
		});
		
		priceSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				price=(TextView)findViewById(R.id.setting_itemPrice);
				final int i=seekBar.getProgress();
				price.setTextSize(i+10);
				size2=i+10;
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				price=(TextView)findViewById(R.id.setting_itemPrice);
				final int i=seekBar.getProgress();
				price.setTextSize(i+10);
			}
		});
		
		reset.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A bar above 0 has already fired onProgressChanged, which looked up name or
				// price, so those fields are set before this code uses them.
				if(nameSB.getProgress()>0){
					nameSB.setProgress(0); 
					name.setTextSize(15);
					size1=15;
				}
				
				if(priceSB.getProgress()>0){
					priceSB.setProgress(0);
					price.setTextSize(10);
					size2=10;
				}
				 return;
			}
		});
		
		style1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				System.out.println("you clicked Red style button!");
				styleNum=1;
				// Picking the style already in use does nothing, while a different style saves all
				// settings and leaves at once.
				if(style!=styleNum){
					backStartPage();
				}
			}
		});
		
		style2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				System.out.println("you clicked Orange style button!");
				styleNum=2;
				if(style!=styleNum){
					backStartPage();
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				backStartPage();
			}
		});
		
		// A stored size1 of 22 gives progress 7, and moving the bar off 0 fires onProgressChanged,
		// which sets name before the next line uses it.
		if(size1>15&&nameSB.getProgress()==0){
			nameSB.setProgress(size1-15); 
			name.setTextSize(size1);
		}
		
		if(size2>10&&priceSB.getProgress()==0){
			priceSB.setProgress(size2-10); 
			price.setTextSize(size2);
		}
		
		System.out.println("d");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			super.finish();
			Intent yIntent =new Intent(this,startPageActivity.class);
	        yIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(yIntent); 
			return true;	
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	/**
	 * Unlike the Back key, this intent has no reorder flag, so the start page can run onCreate
	 * again and apply the saved style.
	 */
	public void backStartPage(){
		System.out.println("I'll back to startPage~");
		database.updataTextSize(size1, size2, styleNum);
		System.out.println("text sizes and app style had been saved!");
		super.finish();
		 
		Intent yIntent =new Intent(this,startPageActivity.class);
		startActivity(yIntent);
	}

}
