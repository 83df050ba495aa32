/*
 * Binds rows of a shopping-list table cursor to item views, each showing a star checkbox, name,
 * quantity and price, with text sizes read from the settings row. Clicking a star flips that row's
 * star flag in the database, then swaps in a fresh cursor for the whole table so the list redraws.
 * setTableName must be called before any star is clicked, since the click handler queries by
 * tableName.
 */
package yue620621.android;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class ListCursorAdapter extends CursorAdapter {
	private Context yueContext;
	private LayoutInflater yueInflater;
	private Cursor yueCursor;
	static float totlePrice=0;
	private String tableName;
	public String lineOrNot;
	/**
	 * Row widgets are reassigned on every bindView call, so they only ever hold the most recently
	 * bound row's views.
	 */
	public CheckBox star;
	public TextView name;
	public TextView num,price;
	
	yueDataBaseAdapter dbAdapter;
	public ListCursorAdapter(Context context, Cursor c) {
		super(context, c);
		yueContext=context; 
		yueInflater=LayoutInflater.from(context);
		dbAdapter=new yueDataBaseAdapter(context);
		dbAdapter.open();
	}

	public void setTableName(String name){
		tableName=name;
	}
	@Override
	public void bindView(View v, Context c, Cursor cur) {
		System.out.println("bindView");

		star=(CheckBox)v.findViewById(R.id.doList_itemstar);
		name=(TextView)v.findViewById(R.id.doList_itemname);
        num=(TextView)v.findViewById(R.id.doList_itemNum);
        price=(TextView)v.findViewById(R.id.doList_itemPrice);
        // Column 8 holds the star flag; only the exact text "true" checks the box.
        if(cur.getString(8).equals("true"))
        	star.setChecked(true);
        else
        	star.setChecked(false);
    	
		
		// The row id from column 0 rides on the checkbox tag so the click handler knows which row
		// to update.
		star.setTag(cur.getString(0));
		 
        num.setText(cur.getString(5));
        price.setText(cur.getString(6));
        
        // Sizes come from settings row 1: column 1 for the name, column 2 for number and price;
        // the cursor is closed once read.
        Cursor sizes=dbAdapter.fetchTextSize(1);
        int textSize1=Integer.valueOf(sizes.getString(1));
        int textSize2=Integer.valueOf(sizes.getString(2));
        sizes.close();
        name.setTextSize(textSize1);
        num.setTextSize(textSize2);
        price.setTextSize(textSize2);
        
		String itemName=cur.getString(3);
		String line=cur.getString(7);
		SpannableString ss=new SpannableString(itemName);
		StrikethroughSpan throuchLine=new StrikethroughSpan();
		ss.setSpan(throuchLine, 0, itemName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		System.out.println("what's up??");
		// Column 7 is the line flag: "false" removes the span added above, and any other value
		// keeps the name struck through.
		if(line.equals("false")){
			System.out.println("false");
		
			ss.removeSpan(throuchLine);
			
		}else{
			ss.setSpan(throuchLine, 0, itemName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			System.out.println("yes?");
		}
		name.setText(ss);
		
		
		star.setOnClickListener(new View.OnClickListener(){
			 
			@Override
			public void onClick(View v) {
				System.out.println("what???");
				Long id=Long.valueOf(v.getTag().toString());
				System.out.println(id);
				String star;
				Cursor item=dbAdapter.fetchData(tableName, id);
				if(item.getString(8).equals("true"))
					star="false";
				else
					star="true";
				item.close();
				dbAdapter.starUpData(id, tableName,star);
				System.out.println("aha!!!");
				// changeCursor swaps in a fresh query of the whole table and closes the previous
				// cursor, so the toggled star shows on redraw.
				changeCursor(dbAdapter.fetchAllData(tableName));
				System.out.println("bb!!!");
				notifyDataSetChanged();
				System.out.println("good");
			}
			
		});
	
	}
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view=yueInflater.inflate(R.layout.dolist_item,parent,false);
	
		return view;
	}



	
}
