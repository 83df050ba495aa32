/*
 * Opens the shopping screen on a saved list, Food, holding Milk (2 at 1.5) and Bread (1 at 3),
 * with the extras My lists sends. Taps, held presses, the star box and the add and back buttons
 * are driven on it, and the tests read the rows, the total text, the screen's finishItemNum and
 * the list and item rows in the database.
 */
package yue620621.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4: shopping from one list, opened with the extras that My lists gives. */
@RunWith(RobolectricTestRunner.class)
public class doListActivityTest {
    yueDataBaseAdapter db;
    long listId;
    doListActivity a;
    ListView list;

    @Before
    public void open() {
        db = TestDb.settings(15, 10, 1);
        // The total sums price times count: 2 x 1.5 + 1 x 3 = 6.0, the figure the first test
        // expects.
        listId = TestDb.saveList(db, "Table1", "Food", "cheap", 0,
                new String[] {"Milk", "2", "1.5"}, new String[] {"Bread", "1", "3"});
        // Keys and value types match those myAllListActivityTest checks on the intent its tap
        // sends; ID is the list row id from saveList, which back later updates.
        Intent i = new Intent().putExtra("TABLENAME", "Table1").putExtra("ID", listId)
                .putExtra("NAME", "Food").putExtra("TIME", "2026-12-17 10:00").putExtra("PS", "cheap")
                .putExtra("FINISHED", 0);
        a = Robolectric.buildActivity(doListActivity.class, i).setup().get();
        list = (ListView) a.findViewById(R.id.dolist_List);
        // Rows are built once here; helpers that read a row after a change build them again.
        shadowOf(list).populateItems();
    }

    private String total() {
        return ((TextView) a.findViewById(R.id.total_dolist)).getText().toString();
    }

    private boolean struck(int row) {
        shadowOf(list).populateItems();
        CharSequence name = ((TextView) list.getChildAt(row).findViewById(R.id.doList_itemname)).getText();
        // A name counts as struck through when its text carries at least one StrikethroughSpan.
        return ((Spanned) name).getSpans(0, name.length(), StrikethroughSpan.class).length > 0;
    }

    private void tap(int row) {
        // Passes the row view, position and adapter id to the item-click listener as a finger tap
        // would.
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
    }

    @Test
    public void showsTheListAndItsTotal() {
        assertEquals("Food", ((TextView) a.findViewById(R.id.dolistName)).getText().toString());
        assertEquals("2026-12-17 10:00", ((TextView) a.findViewById(R.id.dolistTime)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("total:¥6.0", total());
    }

    @Test
    public void tapStrikesAnItemThroughAndCountsItAgainUndoesBoth() {
        // The same row toggles: the first tap strikes it and raises finishItemNum to 1, the second
        // undoes both.
        tap(1);
        assertTrue(struck(1));
        assertEquals(1, a.finishItemNum);
        tap(1);
        assertEquals(false, struck(1));
        assertEquals(0, a.finishItemNum);
    }

    @Test
    public void holdingARowOpensTheDialogWithoutFinishingTheItem() {
        // A real held touch, not a direct listener call, shows that a long press opens the dialog
        // and is not also counted as a tap.
        TestDb.hold(list, 0);
        assertTrue(TestDb.dialog().isShowing());
        assertEquals(0, a.finishItemNum);
    }

    @Test
    public void starBoxFlipsTheStar() {
        // The id is read before clicking, and the rows are rebuilt between clicks because the
        // first click can replace the row views; column 8 is the star text.
        long id = list.getAdapter().getItemId(0);
        list.getChildAt(0).findViewById(R.id.doList_itemstar).performClick();
        assertEquals("true", db.fetchData("Table1", id).getString(8));
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.doList_itemstar).performClick();
        assertEquals("false", db.fetchData("Table1", id).getString(8));
    }

    @Test
    public void addedItemJoinsTheTotal() {
        a.findViewById(R.id.addNew_dolist).performClick();
        AlertDialog d = TestDb.dialog();
        ((EditText) d.findViewById(R.id.dolist_entername)).setText("Tea");
        ((EditText) d.findViewById(R.id.dolist_price)).setText("2.25");
        ((EditText) d.findViewById(R.id.dolist_enternum)).setText("2");
        // Negative adds the item: 6.0 + 2 x 2.25 = 10.5.
        TestDb.click(d, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("total:¥10.5", total());
    }

    @Test
    public void deletingAFinishedItemLowersTheCountAndBackSavesBoth() {
        tap(0);
        tap(1);
        // With both items finished, deleting row 0 takes finishItemNum from 2 to 1 and leaves one
        // item worth 3.0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getAdapter().getItemId(0));
        TestDb.click(TestDb.dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, a.finishItemNum);
        assertEquals("total:¥3.0", total());

        // Back writes both counts to the list row as text, finished 1 and items 1, then starts My
        // lists.
        a.findViewById(R.id.back_dolist).performClick();
        Cursor row = db.fetchData(listId);
        assertEquals("1", row.getString(5));
        assertEquals("1", row.getString(6));
        assertEquals(myAllListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
