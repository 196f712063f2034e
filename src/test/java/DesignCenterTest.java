/*
 * Loads a Design Center folder once into a shared data folder. The tests then check what the load
 * copies and indexes, and how the load menu items react to refused keys and to a failed load. They
 * also cover searching, Match Case, the Enter key, the saved check box state and the double-click
 * report on the loaded data.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesignCenterTest
{
   /**
    * Static, so the single load in loadDesignData serves every test in the class.
    */
   @TempDir
   static Path folder;

   static String dataDir;

   @BeforeAll
   static void loadDesignData() throws Exception
   {
      dataDir = TestSupport.loadDesignData(folder);
   }

   // The loaded data, with the settings file as the load left it
   private static TextSearch start() throws Exception
   {
      // Each test writes the settings again, because all the tests share one settings file in the
      // working directory and some change it.
      TestSupport.writeConfig("DESIGN_CENTER_DATA_FILES_DIRECTORY", folder.resolve("design").toString(), "APPLICATION_DATA_DIRECTORY", dataDir);
      return TestSupport.start();
   }

   @Test
   void loadMenuItemsRefuseTheirKeys() throws Exception
   {
      // Both keys are refused, so startLoad returns before disabling anything or starting a
      // thread; the asserts below check exactly that.
      TestSupport.writeConfig("APPLICATION_DATA_DIRECTORY", folder.toString(), "KEY_LOAD_DESIGN_CENTER_DATA", "KEY-1234", "KEY_LOAD_COMPOSITION_CENTER_DATA", "KEY-1234");
      TextSearch search = TestSupport.start();
      TestSupport.click(TestSupport.control(search, "Load Design Center Data"));
      assertEquals("Invalid key. Set variable KEY_LOAD_DESIGN_CENTER_DATA.", search.dbStatusField.getText());
      TestSupport.click(TestSupport.control(search, "Load Composition Center Data"));
      assertEquals("Invalid key. Set variable KEY_LOAD_COMPOSITION_CENTER_DATA.", search.dbStatusField.getText());
      assertEquals(Thread.State.NEW, search.designLoadThread.getState());
      assertEquals(Thread.State.NEW, search.compositionLoadThread.getState());
      assertTrue(search.tabPane.isEnabled());
   }

   @Test
   void designLoadCopiesTheUsefulFilesAndWritesTheSearchIndex() throws Exception
   {
      // Copied files keep their content and relative folders and gain a .DCDAT suffix; notes.txt
      // is not copied.
      assertEquals(TestSupport.STORY, new String(Files.readAllBytes(Paths.get(dataDir, "Letter.ssd.DCDAT"))));
      assertTrue(new File(dataDir, "Project.dcproject.DCDAT").isFile());
      assertTrue(new File(dataDir, "sub/Inner.ssd.DCDAT").isFile());
      assertFalse(new File(dataDir, "notes.txt.DCDAT").exists());
      // The index lists copied file paths, each ended by CRLF.
      String index = new String(Files.readAllBytes(Paths.get(dataDir + "\\DATASEARCH.DCDAT")));
      assertTrue(index.contains(new File(dataDir, "sub/Inner.ssd.DCDAT").getPath() + "\r\n"));
   }

   @Test
   void failedDesignLoadShowsTheErrorAndEnablesTheControlsAgain() throws Exception
   {
      // The data folder's parent is missing, so the file list cannot be written and read back
      TestSupport.writeConfig("DESIGN_CENTER_DATA_FILES_DIRECTORY", folder.resolve("design").toString(), "APPLICATION_DATA_DIRECTORY", folder.resolve("missing").resolve("data").toString());
      TextSearch search = TestSupport.start();
      // As startLoad leaves them
      SwingUtilities.invokeAndWait(() ->
      {
         search.tabPane.setEnabled(false);
         search.saveButton.setEnabled(false);
      });
      // The load fails here and must enable both controls again; the title passed in is that of
      // the dialog the failure shows.
      TestSupport.runLoader(search.designLoadThread, "Message");
      assertTrue(search.tabPane.isEnabled());
      assertTrue(search.saveButton.isEnabled());
   }

   @Test
   void findListsTheStoriesThatHoldTheText() throws Exception
   {
      TextSearch search = start();
      // Match Case is off by default, so the lower-case query matches both stories.
      TestSupport.find(search, "xyzword");
      // A project file is listed but not searched without developer search
      assertEquals(2, search.resultModel.getSize());
      String results = search.resultModel.toString();
      assertTrue(results.contains("[ Design Center - 0 ]"));
      assertTrue(results.contains("] /Letter.ssd"));
      assertTrue(results.contains("] /sub/Inner.ssd"));
      // The stored search text has one NAME, DATA or VARIABLE line per piece of the story, joined
      // by CRLF.
      assertTrue(search.designResults[0].text.contains("\r\nNAME=Body Text\r\nDATA=Dear \r\nVARIABLE=/Customer/Name\r\nDATA=, Hello XyzWord here."));
   }

   @Test
   void matchCaseDecidesWhetherOtherCaseIsFound() throws Exception
   {
      TextSearch search = start();
      // Ticking Match Case stores true, so TextTransform leaves text as it is and only the exact
      // spelling XyzWord matches.
      TestSupport.click(search.matchCaseCheckBox);
      TestSupport.find(search, "xyzword");
      assertEquals(0, search.resultModel.getSize());
      TestSupport.find(search, "XyzWord");
      assertEquals(2, search.resultModel.getSize());
   }

   @Test
   void enterRunsTheSearchAndAnEmptyBoxAsksForText() throws Exception
   {
      TextSearch search = start();
      SwingUtilities.invokeAndWait(() ->
      {
         search.searchField.setText("XyzWord");
         // A synthetic Enter press is handed to every key listener on the search box, the same way
         // a real key reaches SearchKeyListener.
         KeyEvent enter = new KeyEvent(search.searchField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
         for(KeyListener listener : search.searchField.getKeyListeners())
         {
            listener.keyPressed(enter);
         }
      });
      // The search runs on its own thread, so the test waits for it to end before counting.
      TestSupport.waitForSearchEnd(search);
      assertEquals(2, search.resultModel.getSize());

      SwingUtilities.invokeAndWait(() -> search.searchField.setText(""));
      // An empty box returns before the list is cleared, so the two earlier results remain.
      TestSupport.click(TestSupport.control(search, "Find"));
      assertEquals("Enter Search Text.", search.statusField.getText());
      assertEquals(2, search.resultModel.getSize());
   }

   @Test
   void untickedBoxIsKeptForTheNextStart() throws Exception
   {
      TextSearch search = start();
      // One click unticks the box and saveSettings writes it at once; the composition setting
      // stays true, and a new start reads back the false value.
      TestSupport.click(search.designCheckBox);
      Properties saved = new Properties();
      try(InputStream input = new FileInputStream("TextSearch.config"))
      {
         saved.load(input);
      }
      assertEquals("false", saved.getProperty("SEARCH_OPTIONS_DESIGN_CENTER_EXECUTE"));
      assertEquals("true", saved.getProperty("SEARCH_OPTIONS_COMPOSITION_CENTER_EXECUTE"));
      assertFalse(TestSupport.start().designCheckBox.isSelected());
   }

   @Test
   void doubleClickOpensTheDesignResult() throws Exception
   {
      TextSearch search = start();
      TestSupport.find(search, "XyzWord");
      TestSupport.doubleClick(search, 0);
      File[] reports = TestSupport.reports(dataDir, ".REPORT.html");
      // Exactly one report exists, since each double click writes one file.
      assertEquals(1, reports.length);
      String report = new String(Files.readAllBytes(reports[0].toPath()));
      assertTrue(report.contains("<b>Filename: " + search.designResults[0].fileName.replace(".DCDAT", "") + "</b>"));
      // The report shows the style name bold in brackets, the variable in square brackets, and
      // line breaks between the pieces.
      assertTrue(report.contains("<br><b>[ Body Text ]</b><br>Dear [/Customer/Name]<br>, Hello XyzWord here."));
   }
}
