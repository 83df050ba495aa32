/*
 * Opens the app by first making sure a settings row exists, seeding it with 15, 10 and style 1
 * when the table is empty. Otherwise it reads the style from column 3 of row 1. It then picks a
 * red or orange layout and fills a three-cell grid whose positions map to the list, compare and
 * setting screens. STYLE is set before IconAdapter is built, which needs that order because the
 * inner adapter reads STYLE to choose its icons and text colour.
 */
package yue620621.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class startPageActivity extends Activity {
	
	static final int ALLLISTS=0;
	static final int COMPARE=1;
	static final int SETTING=2;

	yueDataBaseAdapter database;
	public int STYLE=1;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		System.out.println("what's wrong???");
		database=new yueDataBaseAdapter(this);
        database.open();
        System.out.println("databace opened");
        // This runs before any settings query, so both the count check and the row fetch below
        // work on the prepared table.
        database.upDataTextSizeTable();
        System.out.println("databace here wrong?");
		Cursor cursor=database.fetchAllTextSize();
		System.out.println("databace where wrong?");
        // An empty table gets the default row, and STYLE is set directly because no row has been
        // read.
        if(cursor.getCount()<=0){
        	System.out.println("insert a data");
            yueDataBaseAdapter.insertTextSize(15, 10, 1);
            System.out.println("fnished insert a data");
            STYLE=1;
        }
        else{
        	System.out.println("maybe is here");
            Cursor row=database.fetchTextSize(1);
            STYLE=Integer.valueOf(row.getString(3));
            row.close();
            System.out.println("not here..."+STYLE);
        }
		
		if(STYLE==1){
			System.out.println("red?");
			setContentView(R.layout.startpage);
			System.out.println("red");
		}
		else if(STYLE==2){
			setContentView(R.layout.startpage_orange);	
			System.out.println("orange");			
		}
		
		System.out.println("oh my god!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"+cursor.getColumnCount());
		// The count cursor stays open until the layout is chosen and is closed here.
		cursor.close();
		
		System.out.println("???");
		GridView btnGridView=(GridView) findViewById(R.id.BtnsGridView);
		System.out.println("1");
		btnGridView.setAdapter(new IconAdapter(this));
		System.out.println("2");
		// A transparent selector stops the grid from drawing its default highlight behind a tapped
		// icon.
		btnGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		System.out.println("???????");
		
		btnGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
			@Override
     		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions 0 to 2 match the order of the adapter's icon and name arrays.
				if(position==ALLLISTS){
					Intent yIntent =new Intent(startPageActivity.this,myAllListActivity.class);
					startActivity(yIntent);
				}
				else if(position==COMPARE){
					Intent yIntent =new Intent(startPageActivity.this,compareActivity.class);
					yIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(yIntent);
				}
				else if(position==SETTING){
					Intent yIntent =new Intent(startPageActivity.this,settingActivity.class);
					yIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(yIntent);
				}
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		// Back on the start page finishes it and ends the process with System.exit(0) rather than
		// leaving it in the background.
		finish();
		System.exit(0);
	    return true;	
	}
	return super.onKeyDown(keyCode, event);	
	}
	
	/**
	 * Each position is also its item and its id, and it indexes two parallel arrays of icon and
	 * label resources.
	 */
	public class IconAdapter extends BaseAdapter {
        public static final int ACTIVITY_CREATE = 10;
        
        Context yContext;
	 
        /**
         * The arrays are instance fields, so the orange swap in the constructor changes only this
         * adapter's copy.
         */
        private int[] mImageIds={R.drawable.icon_alllist_red,R.drawable.icon_compare_red,
        		R.drawable.icon_setting_red};
        private int[] btnNames={R.string.sIconMyAlllist,R.string.sIconCompare,R.string.sIconSetting};
        
        public IconAdapter(Context c){
        	yContext=c;
        	if(STYLE==2){
        		mImageIds[0]=R.drawable.icon_alllist_orange;
        		mImageIds[1]=R.drawable.icon_compare_orange;
        		mImageIds[2]=R.drawable.icon_setting_orange;
        	}
        }
		
        @Override
        public int getCount() {
            return mImageIds.length;
        }
        
        @Override
        public Object getItem(int position) {
            return position;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
        	
        	 View v;	
             // A cell is built only when no recycled view is offered, and a recycled view comes
             // back unchanged.
             if (convertView == null) {
                 //if it's not recycled, initialize some attributes
            	 v = getLayoutInflater().inflate(R.layout.startpage_btnitem, null);
                 TextView tx=(TextView)v.findViewById(R.id.BtnName);
                 tx.setText(btnNames[position]);
                 if(STYLE==1){
					 tx.setTextColor(Color.WHITE);
				 }
				 else if(STYLE==2){
					 tx.setTextColor(Color.BLACK);
				 }
                 ImageView iv=(ImageView)v.findViewById(R.id.Btnimage);
                 iv.setImageResource(mImageIds[position]);
             } else {
                 v = convertView;
             }
             return v;
        }
	}

}
