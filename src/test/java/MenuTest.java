/*
 * Checks the main menu's rows and the Help and About screens, starting each test from the menu
 * with no selectors. Adding one selector turns New File into Editor=> and inserts Save, so five
 * rows become six.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

/** The main menu, Help and About. */
public class MenuTest
{
    @Before
    public void startAtMenu() throws Exception
    {
        Phone.start();
        Phone.reset();
    }

    @Test
    public void menuShowsFiveItemsThenSixOnceASelectorExists() throws Exception
    {
        assertEquals("New File;Settings;Help;About;Exit;", Phone.rows((List) Phone.screen("CSS Creator:")));
        Phone.addSelector("nav", 0);
        Phone.press("Back");
        assertEquals("Editor=>;Save;Settings;Help;About;Exit;", Phone.rows((List) Phone.screen("CSS Creator:")));
    }

    @Test
    public void helpAndAboutShowTheirTextAndBackReturns() throws Exception
    {
        Phone.choose("Help", "\u041eK");
        Form help = (Form) Phone.screen("Help:");
        // Help's first item is a StringItem whose text mentions CSS.
        assertTrue(((StringItem) help.get(0)).getText().contains("CSS"));
        Phone.press("Back");
        Phone.screen("CSS Creator:");
        Phone.choose("About", "\u041eK");
        Form about = (Form) Phone.screen("About the program:");
        // About holds exactly one item.
        assertEquals(1, about.size());
        // Back from each screen leads to the newest main menu list.
        Phone.press("Back");
        Phone.screen("CSS Creator:");
    }
}
