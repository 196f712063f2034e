// Composition Center resource binary (RESOURCEBINARIES.CCDAT), read in up to 24 parts
final class BinaryEntry
{
   String binaryId;
   String docDefName;
   /**
    * All fields are package-private and start as null, so any part that is never assigned stays
    * null and readers must allow for null beyond the last part read.
    */
   String part1;
   String part2;
   String part3;
   String part4;
   String part5;
   String part6;
   String part7;
   String part8;
   String part9;
   String part10;
   String part11;
   String part12;
   String part13;
   String part14;
   String part15;
   String part16;
   String part17;
   String part18;
   String part19;
   String part20;
   String part21;
   String part22;
   String part23;
   String part24;
}
