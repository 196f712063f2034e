import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Composition Center box: keeps its choice in the settings file
final class CompCheckAction implements ActionListener
{
   private TextSearch textSearch;

   CompCheckAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      textSearch.compExecuteSetting = String.valueOf(textSearch.compCheckBox.isSelected());
      TextSearch.saveSettings(textSearch);
   }
}
