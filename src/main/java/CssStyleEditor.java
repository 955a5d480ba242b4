/*
 * Edits the CSS properties of one selector row held in CssSchema.selectors. A six-entry menu leads
 * to six forms: background, font, text, frame, margin and padding, and width and height. Each form
 * is filled from the row's string slots when it opens and writes them back on Save.
 * showStyleEditor stores the row in the static currentIndex and shows the menu, and every later
 * read and write uses that index, so it has to run before any form is opened. Slots are addressed
 * as fieldOffset plus a fixed number through getValue and setValue, which swallow index and cast
 * errors. Color and frame-type choices go to CSS.rgb and CSS.framePicker, each started on a new
 * thread after colorTarget or pictureTarget records which field should receive the result.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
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

/**
 * All state is static, so the listener instance built by the constructor and the static show
 * methods share one set of forms, fields and currentIndex. Constructing the class again rebuilds
 * every component and binds it to the new instance.
 */
public final class CssStyleEditor 
  implements CommandListener, ItemCommandListener {

    // aktualni rad ze schematu
    private static int currentIndex = 0;
    
    //---------------
    // pro CSS.rgb a CSS.framePicker
    public static int colorTarget = 0;    // ktere pole ceka na vybranou barvu
    /**
     * pictureTarget uses 0 for the common frame type and 1 to 4 for the upper, left, right and
     * lower sides. colorTarget uses 0 for the background, 1 for text color, 2 for the common
     * border, and 3 to 6 for the same four sides in that order.
     */
    public static int pictureTarget = 0;   // ktere pole ceka na vybrany typ ramu
    //---------------
    
    // hlavni menu nastaveni stylu (6 polozek)
    private static List menuList;
    
    /**
     * Save on the frame form reads this to decide which fields to store, so it must match the
     * layout that showFrameChooser or showFrameEditor last built.
     */
    private static int frameMode = 0;  // rezim IV. formulare: 0 = spolecny ram, 1 = kazda strana zvlast
    
    /**
     * saveCommand is added to every form and colorCommand to three fields, so the handlers tell
     * them apart by the screen or the item as well as by the command.
     */
    private static Command colorCommand, saveCommand, allParamsCommand, entireScopeCommand, frameSelectCommand;
    /**
     * Each side has its own color command and frame-select command, so the screen-level handler
     * can tell the sides apart from the command alone, without knowing which item had focus.
     */
    private static Command upperFrameColorCommand, leftFrameColorCommand, rightFrameColorCommand, lowerFrameColorCommand;
    private static Command upperFrameSelectCommand, leftFrameSelectCommand, rightFrameSelectCommand, lowerFrameSelectCommand;
    
    /**
     * The font and text groups declared here store the selected index as a string, and index 0
     * ("Do not add") is saved as null. The two background groups store keyword text instead.
     */
    private static ChoiceGroup  repeatBgGroup, fixedBgGroup, fontFamilyGroup, fontStyleGroup,
                                fontVariantGroup, fontWeightGroup, alignmentGroup, decorGroup, registerGroup;
                                
    /**
     * These are the two buttons on the frame form that switch between the common layout and the
     * per-side layout.
     */
    private static StringItem allParamsItem, entireScopeItem;
    
    /**
     * Entries 0 to 3 are the stored background-repeat keywords, in the same order as
     * bgRepeatChoices after its first entry. Entries 4 and 5 are the attachment keywords matching
     * bgAttachmentChoices entries 1 and 2.
     */
    private static String repeatValues[] = 
      {"repeat-x", "repeat-y", "repeat", "no-repeat", "fixed", "scroll"};
      
    // hodnoty stylu ramu
    static String borderStyleValues[] = 
      {"dotted", "dashed", "solid", "double", "groove", "ridge", "inset", "outset"};
      
    // hodnoty typu pisma
    static String fontFamilyValues[] =
      {"Do not add", "Arial, Helvetica, sans-serif", "Cambria, Cochin, Georgia, Times, Times New Roman, serif",
      "Courier New, Courier, monospace", "Franklin Gothic Medium,  Arial Narrow, Arial, sans-serif",
      "Lucida Sans, Lucida Sans Regular, Lucida Grande, Lucida Sans Unicode, Geneva, Verdana, sans-serif",
      "Georgia, Times New Roman, Times, serif", "Gill Sans, Gill Sans MT, Calibri, Trebuchet MS, sans-serif",
      "Impact, Haettenschweiler, Arial Narrow Bold, sans-serif", "Segoe UI, Tahoma, Geneva, Verdana",
      "Times New Roman, Times, serif", "Trebuchet MS, Lucida Sans Unicode, Lucida Grande, Lucida Sans, Arial, sans-serif", 
      "Verdana, Geneva, Tahoma, sans-serif"};
      
    // vlastnosti pisma
    static String fontStyleValues[] = {"normal", "italic", "oblique"};
    /**
     * This has one entry more than fontStyleValues, and the saved number is the choice index minus
     * one. For example, "italic" at index 2 is saved as "1", the position of "italic" in
     * fontStyleValues.
     */
    private static String fontStyleChoices[] = {"Do not add", "Normal", "italic", "Oblique"};
    
    static String fontVariantValues[] = {"normal", "small-caps"};
    /**
     * Same offset-by-one pairing as the style arrays: "Cap" at index 2 saves "1", which is
     * "small-caps" in fontVariantValues.
     */
    private static String fontVariantChoices[] = {"Do not add", "Normal", "Cap"};
    
    static String fontWeightValues[] = {"normal", "bold"};
    /**
     * "Bold" at index 2 saves "1", which is "bold" in fontWeightValues; "Normal" at 1 saves "0".
     */
    private static String fontWeightChoices[] = {"Do not add", "Normal", "Bold"};
        
    /**
     * Choice 4, "Fit to width", saves "3", which lines up with "justify" in textAlignValues.
     */
    private static String alignmentChoices[] = {"Do not add", "To the left", "To the right", "Center", "Fit to width"};
    static String textAlignValues[] = {"left", "right", "center", "justify"};
    
    /**
     * Choice 3, "Strikeout", saves "2", the position of the line-through entry in
     * textDecorationValues.
     */
    private static String decorChoices[] = {"Do not add", "Underline", "Line above the text", "Strikeout"};
    static String textDecorationValues[] = {"underline", "overline", " line-through"};
    
    /**
     * Choice 2, "TOP", saves "1", which lines up with "uppercase" in textTransformValues; choice 1
     * saves "0", "capitalize".
     */
    private static String registerChoices[] = {"Do not add", "The first title", "TOP", "Lower"};
    static String textTransformValues[] = {"capitalize", "uppercase", "lowercase"};
    
    // podformulare nastaveni stylu
    public static Form backgroundForm;
    /**
     * The forms are cleared with deleteAll and refilled each time they are opened, so the
     * constructor only creates them and attaches their commands.
     */
    private static Form fontForm;
    public static Form textForm;
    public static Form frameForm;
    private static Form marginPaddingForm;
    private static Form sizeForm;
    
    // TextFields - v samostatnych podformularich
    public static TextField bgColorField;                //1. formule
    /**
     * Holds up to 90 characters. Its text is stored trimmed, and only when CssSchema.isValidName
     * accepts both it and the color field.
     */
    private static TextField bgPictureField;
    /**
     * Numeric with at most three digits, so font sizes run from 0 to 999 px.
     */
    private static TextField fontSizeField;                  // 2. formule
    public static TextField colorField;                  // 3. formule
    private static TextField indentField, spacingField; //        "
    /**
     * The three common-frame fields read and write the upper-side slots, fieldOffset + 16 to 18.
     */
    public static TextField frameTypeField;              // 4. formule
    public static TextField borderColorField;            //
    private static TextField withinWidthField;           //
    private static TextField widthSelectorField, heightSelectorField; // 6. formule
    
    // subformule pro IV. (4.) formu
    public static TextField upperFrameColorField, upperFrameTypeField;
    /**
     * The per-side fields come in color, width and type triples; the upper triple shares slots 16
     * to 18 with the common fields.
     */
    private static TextField upperFrameWidthField;
    public static TextField leftFrameColorField, leftFrameTypeField;
    private static TextField leftFrameWidthField;
    public static TextField rightFrameColorField, rightFrameTypeField;
    private static TextField rightFrameWidthField;
    public static TextField lowerFrameColorField, lowerFrameTypeField;
    private static TextField lowerFrameWidthField;
    
    // formular 5. pro margin a padding
    private static TextField marginTopField, marginLeftField, marginCaseField, marginBottomField;
    private static TextField paddingTopField, paddingLeftField, paddingCaseField, paddingBottomField;
    
    /**
     * Kept between calls. showStyleEditor changes it only for type codes "0", "1" and "2", so any
     * other code keeps the previous row's title.
     */
    private static String titleText;
    
    // volby pro "Repeat" a fixovani BG v choicegroup 1. formu
    private static String[] bgRepeatChoices = {"Do not add",
      "Horizontal", "Vertically", "Vertical and horizontal", "Do not repeat"};
    /**
     * Index 0 saves null, index 1 saves repeatValues[4] and index 2 saves repeatValues[5].
     */
    private static String[] bgAttachmentChoices =
      {"Do not add", "locked (no scrolling)", "Unlocked (Scrolls)"};
    
    // posun prvniho parametru stylu v radku schematu
    public static int fieldOffset;
    
    /**
     * Builds every command, field and form once and registers this instance as their listener; the
     * static show methods depend on this having run first.
     */
    public CssStyleEditor () {
            
            //----- 1. formule -----
            // prikazy k ulozeni a k barvam
            saveCommand = new Command ("Save", Command.OK, 0);
            // Slots 0 and 1 of each row are the selector name and its type code, read by
            // showStyleEditor, so the style slots start at 2. With this offset the highest slot
            // used is 2 + 38 = 40.
            fieldOffset = 2;
            colorCommand = new Command ("Selection of color", Command.OK, 0);           
           
            // An IMPLICIT list whose select command is CSS.ok, so picking an entry arrives in
            // commandAction as CSS.ok. The append order below fixes the indices 0 to 5 that
            // commandAction branches on.
            menuList = new List("", List.IMPLICIT);
            menuList.append("Background", null);
            menuList.append("Font", null);
            menuList.append("\u0422\u0435xt", null);
            menuList.append("Framework", null);
            menuList.append("Margin n Padding", null);
            menuList.append("Width n Height", null);
            
            menuList.addCommand(CSS.ok);  
            menuList.addCommand(CSS.back);
            menuList.setSelectCommand(CSS.ok);
            menuList.setCommandListener(this);
                     
            // prvky formulare nastaveni stylu
            bgColorField = new TextField("BG color:", "", 25, TextField.ANY);
            bgPictureField = new TextField("\nBackground picture:\nFor example /img/fon.gif", "", 90, TextField.ANY);
            
            // choicegroups formulare nastaveni stylu
            repeatBgGroup = new ChoiceGroup("Repeat BG:", ChoiceGroup.POPUP, bgRepeatChoices, null);
            fixedBgGroup = new ChoiceGroup("fixing the BG:", ChoiceGroup.POPUP, bgAttachmentChoices, null);
            
            //----- zde formule nastaveni stylu -----
            backgroundForm = new Form("Background:");
            
            // prikaz u barvy pozadi otevre vyber barvy
            bgColorField.addCommand(colorCommand);
            
            // formule
            backgroundForm.addCommand(saveCommand);
            backgroundForm.addCommand(CSS.back);
            
            // Only items given setItemCommandListener(this) deliver their item commands to
            // commandAction(Command, Item).
            bgColorField.setItemCommandListener(this);   // nastavi prikazy k barvam
            backgroundForm.setCommandListener(this);     // nastavi (ma zpracovat) prikazy formule
            
            //----- 2. formule -----
            fontForm = new Form("Font:");
            
            // prikazy Save a Zpet
            fontForm.addCommand(saveCommand);
            fontForm.addCommand(CSS.back);
            
            fontForm.setCommandListener(this);
            
            // Uses fontFamilyValues directly as labels, and its entry 0 is "Do not add". Unlike
            // the other groups, the family index is therefore saved without subtracting one.
            fontFamilyGroup = new ChoiceGroup ("Headset:", ChoiceGroup.POPUP, fontFamilyValues, null);
            fontStyleGroup = new ChoiceGroup ("Style:", ChoiceGroup.POPUP, fontStyleChoices, null);
            fontVariantGroup = new ChoiceGroup ("Options:", ChoiceGroup.POPUP, fontVariantChoices, null);
            fontWeightGroup  = new ChoiceGroup ("Weight:", ChoiceGroup.POPUP, fontWeightChoices, null);
            fontSizeField = new TextField ("Font css (px):", "", 3, TextField.NUMERIC);
            
            //----- 3. formule -----
            textForm = new Form ("\u0422\u0435xt:");
            
            textForm.addCommand(saveCommand);
            textForm.addCommand(CSS.back);
            
            textForm.setCommandListener(this);
            
            colorField = new TextField ("Color:", "", 25, TextField.ANY);
            // Two digits for letter spacing, so at most 99 px, while the indent field below
            // accepts 25 characters.
            spacingField = new TextField ("Spacing between letter (px):", "", 2, TextField.NUMERIC);
            indentField = new TextField ("Indent (px):", "", 25, TextField.NUMERIC);
            
            alignmentGroup = new ChoiceGroup ("Alignment:", ChoiceGroup.POPUP, alignmentChoices, null);
            decorGroup = new ChoiceGroup ("Decor:", ChoiceGroup.POPUP, decorChoices, null);
            registerGroup = new ChoiceGroup ("Register:", ChoiceGroup.POPUP, registerChoices, null);
            
            colorField.addCommand(colorCommand);
            colorField.setItemCommandListener(this);
            
            //--- formule editace ramu ---
            frameForm = new Form ("Frame:");
            frameSelectCommand = new Command ("Selection of frames", Command.OK, 1);
            
            frameTypeField = new TextField ("Type of frame", "", 20, TextField.ANY);
            frameTypeField.addCommand(frameSelectCommand);
            frameTypeField.setItemCommandListener(this);
            
            // The border color field reuses the shared colorCommand, whereas each side color field
            // gets a command of its own.
            borderColorField = new TextField ("Border color", "", 20, TextField.ANY);
            borderColorField.addCommand(colorCommand);
            borderColorField.setItemCommandListener(this);
            
            // Up to three characters, as per side, so a width saved per side can be shown here too.
            withinWidthField = new TextField ("Within Width(px)", "", 3, TextField.NUMERIC);
            // An Item.BUTTON with a default command, so activating it sends allParamsCommand to
            // commandAction(Command, Item).
            allParamsItem = new StringItem ("", "All parameters", Item.BUTTON);
            allParamsCommand =  new Command("All parameters", Command.ITEM, 0);
            
            entireScopeItem = new StringItem ("", "For the entire scope", Item.BUTTON);
            entireScopeCommand =  new Command("For the entire scope", Command.ITEM, 0);
        
            allParamsItem.setDefaultCommand(allParamsCommand);
            allParamsItem.setItemCommandListener(this);
            
            entireScopeItem.setDefaultCommand(entireScopeCommand);
            entireScopeItem.setItemCommandListener(this);
            
            // subformule
            upperFrameColorField = new TextField ("Color", "", 20, TextField.ANY);
            // The side width fields are numeric with three digits, 0 to 999 px, the same limit as
            // withinWidthField.
            upperFrameWidthField = new TextField ("Width (px)", "", 3, TextField.NUMERIC);
            upperFrameTypeField = new TextField ("Type of frame", "", 20, TextField.ANY);
            
            // Each side gets a separate command instance even though the label matches
            // colorCommand; that separate instance is what lets the handlers know which side's
            // field to fill.
            upperFrameColorCommand = new Command ("Selection of color", Command.OK, 0);
            upperFrameSelectCommand = new Command ("Selection of frames", Command.OK, 1);
            
            upperFrameColorField.addCommand(upperFrameColorCommand);
            upperFrameColorField.setItemCommandListener(this);
            
            upperFrameTypeField.addCommand(upperFrameSelectCommand);
            upperFrameTypeField.setItemCommandListener(this);
            
            leftFrameColorField = new TextField ("Color", "", 20, TextField.ANY);
            leftFrameWidthField = new TextField ("Width (px)", "", 3, TextField.NUMERIC);
            leftFrameTypeField = new TextField ("Type of frame", "", 20, TextField.ANY);
            
            leftFrameColorCommand = new Command ("Selection of color", Command.OK, 0);
            leftFrameSelectCommand = new Command ("Selection of frames", Command.OK, 1);
            
            leftFrameColorField.addCommand(leftFrameColorCommand);
            leftFrameColorField.setItemCommandListener(this);
            
            leftFrameTypeField.addCommand(leftFrameSelectCommand);
            leftFrameTypeField.setItemCommandListener(this);
            
            rightFrameColorField = new TextField ("Color", "", 20, TextField.ANY);
            rightFrameWidthField = new TextField ("Width (px)", "", 3, TextField.NUMERIC);
            rightFrameTypeField = new TextField ("Type of frame", "", 20, TextField.ANY);
            
            rightFrameColorCommand = new Command ("Selection of color", Command.OK, 0);
            rightFrameSelectCommand = new Command ("Selection of frames", Command.OK, 1);
            
            rightFrameColorField.addCommand(rightFrameColorCommand);
            rightFrameColorField.setItemCommandListener(this);
            
            rightFrameTypeField.addCommand(rightFrameSelectCommand);
            rightFrameTypeField.setItemCommandListener(this);

            lowerFrameColorField = new TextField ("Color", "", 20, TextField.ANY);
            lowerFrameWidthField = new TextField ("Width (px)", "", 3, TextField.NUMERIC);
            lowerFrameTypeField = new TextField ("Type of frame", "", 20, TextField.ANY);
            
            lowerFrameColorCommand = new Command ("Selection of color", Command.OK, 0);
            lowerFrameSelectCommand = new Command ("Selection of frames", Command.OK, 1);
            
            lowerFrameColorField.addCommand(lowerFrameColorCommand);
            lowerFrameColorField.setItemCommandListener(this);
            
            lowerFrameTypeField.addCommand(lowerFrameSelectCommand);
            lowerFrameTypeField.setItemCommandListener(this);
            
            frameForm.addCommand(saveCommand);
            frameForm.addCommand(CSS.back);
            
            frameForm.setCommandListener(this);
            
            //--- margin n padding ---
            marginPaddingForm = new Form ("Margin n Padding:");
            marginPaddingForm.addCommand(saveCommand);
            
            // prvky formule marginu
            marginTopField = new TextField ("From above", "", 3, TextField.NUMERIC);
            marginLeftField = new TextField ("Left", "", 3, TextField.NUMERIC);
            marginCaseField = new TextField ("Case", "", 3, TextField.NUMERIC);
            marginBottomField = new TextField ("From below", "", 3, TextField.NUMERIC);
           
            // prvky formule paddingu
            paddingTopField = new TextField ("From above", "", 3, TextField.NUMERIC);
            paddingLeftField = new TextField ("Left", "", 3, TextField.NUMERIC);
            paddingCaseField = new TextField ("Case", "", 3, TextField.NUMERIC);
            paddingBottomField = new TextField ("From below", "", 3, TextField.NUMERIC);
            
            marginPaddingForm.addCommand(CSS.back);
            
            marginPaddingForm.setCommandListener(this);
            
            //--- width n height ---
            sizeForm = new Form ("Width n Height:");
            
            // Four digits, so width and height run up to 9999.
            widthSelectorField = new TextField ("Width selector", "", 4, TextField.NUMERIC);
            heightSelectorField = new TextField ("Height selector", "", 4, TextField.NUMERIC);
            
            sizeForm.addCommand(saveCommand);
            sizeForm.addCommand(CSS.back);
            
            sizeForm.setCommandListener(this);
            
    } // konec konstruktoru CssStyleEditor
    
    // vraci parametr polozky z radku schematu, pri chybe prazdny retezec
    public static String getValue(int rowIndex, int slotIndex) {
      // selectors holds one String[] per selector. An index past the Vector or the array, or an
      // element that is not a String[], falls into the catch and yields "". A slot holding null is
      // returned as null, which callers read as "not set".
      try {
        return ((String[])CssSchema.selectors.elementAt(rowIndex))[slotIndex];
      } catch (Exception e) {
        return "";
      }
    } // konec getValue
    
    // nastaveni hodnoty polozky, chyby se ignoruji
    private static void setValue(int rowIndex, int slotIndex, String value) {
      // Out-of-range writes are dropped silently, so a Save on a row shorter than fieldOffset + 39
      // slots keeps only the slots that exist.
      try {
        ((String[])CssSchema.selectors.elementAt(rowIndex))[slotIndex] = value;
      } catch (Exception e) {}  
    } // konec setValue
    
    /**
     * Builds the per-side layout: four labelled triples filled from slots 16 to 27, plus the
     * button back to the common layout. Setting frameMode to 1 here makes the next Save store all
     * four sides and the flag "1".
     */
    private static void showFrameEditor() {
      frameMode = 1;
      // The same frameForm holds either layout, and MIDP lets an Item belong to only one Form at a
      // time. Clearing it first is what allows the same fields to be appended again.
      frameForm.deleteAll();
      frameForm.append("Upper frame:\n");
      
      frameForm.append(upperFrameColorField);
      upperFrameColorField.setString(getValue(currentIndex, fieldOffset + 16));
      frameForm.append(upperFrameWidthField);
      upperFrameWidthField.setString(getValue(currentIndex, fieldOffset + 17));
      frameForm.append(upperFrameTypeField);
      upperFrameTypeField.setString(getValue(currentIndex, fieldOffset + 18));
      
      frameForm.append("Left frame");
      frameForm.append(leftFrameColorField);
      
      leftFrameColorField.setString(getValue(currentIndex, fieldOffset + 19));
      frameForm.append(leftFrameWidthField);
      leftFrameWidthField.setString(getValue(currentIndex, fieldOffset + 20));
      frameForm.append(leftFrameTypeField);
      leftFrameTypeField.setString(getValue(currentIndex, fieldOffset + 21));
      
      frameForm.append("Right frame"); 
      frameForm.append(rightFrameColorField);
      rightFrameColorField.setString(getValue(currentIndex, fieldOffset + 22));
      frameForm.append(rightFrameWidthField);
      rightFrameWidthField.setString(getValue(currentIndex, fieldOffset + 23));
      frameForm.append(rightFrameTypeField);
      rightFrameTypeField.setString(getValue(currentIndex, fieldOffset + 24));
      
      frameForm.append("Lower frame"); 
      frameForm.append(lowerFrameColorField);
      lowerFrameColorField.setString(getValue(currentIndex, fieldOffset + 25));
      frameForm.append(lowerFrameWidthField);
      lowerFrameWidthField.setString(getValue(currentIndex, fieldOffset + 26));
      frameForm.append(lowerFrameTypeField);
      lowerFrameTypeField.setString(getValue(currentIndex, fieldOffset + 27));
      
      frameForm.append(entireScopeItem);
      frameForm.append("\n\nBy selecting \"For the\nwhole framework of\nthe\" you can set the\nframe at once for all\nparties");
      
      CSS.d.setCurrent(frameForm);
      System.gc();
    }  
    
    private static void showFrameChooser(int index) {
      frameMode = 0;
      // Slot 28 is "1" after a per-side Save. In that case the per-side layout opens instead, and
      // frameMode ends up as 1.
      if ("1".equals(getValue(index, fieldOffset + 28))) {
        showFrameEditor();
        return;
      }  
      frameForm.deleteAll();
      frameForm.append(borderColorField);
      // The common fields show the upper side's values. A common Save writes the same triple to
      // all four sides, so these match every side until a per-side Save changes them.
      borderColorField.setString(getValue(index, fieldOffset + 16));
      frameForm.append(withinWidthField);
      withinWidthField.setString(getValue(index, fieldOffset + 17));
      frameForm.append(frameTypeField);
      frameTypeField.setString(getValue(index, fieldOffset + 18));
      frameForm.append(allParamsItem);
      frameForm.append("\n\nSelecting \"All\noptions\" you can set\nthe frame for each\nside separately");
      
      CSS.d.setCurrent(frameForm);
      System.gc();
    } // konec showFrameChooser
    
    /**
     * Entry point for editing a row. It stores index in currentIndex, which every form and save
     * after it uses, titles the menu from the row's name and type code, and shows the menu. Save
     * and Back in the forms call this again, so the menu returns for the same row.
     */
    public static void showStyleEditor(int index) {
        // pro jiste menu nastavuje jeho nazev a zobrazuje formular   
        //type = 0 => s #, 1 => s . , 2 => s <>
        currentIndex = index;
        // Slot 0 holds the selector name and slot 1 its type code, both as strings.
        String nameOf = getValue(index, 0);
        String typeOf;
        // Type "0" gives "#name", "1" gives ".name" and "2" a tag title; for example, name "menu"
        // with type "1" becomes ".menu".
        if ((typeOf = getValue(index, 1)).equals("0")) titleText = "#" + nameOf;
        if (typeOf.equals("1")) titleText = "." + nameOf;
        if (typeOf.equals("2")) titleText = "\u0422ag <" + nameOf + ">";  
        
        menuList.setTitle(titleText);
        CSS.d.setCurrent(menuList);  // menu formatovaci
        System.gc();
    } // konec showStyleEditor
    
    public final void commandAction (Command comm, Displayable disp) {
        // a) hlavni menu stylu
        if (disp == menuList) { // nastaveni stylu selectovaneho css
            if (comm == CSS.ok) {
                int index1; 
                // index1 is the menu position; the branches below each test one value, from 0 for
                // background to 5 for size.
                if((index1 = menuList.getSelectedIndex()) == 0) { // barva a obrazek BG
                    int index2 = currentIndex;
                    // Appending an item that is already owned by a Form throws
                    // IllegalStateException in MIDP, so the form is emptied before its fields are
                    // added back.
                    backgroundForm.deleteAll();
                    backgroundForm.append(bgColorField);
                    backgroundForm.append(bgPictureField);
                    backgroundForm.append(repeatBgGroup);
                    backgroundForm.append(fixedBgGroup);
                    CSS.d.setCurrent(backgroundForm);
                    // Background slots: fieldOffset + 0 is the color, + 1 the picture, + 2 the
                    // repeat keyword and + 3 the attachment keyword. Null selects "Do not add",
                    // and each keyword selects its matching choice.
                    bgColorField.setString(getValue(index2, fieldOffset));
                    bgPictureField.setString(getValue(index2, fieldOffset + 1));
                    
                    // celkem 5 moznosti: nepridavat - 0, horizontalne - 1, vertikalne - 2,
                    // hor. a vert - 3, neopakovat - 4
                    if (getValue(index2, fieldOffset + 2) == null) 
                      repeatBgGroup.setSelectedIndex(0, true);
                    else if (getValue(index2, fieldOffset + 2).equals(repeatValues[0])) 
                      repeatBgGroup.setSelectedIndex(1, true);
                    else if (getValue(index2, fieldOffset + 2).equals(repeatValues[1])) 
                      repeatBgGroup.setSelectedIndex(2, true);
                    else if (getValue(index2, fieldOffset + 2).equals(repeatValues[2])) 
                      repeatBgGroup.setSelectedIndex(3, true);
                    else if (getValue(index2, fieldOffset + 2).equals(repeatValues[3])) 
                      repeatBgGroup.setSelectedIndex(4, true);
                    
                    // pro fixaci obrazku je 0 nepridavat, 1 fixovane, 2 scrolujici
                      if (getValue(index2, fieldOffset + 3) == null) 
                         fixedBgGroup.setSelectedIndex(0, true);
                      else if (getValue(index2, fieldOffset + 3).equals(repeatValues[4])) 
                         fixedBgGroup.setSelectedIndex(1, true);
                      else if (getValue(index2, fieldOffset + 3).equals(repeatValues[5])) 
                        fixedBgGroup.setSelectedIndex(2, true);
                        
                      // A stored keyword that matches none of the tested values, including the ""
                      // that getValue returns for a missing slot, leaves the group at its previous
                      // selection.
                      System.gc();
                    } // konec editace barvy a obrazku BG
                    
                    // Font slots: + 5 family, + 6 style, + 7 variant and + 8 weight hold index
                    // strings, and + 9 holds the size as typed.
                    if(index1 == 1) { // *** formula pisma ***
                       
                      int index2 = currentIndex; 
                      fontForm.deleteAll();
                      fontForm.append(fontFamilyGroup);
                      fontForm.append(fontStyleGroup);
                      fontForm.append(fontVariantGroup);
                      fontForm.append(fontWeightGroup);
                      fontForm.append(fontSizeField);
                      // Family is stored as the group index itself. Style, variant and weight are
                      // stored one lower, so adding 1 restores the group position; for example, a
                      // stored weight "0" selects "Normal".
                      if (getValue(index2, fieldOffset + 5) != null)
                         fontFamilyGroup.setSelectedIndex(Integer.parseInt(getValue(index2, fieldOffset + 5)), true);    
                      else fontFamilyGroup.setSelectedIndex(0, true);
                      
                      if (getValue(index2, fieldOffset + 6) != null)
                        fontStyleGroup.setSelectedIndex(Integer.parseInt(getValue(index2, fieldOffset + 6)) + 1, true);
                      else fontStyleGroup.setSelectedIndex(0, true);
                        
                      if (getValue(index2, fieldOffset + 7) != null)
                        fontVariantGroup.setSelectedIndex(Integer.parseInt(getValue(index2, fieldOffset + 7)) + 1, true);
                      else fontVariantGroup.setSelectedIndex(0, true);
                        
                      if (getValue(index2, fieldOffset + 8) != null)
                        fontWeightGroup.setSelectedIndex(Integer.parseInt(getValue(index2, fieldOffset + 8)) + 1, true);
                      else fontWeightGroup.setSelectedIndex(0, true);
                        
                      if (getValue(index2, fieldOffset + 9) != null)
                        fontSizeField.setString(getValue(index2, fieldOffset + 9));
                      else fontSizeField.setString(null); 
                        
                      CSS.d.setCurrent(fontForm);
                      System.gc();        
                    } // ---- konec editace fontu
                      
                    // Text slots: + 10 color, + 11 indent, + 12 alignment, + 13 decoration, + 14
                    // spacing and + 15 transform. The three group slots are stored one below the
                    // group index.
                    if(index1 == 2) { // *** formula textu ***
                       
                      int index2 = currentIndex; 
                      textForm.deleteAll();
                      textForm.append(colorField);
                      textForm.append(indentField);
                        
                      textForm.append(alignmentGroup);
                      textForm.append(decorGroup);
                      textForm.append(spacingField);
                      textForm.append(registerGroup);
                        
                      // Null slots clear the field to empty, so text left over from the previously
                      // edited row does not show.
                      if (getValue(index2, fieldOffset + 10) != null)
                        colorField.setString(getValue(index2, fieldOffset + 10));
                      else colorField.setString("");
                        
                      if (getValue(index2, fieldOffset + 11) != null)
                        indentField.setString(getValue(index2, fieldOffset + 11));
                      else indentField.setString("");
                        
                      // A stored "3" for alignment selects group position 4, "Fit to width".
                      if (getValue(index2, fieldOffset + 12) != null)
                        alignmentGroup.setSelectedIndex(Integer.parseInt(getValue(index2, fieldOffset + 12)) + 1, true); 
                      else alignmentGroup.setSelectedIndex(0, true); 
                        
                      if (getValue(index2, fieldOffset + 13) != null)  
                        decorGroup.setSelectedIndex(Integer.parseInt(getValue(index2, fieldOffset + 13)) + 1, true); 
                      else decorGroup.setSelectedIndex(0, true); 
                        
                      if (getValue(index2, fieldOffset + 14) != null)  
                        spacingField.setString(getValue(index2, fieldOffset + 14));
                      else spacingField.setString("");
                        
                      if (getValue(index2, fieldOffset + 15) != null)  
                        registerGroup.setSelectedIndex(Integer.parseInt(getValue(index2, fieldOffset + 15)) + 1, true); 
                      else registerGroup.setSelectedIndex(0, true);
                       
                      CSS.d.setCurrent(textForm);
                      System.gc();        
                    } // ---- konec editace textu
                      
                    // The frame branch goes through showFrameChooser, which picks the common or
                    // the per-side layout from slot 28.
                    if (index1 == 3) { // ramy
                      showFrameChooser(currentIndex);
                    }  
                    
                    // Slots 29 to 32 hold margin and 33 to 36 hold padding, each in propertyNames'
                    // order top, right, bottom, left; "Case" is the right side.
                    if (index1 == 4) { // margin a padding
                       // The fields are appended in top, left, right, bottom order, which differs
                       // from the slot order, so each setString names its slot explicitly.
                       marginPaddingForm.deleteAll();
                       marginPaddingForm.append("Field (margin):");
                       marginTopField.setString(getValue(currentIndex, fieldOffset + 29));
                  
                       marginPaddingForm.append(marginTopField);
                       marginPaddingForm.append(marginLeftField);
                       marginLeftField.setString(getValue(currentIndex, fieldOffset + 32));
                       marginPaddingForm.append(marginCaseField);
                       marginCaseField.setString(getValue(currentIndex, fieldOffset + 30));
                       marginPaddingForm.append(marginBottomField); 
                       marginBottomField.setString(getValue(currentIndex, fieldOffset + 31));
                       marginPaddingForm.append("Filling (padding)");
                       marginPaddingForm.append(paddingTopField);
                       paddingTopField.setString(getValue(currentIndex, fieldOffset + 33));
                       marginPaddingForm.append(paddingLeftField);
                       paddingLeftField.setString(getValue(currentIndex, fieldOffset + 36));
                       marginPaddingForm.append(paddingCaseField);
                       paddingCaseField.setString(getValue(currentIndex, fieldOffset + 34));
                       marginPaddingForm.append(paddingBottomField);
                       paddingBottomField.setString(getValue(currentIndex, fieldOffset + 35));
                       CSS.d.setCurrent(marginPaddingForm);
                       System.gc();            
                    }  // konec editace marginu a paddingu
                    
                    // Size slots: + 37 is the width and + 38 the height, both stored as raw
                    // numeric text.
                    if (index1 == 5) { // velikost
                      int index2 = currentIndex; 
                      sizeForm.deleteAll();
                      sizeForm.append(widthSelectorField);
                      widthSelectorField.setString(getValue(index2, fieldOffset + 37));
                      sizeForm.append(heightSelectorField);
                      heightSelectorField.setString(getValue(index2, fieldOffset + 38));
                       
                      CSS.d.setCurrent(sizeForm);
                      System.gc();        
                    } // ---- konec editace velikosti
            } // konec comm = ok
                    
            // Back from the menu leaves the style editor, and CssSchema.refreshList decides what
            // is shown next.
            if (comm == CSS.back) {
            	CssSchema.refreshList();  
            }
        } // konec disp = menuList
        
        // b) formula pisma
        if (disp == fontForm) { 
            // Saving turns each group index into a slot string. Index 0 stores null, family stores
            // the index as it is, and the others store the index minus one. For example, family 2,
            // style 0 and weight 2 store "2", null and "1".
            if (comm == saveCommand) { // ulozit
                if (comm == CSS.back) {
                	showStyleEditor (currentIndex);  
                }
                int index1 = fontFamilyGroup.getSelectedIndex();
                int index2 = fontStyleGroup.getSelectedIndex();
                int index3 = fontVariantGroup.getSelectedIndex();
                int index4 = fontWeightGroup.getSelectedIndex();
                
                if (index1 > 0) setValue(currentIndex, fieldOffset + 5, index1 + "");
                else setValue(currentIndex, fieldOffset + 5, null);
                if (index2 > 0) setValue(currentIndex, fieldOffset + 6, (index2 - 1)  + "");
                else setValue(currentIndex, fieldOffset + 6, null);
                if (index3 > 0) setValue(currentIndex, fieldOffset + 7, (index3 - 1)  + "");
                else setValue(currentIndex, fieldOffset + 7, null);
                if (index4 > 0) setValue(currentIndex, fieldOffset + 8, (index4 - 1)  + ""); // 1 albo 0
                else setValue(currentIndex, fieldOffset + 8, null);
                // The size is stored untrimmed, and an empty field is stored as an empty string
                // rather than null.
                setValue(currentIndex, fieldOffset + 9, fontSizeField.getString());
                showStyleEditor(currentIndex);
            } // konec comm = saveCommand
            
   	    if (comm == CSS.back) { 
            	showStyleEditor(currentIndex); // navrat bez ulozeni
            } // konec comm = CSS.back
        } // konec disp = fontForm
                
        // c) formule hranic               
        if (disp == frameForm) { 
            // Each side's frame-select command records its side in pictureTarget before the picker
            // thread starts, so the picker knows which type field to fill.
            if (comm == upperFrameSelectCommand) {
                pictureTarget = 1;   
                // The thread is started before the screen switch; CSS.framePicker serves both as
                // the Runnable and as the Displayable shown.
                new Thread (CSS.framePicker).start();
                CSS.d.setCurrent(CSS.framePicker); 
                
            }
            if (comm == leftFrameSelectCommand) {
                pictureTarget = 2;   
                new Thread (CSS.framePicker).start();
                CSS.d.setCurrent(CSS.framePicker); 
                
            }
            if (comm == rightFrameSelectCommand) {
                pictureTarget = 3;   
                new Thread (CSS.framePicker).start();
                CSS.d.setCurrent(CSS.framePicker); 
                
            }
            if (comm == lowerFrameSelectCommand) {
                pictureTarget = 4;   
                new Thread (CSS.framePicker).start();
                CSS.d.setCurrent(CSS.framePicker); 
                
            } 
            // The side color commands use colorTarget 3 to 6, and the item handler below uses the
            // same mapping.
            if (comm == upperFrameColorCommand) {
                colorTarget = 3; 
                new Thread (CSS.rgb).start();
                CSS.d.setCurrent (CSS.rgb);
            }
            if (comm == leftFrameColorCommand) {
                colorTarget = 4; 
                new Thread (CSS.rgb).start();
                CSS.d.setCurrent (CSS.rgb);
            }
            if (comm == rightFrameColorCommand) {
                colorTarget = 5; 
                new Thread (CSS.rgb).start();
                CSS.d.setCurrent (CSS.rgb);
            }
            if (comm == lowerFrameColorCommand) {
                colorTarget = 6; 
                new Thread (CSS.rgb).start();
                CSS.d.setCurrent (CSS.rgb);
            }
            // frameMode picks which fields are saved: either the common triple copied to all four
            // sides with flag "0", or each side's own triple with flag "1". Both branches rewrite
            // slots 16 to 28.
            if (comm == saveCommand) {
                if (frameMode == 0) { // spolecny ram
                  setValue (currentIndex, fieldOffset + 16, borderColorField.getString());
                  setValue (currentIndex, fieldOffset + 17, withinWidthField.getString());
                  setValue (currentIndex, fieldOffset + 18, frameTypeField.getString());
                  // ... duplikuj nastaveni pro vsechny strany
                  setValue (currentIndex, fieldOffset + 19, borderColorField.getString());
                  setValue (currentIndex, fieldOffset + 20, withinWidthField.getString());
                  setValue (currentIndex, fieldOffset + 21, frameTypeField.getString());
                  
                  setValue (currentIndex, fieldOffset + 22, borderColorField.getString());
                  setValue (currentIndex, fieldOffset + 23, withinWidthField.getString());
                  setValue (currentIndex, fieldOffset + 24, frameTypeField.getString());
                  
                  setValue (currentIndex, fieldOffset + 25, borderColorField.getString());
                  setValue (currentIndex, fieldOffset + 26, withinWidthField.getString());
                  setValue (currentIndex, fieldOffset + 27, frameTypeField.getString());
                  
                  // Flag "0" makes showFrameChooser open the common layout on the next visit.
                  setValue (currentIndex, fieldOffset + 28, "0");
                } 
                else {
                  setValue (currentIndex, fieldOffset + 16, upperFrameColorField.getString());
                  setValue (currentIndex, fieldOffset + 17, upperFrameWidthField.getString());
                  setValue (currentIndex, fieldOffset + 18, upperFrameTypeField.getString());
                  
                  setValue (currentIndex, fieldOffset + 19, leftFrameColorField.getString());
                  setValue (currentIndex, fieldOffset + 20, leftFrameWidthField.getString());
                  setValue (currentIndex, fieldOffset + 21, leftFrameTypeField.getString());
                  
                  setValue (currentIndex, fieldOffset + 22, rightFrameColorField.getString());
                  setValue (currentIndex, fieldOffset + 23, rightFrameWidthField.getString());
                  setValue (currentIndex, fieldOffset + 24, rightFrameTypeField.getString());
                  
                  setValue (currentIndex, fieldOffset + 25, lowerFrameColorField.getString());
                  setValue (currentIndex, fieldOffset + 26, lowerFrameWidthField.getString());
                  setValue (currentIndex, fieldOffset + 27, lowerFrameTypeField.getString());
                  
                  // Flag "1" makes showFrameChooser go straight to the per-side layout on the next
                  // visit.
                  setValue (currentIndex, fieldOffset + 28, "1");
                }
                showStyleEditor(currentIndex); // navrat zpatky
            } // konec comm = save  
            
            if (comm == CSS.back) { // bez ulozeni a navrat  
	    	showStyleEditor(currentIndex);
            }  
            
            // Target 2 is the common border color field, the only field on this form that carries
            // colorCommand.
            if (comm == colorCommand) {
              colorTarget = 2;
              new Thread (CSS.rgb).start();
              CSS.d.setCurrent (CSS.rgb);
            }
            
            // pictureTarget 0 sends the picked frame type to the common frameTypeField.
            if (comm == frameSelectCommand) {
              pictureTarget = 0;
              new Thread (CSS.framePicker).start();
              CSS.d.setCurrent (CSS.framePicker);
            }
        } // konec kontroly disp=frameForm
        
          // d) formula textu     
          if (disp == textForm) {
              if (comm == CSS.back) { // bez ulozeni
              	showStyleEditor(currentIndex); 
              }
              // Target 1 sends the picked color to colorField.
              if (comm == colorCommand) {  // color picker
                colorTarget = 1;
                new Thread (CSS.rgb).start();
                CSS.d.setCurrent (CSS.rgb);
              }        
              // Color, indent and spacing are trimmed before they are stored. A group at 0 stores
              // null and any other group stores its index minus one; for example, alignment
              // "Center" at 3 stores "2", which is "center" in textAlignValues.
              if (comm == saveCommand) { // vlastni ulozeni                
                int index1 = alignmentGroup.getSelectedIndex();
                int index2 = decorGroup.getSelectedIndex();
                int index3 = registerGroup.getSelectedIndex();
                setValue(currentIndex, fieldOffset + 10, colorField.getString().trim());
                setValue(currentIndex, fieldOffset + 11, indentField.getString().trim());
                
                if (index1 > 0) setValue(currentIndex, fieldOffset + 12, (index1 - 1) + "");
                else setValue(currentIndex, fieldOffset + 12, null);
                if (index2 > 0) setValue(currentIndex, fieldOffset + 13, (index2 - 1) + "");
                else setValue(currentIndex, fieldOffset + 13, null); 
                setValue(currentIndex, fieldOffset + 14, spacingField.getString().trim());
                if (index3 > 0) setValue(currentIndex, fieldOffset + 15, (index3 - 1) + "");
                else setValue(currentIndex, fieldOffset + 15, null);
                showStyleEditor(currentIndex);
              } // konec ulozeni
          } // konec formy textu
            
          //e)  formula marginu n paddingu
          if (disp == marginPaddingForm) {
            if (comm == CSS.back) { // bez ulozeni
            	showStyleEditor(currentIndex); 
            }  
            // Each field is written back to the exact slot it was read from when the form opened,
            // which keeps the load and save mappings in step.
            if (comm == saveCommand) { // ulozit
               setValue(currentIndex, fieldOffset + 29, marginTopField.getString());
               setValue(currentIndex, fieldOffset + 32, marginLeftField.getString());
               setValue(currentIndex, fieldOffset + 30, marginCaseField.getString());
               setValue(currentIndex, fieldOffset + 31,  marginBottomField.getString());
               setValue(currentIndex, fieldOffset + 33, paddingTopField.getString());
               setValue(currentIndex, fieldOffset + 36, paddingLeftField.getString());
               setValue(currentIndex, fieldOffset + 34, paddingCaseField.getString());
               setValue(currentIndex, fieldOffset + 35,  paddingBottomField.getString());
               showStyleEditor(currentIndex);
            }  
          }
          
           //f)  formula velikosti
          if (disp == sizeForm) {
            if (comm == CSS.back) { // bez ulozeni
            	showStyleEditor(currentIndex); 
            }  
            // Width and height are stored as typed, and an empty field stores an empty string.
            if (comm == saveCommand) {
               setValue(currentIndex, fieldOffset + 37, widthSelectorField.getString());
               setValue(currentIndex, fieldOffset + 38, heightSelectorField.getString());
               showStyleEditor(currentIndex);
            }  
          } // - konec formy velikosti 
        
          // g) formule (background)
          if (disp == backgroundForm) {
            
            // Target 0 sends the picked color to bgColorField.
            if (comm == colorCommand) { // otevri color picker
              colorTarget = 0; // background
              new Thread(CSS.rgb).start();
              CSS.d.setCurrent(CSS.rgb);
            } // stisk Select u barvy
            
            if (comm == saveCommand) { 
            String bgc, bgp;
            // Both fields must pass CssSchema.isValidName against allowedChars, or nothing is stored.
            // bgc is assigned only in the second operand, which is fine because only the passing
            // branch reads it.
            if (CssSchema.isValidName((bgp = bgPictureField.getString()).trim(), CssSchema.allowedChars) && 
                  CssSchema.isValidName((bgc = bgColorField.getString()).trim(), CssSchema.allowedChars)) {
            // The groups are read only after validation passes, so a rejected Save stores nothing
            // at all, not even the repeat and attachment choices.
            int repeatChoice = repeatBgGroup.getSelectedIndex();
            int attachmentChoice = fixedBgGroup.getSelectedIndex();
            
            // vybrane hodnoty opakovani BG a fixace BG (rolovani)
            String repeatParam = "";
            String attachmentParam = "";
                
            setValue(currentIndex, fieldOffset, bgc.trim()); // hodnota bgColorField
            setValue(currentIndex, fieldOffset + 1, bgp.trim()); // bgPictureField
            // Repeat choices 1 to 4 map to repeatValues 0 to 3 and store the keyword text itself,
            // unlike the font and text forms, which store indices. For example, "Do not repeat"
            // (4) stores "no-repeat".
            if (repeatChoice == 0) repeatParam = null; // nepridavat
            if (repeatChoice == 1) repeatParam = repeatValues[0]; // repeat-x
            if (repeatChoice == 2) repeatParam = repeatValues[1]; // repeat-y
            if (repeatChoice == 3) repeatParam = repeatValues[2]; // repeat
            if (repeatChoice == 4) repeatParam = repeatValues[3]; // no-repeat
            setValue(currentIndex, fieldOffset + 2, repeatParam);
                    
            // Attachment choice 0 stores null so the slot reads as not set, while choices 1 and 2
            // store "fixed" and "scroll".
            if (attachmentChoice == 0) attachmentParam = null;
            if (attachmentChoice == 1) attachmentParam = repeatValues[4]; // fixed
            if (attachmentChoice == 2) attachmentParam = repeatValues[5]; // scroll
            setValue(currentIndex, fieldOffset + 3, attachmentParam);    
            showStyleEditor(currentIndex);
            } else {  
              // nalezeny nepovolene znaky (napr. azbuka)
              Alert a = new Alert ("Error:", "\nIn the forms I found\nnedospustimye\ncharacters! Please\nnote that the\nRussian characters\ncan not be used!", null, AlertType.ERROR);
              // The alert is shown over the form. When its 3000 ms timeout runs out, the display
              // returns to backgroundForm with the typed text still in place, so it can be
              // corrected.
              CSS.d.setCurrent(a);
              a.setTimeout(3000);
            }
            } // konec comm == saveCommand
            
            if (comm == CSS.back) // navrat do menu stylu
             {showStyleEditor(currentIndex);}
                }
            } //  konec kontroly prikazu formularu
        
        // prikazy polozek formularu
        public final void  commandAction(Command comm, Item item) {
          // Item commands arrive here for each field or button that was given
          // setItemCommandListener(this), and each test pairs an item with the command it was
          // given. "All parameters" opens the per-side layout without touching slot 28, which
          // changes only when Save runs.
          if ((item == allParamsItem) && (comm == allParamsCommand)) {
             showFrameEditor();
          }    
          // "For the entire scope" writes flag "0" into the row at once, before any Save, so
          // leaving with Back still keeps the row in common mode. showFrameChooser then builds the
          // common layout from the upper-side slots.
          if ((item == entireScopeItem) && (comm == entireScopeCommand)) {
             setValue(currentIndex, fieldOffset + 28, "0");
             showFrameChooser(currentIndex);
          }
          
          // The side frame-type fields start the picker with pictureTarget 1 to 4 in upper, left,
          // right, lower order, the same mapping the screen-level handler uses.
          if ((item == upperFrameTypeField) && (comm == upperFrameSelectCommand)) {
            pictureTarget = 1;   
            new Thread (CSS.framePicker).start();
            CSS.d.setCurrent(CSS.framePicker);
          }  
          if ((item == leftFrameTypeField) && (comm == leftFrameSelectCommand)) {
            pictureTarget = 2;   
            new Thread (CSS.framePicker).start();
            CSS.d.setCurrent(CSS.framePicker);
          }
          if ((item == rightFrameTypeField) && (comm == rightFrameSelectCommand)) {
            pictureTarget = 3;   
            new Thread (CSS.framePicker).start();
            CSS.d.setCurrent(CSS.framePicker);
          }
          if ((item == lowerFrameTypeField) && (comm == lowerFrameSelectCommand)) {
            pictureTarget = 4;   
            new Thread (CSS.framePicker).start();
            CSS.d.setCurrent(CSS.framePicker);
          }   
          
          // The side color fields use colorTarget 3 to 6 in the same side order.
          if ((item == upperFrameColorField) && (comm == upperFrameColorCommand)) {
             colorTarget = 3;   
             new Thread (CSS.rgb).start();
             CSS.d.setCurrent (CSS.rgb);
          }
          if ((item == leftFrameColorField) && (comm == leftFrameColorCommand)) {
             colorTarget = 4; 
             new Thread (CSS.rgb).start();
             CSS.d.setCurrent (CSS.rgb);
          }
          if ((item == rightFrameColorField) && (comm == rightFrameColorCommand)) {
             colorTarget = 5; 
             new Thread (CSS.rgb).start();
             CSS.d.setCurrent (CSS.rgb);
          }
          if ((item == lowerFrameColorField) && (comm == lowerFrameColorCommand)) {
             colorTarget = 6; 
             new Thread (CSS.rgb).start();
             CSS.d.setCurrent (CSS.rgb);
          }
      
          // The common frame-type field uses pictureTarget 0.
          if ((item == frameTypeField) && (comm == frameSelectCommand)) {
            pictureTarget = 0;
            new Thread (CSS.framePicker).start();
            CSS.d.setCurrent (CSS.framePicker);
          }
          
          // colorCommand is shared by three fields, so the item decides the target: 2 for the
          // border, 0 for the background and 1 for the text color.
          if ((item == borderColorField) && (comm == colorCommand)) {
            colorTarget = 2; 
            new Thread(CSS.rgb).start();
            CSS.d.setCurrent(CSS.rgb);
          } 
          
          if ((item == bgColorField) && (comm == colorCommand)) {   
            colorTarget = 0; 
            new Thread(CSS.rgb).start();
            CSS.d.setCurrent(CSS.rgb);
             
          }   
          
          if ((item == colorField) && (comm == colorCommand)) {   
             colorTarget = 1; 
             new Thread(CSS.rgb).start();
             CSS.d.setCurrent(CSS.rgb); 
          }       
        } // konec kontroly prikazu polozek  
}
