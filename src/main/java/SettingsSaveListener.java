/*
 * Saves the setting chosen in the settings combo box. The combo item names which TextSearch field
 * receives the text of the value field. After assigning the value, it persists all settings
 * through saveSettings, shows the config file's content in the output area and confirms with a
 * dialog. A name that matches no branch changes nothing but still saves and rereads. An exception
 * from anywhere other than the config reread, such as a null selection or a saveSettings failure,
 * puts its message in the status field and no dialog is shown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

final class SettingsSaveListener implements ActionListener {

	private TextSearch textSearch;
	
	SettingsSaveListener(TextSearch textSearch) 
	{ 
		this.textSearch = textSearch; 
	}

	public final void actionPerformed(ActionEvent e) 
	{
		String variable;

		try 
		{

			// The selected name is stored in variable once and then compared against each known
			// setting name in turn.
			if ((variable = textSearch.settingsCombo.getSelectedItem().toString()).equals("APPLICATION_DATA_DIRECTORY")) 
			{
				textSearch.dataDir = textSearch.settingsValueField.getText();
				File dataFolder;
				// A missing data directory is created right away, one level only. The new value is
				// kept even if mkdir fails.
				if(!(dataFolder = new File(textSearch.dataDir)).exists()) dataFolder.mkdir();				
			}
			else if (variable.equals("APPLICATION_HTTP_SERVER_PORT"))
			{
				// Values are stored exactly as typed, with no trimming, so the port stays a string
				// and no number check happens here.
				textSearch.httpPort = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("COMPOSITION_CENTER_DB_SID"))
			{
				textSearch.dbSid = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("COMPOSITION_CENTER_DB_USER"))
			{
				textSearch.dbUser = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("COMPOSITION_CENTER_DATABASE"))
			{
				textSearch.dbName = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("COMPOSITION_CENTER_DB_PORT"))
			{
				textSearch.dbPort = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("COMPOSITION_CENTER_DB_PASSWORD"))
			{
				textSearch.dbPassword = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("COMPOSITION_CENTER_DB_SERVER"))
			{
				textSearch.dbServer = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("DESIGN_CENTER_DATA_FILES_DIRECTORY"))
			{
				textSearch.designDataDir = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("KEY_LOAD_COMPOSITION_CENTER_DATA"))
			{
				textSearch.keyLoadCompData = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("KEY_LOAD_DESIGN_CENTER_DATA"))
			{
				textSearch.keyLoadDesignData = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("SEARCH_OPTIONS_DESIGN_CENTER_INCLUDE_ONLY"))
			{
				textSearch.designIncludeOnlySetting = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("SEARCH_OPTIONS_DESIGN_CENTER_DEVELOPER_SEARCH"))
			{
				textSearch.developerSearchSetting = textSearch.settingsValueField.getText();
			}
			else if (variable.equals("SEARCH_OPTIONS_COMPOSITION_CENTER_INCLUDE_ONLY"))
			{
				textSearch.compIncludeOnlySetting = textSearch.settingsValueField.getText();
			}
			
			//Write the changes back to the config file and show its new content
			TextSearch.saveSettings(textSearch);
			// A failed reread is ignored, so the success dialog still appears after saveSettings
			// returns.
			try { textSearch.outputArea.setText(TextSearch.readFile(textSearch.configFile)); } catch(IOException ex) { }
			
			JOptionPane.showMessageDialog(null, "Settings saved successfully.", "Information", JOptionPane.INFORMATION_MESSAGE);

		} catch (Exception x) { textSearch.dbStatusField.setText("Error: " + x.getMessage()); }

	}
	
}
