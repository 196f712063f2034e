import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Design Center box: keeps its choice in the settings file
final class DesignCheckAction implements ActionListener
{
   private TextSearch textSearch;

   DesignCheckAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      textSearch.designExecuteSetting = String.valueOf(textSearch.designCheckBox.isSelected());
      TextSearch.saveSettings(textSearch);
   }
}
