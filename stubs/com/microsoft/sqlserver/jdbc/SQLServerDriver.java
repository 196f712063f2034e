package com.microsoft.sqlserver.jdbc;

import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleDriver;

// STAND-IN for the Composition Center's SQL Server and its JDBC driver.
// Takes jdbc:sqlserver://server:port;databaseName=sid;user=...;password=... and hands the
// connection on to an H2 server at server:port, database sid, in MSSQLServer mode
// (the Oracle stand-in does the work; see stubs/composition-center.sql and the README).
public class SQLServerDriver extends OracleDriver
{
   static
   {
      try { DriverManager.registerDriver(new SQLServerDriver()); } catch(SQLException e) { throw new ExceptionInInitializerError(e); }
   }

   public SQLServerDriver()
   {
      super("jdbc:sqlserver://", "MSSQLServer");
   }

   // server:port;databaseName=sid;... as server:port/sid
   protected String serverAndDatabase(String location)
   {
      String[] parts = location.split(";");
      String database = "";
      for(int i = 1; i < parts.length; i++)
      {
         if(parts[i].startsWith("databaseName="))
         {
            database = parts[i].substring("databaseName=".length());
         }
      }
      return parts[0] + "/" + database;
   }
}
