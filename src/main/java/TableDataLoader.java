/*
 * Exports a chosen set of database tables to text files, then ends the process. The constructor
 * stores the TextSearch passed in; its fields supply the table selection (loadTablesOption), the
 * database flavour (dbName), the binary column layout (binaryPartsOption), the output folder
 * (dataDir) and the UI controls this code updates. run() loops until interrupted. On its first
 * pass the pending flag is true, so it tests each table name in a fixed order, fetches rows
 * through search.runQuery and writes each table's text through search.writeTextFile. It then shows
 * a restart prompt and calls System.exit(0); any exception other than InterruptedException instead
 * re-enables two controls, shows an error and exits.
 */
import javax.swing.JOptionPane;

/**
 * Holds the TextSearch and the paging counters shared by every chunked table load. The three int
 * counters are assigned at the start of each chunked load, so no value carries over from one table
 * to the next.
 */
final class TableDataLoader implements Runnable {
    /**
     * Source of every query, output path, option string and UI control this loader touches; set
     * once in the constructor.
     */
    private TextSearch search;
    /**
     * Boxed flag read through auto-unboxing in run(). It starts true, so the first loop pass
     * performs the load.
     */
    private Boolean pending;
    /**
     * Rows left after the full pages, computed as count % page size, where the page size is 1000
     * (or 100 for binaries). A value of 0 means no trailing partial page is fetched.
     */
    private int remainder;
    /**
     * Number of full pages, computed as count / page size; for 2350 rows and 1000-row pages it is
     * 2.
     */
    private int chunkCount;
    /**
     * Zero-based index of the last page fetched. After the full-page loop it equals chunkCount -
     * 1, and it is raised to chunkCount to address the partial page.
     */
    private int chunkIndex;

    /**
     * Starting with pending true means loading begins on the first pass of run(), with no further
     * call needed.
     */
    TableDataLoader(TextSearch parent) {
        search = parent;
        pending = true;
        remainder = 0;
        chunkCount = 0;
        chunkIndex = 0;
    }
    
    /**
     * Performs at most one load, because the pending block ends in System.exit(0), either after
     * the success dialog or from the generic catch. An interrupt ends the method quietly, through
     * the loop test or the InterruptedException handler, without exiting the process.
     */
    @Override
    public final void run() {
        // Holds first the row-count answer and then the accumulated table text; every table block
        // assigns it before reading it.
        String resultList;
        try {
            // Thread.interrupted() also clears the thread's interrupt flag.
            while(!Thread.interrupted())
            {
                if (pending)
                {   
                    // Cleared before any query runs; nothing in this class sets it back to true.
                    pending = false;
                    // indexOf is a substring test, so one loadTablesOption string can select
                    // several tables. Matching blocks run in the order written here, not in the
                    // order the names appear in the option.
                    if (search.loadTablesOption.indexOf("RESOURCES_ALL")>=0)
                    {
                        // Shows which table is being fetched while the query below blocks this
                        // thread.
                        search.dbStatusField.setText("Loading. Please wait... [ Table: RESOURCES ]");
                        // Any dbName other than exactly SQLSERVER takes the ROWNUM-paged branch,
                        // which uses Oracle syntax.
                        if (search.dbName.equals("SQLSERVER"))
                        {
                            // One query returns the whole table; CAST(... AS DATE) reduces the two
                            // timestamps to dates.
                            resultList=search.runQuery("SELECT OBJECTID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,CAST(MODIFICATIONDATETIME AS DATE) MODIFICATIONDATETIMESTR,OWNERID,ATTENTIONFLAG,DISCRIMINATORTYPE,CONTENTSCOPE,MARKEDFORDELETION,NAME,PARENTID FROM RESOURCES");
                        }
                        else
                        {
                            // Counts first, because the paging below needs the row total. The code
                            // expects the count to be the text after the first '=' of the result,
                            // and before any second '='. Anything that is not a plain integer
                            // there makes parseInt throw, which lands in the generic catch.
                            resultList=search.runQuery("SELECT COUNT(*) from RESOURCES");
                            //chunks
                            if (Integer.parseInt(resultList.split("=")[1])>=1000)
                            { 
                                // Worked example with 2350 rows: remainder is 350 and chunkCount
                                // is 2. That gives pages 1-1000 and 1001-2000, then 2001-2350.
                                remainder = Integer.parseInt(resultList.split("=")[1])%1000;
                                chunkCount = Integer.parseInt(resultList.split("=")[1])/1000;
                                chunkIndex=0;
                                // Cleared so the pages are appended to an empty string, not to the
                                // count text.
                                resultList="";
                                // The count is at least 1000 here, so the loop runs at least once
                                // and chunkIndex ends at chunkCount - 1.
                                for (int i = 0; i < chunkCount; i++) {
                                    // ROWNUM is assigned as rows are produced, so the page is cut
                                    // by capping ROWNUM in the inner query, aliasing it as RNUM,
                                    // and applying the lower bound outside. The rows are sorted by
                                    // OBJECTID before numbering. For i = 1 the bounds are RNUM
                                    // 1001 to 1*1000+1000 = 2000. Rows from these paged queries
                                    // carry the extra RNUM column.
                                    resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT OBJECTID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,CAST(MODIFICATIONDATETIME AS DATE) MODIFICATIONDATETIMESTR,OWNERID,ATTENTIONFLAG,DISCRIMINATORTYPE,CONTENTSCOPE,MARKEDFORDELETION,NAME,PARENTID FROM RESOURCES ORDER BY OBJECTID) QRYDATA WHERE ROWNUM <= "+String.valueOf(i*1000+1000)+") WHERE RNUM >= "+String.valueOf(i*1000+1));
                                    chunkIndex=i;
                                }
                                // Fetches the trailing partial page. chunkIndex moves from
                                // chunkCount - 1 to chunkCount, so for 2350 rows the bounds are
                                // 2*1000+1 = 2001 to 2*1000+350 = 2350.
                                if (remainder>0){
                                    chunkIndex++;
                                    resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT OBJECTID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,CAST(MODIFICATIONDATETIME AS DATE) MODIFICATIONDATETIMESTR,OWNERID,ATTENTIONFLAG,DISCRIMINATORTYPE,CONTENTSCOPE,MARKEDFORDELETION,NAME,PARENTID FROM RESOURCES ORDER BY OBJECTID) QRYDATA WHERE ROWNUM <= "+String.valueOf(chunkIndex*1000+remainder)+") WHERE RNUM >= "+String.valueOf(chunkIndex*1000+1));                     
                                }                     
                            }
                            else
                            { 
                                // Under 1000 rows one query is enough, with the ROWNUM cap equal
                                // to the counted total. A count of 0 returns no rows, and this
                                // path adds no RNUM column.
                                resultList=search.runQuery("SELECT * FROM (SELECT OBJECTID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,CAST(MODIFICATIONDATETIME AS DATE) MODIFICATIONDATETIMESTR,OWNERID,ATTENTIONFLAG,DISCRIMINATORTYPE,CONTENTSCOPE,MARKEDFORDELETION,NAME,PARENTID FROM RESOURCES) WHERE ROWNUM <="+resultList.split("=")[1]);
                            }
                        }
                        // Writes the accumulated text once per table, to RESOURCES.CCDAT under
                        // dataDir, joined with a backslash.
                        search.writeTextFile(search.dataDir+"\\RESOURCES.CCDAT",resultList);
                    }
                    // Document definitions use the same statement for both database types, with no
                    // paging.
                    if (search.loadTablesOption.indexOf("RESOURCES_DD")>=0)
                    {
                        search.dbStatusField.setText("Loading. Please wait... [ Table: DOCUMENT DEFINITIONS ]");
                        if (search.dbName.equals("SQLSERVER"))
                        {
                            // Covers each DD resource not marked for deletion ('1') and returns
                            // its ObjectID, its ParentID and two version numbers. PublishedVersion
                            // is the highest VersionCounter whose version has
                            // ApprovalManager.state = PUBLISHED and has no later version of the
                            // same object with an 'unpublished' property. LatestVersion is the
                            // highest VersionCounter overall. The LEFT JOINs keep resources that
                            // lack either value, leaving that column null.
                            resultList=search.runQuery("SELECT r.ObjectID, r.ParentID, lp.PublishedVersion, l.LatestVersion FROM Resources r LEFT JOIN (SELECT rv.ObjectID, MAX(rv.VersionCounter) AS PublishedVersion FROM ResourceVersions rv INNER JOIN Resources r ON r.ObjectID=rv.ObjectID INNER JOIN Property p ON p.ResourceVersionID=rv.ResourceVersionID AND (p.PropertyName='ApprovalManager.state') AND p.PropertyValue='PUBLISHED' WHERE r.DiscriminatorType='DD' AND r.ObjectID NOT IN (SELECT rv2.ObjectID FROM ResourceVersions rv2  INNER JOIN Resources r2 ON r2.ObjectID=rv2.ObjectID INNER JOIN Property p2 ON p2.ResourceVersionID=rv2.ResourceVersionID AND (p2.PropertyName='unpublished') WHERE r2.DiscriminatorType='DD' AND rv2.VersionCounter > rv.VersionCounter AND rv2.ObjectID = r.ObjectID) GROUP BY rv.ObjectID) lp ON lp.ObjectID=r.ObjectID LEFT JOIN (SELECT rv.ObjectID, MAX(rv.VersionCounter) AS LatestVersion FROM ResourceVersions rv LEFT JOIN Resources r ON r.ObjectID=rv.ObjectID WHERE r.DiscriminatorType='DD' GROUP BY rv.ObjectID) l ON l.ObjectID=r.ObjectID LEFT JOIN ResourceVersions rv ON rv.ObjectID=r.ObjectID AND rv.VersionCounter=l.LatestVersion WHERE r.DiscriminatorType='DD' AND R.MARKEDFORDELETION not in ('1')");
                        }
                        else
                        {
                            // Same statement as the SQLSERVER branch, apart from a leading space.
                            resultList=search.runQuery(" SELECT r.ObjectID, r.ParentID, lp.PublishedVersion, l.LatestVersion FROM Resources r LEFT JOIN (SELECT rv.ObjectID, MAX(rv.VersionCounter) AS PublishedVersion FROM ResourceVersions rv INNER JOIN Resources r ON r.ObjectID=rv.ObjectID INNER JOIN Property p ON p.ResourceVersionID=rv.ResourceVersionID AND (p.PropertyName='ApprovalManager.state') AND p.PropertyValue='PUBLISHED' WHERE r.DiscriminatorType='DD' AND r.ObjectID NOT IN (SELECT rv2.ObjectID FROM ResourceVersions rv2  INNER JOIN Resources r2 ON r2.ObjectID=rv2.ObjectID INNER JOIN Property p2 ON p2.ResourceVersionID=rv2.ResourceVersionID AND (p2.PropertyName='unpublished') WHERE r2.DiscriminatorType='DD' AND rv2.VersionCounter > rv.VersionCounter AND rv2.ObjectID = r.ObjectID) GROUP BY rv.ObjectID) lp ON lp.ObjectID=r.ObjectID LEFT JOIN (SELECT rv.ObjectID, MAX(rv.VersionCounter) AS LatestVersion FROM ResourceVersions rv LEFT JOIN Resources r ON r.ObjectID=rv.ObjectID WHERE r.DiscriminatorType='DD' GROUP BY rv.ObjectID) l ON l.ObjectID=r.ObjectID LEFT JOIN ResourceVersions rv ON rv.ObjectID=r.ObjectID AND rv.VersionCounter=l.LatestVersion WHERE r.DiscriminatorType='DD' AND R.MARKEDFORDELETION not in ('1')");
                        }
                        // Output goes to RESOURCES_DD.CCDAT, separate from the full RESOURCES
                        // file.
                        search.writeTextFile(search.dataDir+"\\RESOURCES_DD.CCDAT",resultList);
                    }
                    // Resource versions follow the same count-then-page pattern as RESOURCES,
                    // sorted by RESOURCEVERSIONID.
                    if (search.loadTablesOption.indexOf("RESOURCEVERSIONS")>=0)
                    {
                        search.dbStatusField.setText("Loading. Please wait... [ Table: RESOURCE VERSIONS ]");
                        if (search.dbName.equals("SQLSERVER"))
                        {
                            // Fetches the whole table in one query; only CREATIONDATE is cast to a
                            // date.
                            resultList=search.runQuery("SELECT RESOURCEVERSIONID,BINARYSIZE,BYUSER,VERSIONCOMMENT,CONTENTTYPE,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,RESOURCEDESCRIPTION,RESOURCESTOREID,VERSIONCOUNTER,OBJECTID,RESOURCEBINARYID FROM RESOURCEVERSIONS");
                        }
                        else
                        {
                            // Gives the total used by the 1000-row test and the caps below; it is
                            // parsed the same way as the RESOURCES count.
                            resultList=search.runQuery("SELECT COUNT(*) from RESOURCEVERSIONS");
                            //chunks
                            if (Integer.parseInt(resultList.split("=")[1])>=1000)
                            { 
                                // Boundary case: 999 rows take the single-query branch. Exactly
                                // 1000 rows give chunkCount 1 and remainder 0, so one full page is
                                // fetched and no partial one.
                                remainder = Integer.parseInt(resultList.split("=")[1])%1000;
                                chunkCount = Integer.parseInt(resultList.split("=")[1])/1000;
                                chunkIndex=0;
                                resultList="";
                                for (int i = 0; i < chunkCount; i++) {
                                    // Page i covers RNUM i*1000+1 through i*1000+1000; for i = 0
                                    // that is rows 1 to 1000 in RESOURCEVERSIONID order.
                                    resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT RESOURCEVERSIONID,BINARYSIZE,BYUSER,VERSIONCOMMENT,CONTENTTYPE,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,RESOURCEDESCRIPTION,RESOURCESTOREID,VERSIONCOUNTER,OBJECTID,RESOURCEBINARYID FROM RESOURCEVERSIONS ORDER BY RESOURCEVERSIONID) QRYDATA WHERE ROWNUM <= "+String.valueOf(i*1000+1000)+") WHERE RNUM >= "+String.valueOf(i*1000+1));
                                    chunkIndex=i;
                                }
                                if (remainder>0){
                                    // Moves chunkIndex to chunkCount, the first row number past
                                    // the full pages, divided by 1000.
                                    chunkIndex++;
                                    resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT RESOURCEVERSIONID,BINARYSIZE,BYUSER,VERSIONCOMMENT,CONTENTTYPE,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,RESOURCEDESCRIPTION,RESOURCESTOREID,VERSIONCOUNTER,OBJECTID,RESOURCEBINARYID FROM RESOURCEVERSIONS ORDER BY RESOURCEVERSIONID) QRYDATA WHERE ROWNUM <= "+String.valueOf(chunkIndex*1000+remainder)+") WHERE RNUM >= "+String.valueOf(chunkIndex*1000+1));                     
                                }                     
                            }
                            else
                            { 
                                // Single unpaged query for fewer than 1000 rows, capped at the
                                // counted total.
                                resultList=search.runQuery("SELECT * FROM (SELECT RESOURCEVERSIONID,BINARYSIZE,BYUSER,VERSIONCOMMENT,CONTENTTYPE,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,RESOURCEDESCRIPTION,RESOURCESTOREID,VERSIONCOUNTER,OBJECTID,RESOURCEBINARYID FROM RESOURCEVERSIONS) WHERE ROWNUM <="+resultList.split("=")[1]);
                            }
                        }
                        // Writes RESOURCEVERSIONS.CCDAT under dataDir.
                        search.writeTextFile(search.dataDir+"\\RESOURCEVERSIONS.CCDAT",resultList);
                    }
                    // Relationship rows are copied with SELECT *, so the output holds whatever
                    // columns the table has.
                    if (search.loadTablesOption.indexOf("RELRESOURCERESOURCES")>=0)
                    {
                        search.dbStatusField.setText("Loading. Please wait... [ Table: REL RESOURCE RESOURCES ]");
                        if (search.dbName.equals("SQLSERVER"))
                        {
                            // Whole table in one query, with no casts.
                            resultList=search.runQuery("SELECT * FROM RELRESOURCERESOURCES");
                        }
                        else
                        {
                            // Gives the total that drives the same 1000-row paging as the tables
                            // above.
                            resultList=search.runQuery("SELECT COUNT(*) from RELRESOURCERESOURCES");
                            //chunks
                            if (Integer.parseInt(resultList.split("=")[1])>=1000)
                            { 
                                // Worked example with 4200 rows: remainder is 200 and chunkCount
                                // is 4, so four full pages are fetched, then rows 4001-4200.
                                remainder = Integer.parseInt(resultList.split("=")[1])%1000;
                                chunkCount = Integer.parseInt(resultList.split("=")[1])/1000;
                                chunkIndex=0;
                                resultList="";
                                for (int i = 0; i < chunkCount; i++) {
                                    // Unlike the two paged tables above, the inner SELECT has no
                                    // ORDER BY, so rows are numbered in whatever order each page
                                    // query returns them.
                                    resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT * FROM RELRESOURCERESOURCES) QRYDATA WHERE ROWNUM <= "+String.valueOf(i*1000+1000)+") WHERE RNUM >= "+String.valueOf(i*1000+1));
                                    chunkIndex=i;
                                }
                                if (remainder>0){
                                    // For 4200 rows chunkIndex becomes 4, giving RNUM 4001 to
                                    // 4*1000+200 = 4200.
                                    chunkIndex++;
                                    resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT * FROM RELRESOURCERESOURCES) QRYDATA WHERE ROWNUM <= "+String.valueOf(chunkIndex*1000+remainder)+") WHERE RNUM >= "+String.valueOf(chunkIndex*1000+1));                     
                                }                     
                            }
                            else
                            { 
                                // Fewer than 1000 rows: one query capped at the count, with no
                                // RNUM column.
                                resultList=search.runQuery("SELECT * FROM (SELECT * FROM RELRESOURCERESOURCES) WHERE ROWNUM <="+resultList.split("=")[1]);
                            }
                        }
                        // Writes RELRESOURCERESOURCES.CCDAT under dataDir.
                        search.writeTextFile(search.dataDir+"\\RELRESOURCERESOURCES.CCDAT",resultList);
                    }
                    if (search.loadTablesOption.indexOf("RESOURCEBINARIES")>=0)
                    {
                        // Binaries use 100-row pages, and they are paged only in the 16/24 layout
                        // on the non-SQLSERVER path.
                        search.dbStatusField.setText("Loading. Please wait... [ Table: RESOURCE BINARIES ]");
                        // This count feeds the paging test and the ROWNUM caps in every
                        // non-SQLSERVER branch below.
                        resultList=search.runQuery("SELECT COUNT(*) from RESOURCEBINARIES");
                        // binaryPartsOption sets how many 2000-byte slices of BINARYDATA the
                        // non-SQLSERVER queries return. 16 and 24 both give 24 slices (the first
                        // 48000 bytes), 12 gives 12, 8 gives 8, and any other value gives 4 (the
                        // first 8000 bytes).
                        if ((search.binaryPartsOption.equals("16"))||(search.binaryPartsOption.equals("24"))) 
                        {
                            //chunk
                            if (search.dbName.equals("SQLSERVER"))
                            {
                                // Converts the whole BINARYDATA value to text in a single column,
                                // so the slice count does not apply. All four SQLSERVER branches
                                // issue this same query.
                                resultList=search.runQuery("SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,cast(cast(BINARYDATA as varbinary(MAX)) as varchar(MAX)) BINDATAPART1 FROM RESOURCEBINARIES");
                            }
                            else
                            {
                                // Pages here hold 100 rows. For example, 250 rows give chunkCount
                                // 2 and remainder 50, so pages 1-100 and 101-200 are fetched, then
                                // 201-250.
                                if (Integer.parseInt(resultList.split("=")[1])>=100)
                                { 
                                    remainder = Integer.parseInt(resultList.split("=")[1])%100;
                                    chunkCount = Integer.parseInt(resultList.split("=")[1])/100;
                                    chunkIndex=0;
                                    resultList="";
                                    for (int i = 0; i < chunkCount; i++) {
                                        // Slice k starts at byte (k-1)*2000+1 and spans 2000
                                        // bytes, so slice 24 covers bytes 46001-48000 and later
                                        // bytes are not fetched. UTL_RAW.CAST_TO_VARCHAR2 turns
                                        // each raw slice into character text. Page i covers RNUM
                                        // i*100+1 to i*100+100.
                                        resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,1)) BINDATAPART1,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,2001)) BINDATAPART2,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,4001)) BINDATAPART3,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,6001)) BINDATAPART4,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,8001)) BINDATAPART5,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,10001)) BINDATAPART6,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,12001)) BINDATAPART7,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,14001)) BINDATAPART8,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,16001)) BINDATAPART9,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,18001)) BINDATAPART10,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,20001)) BINDATAPART11,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,22001)) BINDATAPART12,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,24001)) BINDATAPART13,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,26001)) BINDATAPART14,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,28001)) BINDATAPART15,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,30001)) BINDATAPART16,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,32001)) BINDATAPART17,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,34001)) BINDATAPART18,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,36001)) BINDATAPART19,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,38001)) BINDATAPART20,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,40001)) BINDATAPART21,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,42001)) BINDATAPART22,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,44001)) BINDATAPART23,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,46001)) BINDATAPART24 FROM RESOURCEBINARIES ORDER BY RESOURCEBINARYID) QRYDATA WHERE ROWNUM <= "+String.valueOf(i*100+100)+") WHERE RNUM >= "+String.valueOf(i*100+1));
                                        chunkIndex=i;
                                    }
                                    if (remainder>0){
                                        // For 250 rows chunkIndex becomes 2, giving RNUM 201 to
                                        // 2*100+50 = 250.
                                        chunkIndex++;
                                        resultList=resultList+search.runQuery("SELECT * FROM (SELECT QRYDATA.*,ROWNUM RNUM FROM (SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,1)) BINDATAPART1,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,2001)) BINDATAPART2,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,4001)) BINDATAPART3,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,6001)) BINDATAPART4,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,8001)) BINDATAPART5,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,10001)) BINDATAPART6,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,12001)) BINDATAPART7,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,14001)) BINDATAPART8,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,16001)) BINDATAPART9,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,18001)) BINDATAPART10,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,20001)) BINDATAPART11,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,22001)) BINDATAPART12,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,24001)) BINDATAPART13,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,26001)) BINDATAPART14,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,28001)) BINDATAPART15,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,30001)) BINDATAPART16,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,32001)) BINDATAPART17,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,34001)) BINDATAPART18,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,36001)) BINDATAPART19,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,38001)) BINDATAPART20,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,40001)) BINDATAPART21,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,42001)) BINDATAPART22,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,44001)) BINDATAPART23,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,46001)) BINDATAPART24 FROM RESOURCEBINARIES ORDER BY RESOURCEBINARYID) QRYDATA WHERE ROWNUM <= "+String.valueOf(chunkIndex*100+remainder)+") WHERE RNUM >= "+String.valueOf(chunkIndex*100+1));                     
                                    }                     
                                }
                                else
                                { 
                                    // Under 100 rows, one query with the same 24 slices, capped at
                                    // the counted total and without an RNUM column.
                                    resultList=search.runQuery("SELECT * FROM (SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,1)) BINDATAPART1,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,2001)) BINDATAPART2,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,4001)) BINDATAPART3,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,6001)) BINDATAPART4,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,8001)) BINDATAPART5,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,10001)) BINDATAPART6,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,12001)) BINDATAPART7,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,14001)) BINDATAPART8,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,16001)) BINDATAPART9,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,18001)) BINDATAPART10,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,20001)) BINDATAPART11,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,22001)) BINDATAPART12,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,24001)) BINDATAPART13,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,26001)) BINDATAPART14,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,28001)) BINDATAPART15,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,30001)) BINDATAPART16,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,32001)) BINDATAPART17,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,34001)) BINDATAPART18,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,36001)) BINDATAPART19,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,38001)) BINDATAPART20,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,40001)) BINDATAPART21,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,42001)) BINDATAPART22,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,44001)) BINDATAPART23,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,46001)) BINDATAPART24 FROM RESOURCEBINARIES) WHERE ROWNUM <="+resultList.split("=")[1]);
                                }
                            }
                        }
                        else if (search.binaryPartsOption.equals("12")) 
                        {
                            if (search.dbName.equals("SQLSERVER"))
                            {
                                // Same whole-value text conversion as the other SQLSERVER binary
                                // branches.
                                resultList=search.runQuery("SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,cast(cast(BINARYDATA as varbinary(MAX)) as varchar(MAX)) BINDATAPART1 FROM RESOURCEBINARIES");
                            } else 
                            {
                               // Twelve slices cover the first 24000 bytes, fetched in one unpaged
                               // query capped at the count whatever the row total.
                               resultList=search.runQuery("SELECT * FROM (SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,1)) BINDATAPART1,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,2001)) BINDATAPART2,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,4001)) BINDATAPART3,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,6001)) BINDATAPART4,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,8001)) BINDATAPART5,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,10001)) BINDATAPART6,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,12001)) BINDATAPART7,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,14001)) BINDATAPART8,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,16001)) BINDATAPART9,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,18001)) BINDATAPART10,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,20001)) BINDATAPART11,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,22001)) BINDATAPART12 FROM RESOURCEBINARIES) WHERE ROWNUM <="+resultList.split("=")[1]);
                            }
                        }
                        else if (search.binaryPartsOption.equals("8"))
                        {
                            if (search.dbName.equals("SQLSERVER"))
                            {
                                // Same whole-value text conversion as the other SQLSERVER binary
                                // branches.
                                resultList=search.runQuery("SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,cast(cast(BINARYDATA as varbinary(MAX)) as varchar(MAX)) BINDATAPART1 FROM RESOURCEBINARIES");
                            } else 
                            {
                               // Eight slices cover the first 16000 bytes, in one unpaged query
                               // capped at the count.
                               resultList=search.runQuery("SELECT * FROM (SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,1)) BINDATAPART1,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,2001)) BINDATAPART2,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,4001)) BINDATAPART3,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,6001)) BINDATAPART4,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,8001)) BINDATAPART5,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,10001)) BINDATAPART6,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,12001)) BINDATAPART7,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,14001)) BINDATAPART8 FROM RESOURCEBINARIES) WHERE ROWNUM <="+resultList.split("=")[1]);
                            }
                        }
                        else /*any other binaryPartsOption*/
                        {
                            if (search.dbName.equals("SQLSERVER"))
                            {
                                // Same whole-value text conversion as the other SQLSERVER binary
                                // branches.
                                resultList=search.runQuery("SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,cast(cast(BINARYDATA as varbinary(MAX)) as varchar(MAX)) BINDATAPART1 FROM RESOURCEBINARIES");
                            } else 
                            {
                                // Four slices cover the first 8000 bytes, in one unpaged query
                                // capped at the count.
                                resultList=search.runQuery("SELECT * FROM (SELECT RESOURCEBINARYID,CAST(CREATIONDATE AS DATE) CREATIONDATESTR,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,1)) BINDATAPART1,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,2001)) BINDATAPART2,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,4001)) BINDATAPART3,UTL_RAW.CAST_TO_VARCHAR2(DBMS_LOB.SUBSTR(BINARYDATA, 2000,6001)) BINDATAPART4 FROM RESOURCEBINARIES) WHERE ROWNUM <="+resultList.split("=")[1]);
                            }
                        }
                        // Unlike the other tables, the output file carries a .TMP suffix:
                        // RESOURCEBINARIES.CCDAT.TMP.
                        search.writeTextFile(search.dataDir+"\\RESOURCEBINARIES.CCDAT.TMP",resultList);
                    }
                    // Reached once every selected table is written, and also when loadTablesOption
                    // names none of the tables. The dialog blocks until it is dismissed, and then
                    // the process exits with status 0.
                    JOptionPane.showMessageDialog(null,"Data Loaded. Please restart application.","Restart Application",JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }
                // Waits one second between checks of pending; an interrupt during the sleep throws
                // InterruptedException and ends run.
                Thread.sleep(1000);
            } 
        } catch (InterruptedException ignore) { }
          catch (Exception eq)
          { 
              // Any failure mid-load, such as a failed query, an unparsable count or a failed
              // write, skips the remaining tables, and files already written stay as they are.
              // tabPane and saveButton are re-enabled before the error dialog appears.
              search.tabPane.setEnabled(true);
              search.saveButton.setEnabled(true);
              JOptionPane.showMessageDialog(null, "Error: Could not perform data load. Make sure the Settings Variables are correct.\r\n\r\nPlease restart application.", "Message", JOptionPane.INFORMATION_MESSAGE);
              // Exits with status 0 here as well, so the exit code is the same for success and
              // failure.
              System.exit(0);          
          }
    }
}
