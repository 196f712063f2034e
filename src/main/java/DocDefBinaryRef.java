// Document Definition name and the index of its binary
final class DocDefBinaryRef
{
   String name;
   int binaryIndex;
}
