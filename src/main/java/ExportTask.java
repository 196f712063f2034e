/*
 * Runs as the one export thread. It checks the two request flags set by the export buttons once a
 * second. For each raised flag it picks a new timestamped report path, has TextSearch build the
 * report there, and opens the result. An interrupt ends the loop through the exception sleep
 * throws.
 */
import java.awt.Desktop;
import java.io.File;

import javax.swing.JOptionPane;

// Writes the requested results reports into the data folder and opens them
final class ExportTask implements Runnable
{
   private TextSearch textSearch;

   ExportTask(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void run()
   {
      try
      {
         while(!Thread.interrupted())
         {
            // Results Summary requested
            if(textSearch.summaryExportRequested)
            {
               // The flag is cleared before building, so a click that arrives during the build
               // raises it again and is handled on a later pass.
               textSearch.summaryExportRequested = false; // reset switch
               textSearch.summaryReportPath = reportPath(textSearch, ".REPORT.Summary.html");
               textSearch.buildSummaryReport();
               openReport(textSearch.summaryReportPath);
            }
            // Results Detail requested
            if(textSearch.detailExportRequested)
            {
               textSearch.detailExportRequested = false; // reset switch
               textSearch.detailReportPath = reportPath(textSearch, ".REPORT.Detail.html");
               textSearch.buildDetailReport();
               openReport(textSearch.detailReportPath);
            }
            Thread.sleep(1000);
         }
      } catch(InterruptedException x) { }
   }

   // New report file in the data folder
   static String reportPath(TextSearch textSearch, String suffix)
   {
      String dirStr = "";
      // With an empty data folder the report gets a bare name in the working directory; a folder
      // named data gives data\RP_<timestamp>.REPORT.Summary.html for the summary suffix.
      if(!textSearch.dataDir.equals("")) { dirStr = textSearch.dataDir + "\\"; }
      return dirStr + "RP_" + TextSearch.timestampName() + suffix;
   }

   // Open a report that was written
   static void openReport(String path)
   {
      try
      {
         File reportFile = new File(path);
         // Only a file the build actually wrote is opened; when nothing was written, no browser
         // opens and no message appears.
         if(reportFile.exists()) { Desktop.getDesktop().browse(reportFile.toURI()); }
      } catch (Exception ex)
      {
         JOptionPane.showMessageDialog(null, "Error: Could not open the report.", "Message", JOptionPane.INFORMATION_MESSAGE);
      }
   }
}
