/*
 * Exercises the export buttons end to end. After one search over design and composition data, it
 * waits for the summary and detail files the export thread writes and checks their content. It
 * also checks that a repeated request makes a new file and that a search with no results writes
 * nothing.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportTest
{
   @TempDir
   Path folder;

   @Test
   void exportWritesTheSummaryAndTheDetailOfTheLastSearch() throws Exception
   {
      String dataDir = TestSupport.loadDesignData(folder);
      TestSupport.writeCompositionData(dataDir);
      TextSearch search = TestSupport.start();
      TestSupport.find(search, "XyzWord");
      // Three results: the two design stories and the one Document Definition.
      assertEquals(3, search.resultModel.getSize());

      TestSupport.click(TestSupport.control(search, "Export Results Summary"));
      // The export thread checks its flags once a second, so the file appears only after a delay.
      TestSupport.waitFor(() -> TestSupport.reports(dataDir, ".REPORT.Summary.html").length == 1, "the summary");
      // The test expects the error dialog from openReport at this point and closes it before going
      // on.
      TestSupport.closeMessage("Error: Could not open the report.");
      String summary = new String(Files.readAllBytes(TestSupport.reports(dataDir, ".REPORT.Summary.html")[0].toPath()));
      assertTrue(summary.contains("<td>1. [ Design Center ] /"));
      assertTrue(summary.contains("<td>3. [ Composition Center ] Document Definition: Letter (Embedded Text: Greeting)</td>"));
      assertFalse(summary.contains("http://"));

      TestSupport.click(TestSupport.control(search, "Export Results Detail"));
      TestSupport.waitFor(() -> TestSupport.reports(dataDir, ".REPORT.Detail.html").length == 1, "the detail");
      TestSupport.closeMessage("Error: Could not open the report.");
      String detail = new String(Files.readAllBytes(TestSupport.reports(dataDir, ".REPORT.Detail.html")[0].toPath()));
      // Each result in the detail report gets an anchor named after its number; the third is the
      // composition result.
      assertTrue(detail.contains("<A NAME='Result_3'>"));
      assertTrue(detail.contains("<b>3. Document Definition: Letter (Embedded Text: Greeting)</b>"));
      assertTrue(detail.contains("<p>Dear customer, Hello XyzWord in the letter</p>"));
      assertTrue(detail.contains(", Hello XyzWord here."));

      TestSupport.click(TestSupport.control(search, "Export Results Summary"));
      // A second request gets a new timestamped file instead of overwriting the first.
      TestSupport.waitFor(() -> TestSupport.reports(dataDir, ".REPORT.Summary.html").length == 2, "a second summary");
      TestSupport.closeMessage("Error: Could not open the report.");

      // No results: nothing is written
      TestSupport.find(search, "Nowhere");
      TestSupport.click(TestSupport.control(search, "Export Results Summary"));
      TestSupport.click(TestSupport.control(search, "Export Results Detail"));
      // The flags are cleared before the builds run, so both being false means the thread has
      // reached the builds; the short sleep lets them finish before the files are counted.
      TestSupport.waitFor(() -> !search.summaryExportRequested && !search.detailExportRequested, "the export thread");
      Thread.sleep(200);
      assertEquals(2, TestSupport.reports(dataDir, ".REPORT.Summary.html").length);
      assertEquals(1, TestSupport.reports(dataDir, ".REPORT.Detail.html").length);
   }
}
