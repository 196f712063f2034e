/*
 * Listens on the configured HTTP port and passes each accepted connection to
 * TextSearch.handleClient, on a pool sized by the thread setting. A bad number or a bind failure
 * is shown in the status field and ends the server thread.
 */
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;

// Http server: hands each client to TextSearch on a fixed pool of threads
final class ServerTask implements Runnable
{
   private TextSearch textSearch;

   ServerTask(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void run()
   {
      try
      {
         textSearch.serverPort = textSearch.httpPort;
         textSearch.executor = Executors.newFixedThreadPool(Integer.parseInt(textSearch.httpThreads));
         ServerSocket serverSocket = new ServerSocket(Integer.parseInt(textSearch.httpPort));
         while(!Thread.interrupted())
         {
            // accept blocks, so an interrupt is noticed only after the next connection arrives.
            final Socket clientSocket = serverSocket.accept();
            textSearch.executor.execute(new Runnable()
            {
               public void run()
               {
                  textSearch.handleClient(clientSocket);
               }
            });
         }
      } catch(Exception e)
      {
         textSearch.statusField.setText("Error: " + e.getMessage());
      }
   }
}
