/*
 * Drives the settings screen from stored sizes 15 and 10 with style 1. drag sets a slider and then
 * calls its stop-tracking listener, as a finished drag would, since setProgress alone does not
 * call it. The tests press back, a style button or reset, read settings row 1 from the database,
 * and open a screen anew to see that the stored value is used.
 */
package yue620621.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J6: settings. */
@RunWith(RobolectricTestRunner.class)
public class settingActivityTest {
    yueDataBaseAdapter db;
    settingActivity a;

    @Before
    public void open() {
        db = TestDb.settings(15, 10, 1);
        a = Robolectric.buildActivity(settingActivity.class).setup().get();
    }

    private SeekBar drag(int id, int progress) {
        SeekBar bar = (SeekBar) a.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return bar;
    }

    @Test
    public void nameSizeIsSavedOnBackAndShownAgain() {
        drag(R.id.setting_nameSize, 3);
        a.findViewById(R.id.setting_backBtn).performClick();
        Cursor row = db.fetchTextSize(1);
        // Progress 3 on the name slider is stored as 18, 3 above 15, while the price size stays
        // 10.
        assertEquals("18", row.getString(1));
        assertEquals("10", row.getString(2));
        assertEquals(startPageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        settingActivity again = Robolectric.buildActivity(settingActivity.class).setup().get();
        // A settings screen built after the save reads 18 and puts its slider back at 3.
        assertEquals(3, ((SeekBar) again.findViewById(R.id.setting_nameSize)).getProgress());
    }

    @Test
    public void orangeButtonSavesStyleTwoAndTheMenuUsesIt() {
        a.findViewById(R.id.setting_style2).performClick();
        // The orange button saves style 2 at once and starts the menu without pressing back.
        assertEquals("2", db.fetchTextSize(1).getString(3));
        assertEquals(startPageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        startPageActivity menu = Robolectric.buildActivity(startPageActivity.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.BtnsGridView);
        shadowOf(grid).populateItems();
        // A menu built afterwards shows the orange settings icon in grid cell 2, chosen from the
        // stored style.
        assertEquals(R.drawable.icon_setting_orange, shadowOf(((ImageView) grid.getChildAt(2)
                .findViewById(R.id.Btnimage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resetPutsBothSlidersBack() {
        SeekBar name = drag(R.id.setting_nameSize, 7);
        SeekBar price = drag(R.id.setting_priceSize, 4);
        // Reset moves both sliders to 0, and back then saves them as the sizes 15 and 10.
        a.findViewById(R.id.setting_reSet).performClick();
        assertEquals(0, name.getProgress());
        assertEquals(0, price.getProgress());
        a.findViewById(R.id.setting_backBtn).performClick();
        assertEquals("15", db.fetchTextSize(1).getString(1));
        assertEquals("10", db.fetchTextSize(1).getString(2));
    }
}
