import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartAndSettingsTest
{
   @TempDir
   Path folder;

   @Test
   void startWritesTheSettingsFileAndOpensTheWindow() throws Exception
   {
      new File("TextSearch.config").delete();
      SwingUtilities.invokeAndWait(new AppStarter());
      TextSearch search = null;
      for(Frame frame : Frame.getFrames())
      {
         if(frame instanceof TextSearch && frame.isShowing())
         {
            search = (TextSearch)frame;
         }
      }
      assertEquals("TextSearch", search.getTitle());
      assertEquals("Home", search.tabPane.getTitleAt(0));
      assertEquals("Settings", search.tabPane.getTitleAt(1));
      assertEquals("Help and Support", search.tabPane.getTitleAt(2));
      assertEquals("[ Data Load ]", search.getJMenuBar().getMenu(0).getText());
      assertEquals("[ Server ]", search.getJMenuBar().getMenu(1).getText());
      // One key a line, so every setting is read
      List<String> lines = Files.readAllLines(Paths.get("TextSearch.config"));
      assertTrue(lines.contains("COMPOSITION_CENTER_DATABASE=ORACLE"));
      assertTrue(lines.contains("COMPOSITION_CENTER_DB_SERVER="));
      assertEquals("", search.dbServer);
      assertEquals("10000", search.arrayLimit);
   }

   @Test
   void choosingAVariableShowsItsValueAndSaveWritesIt() throws Exception
   {
      TestSupport.writeConfig("APPLICATION_DATA_DIRECTORY", folder.toString(), "COMPOSITION_CENTER_DB_SERVER", "dbhost");
      TextSearch search = TestSupport.start();
      SwingUtilities.invokeAndWait(() -> search.settingsCombo.setSelectedItem("COMPOSITION_CENTER_DB_SERVER"));
      assertEquals("dbhost", search.settingsValueField.getText());
      SwingUtilities.invokeAndWait(() -> search.settingsCombo.setSelectedItem("- Composition Center - "));
      assertEquals("", search.settingsValueField.getText());

      SwingUtilities.invokeAndWait(() ->
      {
         search.settingsCombo.setSelectedItem("COMPOSITION_CENTER_DB_PORT");
         search.settingsValueField.setText("1521");
      });
      // Save shows a modal dialog: click it later and close the dialog
      SwingUtilities.invokeLater(TestSupport.control(search, "Save")::doClick);
      TestSupport.waitFor(() -> TestSupport.showingDialogs("Information") == 1, "the saved message");
      TestSupport.closeMessage("Settings saved successfully.");
      Properties saved = new Properties();
      try(InputStream input = new FileInputStream("TextSearch.config"))
      {
         saved.load(input);
      }
      assertEquals("1521", saved.getProperty("COMPOSITION_CENTER_DB_PORT"));
      assertEquals("dbhost", saved.getProperty("COMPOSITION_CENTER_DB_SERVER"));
      assertTrue(search.outputArea.getText().contains("COMPOSITION_CENTER_DB_PORT=1521"));
   }

   @Test
   void settingsTabShowsTheSettingsFileAgainAfterASearch() throws Exception
   {
      TestSupport.writeConfig("APPLICATION_DATA_DIRECTORY", folder.toString());
      TextSearch search = TestSupport.start();
      TestSupport.find(search, "XyzWord");
      assertFalse(search.outputArea.getText().contains("APPLICATION_DATA_DIRECTORY="));
      SwingUtilities.invokeAndWait(() -> search.tabPane.setSelectedIndex(1));
      assertTrue(search.outputArea.getText().contains("APPLICATION_DATA_DIRECTORY=" + folder));
   }

   @Test
   void viewHelpFileWritesTheHelpPageAndItsPictures() throws Exception
   {
      TestSupport.writeConfig("APPLICATION_DATA_DIRECTORY", folder.toString());
      TextSearch search = TestSupport.start();
      // Xvfb has no browser: the page is written, then the message says that it could not be opened
      SwingUtilities.invokeLater(TestSupport.control(search, "View Help File")::doClick);
      TestSupport.closeMessage("Error: Could not open the help file.");
      String page = new String(Files.readAllBytes(Paths.get(folder + "\\RP_Help_File.html")));
      assertTrue(page.contains("<title>TextSearch Help</title>"));
      for(String picture : new String[] { "search", "dataload", "setvariable" })
      {
         String name = "RP_TextSearch_help_html_image_" + picture + ".png";
         assertTrue(page.contains("src=\"" + name + "\""));
         assertTrue(new File(folder + "\\" + name).length() > 0);
      }
   }
}
