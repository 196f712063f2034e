// Composition Center resource (RESOURCES.CCDAT)
final class ResourceEntry
{
   String objectId;
   /**
    * Held as the text read from the data file, not as a boolean.
    */
   String markedForDeletion;
   String name;
}
