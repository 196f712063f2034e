import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Export Results Summary button: asks the export thread for the Summary report
final class ExportSummaryAction implements ActionListener
{
   private TextSearch textSearch;

   ExportSummaryAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      // Set before the start below, so the thread's first pass already sees the request.
      textSearch.summaryExportRequested = true;
      // A Thread can be started only once, so later clicks only set the flag.
      if(textSearch.exportThread.getState()==Thread.State.NEW) { textSearch.exportThread.start(); }
   }
}
