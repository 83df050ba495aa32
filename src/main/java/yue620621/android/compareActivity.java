/*
 * Compares the unit price of two items, each entered as a price and a quantity. onCreate reads the
 * colour style from settings row 1, picks the matching layout and wires the views. It then
 * registers three click handlers: one flips the soft keyboard, one validates the four fields and
 * shows which item is cheaper along with both unit prices, and one returns to the start page. The
 * hardware back key takes the same route as the back button.
 */
package yue620621.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;

public class compareActivity extends Activity 
{
	ImageButton doCompare;
	EditText firPrice;
	EditText firNum;
	EditText secPrice;
	EditText secNum;
	TextView compareText;
	TextView firstText;
	TextView secondText;
	Button keyboardGoBack;
	String result;
	String money;
	String firItem, secItem;
	String unit;
	ImageButton goBack;
	InputMethodManager imm;
	int appStyle;
	yueDataBaseAdapter listsDbAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		listsDbAdapter = new yueDataBaseAdapter(this);
		listsDbAdapter.open();
		
		// Column 3 of settings row 1 holds the style number: 1 selects the default layout and 2
		// the orange one.
		Cursor settings = listsDbAdapter.fetchTextSize(1);
		appStyle = Integer.valueOf(settings.getString(3));
		settings.close();
		
		if(appStyle == 1)
		{
			setContentView(R.layout.comparepage);
		}
		else if(appStyle == 2)
		{
			setContentView(R.layout.comparepage_orange);
		}
	
		keyboardGoBack = (Button)findViewById(R.id.keyboardGoBack);
		firPrice = (EditText)findViewById(R.id.firstPrice);
		firNum = (EditText)findViewById(R.id.firstNum);
		secPrice = (EditText)findViewById(R.id.secendPrice);
		secNum = (EditText)findViewById(R.id.secendNum);
		doCompare = (ImageButton)findViewById(R.id.compareBtn);
		compareText = (TextView)findViewById(R.id.compareText);
		firstText = (TextView)findViewById(R.id.firText);
		secondText = (TextView)findViewById(R.id.secText);
		goBack = (ImageButton)findViewById(R.id.back_compare);
		money = getResources().getString(R.string.sMoney);
		firItem = getResources().getString(R.string.compareFir);
		secItem = getResources().getString(R.string.compareSec);
		unit = getResources().getString(R.string.unit);
		
		imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		
		System.out.println("hid Soft Input");
		
		keyboardGoBack.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// toggleSoftInput shows the keyboard when it is hidden and hides it when it is
				// shown, so this button flips the keyboard's state rather than only closing it.
				if(imm.isActive())
					{
						imm.toggleSoftInput(
								InputMethodManager.SHOW_IMPLICIT, 
								InputMethodManager.HIDE_NOT_ALWAYS); 
					}
			}
		});
		
		doCompare.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View arg0) 
			{
				InputMethodManager imm = 
				(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Closes the keyboard as soon as Compare is pressed, using the window token of the
				// currently focused view.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
										InputMethodManager.HIDE_NOT_ALWAYS);
				System.out.println("???");
				//get string from Text
				String p1 = firPrice.getText().toString();
				String n1 = firNum.getText().toString();
				String p2 = secPrice.getText().toString();
				String n2 = secNum.getText().toString();
				System.out.println("000");
				// Fields are checked in order and only the first empty one (or zero quantity) is
				// reported. The two result lines are cleared so an earlier result does not stay on
				// screen.
				if(p1.length() == 0)
				{
					compareText.setText(getResources().getString(R.string.enterP1));
					firstText.setText("");
					secondText.setText("");
				}
				else if (n1.length() == 0 || Float.parseFloat(n1) == 0)
				{
					compareText.setText(getResources().getString(R.string.enterN1));
					firstText.setText("");
					secondText.setText("");
					
				}
				else if(p2.length() == 0)
				{
					compareText.setText(getResources().getString(R.string.enterP2));
					firstText.setText("");
					secondText.setText("");
					
				}
				else if (n2.length() == 0 || Float.parseFloat(n2) == 0)
				{
					compareText.setText(getResources().getString(R.string.enterN2));
					firstText.setText("");
					secondText.setText("");
					
				}
				//use string to calculate
				else
				{
					// format string to digit
					float firstPrice = Float.parseFloat(p1);
					// Neither quantity is zero here, so the divisions below stay finite.
					float secendPrice = Float.parseFloat(p2);
					float firstNum = Float.parseFloat(n1);
					float secendNum = Float.parseFloat(n2);
					System.out.println("111");
					//set variable value price ver number
					float firP_N = firstPrice / firstNum;
					// Unit price is price divided by quantity; for example 10 for 4 gives 2.5 and
					// 9 for 3 gives 3.0.
					float secP_N = secendPrice / secendNum;
					// Only a strictly higher first unit price names the second item as cheaper, so
					// equal unit prices report the first item as cheaper; with 2.5 against 3.0 the
					// first wins.
					System.out.println("222");
					//find which item is cheaper and set result content
					if(firP_N > secP_N)
					{
						result = getResources().getString(R.string.secCheaper);
					}
					else {
						result = getResources().getString(R.string.firCheaper);
					}
					System.out.println("333");
					//rounded them to two decimals
					
					// change to big decimal
					BigDecimal firstDecimal = new BigDecimal(firP_N);
					
					// The BigDecimal holds the float's exact binary value, and setScale(2,
					// HALF_UP) rounds it to two decimals before converting back, so 10/3 =
					// 3.3333333 becomes 3.33.
					firP_N = firstDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
					
					
					BigDecimal secondDecimal = new BigDecimal(secP_N);
					
					//set decimal
					secP_N = secondDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
					
					
					//change to strings
					String firstP_N = String.valueOf(firP_N);
					// String.valueOf on a float drops trailing zeros, so a unit price of 2.5 shows
					// as "2.5" rather than "2.50".
					String secendP_N = String.valueOf(secP_N);
					System.out.println("444");
					compareText.setText(result);
					// Each line is the item label, then the rounded unit price, then the unit
					// string from resources.
					firstText.setText(firItem + firstP_N + unit);
					secondText.setText(secItem + secendP_N + unit);
				}
			}
		});
		
		goBack.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View arg0) 
			{
				// Finishes this activity and brings the start page forward; REORDER_TO_FRONT
				// reuses a start page already in the task instead of stacking a new one.
				compareActivity.super.finish();
				//go to start page
				Intent yIntent = new Intent(
						compareActivity.this, 
						startPageActivity.class);
				yIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(yIntent);
			}
		});
		System.out.println("6");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
    	// Only the first back key event is handled, so repeats from a held key do not fire again;
    	// every other key goes to the default handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    	{
    		super.finish();
        	//go to start page
        	Intent yIntent = new Intent(
        			compareActivity.this, 
        			startPageActivity.class);
        	yIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	startActivity(yIntent);
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
	}

}
