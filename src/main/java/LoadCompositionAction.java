import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

// Load Composition Center Data menu item: starts the load when its key is accepted
final class LoadCompositionAction implements ActionListener
{
   private TextSearch textSearch;

   LoadCompositionAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      // startLoad returns true only after the thread was started. After an invalid key, the
      // earlier binaries file is kept.
      if(LoadDesignAction.startLoad(textSearch, textSearch.keyLoadCompData, "KEY_LOAD_COMPOSITION_CENTER_DATA", textSearch.compositionLoadThread))
      {
         // The binaries of an earlier load would be read at the next start instead of the new ones
         new File(textSearch.dataDir + "\\RESOURCEBINARIES.CCDAT").delete();
      }
   }
}
