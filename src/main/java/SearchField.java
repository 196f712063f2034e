import javax.swing.JTextField;

// Search box of the Home tab
final class SearchField extends JTextField
{
   private TextSearch textSearch;

   SearchField(TextSearch textSearch, String text)
   {
      super(text);
      this.textSearch = textSearch;
   }
}
