// STAND-IN for the vendor's check of the data-load keys (KEY_LOAD_DESIGN_CENTER_DATA,
// KEY_LOAD_COMPOSITION_CENTER_DATA). The vendor's key scheme is not part of this code,
// so this stand-in refuses every key.
final class LoadKeyCheck
{
   static boolean accepts(String key)
   {
      return false;
   }
}
