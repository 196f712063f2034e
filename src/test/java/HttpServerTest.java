import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HttpServerTest
{
   @TempDir
   Path folder;

   private static int port;

   // One request line over loopback, the whole answer back
   private static String request(String requestLine) throws Exception
   {
      try(Socket socket = new Socket("127.0.0.1", port))
      {
         OutputStream output = socket.getOutputStream();
         // The Host header and a blank line end the request headers.
         output.write((requestLine + "\r\nHost: 127.0.0.1\r\n\r\n").getBytes());
         output.flush();
         InputStream input = socket.getInputStream();
         ByteArrayOutputStream answer = new ByteArrayOutputStream();
         byte[] buffer = new byte[8192];
         // Reads until the server closes the connection, as it does after an HTTP/1.0 answer.
         for(int read; (read = input.read(buffer)) > 0; )
         {
            answer.write(buffer, 0, read);
         }
         return answer.toString();
      }
   }

   // The path of the link with the given text
   private static String link(String page, String text)
   {
      Matcher matcher = Pattern.compile("HREF='http://127\\.0\\.0\\.1:" + port + "([^']*)'>" + text + "</A>").matcher(page);
      assertTrue(matcher.find(), text);
      return matcher.group(1);
   }

   @Test
   void serverAnswersTheSearchWithItsReports() throws Exception
   {
      // Port 0 gets a free port, which is closed again so the server can bind it.
      try(ServerSocket free = new ServerSocket(0))
      {
         port = free.getLocalPort();
      }
      String dataDir = TestSupport.loadDesignData(folder);
      TestSupport.writeCompositionData(dataDir);
      TestSupport.writeConfig("DESIGN_CENTER_DATA_FILES_DIRECTORY", folder.resolve("design").toString(), "APPLICATION_DATA_DIRECTORY", dataDir, "APPLICATION_HTTP_SERVER_PORT", String.valueOf(port));
      TextSearch search = TestSupport.start();
      TestSupport.click(TestSupport.control(search, "Start Http Server"));
      assertEquals("http://127.0.0.1:" + port, search.statusField.getText());
      // The server starts on its own thread, so the test polls until it answers.
      TestSupport.waitFor(() ->
      {
         try
         {
            // The answer uses HTTP/1.0 even though the request says HTTP/1.1.
            return request("GET / HTTP/1.1").startsWith("HTTP/1.0 200");
         }
         catch(Exception e)
         {
            return false;
         }
      }, "the server");
      // A second click does not start it again
      TestSupport.click(TestSupport.control(search, "Start Http Server"));
      assertEquals("http://127.0.0.1:" + port, search.statusField.getText());

      String page = request("GET / HTTP/1.1");
      assertTrue(page.startsWith("HTTP/1.0 200"));
      assertTrue(page.contains("<TITLE>TextSearch</TITLE>"));

      // The search options travel in the path of a POST with no body.
      String found = request("POST /design-center=true&composition-center=true&match-case=false&search-text=XyzWord HTTP/1.1");
      assertTrue(found.contains("Search Text \"XyzWord\" found."));
      String summary = request("GET " + link(found, "View Summary Report") + " HTTP/1.1");
      assertTrue(summary.contains("3. [ Composition Center ] Document Definition: Letter (Embedded Text: Greeting)"));
      String detail = request("GET " + link(found, "View Detailed Report") + " HTTP/1.1");
      assertTrue(detail.contains("Hello XyzWord in the letter"));
      // The link text in the summary uses &nbsp; between its two words.
      String view = request("GET " + link(summary, "Document&nbsp;Definition") + " HTTP/1.1");
      assertTrue(view.contains("<b>Document Definition: Letter</b>"));
      assertTrue(view.contains("<B>Embedded Text: Greeting</B></DIV><p>Dear customer, Hello XyzWord in the letter</p>"));

      assertTrue(request("POST /design-center=true&composition-center=true&match-case=false&search-text=Nowhere HTTP/1.1").contains("Search Text \"Nowhere\" not found."));
   }
}
