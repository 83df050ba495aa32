/*
 * Stores item lists in one SQLite database file. It uses an index table with one row per list (its
 * item table name, display name, note, finished and total counts, time), one item table per list,
 * a settings table for two text sizes and a style, and a table of names with buy counts and last
 * prices. The context, helper and open database live in static fields, so every instance and the
 * static methods share them. The constructor must set the context and open() must run before any
 * read or write, and each later construction or open replaces the shared values. Cursors returned
 * here belong to the caller, and most id lookups build their where clause by appending the number
 * to "_id=".
 */
package yue620621.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Public column-name constants shared by the item tables and the fixed tables; callers read cursor
 * columns by these names.
 */
public class yueDataBaseAdapter {
    public static final String KEY_NUM = "num";
    public static final String KEY_PRICE = "price";
    public static final String KEY_NAME = "name";
    public static final String KEY_TIME = "time";
    public static final String KEY_ID = "_id";
    public static final String KEY_NUMSTR = "numstr";
    public static final String KEY_PRICESTR = "pricestr";
    public static final String KEY_BESPAN = "span";
    public static final String KEY_STAR = "star";
    //for list
    public static final String KEY_TABLENAME = "tablename";
    //for personal textsize
    public static final String TEXTSIZE_NAME ="upDataTextsize", KEY_NAMESIZE = "namesize", KEY_PRICESIZE = "pricesize",
    STYLE = "appStyle";
    //for lastprice
    public static final String KEY_LASTPRICE = "lastprice";
    public static final String KEY_BUYTIMES = "buytimes";

    private static final String TAG = "yueDataBaseAdapter";
    private static final String DB_NAME = "yueListDatabase.db";
    /**
     * onUpgrade runs only when this number is higher than the version stored in an existing file.
     */
    private static final int DATABASE_VERSION = 1;
    //create statement for the text size / style settings table
    private static final String TEXTSIZE_CREATE = "CREATE TABLE IF NOT EXISTS " + TEXTSIZE_NAME +"" +
    " (_id INTEGER PRIMARY KEY,"+KEY_NAMESIZE+" TEXT,"+KEY_PRICESIZE+" TEXT,"+STYLE+" TEXT)";
    public static final String KEY_ALLITEM = "allitem";
    public static final String KEY_FINISHED = "finished";
    public static final String KEY_PS = "ps";
    //the table which store all the names of the table
    static String DB_TABLENAME = "AllTableList";
    //the table which store all the names of the always buy
    static String ALWAYSBUT_NAME = "AlwaysBuyList";
    //buytimes is an integer column, so the most bought come first in fetchAllAlwaysBuy
    private static final String ALWAYSBUY_CREATE = "CREATE TABLE IF NOT EXISTS " + ALWAYSBUT_NAME +" (_id INTEGER PRIMARY KEY,name TEXT,buytimes INTEGER,lastprice TEXT)";
    /**
     * Index of lists: each row names a per-list item table in its tablename column, with counts
     * kept as text.
     */
    private static final String DB_CREATE = "CREATE TABLE IF NOT EXISTS " + DB_TABLENAME +" (_id INTEGER PRIMARY KEY,tablename TEXT,name TEXT,ps TEXT,finished TEXT,allitem TEXT,time TEXT)";
    //Variable shared by everyone!(careful to use!)
    private static SQLiteDatabase yueDb = null;
    private static Context yueContext = null;
    private static DBHelper yueDBHelper = null;

    /**
     * Only stores the context in the shared static field and opens nothing; a later instance
     * replaces the context used by open and deleteDateBase.
     */
    public yueDataBaseAdapter(Context context){
        yueContext = context;
    }

    /**
     * Builds a fresh helper on each call and keeps its writable database in the shared field;
     * every query and write below uses yueDb, which stays null until this runs.
     */
    public void open() throws SQLException {
        yueDBHelper = new DBHelper(yueContext);
        //when database doesn't exist, it's created
        yueDb = yueDBHelper.getWritableDatabase();
    }

    /**
     * Creates the item table for one list with plain CREATE TABLE, so SQLite throws if the name is
     * already taken.
     */
    public void CreatTable(String tableName){
        yueDBHelper.creatTable(yueDb, tableName);
    }

    /**
     * Closes the helper's database, but the static yueDb still points at it, so open must run
     * again before further use.
     */
    public void close() {
        yueDBHelper.close();
    }

    /**
     * Adds one item row; passing _id as the null-column hack lets a row with no values still
     * insert. Returns the new row id, or -1 on failure.
     */
    public long insertData(String tablename, String name, String time, int num,float price, String numstr, String pricestr, String span, String star) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_TIME, time);
        initialValues.put(KEY_NUMSTR, numstr);
        initialValues.put(KEY_PRICESTR, pricestr);
        initialValues.put(KEY_NUM, num);
        initialValues.put(KEY_PRICE, price);
        initialValues.put(KEY_BESPAN, span);
        initialValues.put(KEY_STAR,star);
        return yueDb.insert(tablename, KEY_ID, initialValues);
    }

    //insert a list's info including name,ps,finished/all's amount,and time
    public long insertListData(String name,String time,String tablename,String ps,String finish,String itemnum) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_TIME, time);
        initialValues.put(KEY_TABLENAME, tablename);
        initialValues.put(KEY_PS, ps);
        initialValues.put(KEY_FINISHED, finish);
        initialValues.put(KEY_ALLITEM, itemnum);
        return yueDb.insert(DB_TABLENAME, KEY_ID, initialValues);
    }

    //insert lastPriceData
    public long insertAlwaysBuyData(String name,String times,String lastPrice){
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME,name);
        // times arrives as a string, but buytimes is an INTEGER column, so a numeric string such
        // as "12" is stored as 12 and sorts numerically in fetchAllAlwaysBuy.
        initialValues.put(KEY_BUYTIMES, times);
        initialValues.put(KEY_LASTPRICE,lastPrice);
        return yueDb.insert(ALWAYSBUT_NAME,KEY_ID,initialValues);
    }

    public boolean deleteData(String tablename,long rowId) {
        System.out.println("delete an item from list" + tablename);
        // True when a row matched; _id is the primary key, so at most one row is removed.
        return yueDb.delete(tablename, KEY_ID + "=" + rowId, null) > 0;
    }

    //delete a list
    public boolean deleteData(long rowId) {
        System.out.println("delete a list");
        return yueDb.delete(DB_TABLENAME, KEY_ID + "=" + rowId, null) > 0;
    }

    /**
     * Deletes, then returns a fresh cursor over all remaining items, highest _id first, so a view
     * can refresh in one call; the delete count is not checked, so a missing id still yields the
     * full list.
     */
    public Cursor deleteDataAndGetCor(String tablename, long rowId){
        yueDb.delete(tablename,KEY_ID+"="+rowId,null);
        return yueDb.query(tablename, new String[] { KEY_ID, KEY_NUM,KEY_PRICE,KEY_NAME, KEY_TIME,KEY_NUMSTR,KEY_PRICESTR,KEY_BESPAN,KEY_STAR },
                                null, null, null, null,KEY_ID+" desc");
    }

    public void deleteTable(String tablename){
        // Plain DROP TABLE throws an SQLException for a name with no table; the list's index row
        // is removed separately through deleteData(long).
        yueDb.execSQL("drop table "+tablename);
    }
    
    /**
     * Same columns and highest-id-first order as deleteDataAndGetCor, without deleting.
     */
    public Cursor fetchAllData(String tableName) {
        System.out.println("fetchAllData function");
        return yueDb.query(tableName, new String[] { KEY_ID, KEY_NUM,KEY_PRICE,KEY_NAME, KEY_TIME,KEY_NUMSTR,KEY_PRICESTR,KEY_BESPAN,KEY_STAR }, null, null, null, null,KEY_ID+" desc");
    }

    public Cursor fetchAllAlwaysBuy(){
        return yueDb.query(ALWAYSBUT_NAME,new String[] {KEY_ID ,KEY_NAME, KEY_BUYTIMES, KEY_LASTPRICE}, null, null, null, null, KEY_BUYTIMES+" desc");
    }
    
    //fetch all the info from a list,include name,ps,finished/all,time and Id
    public Cursor fetchAllData() {
        return yueDb.query(DB_TABLENAME, new String[] { KEY_ID, KEY_NAME,KEY_TIME,KEY_TABLENAME,KEY_PS,KEY_FINISHED,KEY_ALLITEM }, null, null, null, null,KEY_ID+" desc");
    }

    /**
     * The cursor is moved to its first row so callers can read columns at once; when the id is
     * absent it is empty and the failed move is not reported.
     */
    public Cursor fetchData(String tablename, long rowId) throws SQLException {
        Cursor yueCursor =
                yueDb.query(true, tablename, new String[] { KEY_ID,KEY_NAME,KEY_TIME,KEY_NUM,KEY_NUMSTR,KEY_PRICE,KEY_PRICESTR,KEY_BESPAN,KEY_STAR}, KEY_ID + "=" + rowId, null,
                        null, null, null, null);
        if (yueCursor != null) {
            yueCursor.moveToFirst();
        }
        return yueCursor;
    }

    /**
     * Existence check with the id bound as an argument, e.g. rowId 7 gives "_id=?" with "7"; true
     * only when a row comes back, and it closes its own cursor.
     */
    public boolean fetchNull(String tablename, long rowId) throws SQLException{
        Cursor yueCursor =
                yueDb.query(tablename, new String[] { KEY_ID,KEY_NAME,KEY_TIME,KEY_NUM,KEY_NUMSTR,KEY_PRICE,KEY_PRICESTR,KEY_BESPAN,KEY_STAR}, KEY_ID + "=?", new String[] { String.valueOf(rowId) },
                        null, null, null);
        boolean myboole;
        System.out.println("is it null");
        if(!yueCursor.moveToFirst()){
            myboole =false;
        }
        else{
            myboole = true;
            System.out.println("it's not null,id="+rowId);
        }
        yueCursor.close();
        return myboole;
    }

    //updata table for updateTextsize
    public void upDataTextSizeTable(){
        System.out.println("yeah?");
        // IF NOT EXISTS means repeated calls leave an existing settings table and its rows
        // untouched.
        yueDb.execSQL(TEXTSIZE_CREATE);
        System.out.println("yeah!");
    }
    

    /**
     * Overwrites only the settings row with _id 1 and returns false when it is absent; the first
     * insertTextSize into the empty table gets row id 1.
     */
    public boolean updataTextSize(int size1,int size2,int style){
        ContentValues args = new ContentValues();
        args.put(KEY_NAMESIZE,size1);
        args.put(KEY_PRICESIZE,size2);
        args.put(STYLE,style);
        return yueDb.update(TEXTSIZE_NAME,args,KEY_ID+"="+"1",null)>0;
    }

    public Cursor fetchTextSize(long id) throws SQLException{
        Cursor yueCursor =
                yueDb.query(true, TEXTSIZE_NAME, new String[] { KEY_ID,KEY_NAMESIZE,KEY_PRICESIZE,STYLE}, KEY_ID + "=" + id, null,
                        null, null, null, null);
        if(yueCursor != null){
            yueCursor.moveToFirst();
        }
        return yueCursor;
    }
    public Cursor fetchAllTextSize() {
        return yueDb.query(TEXTSIZE_NAME, new String[] { KEY_ID, KEY_NAMESIZE,KEY_PRICESIZE,STYLE  }, null, null, null, null,null);
    }
    /**
     * Static, yet it writes through the shared yueDb, so it works only after some instance has
     * called open.
     */
    public static long insertTextSize(int size1,int size2,int styleNum) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAMESIZE,size1);
        initialValues.put(KEY_PRICESIZE,size2);
        initialValues.put(STYLE,styleNum);
        System.out.println("insertTextSize");
        return yueDb.insert(TEXTSIZE_NAME, KEY_ID, initialValues);
    }





    /**
     * Reads one list's index row, whose tablename column gives the item table to pass to the
     * per-list methods.
     */
    public Cursor fetchData(long rowId) throws SQLException {
        Cursor yueCursor =
                yueDb.query(true, DB_TABLENAME, new String[] { KEY_ID,KEY_TABLENAME,KEY_TIME,KEY_NAME,KEY_PS,KEY_FINISHED,KEY_ALLITEM}, KEY_ID + "=" + rowId, null,
                        null, null, null, null);
        if (yueCursor != null) {
            yueCursor.moveToFirst();
        }
        return yueCursor;
    }

    public static void moveData(String tablename, long emptyId, long id){
    }

    /**
     * Deletes a whole database file by name through the shared context, so the constructor must
     * have run first.
     */
    public static void deleteDateBase(String dbname){
        yueContext.deleteDatabase(dbname);
    }

    /**
     * Rewrites every editable column of one item; true when the id existed.
     */
    public boolean updataData(String tablename, long rowId,String name, String time, int num,float price, String numstr, String pricestr, String span, String star) {
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        args.put(KEY_TIME, time);
        args.put(KEY_NUMSTR, numstr);
        args.put(KEY_PRICESTR, pricestr);
        args.put(KEY_NUM, num);
        args.put(KEY_PRICE, price);
        args.put(KEY_BESPAN, span);
        args.put(KEY_STAR,star);
        return yueDb.update(tablename, args, KEY_ID + "=" + rowId, null) > 0;
    }

    public boolean updataName(String tablename, long rowId,String name){
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        return yueDb.update(tablename, args, KEY_ID + "=" + rowId, null) > 0;
    }

    public boolean updataNum(String tablename,long rowId,String num) {
        ContentValues args = new ContentValues();
        args.put(KEY_NUM,num);
        // The display form is the count prefixed with X, e.g. num "3" gives numstr "X3".
        String numstr = "X"+num;
        args.put(KEY_NUMSTR, numstr);
        return yueDb.update(tablename, args, KEY_ID + "=" + rowId, null) > 0;
    }
    
    /**
     * Unlike updataNum, the display string comes from the caller instead of being built here.
     */
    public boolean updataPrice(String tablename,long rowId,String price,String priceStr) {
        ContentValues args = new ContentValues();
        args.put(KEY_PRICE, price);
        args.put(KEY_PRICESTR, priceStr);
        return yueDb.update(tablename, args, KEY_ID + "=" + rowId, null) > 0;
    }

    //for list,list's name
    //updataList key_name to list's name
    public boolean updataListName(long rowId, String name,String ps) {
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        args.put(KEY_PS, ps);
        return yueDb.update(DB_TABLENAME, args, KEY_ID + "=" + rowId, null) > 0;
    }
    
    /**
     * Writes the finished count into the list's row in AllTableList, chosen by rowId.
     */
    public boolean updataFinished(String tablename, long rowId, String finished) {
        ContentValues args = new ContentValues();
        args.put(KEY_FINISHED,finished);
        return yueDb.update(DB_TABLENAME, args, KEY_ID + "=" + rowId, null) > 0;
    }

    /**
     * underLineData and starUpData each change one text column of one item row and report whether
     * the id matched.
     */
    public boolean underLineData(long id,String tablename,String span){
        ContentValues args = new ContentValues();
        args.put(KEY_BESPAN,span);
        return yueDb.update(tablename, args, KEY_ID + "=" + id, null) > 0;
    }

    public boolean starUpData(long id,String tablename,String star){
        ContentValues args = new ContentValues();
        args.put(KEY_STAR,star);
        return yueDb.update(tablename, args, KEY_ID + "=" + id, null) > 0;
    }

    /**
     * Both ints go into TEXT columns, so SQLite keeps their text form, e.g. 5 and 2 become "5" and
     * "2".
     */
    public boolean allItemAndFinishData(long id,int allItemNum, int finish){
        ContentValues args = new ContentValues();
        args.put(KEY_ALLITEM,allItemNum);
        args.put(KEY_FINISHED,finish);
        return yueDb.update(DB_TABLENAME, args, KEY_ID + "=" + id, null) > 0;

    }
    
    
    /**
     * SQLiteOpenHelper calls onCreate only when the database file is first made.
     */
    private static class DBHelper extends SQLiteOpenHelper {       
        public DBHelper(Context context) {
            super(context,DB_NAME,null,DATABASE_VERSION);           
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
                System.out.println("ssssssa");
            // Only the three fixed tables are made here; each list's item table comes later from
            // creatTable.
            db.execSQL(DB_CREATE);
            db.execSQL(TEXTSIZE_CREATE);
            db.execSQL(ALWAYSBUY_CREATE);
            System.out.println("ahewgaergaa");
        }            

        public void creatTable(SQLiteDatabase db,String tableName){
            // _id is the rowid alias; num and price sit beside their display strings numstr and
            // pricestr.
            String DB_CREATETABLE = "CREATE TABLE "+tableName +" (_id INTEGER PRIMARY KEY,num INTERGER,numstr TEXT,price REAL,pricestr TEXT,name TEXT,time TEXT,span TEXT,star TEXT)";
            db.execSQL(DB_CREATETABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS notes");
            // Every onCreate statement uses IF NOT EXISTS, so rerunning it keeps existing tables
            // and their rows and only adds missing ones.
            onCreate(db);

        }

    }
}
