// Design Center search result
final class DesignResult
{
   String fileName;
   String text;
}
