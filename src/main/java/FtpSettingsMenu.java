/*
 * Builds an options menu with two entries. One opens a form for the FTP server, user and password,
 * and the other opens a form with two yes/no flags. All values come from FtpConfig. Each save
 * writes through FtpConfig.save and then calls FtpConfig.load again, and the server, user and
 * password are also copied into CssExporter's text fields. The forms and text fields are static,
 * so every instance shares them, while the two choice groups belong to each instance.
 * commandAction tells screens apart by comparing the displayable, so one listener serves all
 * three.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class FtpSettingsMenu implements CommandListener
{

    public FtpSettingsMenu()
    {
        // Picking an entry fires CSS.ok through setSelectCommand.
        optionsList = new List("Options:", List.IMPLICIT);
        optionsList.append("FTP setting", CSS.settingsIcon);
        optionsList.append("Regristrasi code", CSS.settingsIcon);
        optionsList.addCommand(CSS.back);
        optionsList.addCommand(CSS.ok);
        optionsList.setSelectCommand(CSS.ok);
        optionsList.setCommandListener(this);
        ftpForm = new Form("Setting FTP:");
        // Loads the stored settings before the fields below are built, so they open with the saved
        // values.
        FtpConfig.load();
        serverField = new TextField("FTP server: ", FtpConfig.server, 100, TextField.ANY);
        userField = new TextField("User: ", FtpConfig.user, 100, TextField.ANY);
        passwordField = new TextField("Password: ", FtpConfig.password, 100, TextField.ANY);
        ftpForm.append(serverField);
        ftpForm.append(userField);
        ftpForm.append(passwordField);
        ftpForm.addCommand(CSS.back);
        ftpForm.addCommand(CSS.save);
        ftpForm.setCommandListener(this);
        codeOptionsForm = new Form("Regristrasi code:");
        String yesOption[] = {
            "Yes"
        };
        // Each group is a single "Yes" checkbox. A flag value of 1 means checked; any other value
        // means unchecked.
        addQuotesGroup = new ChoiceGroup("Add quotes", ChoiceGroup.MULTIPLE, yesOption, null);
        addLineBreaksGroup = new ChoiceGroup("Add translation", ChoiceGroup.MULTIPLE, yesOption, null);
        // Shows the stored flag. 1 ticks the box, and any other value leaves it clear.
        if (FtpConfig.addQuotes == 1)
        {
            addQuotesGroup.setSelectedIndex(0, true);
        } else
        {
            addQuotesGroup.setSelectedIndex(0, false);
        }
        if (FtpConfig.addLineBreaks == 1)
        {
            addLineBreaksGroup.setSelectedIndex(0, true);
        } else
        {
            addLineBreaksGroup.setSelectedIndex(0, false);
        }
        codeOptionsForm.append(addQuotesGroup);
        codeOptionsForm.append(addLineBreaksGroup);
        codeOptionsForm.addCommand(CSS.back);
        codeOptionsForm.addCommand(CSS.save);
        codeOptionsForm.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (displayable == optionsList)
        {
            if (command == CSS.back)
            {
                CSS.showMainMenu();
            }
            if (command == CSS.ok)
            {
                if (optionsList.getSelectedIndex() == 0)
                {
                    // Reloads the fields from FtpConfig on each visit, so edits left unsaved on an
                    // earlier visit are thrown away.
                    serverField.setString(FtpConfig.server);
                    userField.setString(FtpConfig.user);
                    passwordField.setString(FtpConfig.password);
                    CSS.d.setCurrent(ftpForm);
                }
                if (optionsList.getSelectedIndex() == 1)
                {
                    // Like the FTP fields, the checkboxes are reset to the stored flags on each
                    // visit.
                    if (FtpConfig.addQuotes == 1)
                    {
                        addQuotesGroup.setSelectedIndex(0, true);
                    } else
                    {
                        addQuotesGroup.setSelectedIndex(0, false);
                    }
                    if (FtpConfig.addLineBreaks == 1)
                    {
                        addLineBreaksGroup.setSelectedIndex(0, true);
                    } else
                    {
                        addLineBreaksGroup.setSelectedIndex(0, false);
                    }
                    CSS.d.setCurrent(codeOptionsForm);
                }
            }
        }
        if (displayable == ftpForm && command == CSS.save)
        {
            // All three values must pass the allowedChars check. One failure rejects the whole
            // save.
            if (CssSchema.isValidName(serverField.getString(), CssSchema.allowedChars) && CssSchema.isValidName(userField.getString(), CssSchema.allowedChars) && CssSchema.isValidName(passwordField.getString(), CssSchema.allowedChars))
            {
                // Saves the new server, user and password and passes the current flag values
                // through unchanged.
                FtpConfig.save(serverField.getString(), userField.getString(), passwordField.getString(), FtpConfig.addQuotes, FtpConfig.addLineBreaks, true);
                // Copies the values into CssExporter's fields so that screen shows the new
                // settings without reloading them itself.
                CssExporter.ftpServerField.setString(serverField.getString());
                CssExporter.userField.setString(userField.getString());
                CssExporter.passwordField.setString(passwordField.getString());
                // Reloads so the static FtpConfig values match what was just saved.
                FtpConfig.load();
                CSS.d.setCurrent(optionsList);
            } else
            {
                // In MIDP, once the 3000 ms timeout ends, an alert shown with setCurrent returns
                // to the screen that was current before it, the FTP form here, with the rejected
                // input still in place.
                Alert alert = new Alert("Error:", "Use simple karakter.", null, AlertType.ERROR);
                CSS.d.setCurrent(alert);
                alert.setTimeout(3000);
            }
        }
        if (displayable == codeOptionsForm && command == CSS.save)
        {
            // Turns each checkbox into the 1 or 0 flag that FtpConfig stores.
            int i = addQuotesGroup.isSelected(0) ? 1 : 0;
            int j = addLineBreaksGroup.isSelected(0) ? 1 : 0;
            // Keeps the stored server, user and password as they are and changes only the two
            // flags.
            FtpConfig.save(FtpConfig.server, FtpConfig.user, FtpConfig.password, i, j, true);
            FtpConfig.load();
            CSS.d.setCurrent(optionsList);
        }
        // Back on either form returns to the list without saving, and the form's edits are reset
        // on the next visit.
        if ((displayable == ftpForm || displayable == codeOptionsForm) && command == CSS.back)
        {
            CSS.d.setCurrent(optionsList);
        }
    }

    public static List optionsList;
    private static Form ftpForm;
    private static Form codeOptionsForm;
    private static TextField serverField;
    private static TextField userField;
    private static TextField passwordField;
    private ChoiceGroup addQuotesGroup;
    private ChoiceGroup addLineBreaksGroup;
}
