// Design Center object of a design file
final class ObjectEntry
{
   String id;
   String xpath;
   String propertiesId;
}
