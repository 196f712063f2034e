package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Logger;

// STAND-IN for the Composition Center's Oracle server and its JDBC driver.
// Takes jdbc:oracle:thin:@server:port:sid and hands the connection on to an H2 server
// at server:port, database sid, in Oracle mode (see stubs/composition-center.sql and the README).
// Also holds Oracle's UTL_RAW.CAST_TO_VARCHAR2 and DBMS_LOB.SUBSTR for that database.
public class OracleDriver implements Driver
{
   static
   {
      try { DriverManager.registerDriver(new OracleDriver()); } catch(SQLException e) { throw new ExceptionInInitializerError(e); }
   }

   private String urlPrefix;
   private String mode;

   public OracleDriver()
   {
      this("jdbc:oracle:thin:@", "Oracle");
   }

   protected OracleDriver(String urlPrefix, String mode)
   {
      this.urlPrefix = urlPrefix;
      this.mode = mode;
   }

   public Connection connect(String url, Properties info) throws SQLException
   {
      if(!acceptsURL(url))
      {
         return null;
      }
      return DriverManager.getConnection("jdbc:h2:tcp://" + serverAndDatabase(url.substring(urlPrefix.length())) + ";MODE=" + mode, info);
   }

   // server:port:sid as server:port/sid
   protected String serverAndDatabase(String location)
   {
      int sidStart = location.lastIndexOf(':');
      return location.substring(0, sidStart) + "/" + location.substring(sidStart + 1);
   }

   public boolean acceptsURL(String url)
   {
      return url != null && url.startsWith(urlPrefix);
   }

   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
   {
      return new DriverPropertyInfo[0];
   }

   public int getMajorVersion()
   {
      return 1;
   }

   public int getMinorVersion()
   {
      return 0;
   }

   public boolean jdbcCompliant()
   {
      return false;
   }

   public Logger getParentLogger() throws SQLFeatureNotSupportedException
   {
      throw new SQLFeatureNotSupportedException();
   }

   // UTL_RAW.CAST_TO_VARCHAR2(raw): the bytes as text
   public static String castToVarchar2(byte[] raw)
   {
      if(raw == null)
      {
         return null;
      }
      return new String(raw, java.nio.charset.StandardCharsets.UTF_8);
   }

   // DBMS_LOB.SUBSTR(lob, amount, offset): up to amount bytes from offset (counted from 1), null past the end
   public static byte[] substr(byte[] lob, int amount, int offset)
   {
      if(lob == null || offset > lob.length)
      {
         return null;
      }
      return Arrays.copyOfRange(lob, offset - 1, Math.min(lob.length, offset - 1 + amount));
   }
}
