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
		String str;

		try 
		{

			if ((str = textSearch.settingsCombo.getSelectedItem().toString()).equals("APPLICATION_DATA_DIRECTORY")) 
			{
				textSearch.dataDir = textSearch.settingsValueField.getText();
				File fl;
				if(!(fl = new File(textSearch.dataDir)).exists()) fl.mkdir();				
			}
			else if (str.equals("APPLICATION_HTTP_SERVER_PORT"))
			{
				textSearch.httpPort = textSearch.settingsValueField.getText();
			}
			else if (str.equals("COMPOSITION_CENTER_DB_SID"))
			{
				textSearch.dbSid = textSearch.settingsValueField.getText();
			}
			else if (str.equals("COMPOSITION_CENTER_DB_USER"))
			{
				textSearch.dbUser = textSearch.settingsValueField.getText();
			}
			else if (str.equals("COMPOSITION_CENTER_DATABASE"))
			{
				textSearch.dbName = textSearch.settingsValueField.getText();
			}
			else if (str.equals("COMPOSITION_CENTER_DB_PORT"))
			{
				textSearch.dbPort = textSearch.settingsValueField.getText();
			}
			else if (str.equals("COMPOSITION_CENTER_DB_PASSWORD"))
			{
				textSearch.dbPassword = textSearch.settingsValueField.getText();
			}
			else if (str.equals("COMPOSITION_CENTER_DB_SERVER"))
			{
				textSearch.dbServer = textSearch.settingsValueField.getText();
			}
			else if (str.equals("DESIGN_CENTER_DATA_FILES_DIRECTORY"))
			{
				textSearch.designDataDir = textSearch.settingsValueField.getText();
			}
			else if (str.equals("KEY_LOAD_COMPOSITION_CENTER_DATA"))
			{
				textSearch.keyLoadCompData = textSearch.settingsValueField.getText();
			}
			else if (str.equals("KEY_LOAD_DESIGN_CENTER_DATA"))
			{
				textSearch.keyLoadDesignData = textSearch.settingsValueField.getText();
			}
			else if (str.equals("SEARCH_OPTIONS_DESIGN_CENTER_INCLUDE_ONLY"))
			{
				textSearch.designIncludeOnlySetting = textSearch.settingsValueField.getText();
			}
			else if (str.equals("SEARCH_OPTIONS_DESIGN_CENTER_DEVELOPER_SEARCH"))
			{
				textSearch.developerSearchSetting = textSearch.settingsValueField.getText();
			}
			else if (str.equals("SEARCH_OPTIONS_COMPOSITION_CENTER_INCLUDE_ONLY"))
			{
				textSearch.compIncludeOnlySetting = textSearch.settingsValueField.getText();
			}
			
			//Write the changes back to the config file and show its new content
			TextSearch.saveSettings(textSearch);
			try { textSearch.outputArea.setText(TextSearch.readFile(textSearch.configFile)); } catch(IOException ex) { }
			
			JOptionPane.showMessageDialog(null, "Settings saved successfully.", "Information", JOptionPane.INFORMATION_MESSAGE);

		} catch (Exception x) { textSearch.dbStatusField.setText("Error: " + x.getMessage()); }

	}
	
}
