// Design Center style of a design file
final class StyleEntry
{
   String id;
   String name;
}
