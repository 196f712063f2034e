// Composition Center resource version (RESOURCEVERSIONS.CCDAT)
final class ResourceVersionEntry
{
   String versionId;
   String user;
   String creationDate;
   String storeId;
   String versionCounter;
   String objectId;
   String binaryId;
}
