/*
 * Fills the FTP form and the code-format form under Options. It checks each saved value twice:
 * once by clearing the FtpConfig statics and calling FtpConfig.load, and once by what a later
 * screen shows. The FTP values must reappear in the upload form, and the two flags change the text
 * ExportTest.viewCode returns.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Before;
import org.junit.Test;

/** Both settings forms keep their values in the record store. */
public class SettingsTest
{
    @Before
    public void openOptions() throws Exception
    {
        Phone.start();
        Phone.reset();
        Phone.choose("Settings", "\u041eK");
        Phone.screen("Options:");
    }

    @Test
    public void ftpSettingsAreKeptAndFillTheUploadForm() throws Exception
    {
        Phone.choose("FTP setting", "\u041eK");
        Phone.screen("Setting FTP:");
        Phone.field("FTP server: ").setString("ftp.example.org");
        Phone.field("User: ").setString("\u044e\u0437\u0435\u0440");
        Phone.press("Save");
        // This user name is refused with this alert, and the form comes back to be corrected.
        assertEquals("Use simple karakter.", Phone.alert());
        Phone.screen("Setting FTP:");
        Phone.field("User: ").setString("anna");
        Phone.field("Password: ").setString("s3cret");
        Phone.press("Save");
        Phone.screen("Options:");
        // Clearing the statics first means load must read the values back from the record store,
        // rather than find them left in memory.
        FtpConfig.server = FtpConfig.user = FtpConfig.password = "";
        FtpConfig.load();
        assertEquals("ftp.example.org|anna|s3cret", FtpConfig.server + "|" + FtpConfig.user + "|" + FtpConfig.password);
        Phone.press("Back");
        Phone.addSelector("nav", 0);
        ExportTest.viewCode();
        Phone.press("\u041eK");
        Phone.screen("Save:");
        // The upload form is reached through view code, its OK, and the FTP choice on the Save
        // screen.
        Phone.choose("On FTP", "\u041eK");
        Phone.screen("Save to FTP:");
        assertEquals("ftp.example.org|anna|s3cret", Phone.field("FTP server: ").getString() + "|"
            + Phone.field("User: ").getString() + "|" + Phone.field("Password: ").getString());
    }

    @Test
    public void quoteAndLineBreakFlagsAreKeptAndViewCodeFollowsThem() throws Exception
    {
        Phone.choose("Regristrasi code", "\u041eK");
        Phone.screen("Regristrasi code:");
        ((ChoiceGroup) Phone.item("Add quotes")).setSelectedIndex(0, true);
        ((ChoiceGroup) Phone.item("Add translation")).setSelectedIndex(0, true);
        // Index 0 of each group turns its flag on, so load gives 1 for each.
        Phone.press("Save");
        Phone.screen("Options:");
        FtpConfig.addQuotes = FtpConfig.addLineBreaks = 0;
        FtpConfig.load();
        assertEquals(1, FtpConfig.addQuotes);
        assertEquals(1, FtpConfig.addLineBreaks);
        Phone.press("Back");
        Phone.addSelector("nav", 0);
        ((String[]) CssSchema.selectors.elementAt(0))[2 + 37] = "100";
        // With both flags on, the value is wrapped in quotes as "100px", and each part ends a
        // line.
        assertEquals("#nav { \nwidth: \"100px\"; \n }\n", ExportTest.viewCode());
        Phone.press("Back");
        Phone.screen("CSS Creator:");
        Phone.choose("Settings", "\u041eK");
        Phone.screen("Options:");
        Phone.choose("Regristrasi code", "\u041eK");
        Phone.screen("Regristrasi code:");
        ((ChoiceGroup) Phone.item("Add quotes")).setSelectedIndex(0, false);
        Phone.press("Save");
        Phone.screen("Options:");
        Phone.press("Back");
        Phone.screen("CSS Creator:");
        // Only quotes were turned off, so the line breaks stay and the quotes go.
        assertEquals("#nav { \nwidth: 100px; \n }\n", ExportTest.viewCode());
    }
}
