/*
 * Shows the My lists screen over two saved lists, Food with one item and Party with one of three
 * items finished, using name size 20 and time size 12 from settings. The tests read row texts and
 * sizes, check the extras a tap sends, drive the long-press dialog to edit and delete, and press
 * the new-list button.
 */
package yue620621.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3: my lists. */
@RunWith(RobolectricTestRunner.class)
public class myAllListActivityTest {
    yueDataBaseAdapter db;
    long firstId, secondId;
    myAllListActivity a;
    ListView list;

    @Before
    public void twoSavedLists() {
        db = TestDb.settings(20, 12, 1);
        firstId = TestDb.saveList(db, "Table1", "Food", "cheap", 0, new String[] {"Milk", "2", "1.5"});
        secondId = TestDb.saveList(db, "Table2", "Party", "bring cups", 1,
                new String[] {"Cake", "1", "3"}, new String[] {"Tea", "1", "2"}, new String[] {"Cups", "6", "0.5"});
        a = Robolectric.buildActivity(myAllListActivity.class).setup().get();
        list = (ListView) a.findViewById(R.id.ListView01);
        // Rows are built once here; the delete test reads the adapter count afterwards rather than
        // the rows.
        shadowOf(list).populateItems();
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsEveryListNewestFirstInTheSizesOfSettings() {
        assertEquals(2, list.getChildCount());
        // Party, saved second, is row 0, so lists show newest first; the finished text is finished
        // count over item count, 1/3.
        assertEquals("Party", text(0, R.id.item_ListName));
        assertEquals("1/3", text(0, R.id.item_finished));
        assertEquals("2026-12-17 10:00", text(0, R.id.item_ListTime));
        assertEquals("Food", text(1, R.id.item_ListName));
        assertEquals("0/1", text(1, R.id.item_finished));
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.item_ListName);
        TextView time = (TextView) list.getChildAt(0).findViewById(R.id.item_ListTime);
        // Sizes come from the settings row, 20 and 12, compared with a small tolerance for float
        // rounding.
        assertEquals(20f, name.getTextSize(), 0.01);
        assertEquals(12f, time.getTextSize(), 0.01);
    }

    @Test
    public void tapOpensTheListWithItsExtras() {
        list.performItemClick(list.getChildAt(0), 0, secondId);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(doListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Table2", i.getStringExtra("TABLENAME"));
        assertEquals(secondId, i.getLongExtra("ID", 0));
        assertEquals("Party", i.getStringExtra("NAME"));
        assertEquals("2026-12-17 10:00", i.getStringExtra("TIME"));
        assertEquals("bring cups", i.getStringExtra("PS"));
        // FINISHED arrives as an int, though the list row stores it as text.
        assertEquals(1, i.getIntExtra("FINISHED", -1));
    }

    private AlertDialog longPress(int row, long id) {
        // Calls the long-click listener directly, skipping touch timing;
        // holdingARowOpensOnlyTheDialog covers the real gesture.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, id);
        return TestDb.dialog();
    }

    @Test
    public void holdingARowOpensOnlyTheDialog() {
        TestDb.hold(list, 0);
        assertTrue(TestDb.dialog().isShowing());
        // No started activity after a held press shows the long press did not also count as a tap.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void editWithOnlyANoteKeepsTheName() {
        // Food is row 1, since Party was saved later.
        AlertDialog d = longPress(1, firstId);
        ((EditText) d.findViewById(R.id.finish_enterOther)).setText("new note");
        // Neutral is the edit button; only the note field is filled, and the name is expected to
        // stay as it was.
        TestDb.click(d, AlertDialog.BUTTON_NEUTRAL);
        Cursor c = db.fetchData(firstId);
        assertEquals("Food", c.getString(3));
        assertEquals("new note", c.getString(4));
    }

    @Test
    public void deleteRemovesTheRowAndDropsItsTable() {
        // Negative deletes: the list row goes, Table2 is dropped, and the list on screen shrinks
        // to one.
        TestDb.click(longPress(0, secondId), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, db.fetchAllData().getCount());
        assertFalse(TestDb.tableExists(db, "Table2"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void newButtonOpensTheNewListScreen() {
        a.findViewById(R.id.addNewBtn).performClick();
        assertEquals(addNewActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
