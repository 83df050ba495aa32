/*
 * Shows every saved list from the database in a themed list view and routes the user onward from
 * it. The theme comes from column 3 of settings row 1, and only the values 1 and 2 pick a layout.
 * A tap reads the tapped row's columns into a Bundle for doListActivity. A long press opens a
 * dialog that renames the list or deletes both its row and its own table. Each way out finishes
 * this activity before starting the next one, and UpdataAdpter re-queries the rows after every
 * edit so the view matches the database.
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

public class myAllListActivity extends Activity {
	
	yueDataBaseAdapter listsDbAdapter;
	
	allListCursorAdapter allListAdapter;
	
	ListView list=null;
	private ImageButton addNew;
	private ImageButton goBack;
	
	TextView nameText;
	
	int appStyle;
	float textSize1,textSize2;
	
	/**Called when the activity is first created**/
	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		listsDbAdapter=new yueDataBaseAdapter(this);
	    listsDbAdapter.open();
	    
	    System.out.println("coming into myAllListActivity");
	    
		Cursor settings=listsDbAdapter.fetchTextSize(1);
		// The style is stored as text and parsed here, so a non-numeric value throws
		// NumberFormatException.
		appStyle=Integer.valueOf(settings.getString(3));
		settings.close();
		System.out.println("got app style");
		if(appStyle==1){
		    setContentView(R.layout.shoplist);
		}
		else if(appStyle==2){
		    setContentView(R.layout.shoplist_orange);	
		}
		
		System.out.println("set content view succeed");
		
		addNew=(ImageButton)findViewById(R.id.addNewBtn);
		goBack=(ImageButton)findViewById(R.id.backMenuBtn);
		
		nameText=(TextView)findViewById(R.id.item_ListName);
		
		list=(ListView)findViewById(R.id.ListView01);
		
		// This first cursor only lets the adapter be built, because UpdataAdpter below swaps in a
		// fresh query at once.
		Cursor cur=listsDbAdapter.fetchAllData();
		
		System.out.println("yue620621 ");
		
		allListAdapter=new allListCursorAdapter(this,cur);
		
		list.setAdapter(allListAdapter);
		
		UpdataAdpter();
		
		System.out.println(">>>");
		
		addNew.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Finishing before starting the next screen keeps no copy of this list on the back
				// stack, so returning means a new onCreate and a fresh query.
				myAllListActivity.super.finish();
				Intent yIntent =new Intent(myAllListActivity.this,addNewActivity.class);
				startActivity(yIntent);
				}
			}
		);
		
		goBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				myAllListActivity.super.finish();
				Intent yIntent =new Intent(myAllListActivity.this,startPageActivity.class);
				// REORDER_TO_FRONT brings an existing start page instance forward instead of
				// stacking a new one.
				yIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(yIntent);
			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adv, View v,int position, long id) {
			 	// The id is the row id of the tapped item. Columns 1 to 5 hold table name, time,
			 	// list name, note and the finished count stored as digits.
			 	Cursor row=listsDbAdapter.fetchData(id);
			 	String tableName=row.getString(1);
			 	String time=row.getString(2);
			 	String name=row.getString(3);
			 	String ps=row.getString(4);
			 	// Integer.valueOf throws if the stored finished count is not plain digits.
			 	int finished=Integer.valueOf(row.getString(5));
			 	row.close();
			 	
			 	Bundle bundle=new Bundle();
				bundle.putString("TABLENAME", tableName);
				bundle.putLong("ID", id);
				bundle.putString("NAME", name);
				bundle.putString("TIME", time);
				bundle.putString("PS", ps);
				bundle.putInt("FINISHED", finished);
				// The current style travels with the other values, so the next screen receives it
				// in its extras.
				bundle.putInt("APPSTYLE", appStyle);
				
				System.out.println("I'll go to doListActivity");
				
				myAllListActivity.super.finish();
				Intent yIntent=new Intent(myAllListActivity.this,doListActivity.class);
				yIntent.putExtras(bundle);
				startActivity(yIntent);
			}
		});
		
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v,int position, long id) {
				Cursor row=listsDbAdapter.fetchData(id);
				String tableName=row.getString(1);
				row.close();
				deleteOrNot(id,tableName);
				// Returning true consumes the long press, so letting go does not also tap the row.
				return true;
			}
		});
		
	}
	
	/**
	 * Only the first Back event (repeat count 0) is handled, so holding the key does not fire the
	 * exit twice; other keys fall through to the default handling.
	 */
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
	 * changeCursor closes the cursor it replaces, so each refresh releases the previous query's
	 * cursor.
	 */
	public void UpdataAdpter(){
		Cursor cur=listsDbAdapter.fetchAllData();
		allListAdapter.changeCursor(cur);
		allListAdapter.notifyDataSetChanged();
	}
	
	/**
	 *+--------------------------------------------------
	 * Dialog 1
	 *+--------------------------------------------------
	 **/
	public void deleteOrNot(long id,String tableName){
		View view=LayoutInflater.from(this).inflate(R.layout.addnewlist_finish, null);
		
		// These final copies let the dialog's anonymous listeners use the id and table name after
		// this method returns.
		final long deleteId=id;
		final String deleteTableName=tableName;
		
		EditText newName=(EditText)view.findViewById(R.id.finish_enterName);
		EditText newPS=(EditText)view.findViewById(R.id.finish_enterOther);
		Cursor row=listsDbAdapter.fetchData(deleteId);
		// The hints show the current name and note, so a user can leave a field blank to keep it.
		newName.setHint(getResources().getString(R.string.tableName)+row.getString(3));
		newPS.setHint(getResources().getString(R.string.listPs)+":"+row.getString(4));
		row.close();
		
 		new AlertDialog.Builder(this)
 			.setIcon(R.drawable.logo_red)  //图标
 			.setTitle(R.string.deleteText)  //文字
 			.setView(view)
 			.setNeutralButton(R.string.editIt, new DialogInterface.OnClickListener(){//基本对话框
 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					EditText newName=(EditText)view.findViewById(R.id.finish_enterName);
					EditText newPS=(EditText)view.findViewById(R.id.finish_enterOther);
					
					Cursor row=listsDbAdapter.fetchData(deleteId);
					String name=row.getString(3);
			 		String other=row.getString(4);
			 		row.close();
			 	
				    // Only non-empty input replaces a stored value; for example, a note typed as
				    // "weekly" with the name field left blank keeps the old name and saves the new
				    // note.
				    if(newName.getText().length()>0){
				    	name=newName.getText().toString();
				    }
				    if(newPS.getText().length()>0){
				    	other=newPS.getText().toString();
				    }
				    
				    listsDbAdapter.updataListName(deleteId, name, other);

					UpdataAdpter();
				}
		})
		.setNegativeButton(R.string.delete_yes, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The row is deleted first, then the list's own table.
				listsDbAdapter.deleteData(deleteId);
				listsDbAdapter.deleteTable(deleteTableName);
				UpdataAdpter();
			}
		})
		.setPositiveButton(R.string.delete_no, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
 		.show();
	}
	
}
