/*
 * Reloads the settings file into the output area when the Settings tab is chosen; a failed read
 * leaves the old text.
 */
import java.io.IOException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Shows the settings file again when the Settings tab is chosen
final class TabChangeListener implements ChangeListener
{
   private TextSearch textSearch;

   TabChangeListener(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void stateChanged(ChangeEvent e)
   {
      // With no Settings tab and no selection, both sides are -1, so the file is still read.
      if(textSearch.tabPane.getSelectedIndex()==textSearch.tabPane.indexOfTab("Settings"))
      {
         try { textSearch.outputArea.setText(TextSearch.readFile(textSearch.configFile)); } catch(IOException ex) { }
      }
   }
}
