// Composition Center resource (RESOURCES.CCDAT)
final class DesignRecord
{
   String objectId;
   String markedForDeletion;
   String name;
}
