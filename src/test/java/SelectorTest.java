/*
 * Drives the selector list through the phone UI: adding with each type choice, renaming, and
 * removing after a confirmation. Each test reads the list back as its row labels, each followed by
 * ";". One test also checks the stored row in CssSchema.selectors, whose slot 1 holds the type
 * index as text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

/** Add, rename and remove a selector, and the name rules they rest on. */
public class SelectorTest
{
    /**
     * Runs before each test, so each test starts from the state Phone.start and Phone.reset leave,
     * not from selectors an earlier test added.
     */
    @Before
    public void startAtMenu() throws Exception
    {
        Phone.start();
        Phone.reset();
    }

    private static String rows() throws Exception
    {
        return Phone.rows((List) Phone.screen("Selector:"));
    }

    @Test
    public void addShowsTheSelectorWithItsTypePrefix() throws Exception
    {
        Phone.choose("New File", "\u041eK");
        // An empty list still shows one placeholder row.
        assertEquals("No selected file;", rows());
        Phone.addSelector("nav", 0);
        Phone.addSelector("menu", 1);
        Phone.addSelector("body", 2);
        // Type 0 gives a "#" prefix, type 1 a "." prefix and type 2 none.
        assertEquals("#nav;.menu;body;", rows());
        assertEquals("1", ((String[]) CssSchema.selectors.elementAt(1))[1]);
    }

    @Test
    public void blankNamesAreIgnoredAndForeignLettersRefused() throws Exception
    {
        Phone.addSelector("nav", 0);
        Phone.press("Add");
        Phone.screen("Addenum:");
        Phone.field("The name of selector").setString("   ");
        // A name of spaces only raises no alert and adds no row, as the last assertion shows.
        Phone.press("\u041eK");
        Phone.field("The name of selector").setString("\u043c\u0435\u043d\u044e");
        Phone.press("\u041eK");
        assertTrue(Phone.alert().contains("Russian"));
        Phone.screen("Addenum:");
        // Upper case, a hyphen, an underscore and a digit all pass the name check.
        Phone.field("The name of selector").setString("Main-Nav_2");
        Phone.press("\u041eK");
        assertEquals("#nav;#Main-Nav_2;", rows());
    }

    @Test
    public void renameChangesNameAndTypeWithTheSameChecks() throws Exception
    {
        Phone.addSelector("nav", 0);
        Phone.addSelector("menu", 0);
        Phone.choose("#menu", "Rename");
        Phone.screen("Rename:");
        // The form opens with the current name, without its type prefix.
        assertEquals("menu", Phone.field("The name of selector").getString());
        Phone.field("The name of selector").setString("\u043c\u0435\u043d\u044e");
        Phone.press("\u041eK");
        assertTrue(Phone.alert().contains("Russian"));
        Phone.screen("Rename:");
        Phone.field("The name of selector").setString("links");
        ((ChoiceGroup) Phone.item("\u0422ype selector")).setSelectedIndex(1, true);
        Phone.press("\u041eK");
        // The renamed selector keeps its place as row 2, and type 1 turns its prefix into ".".
        assertEquals("#nav;.links;", rows());
    }

    @Test
    public void removeAsksThenDeletesTheSelector() throws Exception
    {
        Phone.addSelector("nav", 0);
        Phone.addSelector("menu", 1);
        Phone.choose("#nav", "Remove");
        assertEquals("Remove selector nav?", Phone.alert());
        // Back dismisses the question and leaves the list unchanged.
        Phone.press("Back");
        assertEquals("#nav;.menu;", rows());
        Phone.choose("#nav", "Remove");
        Phone.alert();
        Phone.press("\u041eK");
        assertEquals(".menu;", rows());
        Phone.choose(".menu", "Remove");
        Phone.alert();
        Phone.press("\u041eK");
        // Removing the last selector brings back the placeholder row.
        assertEquals("No selected file;", rows());
    }
}
