/*
 * Runs as a background task that copies design data files into the application data directory and
 * then builds the search index. On its first loop pass it walks the design data directory through
 * a FileTreeModel and writes the dumped tree to DATALOAD.DCDAT. It then reads that file back one
 * line at a time, treating each line as a path: it mirrors directories and copies files whose path
 * contains a listed extension, appending .DCDAT to each copy. After indexing it asks the user to
 * restart and ends the process. An interrupt ends the loop quietly, while any other exception
 * re-enables the tab pane and save button, reports the error and exits.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JOptionPane;

final class DesignDataLoader implements Runnable {

    private TextSearch textSearch;
    /**
     * Set by the constructor so the first loop pass performs the load, and cleared before loading
     * so the load starts only once.
     */
    private Boolean loadPending;

    DesignDataLoader(TextSearch textSearch)
    {
        this.textSearch = textSearch;
        loadPending = true;
    }

    public final void run()
    {
        try
        {
            // Polls once a second until the thread is interrupted.
            while(!Thread.interrupted())
            {
                // Load the data once, then ask for a restart of the application
                if(loadPending)
                {
                    loadPending = false; // reset switch

                    //List all design data files into DATALOAD.DCDAT
                    textSearch.fileTreeModel = new FileTreeModel(new File(textSearch.designDataDir));
                    textSearch.writeTextFile(textSearch.dataDir + "\\DATALOAD.DCDAT",TextSearch.dumpTree(textSearch.fileTreeModel, textSearch.fileTreeModel.getRoot(),""));
                    try(BufferedReader br = new BufferedReader(new FileReader(textSearch.dataDir + "\\DATALOAD.DCDAT")))
                    {

                        //Write <original file name>.DCDAT copies under the data directory
                        File sourceFile; File copyFile; String origPath; String copyPath;

                        while((origPath = br.readLine()) != null)
                        {

                            //Sets the full path to the file
                            sourceFile = new File(origPath);

                            //Matching path under the data directory
                            copyPath = origPath.replace(textSearch.designDataDir,textSearch.dataDir);

                            // String.replace swaps every occurrence of designDataDir for dataDir:
                            // with C:\design and C:\data, the path C:\design\a\b.tbl becomes
                            // C:\data\a\b.tbl, and its copy is written to C:\data\a\b.tbl.DCDAT.
                            copyFile = new File(copyPath);
                            // The status text shows the path relative to the data directory, e.g.
                            // \a\b.tbl for the example above.
                            textSearch.dbStatusField.setText("Loading. Please wait... [ File: " + copyPath.replace(textSearch.dataDir,"") + " ]");

                            if(sourceFile.isDirectory())
                            {
                                // Mirrors each source directory so that file copies below it have
                                // a matching folder.
                                if(!copyFile.exists()) { copyFile.mkdir(); }
                            }
                            //Select only the files with useful information
                            else if
                            (
                                    (copyPath.indexOf(".dcproject") < 0) && (copyPath.indexOf(".dcprocess") < 0) && (copyPath.indexOf(".dcmessage") < 0)
                                            && (copyPath.indexOf(".ssd") < 0) && (copyPath.indexOf(".SSD") < 0)
                                            && (copyPath.indexOf(".fcn") < 0) && (copyPath.indexOf(".tbl") < 0) && (copyPath.indexOf(".tpl") < 0)
                            ) { continue; }
                            else
                            {
                                // Reached only when copyPath contains at least one listed
                                // extension anywhere in the path, not just at its end, so a folder
                                // name containing one also qualifies. All other files are skipped
                                // by the continue above.
                                textSearch.writeTextFile(copyPath + ".DCDAT", TextSearch.readFileAsciiLines(origPath));
                            }
                        }
                    }

                    //All data loaded, so mark the data load as done
                    TextSearch.createSearchIndex(textSearch);

                    //Show message to restart the application
                    JOptionPane.showMessageDialog(null, "Data Loaded. Please restart application.","Restart Application", JOptionPane.INFORMATION_MESSAGE);
                    // Ends the whole JVM, so after a successful load the loop never runs another
                    // pass.
                    System.exit(0);
                }

                Thread.sleep(1000);
            }

        } catch(InterruptedException xe) { } catch(Exception ex)
        {
            // Restores these controls before the error dialog; the process still exits afterwards.
            textSearch.tabPane.setEnabled(true); textSearch.saveButton.setEnabled(true);
            JOptionPane.showMessageDialog(null, "Error: Could not perform data load. Make sure the Settings Variables are correct." + "\r\n\r\n" + "Please restart application.","Message", JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
        }

    }

}
