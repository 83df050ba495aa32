/*
 * Drives the new-list screen with style 2 settings, typing into its entry fields and pressing its
 * buttons, then checks both the list on screen and what the adapter stored. add fills all four
 * fields and presses OK, and text rebuilds the rows before reading one cell. The tests cover how
 * blank entries are shown, how finishing writes the list row and starts My lists, what the back
 * dialogs do, and how the long-press dialog edits or deletes an item.
 */
package yue620621.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J2: a new list. */
@RunWith(RobolectricTestRunner.class)
public class addNewActivityTest {
    yueDataBaseAdapter db;
    addNewActivity a;
    ListView list;

    @Before
    public void open() {
        db = TestDb.settings(15, 10, 2);
        a = Robolectric.buildActivity(addNewActivity.class).setup().get();
        list = (ListView) a.findViewById(R.id.itemList);
    }

    /**
     * Every field is set, even to an empty string, so a value from an earlier call cannot carry
     * over into this one.
     */
    private void add(String name, String price, String num, boolean star) {
        ((EditText) a.findViewById(R.id.addNewItemPlace)).setText(name);
        ((EditText) a.findViewById(R.id.enterItemPrice)).setText(price);
        ((EditText) a.findViewById(R.id.enterItemNum)).setText(num);
        ((CheckBox) a.findViewById(R.id.enterItemStar)).setChecked(star);
        a.findViewById(R.id.editOk).performClick();
    }

    private String text(int row, int id) {
        // populateItems makes the list build its row views before getChildAt reads them; without
        // it the rows can lag behind the adapter.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void addsItemsAndSavesTheList() {
        add("Milk", "1.5", "2", true);
        add("Bread", "", "", false);
        // A blank name adds nothing, so after three calls the list holds two items.
        add("", "9", "9", false);
        assertEquals(2, list.getAdapter().getCount());
        // The newest item is row 0: Bread, added second, shows before Milk.
        assertEquals("Bread", text(0, R.id.IwantBuyIt));
        // A blank price shows as ¥0.00 and a blank count as X 0, while typed values keep their
        // text, so 1.5 stays ¥1.5.
        assertEquals("¥0.00", text(0, R.id.itPrice));
        assertEquals("X 0", text(0, R.id.itNum));
        assertEquals("Milk", text(1, R.id.IwantBuyIt));
        assertEquals("¥1.5", text(1, R.id.itPrice));
        assertEquals("X 2", text(1, R.id.itNum));
        Cursor items = db.fetchAllData(a.tableName);
        // The last row is expected to be Milk, the one added with its star box checked; column 8
        // holds the star as text.
        items.moveToLast();
        assertEquals("true", items.getString(8));

        a.findViewById(R.id.finishBtn).performClick();
        AlertDialog d = TestDb.dialog();
        ((EditText) d.findViewById(R.id.finish_enterName)).setText("Week");
        ((EditText) d.findViewById(R.id.finish_enterOther)).setText("before noon");
        // In the finish dialog the negative button saves: the list row takes its name and note
        // from the two fields.
        TestDb.click(d, AlertDialog.BUTTON_NEGATIVE);
        Cursor saved = db.fetchAllData();
        saved.moveToFirst();
        assertEquals("Week", saved.getString(1));
        assertEquals(a.tableName, saved.getString(3));
        assertEquals("before noon", saved.getString(4));
        // Finished count and item count are stored as text: none finished, two items.
        assertEquals("0", saved.getString(5));
        assertEquals("2", saved.getString(6));
        assertEquals(myAllListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNameIsSavedAsNewList() {
        a.findViewById(R.id.finishBtn).performClick();
        TestDb.click(TestDb.dialog(), AlertDialog.BUTTON_NEGATIVE);
        Cursor saved = db.fetchAllData();
        saved.moveToFirst();
        // A blank list name is stored as the sNewlist string, not as empty text.
        assertEquals(a.getString(R.string.sNewlist), saved.getString(1));
    }

    @Test
    public void backButtonDiscardsTheTableOrGoesOnToFinish() {
        a.findViewById(R.id.backAllListBtn).performClick();
        AlertDialog back = TestDb.dialog();
        // Positive on the first back dialog goes on to the finish dialog, whose title is
        // listDielog.
        TestDb.click(back, AlertDialog.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.listDielog), shadowOf(TestDb.dialog()).getTitle().toString());
        a.findViewById(R.id.backAllListBtn).performClick();
        // Negative on a second back dialog discards the list: its item table is dropped and no
        // list row is written.
        TestDb.click(TestDb.dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(TestDb.tableExists(db, a.tableName));
        assertEquals(0, db.fetchAllData().getCount());
    }

    @Test
    public void longPressEditKeepsEmptyFieldsAndDeleteLowersTheCount() {
        add("Milk", "1.5", "2", false);
        add("Eggs", "3", "1", false);
        // Row 1 is Milk, since Eggs, added later, is row 0; its adapter id goes to the listener as
        // a real long click would pass it.
        long milk = list.getAdapter().getItemId(1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, milk);
        AlertDialog d = TestDb.dialog();
        ((EditText) d.findViewById(R.id.dolist_price)).setText("2");
        // Neutral is the edit button; only the price is typed, and the name and count are expected
        // to keep their old values rather than be blanked.
        TestDb.click(d, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Milk", text(1, R.id.IwantBuyIt));
        assertEquals("¥2", text(1, R.id.itPrice));
        assertEquals("X 2", text(1, R.id.itNum));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, milk);
        // Negative deletes the item, and the screen's own itemNum drops from two to one along with
        // the list.
        TestDb.click(TestDb.dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, a.itemNum);
    }
}
