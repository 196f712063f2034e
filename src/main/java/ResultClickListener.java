import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Double click on a result: writes it as a report in the data folder and opens it
final class ResultClickListener implements MouseListener
{
   private TextSearch textSearch;

   ResultClickListener(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void mouseClicked(MouseEvent e)
   {
      // Single clicks only select an entry.
      if(e.getClickCount()!=2) { return; }
      // Any failure, such as no selected entry, is ignored without a message.
      try
      {
         // Entries read "N. [ Design Center - i ] name" or "N. [ Composition Center - i ] name"
         String entry = textSearch.resultList.getSelectedValue().toString();
         // The number between " - " and " ]" indexes designResults or compResults. For example,
         // "1. [ Composition Center - 0 ] Letter" gives 0.
         int i = Integer.parseInt(entry.substring(entry.indexOf(" - ")+3, entry.indexOf(" ]")));
         textSearch.resultNumber = 0;
         String text;
         if(entry.indexOf("[ Design Center - ")>=0)
         {
            text = textSearch.formatDesignText(textSearch.designResults[i].text);
         }
         else
         {
            text = textSearch.formatDocDefResult(textSearch.compResults[i].description, textSearch.compResults[i].versionInfo, textSearch.compResults[i].docDefIndex);
         }
         // Each double click writes a new timestamped report file.
         String sPath = ExportTask.reportPath(textSearch, ".REPORT.html");
         textSearch.writeTextFile(sPath, textSearch.htmlPrefix + text + textSearch.htmlSuffix);
         ExportTask.openReport(sPath);
      } catch (Exception ex) { }
   }

   public final void mousePressed(MouseEvent e)
   {
   }

   public final void mouseReleased(MouseEvent e)
   {
   }

   public final void mouseEntered(MouseEvent e)
   {
   }

   public final void mouseExited(MouseEvent e)
   {
   }
}
