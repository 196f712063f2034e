// Composition Center search result
final class CompositionResult
{
   String docDefIndex;
   String description;
   String versionInfo;
   String data;
}
