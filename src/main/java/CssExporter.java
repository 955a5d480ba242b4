/*
 * Turns the editor's rule rows into CSS text and saves it either as a local file through the
 * FileConnection API or on an FTP server, driving the MIDP screens for each step. Every field is
 * static and is created in the constructor, so the static show methods work only after one
 * instance has been built. commandAction dispatches on the screen that was showing: the save list
 * leads either to a folder browser, then the file name form and a file write, or to the FTP form,
 * which after validation starts run() on a new thread. buildCss fills the shared cssText; run()
 * uploads whatever cssText last held, so a build must come first, as the view screen's build does.
 */
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class CssExporter implements Runnable, CommandListener {

	/**
	 * Set back to null at the start of each save, so the finally block closes only what that
	 * attempt opened.
	 */
	private static FileConnection file = null;
	private static DataOutputStream fileOut = null;
	/**
	 * Output of buildCss, read by the view screen, the file writer and the FTP upload.
	 */
	private static String cssText = "";
	/**
	 * Set by showFileNameForm; it is joined directly to the file name, so it needs a trailing
	 * slash for the name to land inside the folder.
	 */
	private static String folderPath;
	private static Form ftpForm;
	private static List saveList;
	private static Form uploadForm;
	private static FileBrowser folderBrowser;
	private static Form viewForm;
	private static Form fileNameForm;
	static TextField ftpServerField;
	static TextField passwordField;
	static TextField userField;
	private static TextField folderField;
	private static TextField styleNameField;
	private static TextField fileNameField;
	/**
	 * Cleared before each save and set by either catch; decides whether the success alert appears.
	 */
	private static boolean saveFailed;

	public CssExporter() {

		viewForm = new Form("View code:");
			viewForm.addCommand(CSS.ok);
			viewForm.addCommand(CSS.back);
			viewForm.setCommandListener(this);
		uploadForm = new Form("Upload to FTP:");
			uploadForm.setCommandListener(this);
		// Loaded first so the server, user and password fields start with the stored values.
		FtpConfig.load();
		ftpServerField = new TextField("FTP server: ", FtpConfig.server, 100, TextField.ANY);
		userField = new TextField("User: ", FtpConfig.user, 100, TextField.ANY);
		passwordField = new TextField("Password: ", FtpConfig.password, 100, TextField.ANY);
		folderField = new TextField("Folder to store: ", "/", 100, TextField.ANY);
		styleNameField = new TextField("Style name: ", "style.css", 100, TextField.ANY);
		// Separate from styleNameField, so the local file name and the FTP name are edited
		// independently.
		fileNameField = new TextField("Style name: ", "style.css", 100, TextField.ANY);
		ftpForm = new Form("Save to FTP:");
			ftpForm.addCommand(CSS.ok);
			ftpForm.addCommand(CSS.back);
			ftpForm.setCommandListener(this);
		fileNameForm = new Form("File name");
			fileNameForm.addCommand(CSS.ok);
			fileNameForm.addCommand(CSS.back);
			fileNameForm.setCommandListener(this);
		saveList = new List("Save:", List.IMPLICIT);
			saveList.addCommand(CSS.ok);
			saveList.addCommand(CSS.back);
			// On an IMPLICIT list, selecting an item fires ok, which commandAction handles by the
			// selected index.
			saveList.setSelectCommand(CSS.ok);
			saveList.setCommandListener(this);

	}

	public static void showSaveList() {
		// Cleared before appending so repeated calls do not duplicate entries; index 0 is the file
		// system and 1 is FTP, matching the sel checks in commandAction.
		saveList.deleteAll();
		saveList.append("In file system", CSS.fileSystemIcon);
		saveList.append("On FTP", CSS.ftpIcon);
		CSS.d.setCurrent(saveList);
	}

	private static void showFtpForm() {
		// Emptied first because an item can belong to only one form at a time and the form is
		// refilled on each visit.
		ftpForm.deleteAll();
		ftpForm.append(ftpServerField);
		ftpForm.append(userField);
		ftpForm.append(passwordField);
		ftpForm.append(folderField);
		ftpForm.append(styleNameField);
		CSS.d.setCurrent(ftpForm);
	}

	public static void showFileNameForm(final String folderPath) {
		CssExporter.folderPath = folderPath;
		fileNameForm.deleteAll();
		fileNameForm.append(fileNameField);
		CSS.d.setCurrent(fileNameForm);
	}

	public static void showViewCode() {
		CSS.d.setCurrent(viewForm);
		// The placeholder is shown until the synchronous build finishes and the form is refilled
		// with the text.
		viewForm.append("wait..");
		buildCss();
		viewForm.deleteAll();
		viewForm.append(cssText);
	}
/*
 * Builds the stylesheet text from every rule row of the editor
 */
	private static void buildCss() {
		   // Reloaded so the addLineBreaks and addQuotes flags read below are current.
		   FtpConfig.load();
			cssText = "";
			// Each row i is read through getValue: column 0 holds the name and column 1 the type
			// code; any code other than "0", "1" or "2" adds no selector before " { ".
			for(int i=0; i < CssSchema.selectors.size(); i++) {
				String selector = CssStyleEditor.getValue(i, 0);// selector name
				String selectorType = CssStyleEditor.getValue(i, 1);// selector type
				if (selectorType.equals("0")) { // id
								cssText += "#" + selector;
				}
				if (selectorType.equals("1")) {  // class
								cssText += "." + selector;
				 }
				if (selectorType.equals("2")) {  // tag
				   cssText += selector;
				}
				cssText += " { ";
				if (FtpConfig.addLineBreaks == 1) {
					cssText += "\n";
				}
				// Property j is read from column j + fieldOffset and is skipped when that value is
				// null or empty.
				for(int j = 0; j < CssSchema.propertyNames.length; j++) {
					if(((CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset) != null)) && (!(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset).equals(""))) && (CssSchema.propertyNames[j] != "")) {// if field isn't empty
						cssText += CssSchema.propertyNames[j] + ": ";

						// With quotes on, a value is wrapped, giving for example: 12px in quotes
						// followed by "; ".
						if (FtpConfig.addQuotes == 1) {
							cssText += "\"";
						}
						// Index 1 is written as a url: the value bg.png becomes url('bg.png').
						if(j == 1) {
									cssText += "url('" + CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset) + "')";
						} else if(j == 5) {
									// These columns store a decimal index into the matching value
									// array, so "2" picks fontFamilyValues[2]; a non-numeric value
									// makes parseInt throw NumberFormatException.
									cssText += CssStyleEditor.fontFamilyValues[Integer.parseInt(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset))];
						} else if(j == 6) {
								  cssText += CssStyleEditor.fontStyleValues[Integer.parseInt(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset))];
						} else if(j == 7) {
									cssText += CssStyleEditor.fontVariantValues[Integer.parseInt(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset))];
						} else if(j == 8) {
									cssText += CssStyleEditor.fontWeightValues[Integer.parseInt(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset))];
						} else if(j == 9 || j == 17 || j == 20 || j == 23 || j == 26) {
									cssText += CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset) + "px";
						} else if(j == 11 || j == 14) {
									cssText += CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset) + "px";
						} else if(j == 12) {
									cssText += CssStyleEditor.textAlignValues[Integer.parseInt(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset))];
						} else if(j == 13) {
									cssText += CssStyleEditor.textDecorationValues[Integer.parseInt(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset))];
						} else if(j == 15) {
									cssText += CssStyleEditor.textTransformValues[Integer.parseInt(CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset))];
						} else if(j >= 29 && j<= 38) {
									cssText += CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset) + "px";
			   }else {
									cssText += CssStyleEditor.getValue(i, j+CssStyleEditor.fieldOffset);
						}
						if (FtpConfig.addQuotes == 1) {
							   cssText += "\"";
						}
						cssText += "; ";
						if (FtpConfig.addLineBreaks == 1) {
							   cssText += "\n";
						}
					}
				}
				// Always closes with a newline, whatever addLineBreaks is. Example: a row with
				// type "0", name top and only index 9 set to "4", with both flags off, gives "#top
				// { " + propertyNames[9] + ": 4px;  }\n".
				cssText += " }\n";
			}
	}

	public final void commandAction(final Command pressedCommand, final Displayable showingDisplay) {
		// Reached from the folder browser; ok writes the file and back returns to the browser.
		if(showingDisplay == fileNameForm) {
			Thread.yield();
			if (pressedCommand == CSS.ok) {
				final String fileName = fileNameField.getString();
				saveFailed = false;
				file = null;
				fileOut = null;
				try {
					file = (FileConnection) Connector.open("file:///" + folderPath + fileName);
					// An existing file is deleted and recreated, so the new text replaces the old
					// content completely and no longer tail is left behind.
					if (!file.exists()) {
						file.create();
					} else {
						file.delete();
						file.create();
					}
					fileOut = file.openDataOutputStream();
					// Rebuilt just before writing, so the file reflects the editor as it is now.
					buildCss();
					// getBytes uses the platform default encoding; the bytes are then written one
					// at a time.
					final byte[] outData = cssText.getBytes();
					for (int j = 0; j < outData.length; j++) {
						fileOut.writeByte(outData[j]);
					}
				} catch(final Exception e) {
					saveFailed = true;
					final Alert errorAlert = new Alert("Save:", "There was an error when saving: " + e.getMessage(), null, AlertType.ERROR);
					errorAlert.setTimeout(1000);
					CSS.d.setCurrent(errorAlert);
				} finally  {
					try {
						// Only what was opened is closed: a failed open, create or replace leaves
						// no stream, and the error alert above stays the only one.
						if (fileOut != null) {
							fileOut.flush();
							fileOut.close();
						}
						if (file != null) {
							file.close();
						}
					} catch(final Exception e) {
						saveFailed = true;
						final Alert errorAlert = new Alert("Save:", "There was an error when saving: " + e.getMessage(), null, AlertType.ERROR);
						errorAlert.setTimeout(1000);
						CSS.d.setCurrent(errorAlert);
					}
				}
				if (!saveFailed) {
					final Alert infoAlert = new Alert("Save:", "Successfully saved", null, AlertType.INFO);
					infoAlert.setTimeout(1000);
					// The two-argument setCurrent shows the alert and then moves to the save list.
					CSS.d.setCurrent(infoAlert, saveList);
				}
			}
			if (pressedCommand == CSS.back) {
				CSS.d.setCurrent(folderBrowser);
			}
		}
		// The upload form has ok only after run() finishes; back also closes the FTP session
		// before returning to the FTP form.
		if(showingDisplay == uploadForm) {
         if (pressedCommand == CSS.back) {
            FtpClient.disconnect();
            showFtpForm();
         }
         if (pressedCommand == CSS.ok) {
            showSaveList();
         }
      }

	   if(showingDisplay == ftpForm) {
         if (pressedCommand == CSS.back) {
            showSaveList();
         }
         if (pressedCommand == CSS.ok) {
            // All five fields must pass isValidName against allowedChars; if any fails, an error
            // alert is shown for 3000 ms and nothing is sent.
            if(!CssSchema.isValidName(ftpServerField.getString(), CssSchema.allowedChars) || !CssSchema.isValidName(userField.getString(), CssSchema.allowedChars) || !CssSchema.isValidName(passwordField.getString(), CssSchema.allowedChars) || !CssSchema.isValidName(folderField.getString(), CssSchema.allowedChars) || !CssSchema.isValidName(styleNameField.getString(), CssSchema.allowedChars)) {
               final Alert errorAlert = new Alert("Error:", "In the forms I found\nnedospustimye\ncharacters! Please\nnote that the\nRussian characters\ncan not be used!", null, AlertType.ERROR);
               CSS.d.setCurrent(errorAlert);
               errorAlert.setTimeout(3000);
            } else {
               // During the upload only back is offered; run() adds ok again when it ends.
               CSS.d.setCurrent(uploadForm);
               uploadForm.addCommand(CSS.back);
               uploadForm.removeCommand(CSS.ok);
               uploadForm.deleteAll();
               uploadForm.append("Connect to server...");
               // Network work runs on its own thread so that this handler returns at once; the
               // thread runs this object's run().
               new Thread(this).start();
            }
         }
      }

		if(showingDisplay == viewForm) {
			if (pressedCommand == CSS.ok) {
				showSaveList();
			}
			if (pressedCommand == CSS.back) {
				CSS.showMainMenu();
			}
		}

		if(showingDisplay == saveList) {
			if (pressedCommand == CSS.ok) {
				final int sel = saveList.getSelectedIndex();
            if(sel == 0) {
               // A new browser is created on each visit, filtered to .css files.
               folderBrowser = new FileBrowser(CSS.d);
               folderBrowser.setFilter(".css");
               folderBrowser.setTitle("Select a folder to save:");
               // The browser's commands go to CSS.exporter, not this listener.
               folderBrowser.setCommandListener(CSS.exporter);
               CSS.d.setCurrent(folderBrowser);
            }
            if(sel == 1) {
               showFtpForm();
            }
			}
			if (pressedCommand == CSS.back) {
				// Back rebuilds and shows the code view again.
				showViewCode();
			}
		}
	}

   public final void run() {
      int err = 0;
      final String server = ftpServerField.getString();
      final String user = userField.getString();
      final String password = passwordField.getString();
      final String folder = folderField.getString();
      final String styleName = styleNameField.getString();
      // Normalises the folder to leading and trailing slashes: "css" becomes "/css/", and "/"
      // stays as it is.
      String path = folder;
       if (!path.startsWith("/")) {
         path = "/" + path;
        }
       if (!path.endsWith("/")) {
         path = path + "/";
        }
      // 5 means the login succeeded, 1-4 are failure codes
      if ((err = FtpClient.connect(server + ":21", user, password)) == 5) {
         uploadForm.deleteAll();
         uploadForm.append("Connect to server...\nSuccessfully sending a file..\n");
         String result = "";
         // Uploads cssText as last built; any result other than "OK" is shown as the failure
         // reason.
         if ((result = FtpClient.upload(path + styleName, cssText)).equals("OK")) {
            uploadForm.append("File successfully sent..\n");
         } else {
            uploadForm.deleteAll();
            uploadForm.append("Failed sending file: " + result + " \nНажмите назад и проверьте данные.");
         }
      } else {
         uploadForm.deleteAll();
         // Codes 1 to 4 get a message; any other code that is not 5 leaves the form empty.
         switch(err) {
            case 1: uploadForm.append("Failed to connect socket!"); break;
            case 2: {
               uploadForm.append("Server not responsible!");
               break; }
            case 3: {
               uploadForm.append("Invalid user!");
                break; }
            case 4: {
                  uploadForm.append("Wrong password!");
               break; }
            default: break;
         }
      }
      // Ok is restored so the user can continue to the save list; the session is closed on every
      // path.
      uploadForm.addCommand(CSS.ok);
      FtpClient.disconnect();
   }
}
