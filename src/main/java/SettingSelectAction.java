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
      String str = textSearch.settingsCombo.getSelectedItem().toString();
      String value = "";
      // Headings have no value
      if(str.equals("APPLICATION_DATA_DIRECTORY")) { value = textSearch.dataDir; }
      else if(str.equals("APPLICATION_HTTP_SERVER_PORT")) { value = textSearch.httpPort; }
      else if(str.equals("COMPOSITION_CENTER_DB_SID")) { value = textSearch.dbSid; }
      else if(str.equals("COMPOSITION_CENTER_DB_USER")) { value = textSearch.dbUser; }
      else if(str.equals("COMPOSITION_CENTER_DATABASE")) { value = textSearch.dbName; }
      else if(str.equals("COMPOSITION_CENTER_DB_PORT")) { value = textSearch.dbPort; }
      else if(str.equals("COMPOSITION_CENTER_DB_PASSWORD")) { value = textSearch.dbPassword; }
      else if(str.equals("COMPOSITION_CENTER_DB_SERVER")) { value = textSearch.dbServer; }
      else if(str.equals("DESIGN_CENTER_DATA_FILES_DIRECTORY")) { value = textSearch.designDataDir; }
      else if(str.equals("KEY_LOAD_COMPOSITION_CENTER_DATA")) { value = textSearch.keyLoadCompData; }
      else if(str.equals("KEY_LOAD_DESIGN_CENTER_DATA")) { value = textSearch.keyLoadDesignData; }
      else if(str.equals("SEARCH_OPTIONS_DESIGN_CENTER_INCLUDE_ONLY")) { value = textSearch.designIncludeOnlySetting; }
      else if(str.equals("SEARCH_OPTIONS_DESIGN_CENTER_DEVELOPER_SEARCH")) { value = textSearch.developerSearchSetting; }
      else if(str.equals("SEARCH_OPTIONS_COMPOSITION_CENTER_INCLUDE_ONLY")) { value = textSearch.compIncludeOnlySetting; }
      textSearch.settingsValueField.setText(value);
   }
}
