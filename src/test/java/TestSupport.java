import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Starts TextSearch as AppStarter does, on settings and data that the tests make, and works its controls
final class TestSupport
{
   static final String STORY = "<root><document><objects><object><id>1</id><xpath>/Customer/Name</xpath><properties_id>7</properties_id></object></objects></document>\r\n"
      + "<layout_item_prop><style><id>7</id><name>Body Text</name></style></layout_item_prop>\r\n"
      + "<story><as><id>1</id></as><p>Dear <s><id>1</id></s>, Hello XyzWord here.</p></story></root>\r\n";

   // TextSearch.config in the working directory: the shipped defaults, then the given keys and values
   static void writeConfig(String... keysAndValues) throws IOException
   {
      Properties properties = new Properties();
      try(InputStream input = TestSupport.class.getClassLoader().getResourceAsStream("TextSearch_empty.config.emb"))
      {
         properties.load(input);
      }
      properties.setProperty("APPLICATION_HTTP_SERVER_IP", "127.0.0.1");
      for(int i = 0; i < keysAndValues.length; i += 2)
      {
         properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
      }
      try(OutputStream output = new FileOutputStream("TextSearch.config"))
      {
         properties.store(output, null);
      }
   }

   // Builds the window on the event thread, as AppStarter does, and waits for the start-up data load
   static TextSearch start() throws Exception
   {
      TextSearch[] started = new TextSearch[1];
      SwingUtilities.invokeAndWait(() -> started[0] = new TextSearch());
      TextSearch search = started[0];
      // setText replaces the text in two steps, so a reader on another thread may see it empty in between
      waitFor(() -> !search.statusField.getText().equals("Loading Data. Please wait...") && !search.statusField.getText().equals(""), "the start-up data load");
      return search;
   }

   static void waitFor(BooleanSupplier condition, String what) throws InterruptedException
   {
      long end = System.currentTimeMillis() + 60000;
      while(!condition.getAsBoolean())
      {
         if(System.currentTimeMillis() > end)
         {
            throw new AssertionError("Timed out waiting for " + what);
         }
         Thread.sleep(50);
      }
   }

   // A button or menu item of the window, by its text
   static AbstractButton control(TextSearch search, String text)
   {
      AbstractButton found = find(search.getJMenuBar(), text);
      return found != null ? found : find(search.getContentPane(), text);
   }

   private static AbstractButton find(Component component, String text)
   {
      if(component instanceof AbstractButton && text.equals(((AbstractButton)component).getText()))
      {
         return (AbstractButton)component;
      }
      Component[] children = component instanceof JMenu ? ((JMenu)component).getMenuComponents()
         : component instanceof Container ? ((Container)component).getComponents() : new Component[0];
      for(Component child : children)
      {
         AbstractButton found = find(child, text);
         if(found != null)
         {
            return found;
         }
      }
      return null;
   }

   static void click(AbstractButton button) throws Exception
   {
      SwingUtilities.invokeAndWait(button::doClick);
   }

   // Types the text, clicks Find and waits until runSearch has ended
   static void find(TextSearch search, String text) throws Exception
   {
      SwingUtilities.invokeAndWait(() -> search.searchField.setText(text));
      click(control(search, "Find"));
      waitForSearchEnd(search);
   }

   static void waitForSearchEnd(TextSearch search) throws InterruptedException
   {
      waitFor(() -> search.statusField.getText().equals("Search text not found.")
         || (search.statusField.getText().startsWith(" Search text found.") && search.resultSummary.contains("[ Search Text:")), "the search");
   }

   // Double click on a result, as the result list's listeners receive it; Xvfb has no browser, so the report's message is closed
   static void doubleClick(TextSearch search, int index) throws Exception
   {
      SwingUtilities.invokeLater(() ->
      {
         search.resultList.setSelectedIndex(index);
         MouseEvent click = new MouseEvent(search.resultList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
         for(MouseListener listener : search.resultList.getMouseListeners())
         {
            listener.mouseClicked(click);
         }
      });
      closeMessage("Error: Could not open the report.");
   }

   static int showingDialogs(String title)
   {
      int count = 0;
      for(Window window : Window.getWindows())
      {
         if(window instanceof JDialog && window.isShowing() && title.equals(((JDialog)window).getTitle()))
         {
            count++;
         }
      }
      return count;
   }

   // Closes the message dialog that shows the text, once it shows
   static void closeMessage(String text) throws Exception
   {
      waitFor(() -> messageDialog(text) != null, "the message " + text);
      SwingUtilities.invokeAndWait(messageDialog(text)::dispose);
   }

   private static Window messageDialog(String text)
   {
      for(Window window : Window.getWindows())
      {
         Container content = window instanceof JDialog && window.isShowing() ? ((JDialog)window).getContentPane() : null;
         if(content != null && content.getComponentCount() > 0 && content.getComponent(0) instanceof JOptionPane && text.equals(((JOptionPane)content.getComponent(0)).getMessage()))
         {
            return window;
         }
      }
      return null;
   }

   // Starts a loader behind the key check and waits for its dialog ("Restart Application", or "Message" on error), which stays open: closing it ends the JVM
   static void runLoader(Thread loadThread, String title) throws InterruptedException
   {
      int before = showingDialogs(title);
      loadThread.start();
      waitFor(() -> showingDialogs(title) > before, "the loader's dialog");
   }

   // Design Center folder (a story holding XyzWord, a project, a file of another type, a subfolder), loaded by DesignDataLoader into the data folder
   static String loadDesignData(Path folder) throws Exception
   {
      Path design = Files.createDirectories(folder.resolve("design").resolve("sub"));
      Files.write(design.resolve("../Letter.ssd").normalize(), STORY.getBytes());
      Files.write(design.resolve("../Project.dcproject").normalize(), "<project>XyzWord</project>".getBytes());
      Files.write(design.resolve("../notes.txt").normalize(), "XyzWord".getBytes());
      Files.write(design.resolve("Inner.ssd"), STORY.getBytes());
      String dataDir = Files.createDirectories(folder.resolve("data")).toString();
      writeConfig("DESIGN_CENTER_DATA_FILES_DIRECTORY", design.getParent().toString(), "APPLICATION_DATA_DIRECTORY", dataDir);
      runLoader(start().designLoadThread, "Restart Application");
      return dataDir;
   }

   // Composition Center data files as runQuery writes them: a Document Definition "Letter" embedding the text "Greeting"
   static void writeCompositionData(String dataDir) throws IOException
   {
      writeRecords(dataDir + "\\RESOURCES.CCDAT", "OBJECTID=R1\r\nDISCRIMINATORTYPE=DD\r\nMARKEDFORDELETION=0\r\nNAME=Letter", "OBJECTID=R2\r\nDISCRIMINATORTYPE=TEXT\r\nMARKEDFORDELETION=0\r\nNAME=Greeting");
      writeRecords(dataDir + "\\RESOURCES_DD.CCDAT", "OBJECTID=R1\r\nPARENTID=null\r\nPUBLISHEDVERSION=1\r\nLATESTVERSION=1");
      writeRecords(dataDir + "\\RESOURCEVERSIONS.CCDAT",
         "RESOURCEVERSIONID=11111111111111111111111111111111\r\nBYUSER=admin\r\nCREATIONDATESTR=2026-01-01\r\nRESOURCESTOREID=S1\r\nVERSIONCOUNTER=1\r\nOBJECTID=R1\r\nRESOURCEBINARYID=B1",
         "RESOURCEVERSIONID=A1B2C3D4E5F60718293A4B5C6D7E8F90\r\nBYUSER=admin\r\nCREATIONDATESTR=2026-01-01\r\nRESOURCESTOREID=S2\r\nVERSIONCOUNTER=1\r\nOBJECTID=R2\r\nRESOURCEBINARYID=B2");
      writeRecords(dataDir + "\\RELRESOURCERESOURCES.CCDAT", "PARENTID=R1\r\nCHILDID=R2");
      writeRecords(dataDir + "\\RESOURCEBINARIES.CCDAT.TMP",
         "RESOURCEBINARYID=B1\r\nBINDATAPART1=<document:definition name=\"Letter\" templateVersion=\"3\"><section displayName=\"Main\"><resource id=\"S2\" name=\"Greeting\" version=\"A1B2C3D4-E5F6-0718-293A-4B5C6D7E8F90\"/></section></document:definition>",
         "RESOURCEBINARYID=B2\r\nBINDATAPART1=<p>Dear customer, Hello XyzWord in the letter</p>");
   }

   private static void writeRecords(String path, String... records) throws IOException
   {
      StringBuilder data = new StringBuilder();
      for(int i = 0; i < records.length; i++)
      {
         data.append("\r\n[ Record ").append(i + 1).append(" ]\r\n").append(records[i]);
      }
      Files.write(new File(path).toPath(), data.toString().getBytes());
   }

   // Report files written into the data folder: dataDir + "\\RP_..." + suffix
   static File[] reports(String dataDir, String suffix)
   {
      return new File(dataDir).getParentFile().listFiles(file -> file.getPath().startsWith(dataDir + "\\RP_") && file.getPath().endsWith(suffix));
   }
}
