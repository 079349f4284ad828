/*
 * Checks game2 rules that need no touches: sorting by order, the icon id offset, and the config
 * flag behind the extra button. It also covers option parsing and joining with the eligibility and
 * merge filters, and how the two grid classes map a touch to a cell. Tests that read item
 * templates load the game data first.
 */
package game2.beatdz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import java.util.Arrays;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class RulesTest {

    @Test
    void orderComparatorSortsByOrder() {
        LangLa_SortEntry[] entries = new LangLa_SortEntry[3];
        for (int i = 0; i < 3; i++) {
            entries[i] = new LangLa_SortEntry();
            // The orders are 5, 3 and 1, and they sort to 1, 3, 5.
            entries[i].order = 5 - i * 2;
        }
        Arrays.sort(entries, new LangLa_OrderComparator());
        assertEquals(1, entries[0].order);
        assertEquals(5, entries[2].order);
    }

    @Test
    void iconEntryTakesItsIconFromDataIconChar() {
        DataCenter.gI().readArrDataGame(false);
        LangLa_IconEntry entry = new LangLa_IconEntry();
        entry.iconIndex = 2;
        // iconIndex 2 gives 102.
        assertEquals(102, entry.getIconId());
    }

    @Test
    void extraButtonIsEnabledAboveConfigByte18One() {
        // A plain JUnit run has no libGDX file backend, so Gdx.files gets the headless one before
        // mConfig is used.
        Gdx.files = new HeadlessFiles();
        // Config byte 18 at 1 keeps the button off; 2 turns it on.
        mConfig.gI().data[18] = 1;
        assertFalse(LangLa_ExtraButton.isEnabled());
        mConfig.gI().data[18] = 2;
        assertTrue(LangLa_ExtraButton.isEnabled());
    }

    @Test
    void itemOptionsParseJoinAndFilter() {
        DataCenter.gI().readArrDataGame(false);
        Item item = new Item();
        item.templateId = 4;
        item.strOptions = "0,12,0;3,4,1";
        ItemOption[] options = item.getOptions();
        // Option 0 reads as its template's name followed by the value.
        assertEquals("Tấn công +12", options[0].getText());
        assertEquals("0,12,0;3,4,1", Item.joinOptions(new Vector(Arrays.asList(options))));
        // An item with no options gives an empty array.
        assertEquals(0, new Item().getOptions().length);
        assertTrue(item.isEligible());
        item.isLock = true;
        // A lock makes the item ineligible.
        assertFalse(item.isEligible());
        item.templateId = 20;
        assertTrue(item.isMergeable());
    }

    @Test
    void gridsMapTouchesToTheCellsTheyDraw() {
        LangLa_ItemGrid grid = new LangLa_ItemGrid((byte) 0, 10, 20, 128, 160, 32, 5, 5);
        // x 107 is column 3 and y 85 is row 2, so the index is 2 * 5 + 3 = 13.
        assertEquals(2 * 5 + 3, grid.indexAt(10 + 3 * 32 + 1, 20 + 2 * 32 + 1));
        grid.scroll = 32;
        // A scroll of one cell size, 32, turns a top-row touch in column 3 into index 4.
        assertEquals(4, grid.indexAt(10 + 3 * 32 + 1, 21));
        // five cells a line, four lines
        LangLa_GridList extend = new LangLa_GridList((byte) 0, 0, 0, 160, 128, 32, 5, 4);
        // (65, 33) is column 2, row 1 of a five-wide list, which gives 7.
        assertEquals(7, extend.indexAt(2 * 32 + 1, 33));
        // y 129 falls on a fifth row, which the four-line list lacks, so the result is -1.
        assertEquals(-1, extend.indexAt(1, 4 * 32 + 1));
    }
}
