/*
 * Checks the unit-price comparison screen: compare types two prices and two quantities and presses
 * the compare button, and text reads the result views. The tests cover which item is named
 * cheaper, how each unit price is shown, and how an empty or zero quantity is reported while both
 * unit-price lines are cleared.
 */
package yue620621.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5: unit-price compare. */
@RunWith(RobolectricTestRunner.class)
public class compareActivityTest {
    compareActivity a;

    @Before
    public void open() {
        TestDb.settings(15, 10, 1);
        a = Robolectric.buildActivity(compareActivity.class).setup().get();
        // Robolectric's getCurrentFocus only answers what a test sets: hand it the view that holds focus.
        shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
    }

    private void compare(String p1, String n1, String p2, String n2) {
        ((EditText) a.findViewById(R.id.firstPrice)).setText(p1);
        ((EditText) a.findViewById(R.id.firstNum)).setText(n1);
        ((EditText) a.findViewById(R.id.secendPrice)).setText(p2);
        ((EditText) a.findViewById(R.id.secendNum)).setText(n2);
        a.findViewById(R.id.compareBtn).performClick();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void namesTheCheaperAndBothUnitPrices() {
        // 10 / 4 = 2.5 and 6 / 3 = 2.0 per unit, so the second is cheaper; a whole result still
        // shows one decimal place.
        compare("10", "4", "6", "3");
        assertEquals(a.getString(R.string.secCheaper), text(R.id.compareText));
        assertEquals(a.getString(R.string.compareFir) + "2.5" + a.getString(R.string.unit), text(R.id.firText));
        assertEquals(a.getString(R.string.compareSec) + "2.0" + a.getString(R.string.unit), text(R.id.secText));
        // 5 / 3 = 1.666..., shown as 1.67, beats 6 / 3 = 2.0, so the first is cheaper.
        compare("5", "3", "6", "3");
        assertEquals(a.getString(R.string.firCheaper), text(R.id.compareText));
        assertEquals(a.getString(R.string.compareFir) + "1.67" + a.getString(R.string.unit), text(R.id.firText));
    }

    @Test
    public void firstEmptyFieldIsNamedAndResultsCleared() {
        // A good comparison runs first, so the next one shows that an error also clears results
        // left over from before.
        compare("10", "4", "6", "3");
        compare("10", "4", "6", "");
        assertEquals(a.getString(R.string.enterN2), text(R.id.compareText));
        assertEquals("", text(R.id.firText));
        assertEquals("", text(R.id.secText));
        // With fields of both items blank, the first item's message is the one shown.
        compare("10", "", "", "");
        assertEquals(a.getString(R.string.enterN1), text(R.id.compareText));
    }

    @Test
    public void aZeroQuantityIsAskedForAgain() {
        compare("10", "0", "6", "3");
        assertEquals(a.getString(R.string.enterN1), text(R.id.compareText));
        // A zero count for the second item is reported the same way as a missing one.
        compare("10", "4", "0", "0");
        assertEquals(a.getString(R.string.enterN2), text(R.id.compareText));
        assertEquals("", text(R.id.firText));
    }

    @Test
    public void backOpensTheMenu() {
        // Back opens the start menu.
        a.findViewById(R.id.back_compare).performClick();
        assertEquals(startPageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
