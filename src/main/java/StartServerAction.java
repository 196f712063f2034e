import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Start Http Server menu item: starts the server once and tells where it listens
final class StartServerAction implements ActionListener
{
   private TextSearch textSearch;

   StartServerAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      textSearch.statusField.setText("http://" + textSearch.getServerHost() + ":" + textSearch.httpPort);
      if(textSearch.serverThread.getState()==Thread.State.NEW) { textSearch.serverThread.start(); }
   }
}
