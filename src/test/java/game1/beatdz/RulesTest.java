/*
 * Checks small rules on their own: name and order comparators, the icon id offset, and the
 * advanced-graphics flag read from config byte 18. It also checks the merge preview that
 * setBaseItem builds in both merge screens, and how item options turn back into strings and text.
 */
package game1.beatdz;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RulesTest extends Game1Test {
    @Test
    void comparatorsSortByNameAndOrder() {
        Enemy[] e = { new Enemy(), new Enemy() };
        e[0].name = "Lan";
        e[1].name = "An";
        // The sort is ascending by name, so "An" comes before "Lan".
        Arrays.sort(e, Enemy.nameComparator);
        assertEquals("An", e[0].name);
        Friend[] f = { new Friend(), new Friend() };
        f[0].name = "Minh";
        f[1].name = "Hoa";
        Arrays.sort(f, Friend.nameComparator);
        assertEquals("Hoa", f[0].name);
        LangLa_OrderedEntry[] o = { new LangLa_OrderedEntry(), new LangLa_OrderedEntry() };
        o[0].order = 5;
        o[1].order = -2;
        // The sort is ascending by order, so -2 comes before 5.
        Arrays.sort(o, new LangLa_OrderComparator());
        assertEquals(-2, o[0].order);
    }

    @Test
    void iconIdAndAdvancedGraphics() {
        LangLa_CharInfo c = new LangLa_CharInfo();
        c.iconIndex = 3;
        // The icon id is iconIndex plus 100, so 3 gives 103.
        assertEquals(103, c.getIconId());
        // Byte 18 of the config decides the flag: 1 leaves it off and 2 turns it on.
        mConfig.gI().data[18] = 1;
        assertFalse(LangLa_OptionFlags.isAdvancedGraphics());
        mConfig.gI().data[18] = 2;
        assertTrue(LangLa_OptionFlags.isAdvancedGraphics());
    }

    /**
     * Options of the same id are summed; other materials named like an option add it (in the cloak
     * merge even without options of their own); the level counts those, the cloak merge's the materials.
     */
    @Test
    void mergePreviewSumsOptionsAndAddsNameOptions() {
        Item[] bag = bag(20, 21, 22);
        // bag[2] loses its options, so anything it adds to the preview can come only from its
        // name.
        bag[2].strOptions = "";
        LangLa_ItemMergeScreen p = new LangLa_ItemMergeScreen(main());
        System.arraycopy(bag, 0, p.materials, 0, 3);
        // setBaseItem builds previewItem from the base and the materials; the preview comes out
        // locked, while the base keeps its own options.
        p.setBaseItem(bag[0]);
        assertEquals("0,10,0;2,21,0;10,0,0", p.previewItem.strOptions);
        assertEquals(1, p.previewItem.level);
        assertTrue(p.previewItem.isLock);
        assertEquals("0,5,0;2,10,0", bag[0].strOptions);
        LangLa_ItemMergeScreen_ac ac = new LangLa_ItemMergeScreen_ac(main());
        System.arraycopy(bag, 0, ac.materials, 0, 3);
        // Fed the same items, the cloak merge also adds option 11 for bag[2] and reaches level 2
        // where the plain merge has 1.
        ac.setBaseItem(bag[0]);
        assertEquals("0,10,0;2,21,0;10,0,0;11,0,0", ac.previewItem.strOptions);
        assertEquals(2, ac.previewItem.level);
    }

    /** Options go back to id,value,value joined by ';' and read through their template's name. */
    @Test
    void optionsRoundTrip() {
        Vector v = new Vector();
        v.addElement(new ItemOption("3,7,1"));
        v.addElement(new ItemOption("4,2,0"));
        // Each option's three numbers are joined by commas, and the options by ';'.
        assertEquals("3,7,1;4,2,0", Item.optionsToString(v));
        // Option id 3 reads as its template's name followed by the value, "Nội lực +7".
        assertEquals("Nội lực +7", ((ItemOption) v.firstElement()).getText());
    }
}
