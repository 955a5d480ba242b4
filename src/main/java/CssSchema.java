/*
 * Keeps the selectors of the CSS file being built, as rows in the shared selectors Vector, and
 * provides the screens to list, add, rename, remove and open them. Each row is a String array:
 * slot 0 holds the name, slot 1 holds the typeGroup index as text, and the remaining slots leave
 * room for one value per entry of propertyNames. refreshList rebuilds and shows selectorList from
 * the Vector. commandAction handles the list, the remove alert and both forms, and ends each
 * change with refreshList, so list positions keep matching Vector positions. The constructor must
 * run before any static method, since it creates the list, forms and commands.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

// класс работы с селекторами
final public class CssSchema implements CommandListener
{
	// Кнопки
	static private Command			editCommand,
							  		addCommand,
							  		removeCommand,
							  		renameCommand ;
									
	/**
	 * CSS reads its size to choose between the New File and Editor main menus.
	 */
	static public Vector selectors = new Vector();
	
	// строки свойств
	static public String[] propertyNames = {"background-color",
											 "background-image",
											 "background-repeat",
											 "background-attachment",
											 "background-position",
											 "font-family",
											 "font-style",
											 "font-variant",
											 "font-weight",
											 "font-size",
											 "color",
											 "text-indent",
									 		 "text-align",
									 		 "text-decoration",
									 		 "letter-spacing",
									 		 "text-transform",
									 		 "border-top-color",
									 		 "border-top-width",
									 		 "border-top-style",
									 		 "border-left-color",
									 		 "border-left-width",
									 		 "border-left-style",
									 		 "border-right-color",
									 		 "border-right-width",
									 		 "border-right-style",
									 		 "border-bottom-color",
									 		 "border-bottom-width",
									 		 "border-bottom-style",
									 		 "", // border в кач-ве свойства не выступает
									 		 "margin-top",
									 		 "margin-right",
									 		 "margin-bottom",
									 		 "margin-left",
									 		 "padding-top",
									 		 "padding-right",
									 		 "padding-bottom",
									 		 "padding-left",
									 		 "width",
									 		 "height"
									 		 };
	static private List selectorList;															
	static private Form addForm;
	static private Form renameForm;
	static private TextField nameField;
	static private ChoiceGroup typeGroup;
	static private Image emptyIcon;
	static private Alert removeAlert;
	/**
	 * Names are checked against this set after lowercasing, so uppercase Latin letters pass, while
	 * letters outside a to z fail.
	 */
	static public  String[] allowedChars = {" ", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l",
											"m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", 
											":", ".", ",", "/", "#", "-", "_", "[", "]", "(", ")",
											"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "@"};
	/**
	 * Set to 1 once the current character has matched, and reset to 0 before the next character.
	 */
	static private int matchFlag;																				
	public CssSchema()
	{
		try{emptyIcon = Image.createImage("/res/none.png");}catch (Exception e){};
		//ввод имени селектора
		nameField = new TextField("The name of selector", "", 20, TextField.ANY);
		// инициализация класса
		editCommand = new Command( "Edit" ,Command.OK, 2);
		addCommand = new Command( "Add" ,Command.OK, 1);
		removeCommand = new Command( "Remove" ,Command.OK, 4);
		renameCommand = new Command( "Rename" ,Command.OK, 3);
		//создание списка существуюших селекторов
		selectorList = new List("Selector:", Choice.IMPLICIT);
		selectorList.setCommandListener(this);		
		// String хранящая данные о типе элемента
		String typeGroupFill[] = { "Identifier", "Class", "\u0422ag"};	
		typeGroup = new ChoiceGroup("\u0422ype selector", Choice.POPUP, typeGroupFill, null);
		// форма добавления селектора
		addForm = new Form("Addenum:");
		addForm.addCommand(CSS.back);
		addForm.addCommand(CSS.ok);
		addForm.setCommandListener(this);
		// формма переименования		
		renameForm = new Form("Rename:");
		renameForm.addCommand(CSS.back);
		renameForm.addCommand(CSS.ok);
		renameForm.setCommandListener(this);											
	}
	
	/**
	 * Returns false at the first character that matches no entry of chars, and true otherwise.
	 * Example: "Nav-Bar" lowercases to "nav-bar", and every character is allowed, so it passes;
	 * "a+b" stops at "+". An empty name returns true, so callers reject blank names first.
	 */
	static public boolean isValidName(String name, String[] chars )
    {
    	int i, j;
    	matchFlag = 0;
    	for (i = 0; i < name.length(); i++)
    	{
	    	for (j = 0; j < chars.length; j++)
	    	{
	    		// substring(i, i + 1) yields the character at i as a one-character String, so it
	    		// can be compared with the entries of chars.
	    		if ( (name.toLowerCase().substring(i, i + 1)).equals(chars[j])  )
	    		{
	    			matchFlag = 1;
	    			break;
	    		}
	    		else
	    		{
	    			continue;
	    		}
	    		
	    	}  
	    	if (matchFlag == 0)
	    	{
	    	    	return false;
	    	}
	    	else
	    	{
	    		matchFlag = 0;
	    		continue;
	    	}
    	}    	
    	return true;
    }
	// функция построения списка
    static public void refreshList()
    {	
    	String selType = "";
    	int i;
		selectorList.deleteAll();
		CSS.d.setCurrent(selectorList);
    	// With no selectors, the list holds only a placeholder, Add and Back, so Edit, Rename and
    	// Remove cannot act on the placeholder.
    	if (selectors.size() == 0)
		{
    		selectorList.append("No selected file", emptyIcon);    		
    		selectorList.removeCommand(editCommand);    		
    		selectorList.removeCommand(renameCommand);
    		selectorList.removeCommand(removeCommand);
    		selectorList.addCommand(addCommand);
    		selectorList.addCommand(CSS.back);    		
    	}
    	else
    	{
    		for (i = 0; i < selectors.size(); i++)
    		{
    			// "0" (Identifier) gives the prefix "#", "1" (Class) gives ".", and anything else
    			// (Tag) gives none. Example: row {"menu", "1", ...} is shown as ".menu".
    			if (((String [])selectors.elementAt(i))[1].equals("0"))
    			{
    				selType = "#";
    			}
    			else if (((String [])selectors.elementAt(i))[1].equals("1"))
    			{
    				selType = ".";
    			}
    			else
    			{
    				selType = "";
    			}
    			selectorList.append(selType + ((String [])selectors.elementAt(i))[0], null);
    			selectorList.addCommand(editCommand);
    			selectorList.addCommand(renameCommand);
    			selectorList.addCommand(removeCommand);
    		}
    	}
    	System.gc(); 	
    }
	public void commandAction(Command c, Displayable d)
	{
		if (d == selectorList)
		{
			if (c == CSS.back)
			{
				CSS.showMainMenu();
			}
			if(c == addCommand)
			{
				// nameField and typeGroup move between addForm and renameForm, and an Item may
				// belong to only one Form at a time, so both forms are emptied first.
				renameForm.deleteAll();				
				addForm.deleteAll();
				// добавление имени в форму
				addForm.append(nameField);
				addForm.append(typeGroup);		
				CSS.d.setCurrent(addForm);
				// стирание имени,
				nameField.setString("");
				// выбор первого item-а в группе
				typeGroup.setSelectedIndex(0, true);				
			}						
			if (c == renameCommand)
			{
				addForm.deleteAll();
				renameForm.deleteAll();
				CSS.d.setCurrent(renameForm);
				// переименование
				nameField.setString(((String [])selectors.elementAt(selectorList.getSelectedIndex()))[0]);
				renameForm.append(nameField);
				// Slot 1 is parsed back into the popup index, so the selector's current type is
				// preselected.
				typeGroup.setSelectedIndex(Integer.parseInt(((String [])selectors.elementAt(selectorList.getSelectedIndex()))[1]), true);
				renameForm.append(typeGroup);			
			}	
			// The size check keeps a select on the placeholder row from opening the editor.
			if ((c == editCommand || c == List.SELECT_COMMAND)  && (selectors.size() != 0) )
			{
				CssStyleEditor.showStyleEditor(selectorList.getSelectedIndex());
			}
			if (c == removeCommand)
			{
				// A new alert is built each time so that it names the selected selector; the
				// removal waits for OK.
				removeAlert = new Alert("Removal", "Remove selector " + ((String [])selectors.elementAt(selectorList.getSelectedIndex()))[0] + "?" , null, AlertType.CONFIRMATION) ;				
				CSS.d.setCurrent(removeAlert);
				removeAlert.addCommand(CSS.ok);
				removeAlert.addCommand(CSS.back);
				removeAlert.setCommandListener(this);
			}											
		}
		if (d == removeAlert)
		{			
			if (c == CSS.back)
			{
				refreshList();
			}
			if (c == CSS.ok)
			{
				// The list selection is unchanged while the alert is shown, so this index is the
				// row the alert named.
				selectors.removeElementAt(selectorList.getSelectedIndex());							
				refreshList();  
			}
		}
		if (d == addForm)
		{
				
			if (c == CSS.back)
			{
				refreshList();
			}
			// A name that is blank after trimming does nothing, and the form stays open.
			if (c == CSS.ok && nameField.getString().trim().equals("") == false)
			{
			    if (isValidName(nameField.getString().trim(), allowedChars))
			    {
			    	String[] row;
					// Two slots hold the name and type, and one slot is kept per propertyNames
					// entry; the value slots start null.
					row = new String [propertyNames.length + 2];
					row[0] = nameField.getString().trim(); //имя селектора
					row[1] = Integer.toString( typeGroup.getSelectedIndex() ); //тип селектора
			    	selectors.addElement(row);
			    	refreshList();
			    }
			    else
			    {
			    	Alert alert = new Alert("Addition", "Selector name\ncontains invalid\ncharacters! The\nname must not\ncontain Russian\nletters", null, AlertType.ERROR) ;				
					CSS.d.setCurrent(alert);
					// When the 3000 ms timeout ends, the display returns to the form, so the name
					// can be corrected.
					alert.setTimeout(3000);
			    }				
			}
		}
		if (d == renameForm)
		{
			if (c == CSS.back)
			{
				refreshList();
			}
			if (c == CSS.ok && nameField.getString().trim().equals("") == false)
			{
			    if (isValidName(nameField.getString().trim(), allowedChars))
			    {
			    //изменение значения выбранной записи			 
				((String [])selectors.elementAt(selectorList.getSelectedIndex()))[0] = nameField.getString().trim();
				((String [])selectors.elementAt(selectorList.getSelectedIndex()))[1] = typeGroup.getSelectedIndex()+""; // преобр. int в String
				refreshList();				
			    }
			    else
			    {
			    	Alert alert = new Alert("Rename", "Selector name\ncontains invalid\ncharacters! The\nname must not\ncontain Russian\nletters", null, AlertType.ERROR) ;				
					CSS.d.setCurrent(alert);
					alert.setTimeout(3000);
			    }				
			} 
		}		
	} //end commandAction(Command c, Displayable d)
}// end class
