import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Find button: runs the search in the background, as it sleeps while it updates the result list
final class FindAction implements ActionListener, Runnable
{
   private TextSearch textSearch;

   FindAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      if(textSearch.searchField.getText().equals(""))
      {
         textSearch.statusField.setText("Enter Search Text.");
         return;
      }
      textSearch.resultModel.clear();
      textSearch.statusField.setText("Processing search request. Please wait...");
      new Thread(this).start();
   }

   public final void run()
   {
      TextSearch.runSearch(textSearch);
   }
}
