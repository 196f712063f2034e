/*
 * Checks that Composition Center data files in the data folder are read at start, searched and
 * opened on double click, and that their absence is reported. Design Center search is switched off
 * in the settings, so only composition results are listed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompositionCenterTest
{
   @TempDir
   Path folder;

   private TextSearch startOnCompositionData() throws Exception
   {
      TestSupport.writeCompositionData(folder.toString());
      TestSupport.writeConfig("APPLICATION_DATA_DIRECTORY", folder.toString(), "SEARCH_OPTIONS_DESIGN_CENTER_EXECUTE", "false");
      return TestSupport.start();
   }

   @Test
   void dataFilesAreReadAtStartAndSearched() throws Exception
   {
      TextSearch search = startOnCompositionData();
      assertEquals("Composition Center Data loaded successfully.", search.statusField.getText());
      // The lower-case query still finds XyzWord because Match Case is not set, so both sides are
      // compared in lower case.
      TestSupport.find(search, "xyzword");
      assertEquals(1, search.resultModel.getSize());
      assertEquals("1. [ Composition Center - 0 ] Document Definition: Letter (Embedded Text: Greeting)", search.resultModel.get(0));
   }

   @Test
   void missingDataFilesAreReported() throws Exception
   {
      // No data files are written in this test, so the folder is empty at start.
      TestSupport.writeConfig("APPLICATION_DATA_DIRECTORY", folder.toString());
      assertEquals("Could not locate required Composition Center Data Files.", TestSupport.start().statusField.getText());
   }

   @Test
   void doubleClickOpensTheDocumentDefinitionWithItsEmbeddedText() throws Exception
   {
      TextSearch search = startOnCompositionData();
      TestSupport.find(search, "XyzWord");
      TestSupport.doubleClick(search, 0);
      // Reads the first double-click report in the data folder; its section and embedded text
      // headings show the Document Definition's structure.
      String report = new String(Files.readAllBytes(TestSupport.reports(folder.toString(), ".REPORT.html")[0].toPath()));
      assertTrue(report.contains("<b>Document Definition: Letter</b>"));
      assertTrue(report.contains("<B>Section: Main</B>"));
      assertTrue(report.contains("<B>Embedded Text: Greeting</B></DIV><p>Dear customer, Hello XyzWord in the letter</p>"));
   }
}
