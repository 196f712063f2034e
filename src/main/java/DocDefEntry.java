// Composition Center Document Definition (RESOURCES_DD.CCDAT)
final class DocDefEntry
{
   String objectId;
   String name;
   String publishedVersion;
   String latestVersion;
   String content;
   String creationDate;
}
