import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** View code builds the stylesheet, and Save writes it into a folder of the phone. */
public class ExportTest
{
    @Before
    public void startAtMenu() throws Exception
    {
        Phone.start();
        Phone.reset();
    }

    /** Back from the selector list, then main menu Save: the text that View code shows. */
    static String viewCode() throws Exception
    {
        if (CSS.d.getCurrent().getTitle().equals("Selector:"))
        {
            Phone.press("Back");
        }
        Phone.screen("CSS Creator:");
        Phone.choose("Save", "\u041eK");
        Phone.screen("View code:");
        return Phone.text();
    }

    @Test
    public void viewCodeShowsEverySelectorsRule() throws Exception
    {
        Phone.addSelector("nav", 0);
        Phone.choose("#nav", "Edit");
        StyleEditorTest.open("Width n Height", "Width n Height:");
        Phone.field("Width selector").setString("100");
        Phone.field("Height selector").setString("50");
        Phone.press("Save");
        Phone.screen("#nav");
        Phone.press("Back");
        Phone.addSelector("menu", 1);
        assertEquals("#nav { width: 100px; height: 50px;  }\n.menu {  }\n", viewCode());
    }

    @Test
    public void viewCodeWritesEachKindOfValue() throws Exception
    {
        Phone.addSelector("body", 2);
        String[] row = (String[]) CssSchema.selectors.elementAt(0);
        row[2 + 1] = "/img/fon.gif";
        row[2 + 5] = "1";
        row[2 + 9] = "12";
        row[2 + 10] = "red";
        row[2 + 12] = "2";
        row[2 + 14] = "2";
        row[2 + 15] = "1";
        row[2 + 28] = "1";
        row[2 + 29] = "";
        row[2 + 30] = "3";
        assertEquals("body { background-image: url('/img/fon.gif'); font-family: Arial, Helvetica, sans-serif; font-size: 12px; "
            + "color: red; text-align: center; letter-spacing: 2px; text-transform: uppercase; margin-right: 3px;  }\n", viewCode());
    }

    @Test
    public void saveWritesTheViewedCodeIntoTheChosenFolder() throws Exception
    {
        File root = new File(Phone.home, ".microemulator/filesystem");
        new File(root, "c/css/sub.css").mkdirs();
        new File(root, "c/css/sub.css/keep.txt").createNewFile();
        new File(root, "e").mkdirs();
        new File(root, "e/a.css").createNewFile();
        new File(root, "c/css/old.css").createNewFile();
        new File(root, "c/css/notes.txt").createNewFile();
        Phone.addSelector("nav", 0);
        String code = viewCode();
        Phone.press("\u041eK");
        // a root that holds files only can be chosen too
        Phone.screen("Save:");
        Phone.choose("In file system", "\u041eK");
        Phone.screen("Select a folder to save:");
        Phone.choose("e/", "Select");
        Phone.choose("a.css", null);
        Phone.press("in this folder");
        Phone.screen("File name");
        Phone.press("Back");
        Phone.screen("Select a folder to save:");
        Phone.press("Menu");
        openFolder();
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) CSS.d.getCurrent();
        // a folder is listed once, though its name matches the filter
        assertEquals("..|sub.css/|old.css|3", list.getString(0) + "|" + list.getString(1) + "|" + list.getString(2) + "|" + list.size());
        Phone.press("in this folder");
        Phone.screen("File name");
        // first, before any save has worked: a name that stands for a folder with files in it
        // cannot be written; the one alert names the cause and closes back to the name form
        Phone.field("Style name: ").setString("sub.css");
        Phone.press("\u041eK");
        String error = Phone.alert();
        assertTrue(error, error.startsWith("There was an error when saving: ") && error.contains("sub") && !error.contains("null"));
        for (int i = 0; i < 200 && CSS.d.getCurrent() instanceof javax.microedition.lcdui.Alert; i++)
        {
            Thread.sleep(25);
        }
        assertEquals("File name", CSS.d.getCurrent().getTitle());
        Phone.field("Style name: ").setString("style.css");
        Phone.press("\u041eK");
        assertEquals("Successfully saved", Phone.alert());
        assertEquals(code, new String(Files.readAllBytes(new File(root, "c/css/style.css").toPath())));
    }

    /** From the save list, through the folder browser into c/css/. */
    private static void openFolder() throws Exception
    {
        Phone.screen("Save:");
        Phone.choose("In file system", "\u041eK");
        Phone.screen("Select a folder to save:");
        Phone.choose("c/", "Select");
        Phone.choose("css/", "Select");
        Phone.choose("old.css", null);
    }
}
