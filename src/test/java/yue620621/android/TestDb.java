/*
 * Builds the database state the app's screens expect and drives the widgets the tests touch.
 * settings opens an adapter on the Robolectric application context and comes first, since saveList
 * and tableExists take the adapter it returns. hold, dialog and click work through the main
 * looper: after each gesture or button press the looper is idled, so posted work such as a delayed
 * long-press check or a dialog button handler has run before a test reads the result.
 */
package yue620621.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: stores what the app's own screens store, through its database adapter. */
final class TestDb {
    private TestDb() {
    }

    /** Settings row 1 as the start menu writes it. */
    static yueDataBaseAdapter settings(int nameSize, int priceSize, int style) {
        yueDataBaseAdapter db = new yueDataBaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.upDataTextSizeTable();
        // insertTextSize is static and is called on the class, not on db; the opened adapter is
        // handed back so callers can keep using it.
        yueDataBaseAdapter.insertTextSize(nameSize, priceSize, style);
        return db;
    }

    /** A list saved as the new-list screen saves it; items are {name, num, price}. */
    static long saveList(yueDataBaseAdapter db, String table, String name, String ps, int finished,
            String[]... items) {
        db.CreatTable(table);
        // Each item becomes one row: item[1] and item[2] are parsed for the numeric columns and
        // also kept as display text, so {"Milk","2","1.5"} stores 2, 1.5f, "X 2" and "¥1.5". A
        // non-numeric count or price throws NumberFormatException.
        for (String[] item : items) {
            db.insertData(table, item[0], "t", Integer.parseInt(item[1]), Float.parseFloat(item[2]),
                    "X " + item[1], "¥" + item[2], "false", "false");
        }
        // The returned id is the list row id that tests later pass as the ID extra and to
        // fetchData.
        return db.insertListData(name, "2026-12-17 10:00", table, ps, String.valueOf(finished),
                String.valueOf(items.length));
    }

    /**
     * Any SQLiteException from the fetch or from getCount, such as one for a table that is not
     * there, gives false; on success the cursor is closed.
     */
    static boolean tableExists(yueDataBaseAdapter db, String table) {
        try {
            Cursor c = db.fetchAllData(table);
            c.getCount();
            c.close();
            return true;
        } catch (android.database.sqlite.SQLiteException e) {
            return false;
        }
    }

    /** A finger held on a row past the long-press time, then lifted. */
    static void hold(ListView list, int position) {
        // Measuring and laying out the list at 320x400 makes it create and place its row views;
        // without layout getChildAt would find no row to touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        View row = list.getChildAt(position);
        // The touch point is the row's centre in list coordinates, so a 40-pixel row whose top is
        // at 80 gives y = 100.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two seconds of looper time let the list's delayed long-press check fire while the finger
        // is down, so the UP that follows ends a long press instead of making a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Keeping the same downTime marks the UP as part of the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // Returns the latest AlertDialog shown, so call it only after the action that opens the
        // dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * which is an AlertDialog.BUTTON_* constant; idling afterwards lets work the button handler
     * posts finish before assertions run.
     */
    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
