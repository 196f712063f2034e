import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Match Case box: keeps its choice in the settings file
final class MatchCaseAction implements ActionListener
{
   private TextSearch textSearch;

   MatchCaseAction(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void actionPerformed(ActionEvent e)
   {
      textSearch.matchCaseSetting = String.valueOf(textSearch.matchCaseCheckBox.isSelected());
      TextSearch.saveSettings(textSearch);
   }
}
