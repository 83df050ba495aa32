/*
 * Starts the menu screen and checks what it shows and starts: once on a newly made database and
 * once with style 2 already stored. The first test reads the defaults the screen writes, counts
 * its three grid cells and clicks each to see which screen it starts; the second checks the
 * background, icon and label colour of the style 2 layout.
 */
package yue620621.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the start menu. Back is not pressed here: it calls System.exit. */
@RunWith(RobolectricTestRunner.class)
public class startPageActivityTest {

    @Test
    public void newDatabaseGetsDefaultsAndEachButtonOpensItsScreen() {
        startPageActivity a = Robolectric.buildActivity(startPageActivity.class).setup().get();
        // No settings row is stored beforehand here, so row 1 holds what the screen itself wrote:
        // sizes 15 and 10 and style 1, all read back as text.
        android.database.Cursor row = a.database.fetchTextSize(1);
        assertEquals("15", row.getString(1));
        assertEquals("10", row.getString(2));
        assertEquals("1", row.getString(3));

        GridView grid = (GridView) a.findViewById(R.id.BtnsGridView);
        shadowOf(grid).populateItems();
        assertEquals(3, grid.getChildCount());
        assertEquals(a.getString(R.string.sIconCompare),
                ((TextView) grid.getChildAt(1).findViewById(R.id.BtnName)).getText().toString());
        // Cells run all lists, compare, settings. getNextStartedActivity removes the intent it
        // returns, so each pass of the loop reads the one its own click started.
        Class<?>[] targets = {myAllListActivity.class, compareActivity.class, settingActivity.class};
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(targets[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void storedStyleTwoShowsOrangeLayoutAndIcons() {
        yueDataBaseAdapter db = new yueDataBaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.upDataTextSizeTable();
        // Style 2 is stored before the screen is built, so the screen finds it when it starts.
        yueDataBaseAdapter.insertTextSize(15, 10, 2);
        startPageActivity a = Robolectric.buildActivity(startPageActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.BtnsGridView);
        // The grid's parent background must be a ColorDrawable of exactly this ARGB value.
        assertEquals(0xFFFFB74D, ((ColorDrawable) ((View) grid.getParent()).getBackground()).getColor());
        shadowOf(grid).populateItems();
        View item = grid.getChildAt(0);
        assertEquals(R.drawable.icon_alllist_orange, shadowOf(
                ((ImageView) item.findViewById(R.id.Btnimage)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLACK, ((TextView) item.findViewById(R.id.BtnName)).getCurrentTextColor());
    }
}
