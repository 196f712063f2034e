import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// Enter in the search box runs the same search as the Find button
final class SearchKeyListener implements KeyListener
{
   private TextSearch textSearch;

   SearchKeyListener(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void keyPressed(KeyEvent e)
   {
      if(e.getKeyCode()==KeyEvent.VK_ENTER)
      {
         new FindAction(textSearch).actionPerformed(null);
      }
   }

   public final void keyReleased(KeyEvent e)
   {
   }

   public final void keyTyped(KeyEvent e)
   {
   }
}
