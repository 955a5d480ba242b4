import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's Headless once per test JVM, and works its screens the way
 * the phone does: it presses the commands that a screen shows, by their labels.
 */
final class Phone
{
    static File home;

    static synchronized void start() throws Exception
    {
        if (CSS.mainMenu != null)
        {
            return;
        }
        home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("java.awt.headless", "true");
        EmulatorStart.patch();
        Thread emulator = new Thread(new Runnable()
        {
            public void run()
            {
                Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--impl", "org.microemu.cldc.file.FileSystem", "CSS"});
            }
        });
        emulator.setDaemon(true);
        emulator.start();
        // startApp has finished once its menu is shown
        for (int i = 0; i < 300 && (CSS.mainMenu == null || CSS.d.getCurrent() != CSS.mainMenu); i++)
        {
            Thread.sleep(50);
        }
        assertNotNull("the MIDlet did not start", CSS.mainMenu);
    }

    /** Waits until the shown screen has this title, and returns it; alerts met on the way are
     *  closed. The main menu is a new list on every CSS.showMainMenu, so only the newest one counts. */
    static Displayable screen(String title) throws Exception
    {
        Displayable d = null;
        for (int i = 0; i < 200; i++)
        {
            d = CSS.d.getCurrent();
            if (d instanceof Alert)
            {
                dismiss(d);
            }
            else if (d != null && title.equals(d.getTitle()) && (d == CSS.mainMenu || !"CSS Creator:".equals(title)))
            {
                return d;
            }
            Thread.sleep(25);
        }
        fail("expected the screen \"" + title + "\", shown: " + (d == null ? null : d.getTitle()));
        return null;
    }

    /** Waits until an alert is shown, and returns its text. */
    static String alert() throws Exception
    {
        for (int i = 0; i < 200 && !(CSS.d.getCurrent() instanceof Alert); i++)
        {
            Thread.sleep(10);
        }
        return ((Alert) CSS.d.getCurrent()).getString();
    }

    /** The text of the shown form's plain string items. */
    static String text() throws Exception
    {
        Form form = (Form) CSS.d.getCurrent();
        String s = "";
        for (int i = 0; i < form.size(); i++)
        {
            if (form.get(i) instanceof StringItem)
            {
                s += ((StringItem) form.get(i)).getText();
            }
        }
        return s;
    }

    /** The rows of a list, each followed by ";". */
    static String rows(List list)
    {
        String s = "";
        for (int i = 0; i < list.size(); i++)
        {
            s += list.getString(i) + ";";
        }
        return s;
    }

    /** Presses the command with this label on the shown screen. */
    static void press(String label) throws Exception
    {
        Displayable d = CSS.d.getCurrent();
        CommandListener listener = (CommandListener) call(Displayable.class, d, "getCommandListener");
        Vector commands = new Vector((Vector) call(Displayable.class, d, "getCommands"));
        if (d instanceof List && field(List.class, d, "selCommand") != null)
        {
            commands.addElement(field(List.class, d, "selCommand"));
        }
        listener.commandAction(find(commands, label), d);
    }

    /** Picks a row of the shown list and presses the list's command with this label, if any. */
    static void choose(String row, String label) throws Exception
    {
        List list = (List) CSS.d.getCurrent();
        // a list that a thread fills may not hold the row yet
        for (int wait = 0; wait < 200; wait++)
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (list.getString(i).equals(row))
                {
                    list.setSelectedIndex(i, true);
                    if (label != null)
                    {
                        press(label);
                    }
                    return;
                }
            }
            Thread.sleep(25);
        }
        fail("no row \"" + row + "\" in " + list.getTitle());
    }

    /** Presses the item command with this label on the item with this label. */
    static void pressItem(String itemLabel, String label) throws Exception
    {
        Item item = item(itemLabel);
        ItemCommandListener listener = (ItemCommandListener) call(Item.class, item, "getItemCommandListener");
        Vector commands = new Vector((Vector) field(Item.class, item, "commands"));
        if (field(Item.class, item, "defaultCommand") != null)
        {
            commands.addElement(field(Item.class, item, "defaultCommand"));
        }
        listener.commandAction(find(commands, label), item);
    }

    /** The nth item with this label (or StringItem text) on the shown form. */
    static Item item(String label, int nth) throws Exception
    {
        Form form = (Form) CSS.d.getCurrent();
        for (int i = 0; i < form.size(); i++)
        {
            Item item = form.get(i);
            String text = item instanceof StringItem ? ((StringItem) item).getText() : null;
            if ((label.equals(item.getLabel()) || label.equals(text)) && nth-- == 0)
            {
                return item;
            }
        }
        fail("no item \"" + label + "\" on " + form.getTitle());
        return null;
    }

    static Item item(String label) throws Exception
    {
        return item(label, 0);
    }

    static TextField field(String label) throws Exception
    {
        return field(label, 0);
    }

    static TextField field(String label, int nth) throws Exception
    {
        return (TextField) item(label, nth);
    }

    /** Presses Done on an alert, as a user does who does not wait for it to close. */
    private static void dismiss(Displayable alert) throws Exception
    {
        ((CommandListener) call(Displayable.class, alert, "getCommandListener")).commandAction(Alert.DISMISS_COMMAND, alert);
    }

    /** Takes the MIDlet back to its main menu with no selectors. */
    static void reset() throws Exception
    {
        for (int i = 0; i < 100 && CSS.d.getCurrent() instanceof Alert; i++)
        {
            dismiss(CSS.d.getCurrent());
            Thread.sleep(20);
        }
        CssSchema.selectors.removeAllElements();
        CSS.showMainMenu();
        screen("CSS Creator:");
    }

    /** Adds a selector through New File or Editor=>, Add, and the name form. */
    static void addSelector(String name, int type) throws Exception
    {
        CSS.showMainMenu();
        screen("CSS Creator:");
        choose(CSS.mainMenu.getString(0), "\u041eK");
        screen("Selector:");
        press("Add");
        screen("Addenum:");
        field("The name of selector").setString(name);
        ((ChoiceGroup) item("\u0422ype selector")).setSelectedIndex(type, true);
        press("\u041eK");
        screen("Selector:");
    }

    private static Command find(Vector commands, String label)
    {
        for (int i = 0; i < commands.size(); i++)
        {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label))
            {
                return c;
            }
        }
        fail("no command \"" + label + "\"");
        return null;
    }

    private static Object call(Class type, Object target, String name) throws Exception
    {
        Method m = type.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(target);
    }

    private static Object field(Class type, Object target, String name) throws Exception
    {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
