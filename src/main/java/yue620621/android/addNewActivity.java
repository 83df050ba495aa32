/*
 * Builds a new shopping list: on create it reads the app style from the settings row, picks the
 * matching layout, and creates a fresh item table named from the current time. Each confirmed
 * entry is inserted into that table and the list view is rebuilt from a new cursor; a long press
 * opens a dialog to edit or delete that item. Finishing records the table in the list of lists
 * with a name, note and item count, while leaving without saving drops the table. Both routes, and
 * the back key, end this screen and open myAllListActivity.
 */
package yue620621.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class addNewActivity extends Activity {
	
	private EditText enterName_item;
	private EditText enterPrice_item;
	private EditText enterNum_item;
	private CheckBox starOrNot;
	private ImageButton goBack;
	private ImageButton editOk_item;
	private ImageButton accomplish_list;
	private Button keyboardGoBack;
	InputMethodManager imm;
	ListView list;
	yueDataBaseAdapter listsDbAdapter;
	SimpleAdapter listItemAdapter;
	ArrayList<HashMap<String, Object>> addnewlist_item = new ArrayList<HashMap<String, Object>>();
	String tableName;
	Calendar yueCalendar;
	String InputName="New Shopping List";
	private SimpleDateFormat format;
	private String time;//current time
	private String timeforName;//time used in the table name
	/**
	 * Inserts minus deletes made on this screen; saved as the list's item count when the list is
	 * finished.
	 */
	int itemNum=0;
	int appStyle;   // app style
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("hid Soft Input1111111");
		
		listsDbAdapter=new yueDataBaseAdapter(addNewActivity.this);
		listsDbAdapter.open();
		Cursor settings=listsDbAdapter.fetchTextSize(1);
		// Column 3 of settings row 1 holds the style; only the values 1 and 2 select a layout
		// here.
		appStyle=Integer.valueOf(settings.getString(3));
		settings.close();
		
		System.out.println("hid Soft Input2222222");

		if(appStyle==1)
        {setContentView(R.layout.addnewlist);}//set the interface 
        else if(appStyle==2){
        	setContentView(R.layout.addnewlist_orange);
        }
		
		yueCalendar=Calendar.getInstance();
		// time uses the pattern from the sTimeStyle resource and is stored with every item and
		// with the finished list.
		format=new SimpleDateFormat(getResources().getString(R.string.sTimeStyle));
	    time=format.format(new Date());//get current time
	    // Table name from year, month, day and 24-hour time to the second. For example, 5 March
	    // 2026 at 2:07:09 PM gives "Table20260305140709".
	    format=new SimpleDateFormat("yyyyMMddHHmmss");
	    timeforName=format.format(new Date());//for the table name
		
		System.out.println("hid Soft Input33333333333333");
		
	    keyboardGoBack=(Button)findViewById(R.id.keyboardGoBack);
		goBack=(ImageButton)findViewById(R.id.backAllListBtn);
		editOk_item=(ImageButton)findViewById(R.id.editOk);
		accomplish_list=(ImageButton)findViewById(R.id.finishBtn);
		enterName_item=(EditText)findViewById(R.id.addNewItemPlace);
		enterNum_item=(EditText)findViewById(R.id.enterItemNum);
		enterPrice_item=(EditText)findViewById(R.id.enterItemPrice);
		starOrNot=(CheckBox)findViewById(R.id.enterItemStar);
		list=(ListView)findViewById(R.id.itemList);
	
		System.out.println("hid Soft Input44444444444444");
		
		//create a new table
		tableName="Table"+timeforName;
		 
		// The table has to exist before UpdataAdpter queries it just below.
		listsDbAdapter.CreatTable(tableName);
	
		UpdataAdpter();
		 imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		 System.out.println("hid Soft Input");
		 keyboardGoBack.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// toggleSoftInput flips the keyboard's visibility, so this button hides it
					// when it is showing and does nothing while the input method is inactive.
					if(imm.isActive()){
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}	
			});
		 
		 System.out.println("hid Soft Input is ookk");
		 editOk_item.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					String name=enterName_item.getText().toString();
					String pricestr=enterPrice_item.getText().toString();
					String numstr=enterNum_item.getText().toString();
					// An entry with an empty name is ignored and the fields keep their text.
					if(name.length()>0)
					{
						String star;
						if(starOrNot.isChecked())
						{star="true";}
						else
						{star="false";}
						// Blank price becomes "0.00" and blank number "0"; parseFloat and parseInt
						// throw NumberFormatException on other non-numeric text.
						if(pricestr.length()==0)
							pricestr="0.00";
						float price=Float.parseFloat(pricestr);
						// Numeric values are stored alongside display strings: price "3.5" is
						// shown as the sMoney prefix plus "3.5", number "2" as "X 2".
						pricestr=getResources().getString(R.string.sMoney)+pricestr;
						if(numstr.length()==0)
							numstr="0";
						int num=Integer.parseInt(numstr);
						numstr="X "+numstr;
						//put the new items into the table
						listsDbAdapter.insertData(tableName, name, time,num , price, numstr, pricestr,"false",star );
						
						UpdataAdpter();//update the table now
						
						
						
						
						// Fields and star are reset only after a successful insert, ready for the
						// next item.
						enterName_item.setText("");
						enterPrice_item.setText("");
						enterNum_item.setText("");
						itemNum=itemNum+1;
					
						starOrNot.setChecked(false);
						}

				}
				
		 });
		 
		 goBack.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					backButton();
				}
			});
			accomplish_list.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					
					finishList();
					
					}
			});
			
		 list.setOnItemLongClickListener(new OnItemLongClickListener () {
			public boolean onItemLongClick (AdapterView<?> parent, View view,int pos, long id) {
				System.out.println("a");
				deleteOrNot(id);
			// Returning false leaves the long press unconsumed.
			return false;
			}
			});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    boolean handled = false;
	        
	    // Only the first press acts, not key repeats; unlike backButton, the table is neither
	    // deleted nor recorded in the list of lists.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        super.finish();
	    	Intent yIntent=new Intent(addNewActivity.this,myAllListActivity.class);
	        startActivity(yIntent);
		
	        handled = true;
	    } else {
	        handled = super.onKeyDown(keyCode, event);
	    }          
	    return handled;
	}
	
	/**
	 * Pads single digits to two characters: 7 gives "07", 12 stays "12", and -5 stays "-5" since
	 * it already has two characters.
	 */
	private String format(int x) {
		String s = "" + x;
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}
	
	public void UpdataAdpter(){
		Cursor cur=listsDbAdapter.fetchAllData(tableName);
		
		// getCount() is never negative, so only a null cursor skips the rebuild.
		if(cur != null && cur.getCount() >=0){
		// Maps the name, pricestr and numstr columns onto the item layout; a CursorAdapter needs
		// an _id column, which also supplies the id passed to the long-press handler.
		ListAdapter adapter=new SimpleCursorAdapter(addNewActivity.this,
					R.layout.addnewlist_item,
					cur,
					new String[]{"name","pricestr","numstr"},
					new int[]{R.id.IwantBuyIt, R.id.itPrice,R.id.itNum});
			
		// The old adapter is read before the new one is set so its cursor is closed only after the
		// list has stopped reading it; the cast holds because this method is the only place an
		// adapter is set on the list here.
		ListAdapter old=list.getAdapter();
		list.setAdapter(adapter);
		// The replaced adapter's cursor is closed; the list now reads the new one.
		if(old!=null) ((SimpleCursorAdapter)old).getCursor().close();
		}
	}
	/**
	 * The negative button (finishList_yes) saves and leaves; the positive one (finishList_no) only
	 * dismisses, keeping the user on this screen.
	 */
	public void finishList(){
		LayoutInflater inflater = LayoutInflater.from(addNewActivity.this);
		final View view=inflater.inflate(R.layout.addnewlist_finish, null);
		new AlertDialog.Builder(addNewActivity.this)
		
			.setIcon(R.drawable.ic_launcher)
			.setTitle(R.string.listDielog)
			.setView(view)
			.setNegativeButton(R.string.finishList_yes, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) {
					EditText editName=(EditText)view.findViewById(R.id.finish_enterName);
					EditText editPs=(EditText)view.findViewById(R.id.finish_enterOther);
					String name=editName.getText().toString();
					String ps=editPs.getText().toString();
				
					
					// A blank list name falls back to the sNewlist resource text.
					if(name.length() == 0)
						name=getResources().getString(R.string.sNewlist);
						
					//save the table name to the list table
					listsDbAdapter.insertListData(name, time, tableName, ps, "0", String.valueOf(itemNum));
								
						// addNewActivity.super.finish() reaches Activity.finish from inside the
						// anonymous listener.
						addNewActivity.super.finish();
						Intent yIntent=new Intent(addNewActivity.this,myAllListActivity.class);
						startActivity(yIntent);
					
				}
			})
			.setPositiveButton(R.string.finishList_no,
					new DialogInterface.OnClickListener() {
		
						public void onClick(
								DialogInterface dialog,
								int whichButton) {

						}
					}).show();
		
	}
	
	/**
	 * Declining to leave without saving opens the save dialog instead of returning to editing.
	 */
	public void backButton(){
		new AlertDialog.Builder(addNewActivity.this)
		
			.setIcon(R.drawable.ic_launcher)
			.setMessage(R.string.backWithoutSave)
			.setNegativeButton(R.string.backNoSaveYes, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) {
								
					// Confirming drops the whole item table, so nothing entered on this screen
					// remains.
					addNewActivity.super.finish();
					listsDbAdapter.deleteTable(tableName);
					Intent yIntent=new Intent(addNewActivity.this,myAllListActivity.class);
					startActivity(yIntent);
					
				}
			})
			.setPositiveButton(R.string.backNoSaveNo,
					new DialogInterface.OnClickListener() {
		
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							
							finishList();
						}
					}).show();
	}
	
	public void deleteOrNot(long id){
		// A final copy of id so the anonymous listeners below can capture it.
		final long deleteId=id;
		LayoutInflater inflater = LayoutInflater.from(addNewActivity.this);
		final View view=inflater.inflate(R.layout.dolist_addnew, null);
		
		EditText newName=(EditText)view.findViewById(R.id.dolist_entername);
		EditText newNum=(EditText)view.findViewById(R.id.dolist_enternum);
		EditText newPrice=(EditText)view.findViewById(R.id.dolist_price);
		System.out.println("what?");
		// Current values from columns 1, 4 and 6 become hints, so empty fields show what each
		// would replace.
		Cursor item=listsDbAdapter.fetchData(tableName, id);
		newName.setHint(item.getString(1));
		newNum.setHint(item.getString(4));
		newPrice.setHint(item.getString(6));
		item.close();
		System.out.println("aaaaaWWWWW");
		
		new AlertDialog.Builder(addNewActivity.this)
			.setIcon(R.drawable.logo_red)
			.setTitle(R.string.deleteText)
			.setView(view)
			.setNeutralButton(R.string.editIt, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) {
					System.out.println("aaa");
					// The views are looked up again because the outer locals are not final and
					// cannot be captured here.
					EditText newName=(EditText)view.findViewById(R.id.dolist_entername);
					EditText newNum=(EditText)view.findViewById(R.id.dolist_enternum);
					EditText newPrice=(EditText)view.findViewById(R.id.dolist_price);
					String name=newName.getText().toString();
					String num=newNum.getText().toString();
					String price=newPrice.getText().toString();
					String priceStr=getResources().getString(R.string.sMoney)+price;
					// Only fields with text are updated; the price update gets both the raw text
					// and the sMoney-prefixed display string.
					if(name.length()!=0)
						listsDbAdapter.updataName(tableName, deleteId, name);
					if(num.length()!=0)
						listsDbAdapter.updataNum(tableName, deleteId, num);	
					if(price.length()!=0)
						listsDbAdapter.updataPrice(tableName, deleteId, price, priceStr);	
					UpdataAdpter();
				}
			})
			.setNegativeButton(R.string.delete_yes, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) {
					
					// Removes the row, rebuilds the list from a fresh cursor, and lowers the item
					// count to match.
					listsDbAdapter.deleteData(tableName,deleteId);						
					UpdataAdpter();
					itemNum=itemNum-1;
				}
			})
			.setPositiveButton(R.string.delete_no,
					new DialogInterface.OnClickListener() {
		
						public void onClick(
								DialogInterface dialog,
								int whichButton) {

						}
					}).show();
		
}
}
