// Text as the searches compare it: as it is with Match Case on, else in lower case
final class TextTransform
{
   private String setting;

   TextTransform(String setting)
   {
      this.setting = setting;
   }

   String apply(String text)
   {
      if("true".equals(setting))
      {
         return text;
      }
      return text.toLowerCase();
   }
}
