import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Export Results Detail button: asks the export thread for the Detail report
final class ExportDetailAction implements ActionListener
{
   private TextSearch textSearch;

   ExportDetailAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      // Set before the start below, so the thread's first pass already sees the request.
      textSearch.detailExportRequested = true;
      // A Thread can be started only once, so later clicks only set the flag.
      if(textSearch.exportThread.getState()==Thread.State.NEW) { textSearch.exportThread.start(); }
   }
}
