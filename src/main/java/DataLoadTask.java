// Reads the Composition Center data files at start
final class DataLoadTask implements Runnable
{
   private TextSearch textSearch;

   DataLoadTask(TextSearch textSearch)
   {
      this.textSearch = textSearch;
   }

   public final void run()
   {
      TextSearch.loadCompositionData(textSearch);
   }
}
