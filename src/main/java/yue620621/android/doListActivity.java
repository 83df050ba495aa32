/*
 * Shows and edits the items of one shopping list, whose table name, id, title, time, note and
 * finished count arrive as intent extras. The list view is backed by a ListCursorAdapter over that
 * table. Every add, edit, delete or finished toggle writes to the database, fetches a fresh cursor
 * and swaps it into the adapter; adds, edits and deletes also recalculate the total. finishItemNum
 * is kept in memory as items are toggled or deleted. It is written back with the item count only
 * when the user leaves through the back button or the back key, both of which then open the screen
 * listing all lists.
 */
package yue620621.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;

public class doListActivity extends Activity 
{
	private ImageButton back;
	private ImageButton addNewBtn;
	private ImageButton showPSBtn;
	
	
	TextView listName;
	TextView listTime;
	ListView doListlist = null;
	
	String tableName;
	long tableId;
	String listname;
	String listtime;
	String listPs;
	int finishItemNum;
	yueDataBaseAdapter listsDbAdapter;
	Cursor cursor;
	private ListCursorAdapter listViewAdapter;
	TextView totalText;
	String totalPrice;
	
	int appStyle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Intent yIntent = getIntent();
		Bundle bunde = yIntent.getExtras();
		// The caller must supply these extras: TABLENAME selects which item table this screen
		// reads and writes, and ID names the list's own row, which gets the counts on exit.
		tableName = bunde.getString("TABLENAME");
		tableId = bunde.getLong("ID");
		listname = bunde.getString("NAME");
		listtime = bunde.getString("TIME");
		listPs = bunde.getString("PS");
		finishItemNum = bunde.getInt("FINISHED");
		
		//create datebase
		listsDbAdapter = new yueDataBaseAdapter(this);
		listsDbAdapter.open();
		Cursor settings = listsDbAdapter.fetchTextSize(1);
		// Column 3 of settings row 1 selects the layout: 1 for the default and 2 for the orange
		// one.
		appStyle = Integer.valueOf(settings.getString(3));
		settings.close();
		if(appStyle == 1)
		{
			setContentView(R.layout.dolist);
		}
		else if(appStyle == 2)
		{
			setContentView(R.layout.dolist_orange);
		}
		
		back = (ImageButton)findViewById(R.id.back_dolist);
		addNewBtn = (ImageButton)findViewById(R.id.addNew_dolist);
		
		//initial the parts
		showPSBtn = (ImageButton)findViewById(R.id.dolist_ps);
		listName = (TextView)findViewById(R.id.dolistName);
		listTime = (TextView)findViewById(R.id.dolistTime);
		doListlist = (ListView) findViewById(R.id.dolist_List);
		totalText = (TextView)findViewById(R.id.total_dolist);
		
		//set texts
		listName.setText(listname);
		listTime.setText(listtime);
		
		//get the cursor and set to the list
		cursor = listsDbAdapter.fetchAllData(tableName);
		System.out.println("finish get cursor");
		listViewAdapter = new ListCursorAdapter(this, cursor);
		// The adapter is given the same table name right after construction.
		listViewAdapter.setTableName(tableName);
		System.out.println("start set adapter");
		doListlist.setAdapter(listViewAdapter);
		System.out.println("finish set Adapter");
		// calculateTotle fetches and closes its own cursor over the table, leaving the adapter's
		// cursor untouched.
		calculateTotle();
		
		back.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View arg0) 
			{
				// The count comes from the adapter, so it matches the rows currently shown; it and
				// finishItemNum are written to the list's row identified by tableId.
				int countItem = listViewAdapter.getCount();
				
				doListActivity.super.finish();
				//renew the list item number and finished pitem number to datebase
				listsDbAdapter.allItemAndFinishData(tableId,countItem,finishItemNum);
				Intent yIntent = new Intent(
        				doListActivity.this,
        				myAllListActivity.class);
	      		startActivity(yIntent);
			}
		});
		
		addNewBtn.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View arg0) 
			{
				addNewItem();
			}
		});
		
		//this line code will show the list's ps
		showPSBtn.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View arg0) 
			{
				showPS();
			}
		});
		
		//the listener make user could set one item as finished
		doListlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) 
			{
				// The clicked row's id is its database id. Column 7 holds "true" or "false" as
				// text and marks whether the item is finished.
				Cursor item = listsDbAdapter.fetchData(tableName, id);
				String line = item.getString(7);
				item.close();
				// Flipping the flag moves finishItemNum by one in the same direction; for example,
				// setting one of 2 finished items back to "false" leaves 1.
				if(line.equals("false"))
				{
					listsDbAdapter.underLineData(id, tableName, "true");
					finishItemNum = finishItemNum + 1;
				}
				else
				{
					listsDbAdapter.underLineData(id, tableName, "false");
					finishItemNum = finishItemNum - 1;
				}
				// A fresh cursor is fetched because the old one does not show the update, and
				// changeCursor closes the old cursor as it swaps. The total is not recalculated
				// because only the finished flag changed.
				Cursor cur = listsDbAdapter.fetchAllData(tableName);
    			listViewAdapter.changeCursor(cur);
    			//notify changes
    			listViewAdapter.notifyDataSetChanged();
			}
			
		});
		
		//delete item
		doListlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) 
			{
				deleteOrNot(id);
				// Returning true consumes the long press, so it does not also count as a normal
				// click.
				return true;
			}
		});
	}
	
	/**
	 * Takes the same exit path as the back button, including writing the counts back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    	{
    		super.finish();
    		int countItem = listViewAdapter.getCount();
			//renew the list item number and finished pitem number to datebase
			listsDbAdapter.allItemAndFinishData(tableId,countItem,finishItemNum);
    		Intent yIntent = new Intent(
    				this,
    				myAllListActivity.class);
      		startActivity(yIntent);
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
	}

	
	//calculate the total cost of the list
	public void calculateTotle()
	{
		float total = 0;
		System.out.println("start calculateTotle");
		cursor = listsDbAdapter.fetchAllData(tableName);
		System.out.println("totalCount is " + cursor.getCount());
		// Sums column 1 times column 2 over the rows. The loop adds each row before the last, and
		// the check after it adds the last row. With three rows, the loop handles rows 0 and 1 and
		// stops on row 2, which the if then adds; with a single row the loop is skipped.
		cursor.moveToFirst();
		System.out.println("cursor moved to first");
		
		while(cursor.getCount() > 0 && !cursor.isLast())
		{
			System.out.println("cursor can do it ?");
			float num1 = Float.parseFloat(cursor.getString(1));
			System.out.println("cursor can do it " + num1);
			float price1 = Float.parseFloat(cursor.getString(2));
			System.out.println("yes it can");
			total = total + (num1*price1);
			System.out.println("added them");
			cursor.moveToNext();
			System.out.println("did " + total);
		}
		
		if(cursor.isLast())
		{
			float num1 = Float.parseFloat(cursor.getString(1));
			float price1 = Float.parseFloat(cursor.getString(2));
			total = total + (num1*price1);
			cursor.moveToNext();
			System.out.println("it's last one!!!");
		}
		
		// Rounds the sum to two places half-up; for example 3 × 1.25 + 2 × 0.99 gives 5.73.
		BigDecimal firstDecimal = new BigDecimal(total);
		total = firstDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		
		System.out.println("total is: " + total);
		
		
		// The label is "total:" followed by the currency string and the rounded sum.
		totalPrice = "total:" + getResources().getString(R.string.sMoney) + total;
		
		//set text
		totalText.setText(totalPrice);
		
		System.out.println("finish recalculate totle price");
		cursor.close();
	}
	
	//show the ps of the shoplist
	public void showPS()
	{
		// The dialog shows the note from the PS extra and has one button, which only closes it.
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic_launcher)
		.setTitle(R.string.listPs)
		.setMessage(listPs)
		.setPositiveButton(R.string.finish, 
				new DialogInterface.OnClickListener() 
		{
			
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		}).show();
	}
	
	//when the user long click on the item, he can choose delete the item or not?
	public void deleteOrNot(long id)
	{
		//delete item
		final long deleteId = id;
		// The long-press dialog reuses the add-item layout and offers edit, delete or cancel for
		// the row with this id.
		final View view = LayoutInflater.from(this).inflate(R.layout.dolist_addnew,null);
		
		//set the edit as the input item
		EditText newName = (EditText) view.findViewById(R.id.dolist_entername);
    	EditText newNum = (EditText) view.findViewById(R.id.dolist_enternum);
    	EditText newPrice = (EditText) view.findViewById(R.id.dolist_price);
    	
    	//show the old one
    	Cursor item = listsDbAdapter.fetchData(tableName, deleteId);
    	// The current values from columns 1, 4 and 6 of the row appear as hints, so empty fields
    	// still show what is stored.
    	newName.setHint(item.getString(1));
    	newNum.setHint(item.getString(4));
    	newPrice.setHint(item.getString(6));
    	item.close();
    	
    	//alertdialog
    	new AlertDialog.Builder(this)
    	.setIcon(R.drawable.ic_launcher)
    	.setTitle(R.string.deleteText)
    	.setView(view)
    	.setNeutralButton(R.string.editIt, 
    			new DialogInterface.OnClickListener() 
    	{
			
			public void onClick(DialogInterface dialog, int which) 
			{
				System.out.println("aaa");
				EditText newName = (EditText) view.findViewById(R.id.dolist_entername);
		    	EditText newNum = (EditText) view.findViewById(R.id.dolist_enternum);
		    	EditText newPrice = (EditText) view.findViewById(R.id.dolist_price);
		    	
		    	//get the input
		    	String name = newName.getText().toString();
		    	String num = newNum.getText().toString();
		    	String price = newPrice.getText().toString();
		    	String priceStr = getResources().getString(R.string.sMoney) + price;
		    	
		    	//updata the data
		    	if(name.length() != 0)
		    	{
		    		// Each value is updated only when something was typed, so blank fields keep
		    		// the stored value; the price is passed both as entered and with the currency
		    		// prefix.
		    		listsDbAdapter.updataName(tableName, deleteId, name);
		    	}
		    	
		    	if(num.length() != 0)
		    	{
		    		listsDbAdapter.updataNum(tableName, deleteId, num);
		    	}
		    	if(price.length() != 0)
		    	{
		    		listsDbAdapter.updataPrice(tableName, deleteId, price, priceStr);
		    	}
		    	
		    	//renew cursor
		    	Cursor cur = listsDbAdapter.fetchAllData(tableName);
    			listViewAdapter.changeCursor(cur);
    			//notify changes
    			listViewAdapter.notifyDataSetChanged();
    			calculateTotle();
				
			}
		})
    	.setNegativeButton(R.string.delete_yes, 
    			new DialogInterface.OnClickListener()
    	{
			public void onClick(DialogInterface dialog, int which) 
			{
				// The finished flag is read before the row is deleted, so a finished item lowers
				// finishItemNum by one.
				Cursor item = listsDbAdapter.fetchData(tableName, deleteId);
				String line = item.getString(7);
				item.close();
				if(line.equals("true"))
				{
					finishItemNum = finishItemNum - 1;
				}
				System.out.println("start delete");
				//delete 
				listsDbAdapter.deleteData(tableName, deleteId);
				System.out.println("start get cursor");
				Cursor cur = listsDbAdapter.fetchAllData(tableName);
				System.out.println("start renew cursor");
				listViewAdapter.changeCursor(cur);
				System.out.println("start notify data setChanged");
    			//notify changes
    			listViewAdapter.notifyDataSetChanged();
    			System.out.println("start recalculate totle price");
				calculateTotle();
			}
		})
		.setPositiveButton(R.string.delete_no, 
				new DialogInterface.OnClickListener() 
		{
			
			public void onClick(DialogInterface dialog, int which) 
			{
					}
		})
    	.show();
	}
	
	//add new item button
	public void addNewItem()
	{
		//addnew create alert dialog
		final View view = LayoutInflater.from(this).inflate(R.layout.dolist_addnew, null);
		
    	new AlertDialog.Builder(this)
    	.setIcon(R.drawable.ic_launcher)
    	.setTitle(R.string.addNewItem)
    	.setView(view)
    	.setNegativeButton(R.string.addnew_Yes, 
    			new DialogInterface.OnClickListener()
    	{
			
			public void onClick(DialogInterface dialog, int which) 
			{
				//get the parts and  set them to the strings
				EditText editName = (EditText) view.findViewById(R.id.dolist_entername);
	    		EditText editNum = (EditText) view.findViewById(R.id.dolist_enternum);
	    		EditText editPrice = (EditText) view.findViewById(R.id.dolist_price);
	    		
	    		String name = editName.getText().toString();
	    		String pricestr = editPrice.getText().toString();
	    		String numstr = editNum.getText().toString();
	    			
	    		// Nothing is inserted when the name is empty; the new item starts with its flags
	    		// set to "false".
	    		String star = "false";
	    		float price;
	    		int num;
	    			
	    		if(name.length() > 0)
	    		{
	    			//change price to float
	    			if(pricestr.length() == 0)
	    				pricestr = "0.00";
	    			// An empty price becomes 0.0. The price is reformatted through float, so
	    			// "2.50" is stored as the currency prefix plus "2.5".
	    			price = Float.parseFloat(pricestr);
	    			pricestr = String.valueOf(price);
	    			pricestr = getResources().getString(R.string.sMoney) + pricestr;
	    			//change number to int
	    			if(numstr.length() == 0)
	    				numstr = "0";
	    			// The quantity is read as a whole number, where empty means 0, and a quantity
	    			// of 3 gets the label "X 3".
	    			num = Integer.parseInt(numstr);
	    			numstr = "X " + numstr;
		    		String num3 = "0";
		    		listsDbAdapter.insertData(tableName, name, num3, num, price, numstr, pricestr, "false",star);
		    		Cursor cur = listsDbAdapter.fetchAllData(tableName);
		    		listViewAdapter.changeCursor(cur);
		    		listViewAdapter.notifyDataSetChanged();
		    		calculateTotle();
	    		}
	    		
			}
		})
		.setPositiveButton(R.string.addnew_No, 
				new DialogInterface.OnClickListener() 
		{	
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		}).show();
	}
}
