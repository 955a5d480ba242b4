/*
 * Opens each form of the style menu of a single selector #nav and saves values into it. Each test
 * then checks the values twice: in the selector's row in CssSchema.selectors, read through slot
 * and slots, and in the fields after the form is opened again. Text is stored trimmed of outer
 * spaces, while choices are stored as option text or as codes depending on the form, so each test
 * pins the exact slot contents.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Before;
import org.junit.Test;

/** Each form of the style editor saves into the selector's row and shows it again. */
public class StyleEditorTest
{
    /**
     * Runs before each test, so each test starts on the style menu of a fresh #nav.
     */
    @Before
    public void setUp() throws Exception
    {
        openStyleMenu();
    }

    /** A fresh selector #nav, with its style menu shown. */
    static void openStyleMenu() throws Exception
    {
        Phone.start();
        Phone.reset();
        Phone.addSelector("nav", 0);
        Phone.choose("#nav", "Edit");
        Phone.screen("#nav");
    }

    /** The row slot of property p (an index of CssSchema.propertyNames). */
    static String slot(int p)
    {
        // Row 0 is #nav, the only selector after openStyleMenu, and two slots come before the
        // properties, so property 37 sits at index 39.
        return ((String[]) CssSchema.selectors.elementAt(0))[2 + p];
    }

    /** The row slots of these properties, joined by "|". */
    static String slots(int... properties)
    {
        String s = "";
        for (int i = 0; i < properties.length; i++)
        {
            // The separator goes before each value but the first, so slots(37, 38) gives
            // "1024|768", and no properties give "".
            s += (i == 0 ? "" : "|") + slot(properties[i]);
        }
        return s;
    }

    static void open(String row, String title) throws Exception
    {
        // Checking the menu first makes a form that failed to return after Save fail here.
        Phone.screen("#nav");
        Phone.choose(row, "\u041eK");
        Phone.screen(title);
    }

    static ChoiceGroup choice(String label) throws Exception
    {
        return (ChoiceGroup) Phone.item(label);
    }

    static void set(String label, String text) throws Exception
    {
        Phone.field(label).setString(text);
    }

    static String get(String label) throws Exception
    {
        return Phone.field(label).getString();
    }

    @Test
    public void backgroundSavesAndReloads() throws Exception
    {
        open("Background", "Background:");
        set("BG color:", " navy ");
        set("\nBackground picture:\nFor example /img/fon.gif", "/img/fon.gif");
        choice("Repeat BG:").setSelectedIndex(4, true);
        choice("fixing the BG:").setSelectedIndex(1, true);
        Phone.press("Save");
        // The colour is stored trimmed, and the two choices as their option text rather than their
        // indices.
        assertEquals("navy|/img/fon.gif|no-repeat|fixed", slots(0, 1, 2, 3));
        open("Background", "Background:");
        assertEquals("navy", get("BG color:"));
        assertEquals(4, choice("Repeat BG:").getSelectedIndex());
        assertEquals(1, choice("fixing the BG:").getSelectedIndex());
    }

    @Test
    public void backgroundRefusesForeignLettersAndStoresNothing() throws Exception
    {
        open("Background", "Background:");
        set("BG color:", "\u043a\u0440\u0430\u0441\u043d\u044b\u0439");
        Phone.press("Save");
        assertTrue(Phone.alert().contains("Russian"));
        Phone.screen("Background:");
        // An unset property of a fresh row is null, not "", so the refused save wrote nothing.
        assertNull(slot(0));
    }

    @Test
    public void fontSavesAndReloads() throws Exception
    {
        open("Font", "Font:");
        assertEquals("", get("Font css (px):"));
        choice("Headset:").setSelectedIndex(1, true);
        choice("Style:").setSelectedIndex(2, true);
        choice("Options:").setSelectedIndex(2, true);
        choice("Weight:").setSelectedIndex(1, true);
        set("Font css (px):", "14");
        Phone.press("Save");
        // The four choices, set to indices 1, 2, 2 and 1, are stored as "1", "1", "1" and "0".
        // They are codes, not indices, yet reopening restores 2 and 1, so the save and load
        // mappings must stay inverse.
        assertEquals("1|1|1|0|14", slots(5, 6, 7, 8, 9));
        open("Font", "Font:");
        assertEquals(2, choice("Style:").getSelectedIndex());
        assertEquals(1, choice("Weight:").getSelectedIndex());
        assertEquals("14", get("Font css (px):"));
    }

    @Test
    public void textSavesAndReloads() throws Exception
    {
        open("\u0422\u0435xt", "\u0422\u0435xt:");
        set("Color:", "red");
        set("Indent (px):", "10");
        choice("Alignment:").setSelectedIndex(3, true);
        choice("Decor:").setSelectedIndex(1, true);
        set("Spacing between letter (px):", "2");
        choice("Register:").setSelectedIndex(2, true);
        Phone.press("Save");
        // No slot holds "3" though alignment was index 3, so this form also stores codes that
        // reopening maps back.
        assertEquals("red|10|2|0|2|1", slots(10, 11, 12, 13, 14, 15));
        open("\u0422\u0435xt", "\u0422\u0435xt:");
        assertEquals("red", get("Color:"));
        assertEquals(3, choice("Alignment:").getSelectedIndex());
        assertEquals(2, choice("Register:").getSelectedIndex());
    }

    @Test
    public void frameCopiesTheCommonBorderAndSavesEachSide() throws Exception
    {
        open("Framework", "Frame:");
        set("Border color", "red");
        set("Within Width(px)", "2");
        set("Type of frame", "solid");
        Phone.press("Save");
        // In common mode the colour, width and type are copied into four groups of three slots
        // starting at 16, 19, 22 and 25, and slot 28 holds "0".
        assertEquals("red|2|solid|red|2|solid|red|2|solid|red|2|solid|0", slots(16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28));
        open("Framework", "Frame:");
        Phone.pressItem("All parameters", "All parameters");
        Phone.item("Left frame");
        assertEquals("solid", Phone.field("Type of frame", 3).getString());
        // The field with index 3 belongs to the group at slot 25, so its width goes to slot 26.
        // The first "Width (px)" belongs to the group at 16, so its width goes to slot 17.
        Phone.field("Width (px)", 3).setString("5");
        Phone.field("Width (px)").setString("100");
        Phone.press("Save");
        // Saving in per-side mode stores "1" in slot 28.
        assertEquals("5|100|1", slots(26, 17, 28));
        open("Framework", "Frame:");
        assertEquals("5", Phone.field("Width (px)", 3).getString());
        Phone.pressItem("For the entire scope", "For the entire scope");
        // Back in common mode, the shared width shows 100, the width of the group at slot 16.
        assertEquals("100", get("Within Width(px)"));
        // Switching mode writes slot 28 at once, before any Save.
        assertEquals("0", slot(28));
    }

    @Test
    public void marginAndPaddingSaveAndReload() throws Exception
    {
        open("Margin n Padding", "Margin n Padding:");
        set("From above", "1");
        set("Left", "2");
        set("Case", "3");
        set("From below", "4");
        // The second "From below" field is padding's, and the first is margin's.
        Phone.field("From below", 1).setString("8");
        Phone.press("Save");
        // each field on its own side: top, right (Case), bottom, left; padding bottom is slot 35
        assertEquals("1|3|4|2|8", slots(29, 30, 31, 32, 35));
        open("Margin n Padding", "Margin n Padding:");
        // On reopening, the fields show in form order, whatever slots they were saved to.
        assertEquals("1|2|3|4", get("From above") + "|" + get("Left") + "|" + get("Case") + "|" + get("From below"));
        assertEquals("8", Phone.field("From below", 1).getString());
    }

    @Test
    public void widthAndHeightSaveAndReload() throws Exception
    {
        open("Width n Height", "Width n Height:");
        set("Width selector", "1024");
        set("Height selector", "768");
        Phone.press("Save");
        assertEquals("1024|768", slots(37, 38));
        open("Width n Height", "Width n Height:");
        assertEquals("1024", get("Width selector"));
        assertEquals("768", get("Height selector"));
    }
}
