/*
 * Calls the adapter directly on a database set up with settings and one list, Table1 holding Milk.
 * open keeps Milk's row id from column 0 so the tests can rewrite, read and look up that item; the
 * always-buy test inserts two rows and reads which comes first.
 */
package yue620621.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database adapter's calls that no screen makes yet, on a newly made database. */
@RunWith(RobolectricTestRunner.class)
public class yueDataBaseAdapterTest {
    yueDataBaseAdapter db;
    long milk;

    @Before
    public void open() {
        db = TestDb.settings(15, 10, 1);
        TestDb.saveList(db, "Table1", "Food", "", 0, new String[] {"Milk", "2", "1.5"});
        Cursor c = db.fetchAllData("Table1");
        c.moveToFirst();
        // Column 0 is the row id; the cursor is closed once the value is copied out.
        milk = c.getLong(0);
        c.close();
    }

    @Test
    public void alwaysBuyListKeepsTheMostBoughtFirst() {
        db.insertAlwaysBuyData("Milk", "9", "1.5");
        db.insertAlwaysBuyData("Bread", "10", "3");
        Cursor c = db.fetchAllAlwaysBuy();
        c.moveToFirst();
        // Bread, inserted second with the larger count, is expected first, and both rows are kept.
        assertEquals("Bread", c.getString(1));
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void updataDataRewritesAnItemOfItsList() {
        // updataData returns true when the item row is rewritten, and the later fetch shows the
        // new name, count text and star.
        assertTrue(db.updataData("Table1", milk, "Oat milk", "t", 3, 2f, "X 3", "¥2.0", "false", "true"));
        Cursor c = db.fetchData("Table1", milk);
        assertEquals("Oat milk", c.getString(1));
        assertEquals("X 3", c.getString(4));
        assertEquals("true", c.getString(8));
        c.close();
    }

    @Test
    public void fetchNullTellsWhetherTheRowIsThere() {
        assertTrue(db.fetchNull("Table1", milk));
        // fetchNull gives true for Milk's id and false for an id one past the only row in Table1.
        assertFalse(db.fetchNull("Table1", milk + 1));
    }
}
