/*
 * Fills the Settings tab's value field from the TextSearch field whose variable name matches the
 * item picked in the combo box.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows the current value of the variable chosen on the Settings tab
final class SettingSelectAction implements ActionListener
{
   private TextSearch textSearch;

   SettingSelectAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      // The item's text is compared exactly, case included, with the same names the settings file
      // uses.
      String variable = textSearch.settingsCombo.getSelectedItem().toString();
      // Starting empty means that any name outside the chain below clears the field instead of
      // leaving the last value shown.
      String value = "";
      // Headings have no value
      if(variable.equals("APPLICATION_DATA_DIRECTORY")) { value = textSearch.dataDir; }
      else if(variable.equals("APPLICATION_HTTP_SERVER_PORT")) { value = textSearch.httpPort; }
      else if(variable.equals("COMPOSITION_CENTER_DB_SID")) { value = textSearch.dbSid; }
      else if(variable.equals("COMPOSITION_CENTER_DB_USER")) { value = textSearch.dbUser; }
      else if(variable.equals("COMPOSITION_CENTER_DATABASE")) { value = textSearch.dbName; }
      else if(variable.equals("COMPOSITION_CENTER_DB_PORT")) { value = textSearch.dbPort; }
      else if(variable.equals("COMPOSITION_CENTER_DB_PASSWORD")) { value = textSearch.dbPassword; }
      else if(variable.equals("COMPOSITION_CENTER_DB_SERVER")) { value = textSearch.dbServer; }
      else if(variable.equals("DESIGN_CENTER_DATA_FILES_DIRECTORY")) { value = textSearch.designDataDir; }
      else if(variable.equals("KEY_LOAD_COMPOSITION_CENTER_DATA")) { value = textSearch.keyLoadCompData; }
      else if(variable.equals("KEY_LOAD_DESIGN_CENTER_DATA")) { value = textSearch.keyLoadDesignData; }
      else if(variable.equals("SEARCH_OPTIONS_DESIGN_CENTER_INCLUDE_ONLY")) { value = textSearch.designIncludeOnlySetting; }
      else if(variable.equals("SEARCH_OPTIONS_DESIGN_CENTER_DEVELOPER_SEARCH")) { value = textSearch.developerSearchSetting; }
      else if(variable.equals("SEARCH_OPTIONS_COMPOSITION_CENTER_INCLUDE_ONLY")) { value = textSearch.compIncludeOnlySetting; }
      // Values are shown as they are stored; nothing here writes back to TextSearch or to the
      // settings file.
      textSearch.settingsValueField.setText(value);
   }
}
