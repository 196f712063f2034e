import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Load Design Center Data menu item: starts the load when its key is accepted
final class LoadDesignAction implements ActionListener
{
   private TextSearch textSearch;

   LoadDesignAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      startLoad(textSearch, textSearch.keyLoadDesignData, "KEY_LOAD_DESIGN_CENTER_DATA", textSearch.designLoadThread);
   }

   // Starts the load thread if the key is accepted; the loader enables the tabs and the Save button again on error
   static boolean startLoad(TextSearch textSearch, String key, String keyName, Thread loadThread)
   {
      // A refused key only sets the status. The controls stay enabled and the thread stays NEW, so
      // the item can be tried again.
      if(!LoadKeyCheck.accepts(key))
      {
         textSearch.dbStatusField.setText("Invalid key. Set variable " + keyName + ".");
         return false;
      }
      textSearch.tabPane.setEnabled(false);
      textSearch.saveButton.setEnabled(false);
      textSearch.dbStatusField.setText("Loading. Please wait...");
      // Thread.start throws IllegalThreadStateException if this thread was started before.
      loadThread.start();
      return true;
   }
}
