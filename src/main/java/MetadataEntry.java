// Composition Center metadata name from a document type schema
final class MetadataEntry
{
   String id;
   String name;
}
