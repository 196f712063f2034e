/*
 * Runs an H2 TCP server with two databases in different compatibility modes. Each database is
 * loaded through the application's composition load thread into its own data folder, and the
 * written .CCDAT files are checked. The application is then started again and the loaded data is
 * searched. Filler rows make the tables large, so finding the last-numbered records shows that the
 * ends of the tables were written.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads from the Composition Center database stand-in (stubs/), behind the key check
class DatabaseLoadTest
{
   @TempDir
   static Path folder;

   private static Server server;
   private static int port;

   @BeforeAll
   static void startDatabaseServer() throws Exception
   {
      // Port 0 asks the system for a free port; the socket closes when the block ends, so the
      // database server can bind that number.
      try(ServerSocket free = new ServerSocket(0))
      {
         port = free.getLocalPort();
      }
      // -ifNotExists lets the first connection to each sid create its database under the temporary
      // folder.
      server = Server.createTcpServer("-tcpPort", String.valueOf(port), "-baseDir", folder.resolve("db").toString(), "-ifNotExists").start();
   }

   @AfterAll
   static void stopDatabaseServer()
   {
      server.stop();
   }

   // The schema, the rows of ../shared/testdata.md and the given number of other rows in each table
   private static void createDatabase(String sid, String mode, int rows, int binaryRows) throws Exception
   {
      // The sid names the database, and MODE sets the SQL compatibility H2 uses for it.
      String url = "jdbc:h2:tcp://127.0.0.1:" + port + "/" + sid + ";MODE=" + mode;
      // The schema script is read from the stubs folder under the basedir system property, so the
      // build must set that property.
      RunScript.execute(url, "sa", "", System.getProperty("basedir") + "/stubs/composition-center.sql", StandardCharsets.UTF_8, false);
      try(Connection connection = DriverManager.getConnection(url, "sa", ""); Statement statement = connection.createStatement())
      {
         statement.execute("INSERT INTO RESOURCES (OBJECTID, DISCRIMINATORTYPE, MARKEDFORDELETION, NAME) VALUES ('R1', 'DD', '0', 'Letter'), ('R2', 'TEXT', '0', 'Greeting')");
         statement.execute("INSERT INTO RESOURCEVERSIONS (RESOURCEVERSIONID, BYUSER, RESOURCESTOREID, VERSIONCOUNTER, OBJECTID, RESOURCEBINARYID) VALUES "
            + "('11111111111111111111111111111111', 'admin', 'S1', 1, 'R1', 'B1'), ('A1B2C3D4E5F60718293A4B5C6D7E8F90', 'admin', 'S2', 1, 'R2', 'B2')");
         statement.execute("INSERT INTO PROPERTY VALUES ('11111111111111111111111111111111', 'ApprovalManager.state', 'PUBLISHED')");
         // B1 holds the Letter definition, whose resource element names store S2, the store of the
         // Greeting version. B2 holds the text the search later finds.
         statement.execute("INSERT INTO RESOURCEBINARIES (RESOURCEBINARYID, BINARYDATA) VALUES "
            + "('B1', STRINGTOUTF8('<document:definition name=\"Letter\" templateVersion=\"3\"><section displayName=\"Main\"><resource id=\"S2\" name=\"Greeting\" version=\"A1B2C3D4-E5F6-0718-293A-4B5C6D7E8F90\"/></section></document:definition>')), "
            + "('B2', STRINGTOUTF8('<p>Dear customer, Hello XyzWord in the letter</p>'))");
         // Each filler resource Fn gets version FVn pointing at binary FBn, while only binaries
         // FB1 to FB(binaryRows) are inserted.
         statement.execute("INSERT INTO RESOURCES (OBJECTID, DISCRIMINATORTYPE, MARKEDFORDELETION, NAME) SELECT 'F' || X, 'TEXT', '0', 'Filler ' || X FROM SYSTEM_RANGE(1, " + rows + ")");
         statement.execute("INSERT INTO RESOURCEVERSIONS (RESOURCEVERSIONID, BYUSER, RESOURCESTOREID, VERSIONCOUNTER, OBJECTID, RESOURCEBINARYID) SELECT 'FV' || X, 'admin', 'FS' || X, 1, 'F' || X, 'FB' || X FROM SYSTEM_RANGE(1, " + rows + ")");
         // Links R1 to F1 through F(rows+1), so this table has one more filler row than RESOURCES.
         statement.execute("INSERT INTO RELRESOURCERESOURCES SELECT 'R1', 'F' || X FROM SYSTEM_RANGE(1, " + (rows + 1) + ")");
         statement.execute("INSERT INTO RESOURCEBINARIES (RESOURCEBINARYID, BINARYDATA) SELECT 'FB' || X, STRINGTOUTF8('<p>Filler ' || X || '</p>') FROM SYSTEM_RANGE(1, " + binaryRows + ")");
      }
   }

   // Loads through the stand-in's driver, then restarts and searches the loaded data
   private static void loadAndSearch(String database, String sid, String mode, int rows, int binaryRows) throws Exception
   {
      createDatabase(sid, mode, rows, binaryRows);
      String dataDir = Files.createDirectories(folder.resolve(sid)).toString();
      TestSupport.writeConfig("APPLICATION_DATA_DIRECTORY", dataDir, "COMPOSITION_CENTER_DATABASE", database, "COMPOSITION_CENTER_DB_SERVER", "127.0.0.1",
         "COMPOSITION_CENTER_DB_PORT", String.valueOf(port), "COMPOSITION_CENTER_DB_SID", sid, "COMPOSITION_CENTER_DB_USER", "sa", "SEARCH_OPTIONS_DESIGN_CENTER_EXECUTE", "false");
      TestSupport.runLoader(TestSupport.start().compositionLoadThread, "Restart Application");
      for(String table : new String[] { "RESOURCES", "RESOURCES_DD", "RESOURCEVERSIONS", "RELRESOURCERESOURCES" })
      {
         assertTrue(new File(dataDir + "\\" + table + ".CCDAT").length() > 0, table);
      }
      String binaries = new String(Files.readAllBytes(new File(dataDir + "\\RESOURCEBINARIES.CCDAT.TMP").toPath()));
      // Counts record markers: with 130 filler binaries, the file must hold 132 records, the
      // fillers plus B1 and B2. Text with 132 markers splits into 133 pieces.
      assertEquals(binaryRows + 2, binaries.split("\\[ Record ").length - 1);
      assertTrue(binaries.contains("BINDATAPART1=<p>Filler " + binaryRows + "</p>"));
      String resources = new String(Files.readAllBytes(new File(dataDir + "\\RESOURCES.CCDAT").toPath()));
      // With 1100 fillers, RESOURCES must hold 1102 records including R1 and R2, and the last
      // filler's line must end in CRLF.
      assertEquals(rows + 2, resources.split("\\[ Record ").length - 1);
      assertTrue(resources.contains("NAME=Filler " + rows + "\r\n"));

      // This start reads only the written files, so the expected result shows that the definition
      // and its embedded text were linked again from them.
      TextSearch restarted = TestSupport.start();
      assertEquals("Composition Center Data loaded successfully.", restarted.statusField.getText());
      TestSupport.find(restarted, "XyzWord");
      assertEquals("1. [ Composition Center - 0 ] Document Definition: Letter (Embedded Text: Greeting)", restarted.resultModel.get(0));
   }

   @Test
   void oracleLoadReadsEveryChunk() throws Exception
   {
      // Uses 1100 resource fillers and 130 binary fillers, so the counts checked above become 1102
      // and 132.
      loadAndSearch("ORACLE", "oracle", "Oracle", 1100, 130);
   }

   @Test
   void sqlServerLoad() throws Exception
   {
      // Three rows of each keep the second database's load small.
      loadAndSearch("SQLSERVER", "sqlserver", "MSSQLServer", 3, 3);
   }
}
