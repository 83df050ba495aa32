/*
 * Shows one row per shopping list. bindView fills the name, a finished/total count built from
 * columns 5 and 6, and the time. It then reads the stored text sizes from settings row 1 on every
 * bind. newView only inflates the row layout, so all data work happens in bindView.
 */
package yue620621.android;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class allListCursorAdapter extends CursorAdapter 
{
	private Cursor yueCursor;
	private Context yueContext;
	private LayoutInflater yueInflater;
	public TextView name;
	public TextView finish;
	public TextView time;
	public String lineOrNot;
	private String tableName;
	yueDataBaseAdapter dbAdapter;
	public allListCursorAdapter(Context context, Cursor c) 
	{
		super(context, c);
		yueContext = context;
		yueInflater = LayoutInflater.from(context);
		// The adapter opens its own database connection here and keeps it for every later bind.
		dbAdapter = new yueDataBaseAdapter(context);
		dbAdapter.open();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) 
	{
		name = (TextView) view.findViewById(R.id.item_ListName);
		finish = (TextView) view.findViewById(R.id.item_finished);
		time = (TextView) view.findViewById(R.id.item_ListTime);
		
		name.setText(cursor.getString(1));
		finish.setText(cursor.getString(5) + "/" + cursor.getString(6));
		time.setText(cursor.getString(2));
		
		int textSize = 0;
		int fontSize = 0;
		
		System.out.println("getSize");
		//set font size
		Cursor sizes = dbAdapter.fetchTextSize(1);
		// Settings column 1 sizes the list name, and column 2 sizes both the count and the time
		// lines.
		textSize = Integer.valueOf(sizes.getString(1));
		fontSize = Integer.valueOf(sizes.getString(2));
		sizes.close();
		System.out.println("finished getSize");
		name.setTextSize(textSize);
		finish.setTextSize(fontSize);
		time.setTextSize(fontSize);
	}
	
	//set view from layout
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) 
	{
		return yueInflater.inflate(R.layout.shoplist_item, parent, false);
	}
}
