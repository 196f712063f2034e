import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.Executor;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;


public class TextSearch extends JFrame
{
   String appName="";
   private Boolean busy=false;

   private String reportFolder                  = "_search_reports";
   int MaxResults                               = 100;
   Executor executor;
   String threadName                            = "TextSearch-OpenText";
   //
   private String emptyConfigPath                = "TextSearch_empty.config.emb";
   private String emptyConfigKeyPath             = "TextSearch_empty.config.with.key.emb";
   //
   private String iconPath                       = "TextSearch_icon.emb";
   private String versionPath                    = "TextSearch_version.emb";
   private String helpPath                       = "TextSearch_help.emb";
   String         helpHtmlPath                   = "TextSearch_help_html.emb";
   String         configFile                     = "TextSearch.config";
   //
   // Application Settings        
   String dbName                                 = "";
   String dbServer                               = "";
   String dbPort                                 = "";
   String dbSid                                  = "";
   String dbUser                                 = "";
   String dbPassword                             = "";
   String loadTablesOption                       = "";
   String binaryPartsOption                      = "";
   String designDataDir                          = "";
   String dataDir                                = "";
   String arrayLimit                             = "";
   String httpIp                                 = "";
   String httpPort                               = "";
   String httpThreads                            = "";
   String httpMessage                            = "";
   String matchCaseSetting                       = "";
   String designExecuteSetting                   = "";
   String designIncludeOnlySetting               = "";
   String developerSearchSetting                 = "";
   String compExecuteSetting                     = "";
   String compIncludeOnlySetting                 = "";
   String keyLoadCompData                        = "";
   String keyLoadDesignData                      = "";
   String serverPort                             = "";
   // 
   private Boolean hasEmbeddedText               = false;
   private int splitCount                        = 0;
   //
   Boolean summaryExportRequested = false;
   Boolean detailExportRequested = false;  
   //
   // Composition Center data loaded from the data files
   //
   ResourceEntry[]      resources;
   DocDefEntry[]        docDefinitions;
   ResourceVersionEntry[] resourceVersions;
   RelationEntry[]      relations;
   BinaryEntry[]        binaries;
   MetadataEntry[]      metadataEntries;
   int resourceCount = -1;
   int docDefCount = -1;
   int resourceVersionCount = -1;
   int relationCount = -1;
   int binaryCount = -1;
   int metadataCount = -1;
   //
   private String ruleText   = "";
   private String fieldName  = "";
   private int orCount       = 0;
   private int andCount      = 0;
   private ObjectEntry[]   objects;
   private int objectCount   = -1;
   private StyleEntry[]     styles;
   private int styleCount    = -1;
   DesignResult[]           designResults;
   CompositionResult[]      compResults;
   int designResultMax      = -1;
   int compResultMax        = -1;
   String resultSummary              = "";
   int resultNumber                  = 0;
   String summaryReportPath          = "";
   String detailReportPath          = "";
   String htmlPrefix = "<html><style>BODY {font-family:arial}</style><body>";
   String htmlSuffix = "</body><!--[SCRIPT]--></html>";
   private String htmlBuffer="";
   //
   private Font monoFont                  = new Font("courier new", Font.PLAIN, 12);
   private Font smallFont                 = new Font("Arial"      , Font.PLAIN, 10);
   private Font font12                    = new Font("Arial"      , Font.PLAIN, 12);
   private Font boldFont                  = new Font("Arial"      , Font.BOLD, 12);
   //   
   DocumentBuilderFactory docBuilderFactory;
   DocumentBuilder        docBuilder;
   Reader                 xmlReader;
   private XPathFactory xpathFactory;
   Document              xmlDocument;
   private String lastTag        = "";
   private String lastParentTag  = "";
   //
   JTabbedPane            tabPane;
   private JLabel         searchLabel;
   JTextField             searchField;
   private JButton        findButton;
   private JButton        exportSummaryButton;
   private JButton        exportDetailButton;
   JList                  resultList;
   DefaultListModel       resultModel;
   JCheckBox              designCheckBox;
   JCheckBox              compCheckBox;
   JCheckBox              matchCaseCheckBox;
   JTextField             statusField;
   JComboBox              settingsCombo;
   JTextField             settingsValueField;
   JButton                saveButton;
   private JTree          fileTree;
   TreeModel              fileTreeModel;
   JTextArea              outputArea;
   JScrollPane            outputScroll;
   JTextField             dbStatusField;
   //
   private JTextArea      helpArea;
   JScrollPane               helpScroll;
   //
   private Connection     dbConnection;
   private String         jdbcUrl;
   Thread                 compositionLoadThread;
   Thread                 designLoadThread;
   Thread                 serverThread;
   Thread                 exportThread;
   //
   private Thread dataLoadThread;

   // ######################################################################################

   public TextSearch()
   { 
      StartupTask dummy=new StartupTask();
      xpathFactory                               = XPathFactory.newInstance();
      xpathFactory.newXPath();
      compositionLoadThread                      = new Thread(new TableDataLoader(this));
      designLoadThread                           = new Thread(new DesignDataLoader(this));
      serverThread                               = new Thread(new ServerTask(this));
      exportThread                               = new Thread(new ExportTask(this));
      dataLoadThread                             = new Thread(new DataLoadTask(this));
      buildUi();
   } 
       
   // ######################################################################################
    
   private void buildUi()
   {  
      // Panel Container
      JPanel panelContainer = new JPanel();
      getContentPane().add(panelContainer);
      panelContainer.setLayout(null);
      
      // Need Config File to be present. If not, create it.
      File dummy; 
      if(!(dummy=new File(configFile)).exists())
      {
         try
         {
            String configText="";
            DateFormat dfNow              = new SimpleDateFormat("dd/MM/yyyy");
            if(new Date().compareTo(dfNow.parse("30/06/2016"))>0)
            {
               // After 30/06/2016 the config without key is used
               try{configText=readStream(this.getClass().getClassLoader().getResourceAsStream( emptyConfigPath));}catch(IOException e){;}
            }
            else
            {
               try{configText=readStream(this.getClass().getClassLoader().getResourceAsStream( emptyConfigKeyPath));}catch(IOException e){;}
            }
            writeTextFile(configFile, configText);
         }
         catch(ParseException e2){;}
      }
      
      // Initialize variables with config values
      loadSettings(this, configFile);
      
      // Menu Definition
      JMenuBar menuBar = new JMenuBar();
      JMenu loadMenu = new JMenu("[ Data Load ]");
      JMenuItem loadDesignMenuItem  = new JMenuItem("Load Design Center Data");
      loadDesignMenuItem.addActionListener( new LoadDesignAction(this) );
      JMenuItem loadCompMenuItem  = new JMenuItem("Load Composition Center Data");
      loadCompMenuItem.addActionListener( new LoadCompositionAction(this) );
      loadMenu.add(loadDesignMenuItem);
      loadMenu.add(loadCompMenuItem);
      JMenu serverMenu = new JMenu("[ Server ]");
      JMenuItem startServerMenuItem  = new JMenuItem("Start Http Server");
      startServerMenuItem.addActionListener( new StartServerAction(this) );
      serverMenu.add(startServerMenuItem);
      menuBar.add(loadMenu);
      menuBar.add(serverMenu);
      setJMenuBar(menuBar);
      
      
      // Tabbed Pane
      // -----------
      tabPane = new JTabbedPane();
      getContentPane().add(tabPane);
      JPanel tabPaneSearch = new JPanel();      
      JPanel tabPaneSettings = new JPanel();
      JPanel tabPaneHelp = new JPanel();
      tabPaneSearch.setLayout(null);
      tabPaneSettings.setLayout(null);
      tabPaneHelp.setLayout(null);
      
      tabPane.addTab("Home" , tabPaneSearch);
      tabPane.addTab("Settings" , tabPaneSettings);
      tabPane.addTab("Help and Support" , tabPaneHelp);
      tabPane.addChangeListener(new TabChangeListener(this));
      
      // Search Panel
      // ------------
      searchLabel           = new JLabel("Search");
      searchLabel.setFont(boldFont);
      searchLabel.setSize(new Dimension(80, 20));
      searchLabel.setLocation(10, 10);
      tabPaneSearch.add(searchLabel); 
      
      searchField          = new SearchField(this,"");
      searchField.setFont(new Font("arial", Font.PLAIN, 12));
      searchField.setSize(new Dimension(400, 20));
      searchField.setLocation(60, 10);
      tabPaneSearch.add(searchField); 
      searchField.addKeyListener(new SearchKeyListener(this));
      
      findButton = new JButton("Find");
      findButton.setSize(new Dimension(110, 20));
      findButton.setLocation(470, 10);
      tabPaneSearch.add(findButton);
      findButton.addActionListener(new FindAction(this));
      
      designCheckBox         = new JCheckBox("Design Center");
      designCheckBox.setFont(smallFont);
      designCheckBox.setSize(new Dimension(100, 20));
      designCheckBox.setLocation(60, 35);
      tabPaneSearch.add(designCheckBox);
      try
      {
         designCheckBox.setSelected(Boolean.valueOf(designExecuteSetting));    
      }
      catch(Exception e){;}
      designCheckBox.addActionListener(new DesignCheckAction(this));    
      
      compCheckBox         = new JCheckBox("Composition Center");
      compCheckBox.setFont(smallFont);
      compCheckBox.setSize(new Dimension(120, 20));
      compCheckBox.setLocation(160, 35);
      tabPaneSearch.add(compCheckBox);
      try
      {
         compCheckBox.setSelected(Boolean.valueOf(compExecuteSetting));    
      }
      catch(Exception e){;}
      compCheckBox.addActionListener(new CompCheckAction(this));    
      
      matchCaseCheckBox         = new JCheckBox("Match Case");
      matchCaseCheckBox.setFont(smallFont);
      matchCaseCheckBox.setSize(new Dimension(100, 20));
      matchCaseCheckBox.setLocation(375, 35);
      tabPaneSearch.add(matchCaseCheckBox);   
      try
      {
         matchCaseCheckBox.setSelected(Boolean.valueOf(matchCaseSetting));    
      }
      catch(Exception e){;}
      matchCaseCheckBox.addActionListener(new MatchCaseAction(this));  
      
      JLabel resultLabel = new JLabel("Results");
      resultLabel.setFont(boldFont);
      resultLabel.setSize(new Dimension(80, 20));
      resultLabel.setLocation(10, 60);
      tabPaneSearch.add(resultLabel);
      
      resultModel          = new DefaultListModel();
      resultList           = new JList(resultModel);
      resultList.setFont(font12);
      JScrollPane scrollPane = new JScrollPane(resultList);
      scrollPane.setSize(new Dimension(570, 150));
      scrollPane.setLocation(10, 85);
      tabPaneSearch.add(scrollPane);  
      resultList.addMouseListener(new ResultClickListener(this));
      
      exportSummaryButton = new JButton("Export Results Summary");
      exportSummaryButton.setFont(smallFont);
      exportSummaryButton.setSize(new Dimension(170, 20));
      exportSummaryButton.setLocation(10, 240);
      tabPaneSearch.add(exportSummaryButton);
      exportSummaryButton.addActionListener(new ExportSummaryAction(this));
      
      exportDetailButton = new JButton("Export Results Detail");
      exportDetailButton.setFont(smallFont);
      exportDetailButton.setSize(new Dimension(170, 20));
      exportDetailButton.setLocation(190, 240);
      tabPaneSearch.add(exportDetailButton);
      exportDetailButton.addActionListener(new ExportDetailAction(this));
      
      statusField          = new JTextField("");
      statusField.setEditable(false);
      statusField.setFont(new Font("arial", Font.PLAIN, 10));
      statusField.setSize(new Dimension(570, 20));
      statusField.setLocation(10, 270);
      tabPaneSearch.add(statusField);    

      // Settings Panel 
      // --------------
      JLabel variableLabel = new JLabel("Variable");
      variableLabel.setFont(boldFont);
      variableLabel.setSize(new Dimension(80, 20));
      variableLabel.setLocation(10, 10);
      tabPaneSettings.add(variableLabel);
      // Values for variable dropdown
      String[] settingNames = { 
                                 "- Application - ",
                                 "APPLICATION_DATA_DIRECTORY",
                                 "APPLICATION_HTTP_SERVER_PORT",
                                 "- Composition Center - ",
                                 "COMPOSITION_CENTER_DATABASE", 
                                 "COMPOSITION_CENTER_DB_SERVER", 
                                 "COMPOSITION_CENTER_DB_PORT", 
                                 "COMPOSITION_CENTER_DB_SID", 
                                 "COMPOSITION_CENTER_DB_USER", 
                                 "COMPOSITION_CENTER_DB_PASSWORD", 
                                 "- Design Center - ",
                                 "DESIGN_CENTER_DATA_FILES_DIRECTORY",
                                 "- Search Options -",
                                 "SEARCH_OPTIONS_COMPOSITION_CENTER_INCLUDE_ONLY",
                                 "SEARCH_OPTIONS_DESIGN_CENTER_INCLUDE_ONLY",
                                 "SEARCH_OPTIONS_DESIGN_CENTER_DEVELOPER_SEARCH",
                                 " - Keys -",
                                 "KEY_LOAD_COMPOSITION_CENTER_DATA",
                                 "KEY_LOAD_DESIGN_CENTER_DATA"
                              };
                    
      settingsCombo         = new JComboBox(settingNames);
      settingsCombo.setSize(new Dimension(570, 20));
      settingsCombo.setLocation(10, 33);
      settingsCombo.setSelectedItem("APPLICATION_DATA_DIRECTORY");
      settingsCombo.addActionListener(new SettingSelectAction(this));
      tabPaneSettings.add(settingsCombo);  
      
      JLabel valueLabel = new JLabel("Value");
      valueLabel.setFont(boldFont);
      valueLabel.setSize(new Dimension(80, 20));      
      valueLabel.setLocation(10, 60);
      tabPaneSettings.add(valueLabel);
      
      settingsValueField          = new JTextField("");
      settingsValueField.setFont(new Font("arial", Font.PLAIN, 12));
      settingsValueField.setSize(new Dimension(570, 20));
      settingsValueField.setLocation(10, 83);
      tabPaneSettings.add(settingsValueField);  
      settingsValueField.setText(dataDir);

      saveButton = new JButton("Save");
      saveButton.setFont(smallFont);
      saveButton.setSize(new Dimension(120, 20));
      saveButton.setLocation(460, 110);
      tabPaneSettings.add(saveButton);
      saveButton.addActionListener(new SettingsSaveListener(this));
      
      JLabel settingsFileLabel = new JLabel("Settings File");
      settingsFileLabel.setFont(font12);
      settingsFileLabel.setSize(new Dimension(80, 20));
      settingsFileLabel.setLocation(10, 135);
      tabPaneSettings.add(settingsFileLabel);      

      fileTree              = new JTree(fileTreeModel);
      JScrollPane treeScrollPane = new JScrollPane(fileTree);
      treeScrollPane.setSize(new Dimension(570, 100));
      treeScrollPane.setLocation(10, 50);
      tabPaneSettings.add(treeScrollPane);     
      treeScrollPane.setVisible(false); 
      
      outputArea          = new JTextArea();
      outputArea.setLineWrap(true);
      outputArea.setFont(monoFont);
      outputArea.setWrapStyleWord(true);
      outputArea.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      outputArea.setSize(new Dimension(452, 90));
      outputArea.setLocation(0, 0);
      outputScroll = new JScrollPane(outputArea);
      outputScroll.setSize(new Dimension(570, 100));
      outputScroll.setLocation(10, 160);
      tabPaneSettings.add(outputScroll);
      try{outputArea.setText(readFile(configFile));}catch(IOException e){;}
      
      // Help Panel 
      // ----------
      helpArea          = new JTextArea();
      helpArea.setLineWrap(true);
      helpArea.setWrapStyleWord(true);
      helpArea.setFont(monoFont);

      helpArea.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      helpArea.setLocation(0, 0);
      helpScroll = new JScrollPane(helpArea);
      helpScroll.setSize(new Dimension(570, 250));
      helpScroll.setLocation(10, 10);
      tabPaneHelp.add(helpScroll);
      
      JButton openHelpButton = new JButton("View Help File");
      openHelpButton.setFont(smallFont);
      openHelpButton.setSize(new Dimension(170, 20));
      openHelpButton.setLocation(410, 267);
      tabPaneHelp.add(openHelpButton);
      openHelpButton.addActionListener(new HelpOpener(this));
      
      // Status Text - Database Operations
      dbStatusField          = new JTextField("");
      dbStatusField.setEditable(false);
      dbStatusField.setFont(new Font("arial", Font.PLAIN, 10));
      dbStatusField.setSize(new Dimension(570, 20));
      dbStatusField.setLocation(10, 270);
      tabPaneSettings.add(dbStatusField);  
      
      // Variable Labels and Icons
      appName="";
      try{appName=readStream(this.getClass().getClassLoader().getResourceAsStream( versionPath));}catch(IOException e){;}
      htmlPrefix=htmlPrefix+"<div style='font-size:12px;padding-bottom:3px'>"+appName+"</div>";
      ImageIcon imageIcon = new ImageIcon (this.getClass().getClassLoader().getResource(iconPath));
      setTitle(appName);
      setIconImage(imageIcon.getImage());
       
      // Window Size and Location
      setSize(600,380);
      setLocationRelativeTo(null);
      setResizable(false);
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      
      // Help Display
      try    
      {
         DateFormat dfNow              = new SimpleDateFormat("yyyy");
         String helpText=readStream(this.getClass().getClassLoader().getResourceAsStream( helpPath));
         helpText=helpText.replace("[APPLICATION_NAME]",appName);
         helpText=helpText.replace("[CURRENT_YEAR]",dfNow.format(new Date()));       
         helpArea.setText(helpText);
      }
      catch(IOException e2){;}     
      
      // Remove report files older than one day
      long oneDaysAgo = System.currentTimeMillis()-(1000*60*60*24);
      try
      {
         File fileList      = new File(dataDir);
         File fileArray[]   = fileList.listFiles();
         for(int i=0;i<fileArray.length;i++)
         {
            if(fileArray[i].isFile() && fileArray[i].getName().indexOf("RP")==0 && fileArray[i].getName().indexOf(".REPORT")>=0 && fileArray[i].lastModified()<oneDaysAgo)
            {
               fileArray[i].delete();
            }
         }
      }
      catch(Exception e){;}
      
      // Load data in the background
      try
      {
         statusField.setText("Loading Data. Please wait...");
         dataLoadThread.start();
      }
      catch(Exception e){statusField.setText("Failed to load Composition Center Data. Missing one or more data files.");}
   }
   
   // ######################################################################################
   
   // Read the settings from the config file
   private static void loadSettings(TextSearch search, String configPath)
   {
      Properties properties = new Properties();
      InputStream input = null;
      try
      {
         input = new FileInputStream(configPath);
         properties.load(input);
         search.dbName                   = properties.getProperty("COMPOSITION_CENTER_DATABASE");
         search.dbServer                 = properties.getProperty("COMPOSITION_CENTER_DB_SERVER");
         search.dbPort                   = properties.getProperty("COMPOSITION_CENTER_DB_PORT");
         search.dbSid                    = properties.getProperty("COMPOSITION_CENTER_DB_SID");
         search.dbUser                   = properties.getProperty("COMPOSITION_CENTER_DB_USER");
         search.dbPassword               = properties.getProperty("COMPOSITION_CENTER_DB_PASSWORD");
         search.loadTablesOption         = properties.getProperty("COMPOSITION_CENTER_LOAD_TABLES");
         search.binaryPartsOption        = properties.getProperty("COMPOSITION_CENTER_BINARY_PARTS");
         search.designDataDir            = properties.getProperty("DESIGN_CENTER_DATA_FILES_DIRECTORY");
         search.dataDir                  = properties.getProperty("APPLICATION_DATA_DIRECTORY");
         search.arrayLimit               = properties.getProperty("APPLICATION_ARRAY_LIMIT");
         search.httpIp                   = properties.getProperty("APPLICATION_HTTP_SERVER_IP");
         if(search.httpIp==null)
         {
            search.httpIp="";
         }
         search.httpPort                 = properties.getProperty("APPLICATION_HTTP_SERVER_PORT");
         search.httpThreads              = properties.getProperty("APPLICATION_HTTP_SERVER_THREADS");
         String property                 = properties.getProperty("APPLICATION_HTTP_SERVER_MESSAGE");
         // Fill in the data load times shown in the server message
         if(property.indexOf("[DESIGN_CENTER_UPDATE_TIME]")>=0 || property.indexOf("[DESIGN_CENTER_UPDATE_TIME_DESC]")>=0)
         {
            File loadFile = new File(search.dataDir + "\\DATALOAD.DCDAT");
            if(loadFile.exists())
            {
               SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm:ssa");
               if(property.indexOf("[DESIGN_CENTER_UPDATE_TIME_DESC]")>=0)
               {
                  property=property.replace("[DESIGN_CENTER_UPDATE_TIME_DESC]","Design Center Files loaded on: "+format.format(loadFile.lastModified()));
               }
               else
               {
                  property=property.replace("[DESIGN_CENTER_UPDATE_TIME]",format.format(loadFile.lastModified()));
               }
            }
            else
            {
               property=property.replace("[DESIGN_CENTER_UPDATE_TIME]","").replace("[DESIGN_CENTER_UPDATE_TIME_DESC]","");
            }
         }
         if(property.indexOf("[COMPOSITION_CENTER_UPDATE_TIME]")>=0 || property.indexOf("[COMPOSITION_CENTER_UPDATE_TIME_DESC]")>=0)
         {
            File loadFile = new File(search.dataDir + "\\RESOURCEBINARIES.CCDAT.TMP");
            if(loadFile.exists())
            {
               SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm:ssa");
               if(property.indexOf("[COMPOSITION_CENTER_UPDATE_TIME_DESC]")>=0)
               {
                  property=property.replace("[COMPOSITION_CENTER_UPDATE_TIME_DESC]","Composition Center Data loaded on: "+format.format(loadFile.lastModified()));
               }
               else
               {
                  property=property.replace("[COMPOSITION_CENTER_UPDATE_TIME]",format.format(loadFile.lastModified()));
               }
            }
            else
            {
               property=property.replace("[COMPOSITION_CENTER_UPDATE_TIME]","").replace("[COMPOSITION_CENTER_UPDATE_TIME_DESC]","");
            }
         }
         search.httpMessage              = property;
         search.matchCaseSetting         = properties.getProperty("SEARCH_OPTIONS_MATCH_CASE");
         search.designExecuteSetting     = properties.getProperty("SEARCH_OPTIONS_DESIGN_CENTER_EXECUTE");
         search.designIncludeOnlySetting = properties.getProperty("SEARCH_OPTIONS_DESIGN_CENTER_INCLUDE_ONLY");
         search.developerSearchSetting   = properties.getProperty("SEARCH_OPTIONS_DESIGN_CENTER_DEVELOPER_SEARCH");
         if(search.developerSearchSetting==null)
         {
            search.developerSearchSetting="false";
         }
         search.compExecuteSetting       = properties.getProperty("SEARCH_OPTIONS_COMPOSITION_CENTER_EXECUTE");
         search.compIncludeOnlySetting   = properties.getProperty("SEARCH_OPTIONS_COMPOSITION_CENTER_INCLUDE_ONLY");
         search.keyLoadDesignData        = properties.getProperty("KEY_LOAD_DESIGN_CENTER_DATA");
         search.keyLoadCompData          = properties.getProperty("KEY_LOAD_COMPOSITION_CENTER_DATA");
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
      finally
      {
         if(input!=null)
         {
            try
            {
               input.close();
            }
            catch(IOException e)
            {
               e.printStackTrace();
            }
         }
      }
   }
   
   // ######################################################################################
   //                                                                                  Main
   // ######################################################################################
   public static void main(String[] arguments)
   {
      SwingUtilities.invokeLater(new AppStarter());     
   }
   
   // ######################################################################################   
   //                                                                                  Utility Functions
   // ######################################################################################
   
   
   // Format output for Search Text found in Design File
   final String formatDesignText(String data)
   {
      String formattedData="";
      
      // Process each line in input text looking for tokens
      String[] lines = data.split("\r\n");
      // Open Div
      formattedData=formattedData+  "<div style='border:1px solid #757575;padding:10px;font-size:14px'>";
      for(int i=0;i<lines.length;i++)
      {    
         if(lines[i].indexOf("FILENAME=")==0)                  
         {        
            // Filename Header
            formattedData=formattedData+"<div style='padding:10px;background-color:#757575;color:#FFFFFF'><b>";
            if (resultNumber>0)
            {
               formattedData=formattedData+Integer.toString(resultNumber)+". ";       
            }
            formattedData=formattedData+"Filename: "+lines[i].replace("FILENAME=","")+ "</b></div>&nbsp;";
         }
         else
         if(lines[i].indexOf("NAME=")==0)           
         {        
            // Object Name
            formattedData=formattedData+"<br><b>[ "+lines[i].replace("NAME=","")+" ]</b>";
         }
         else
         if(lines[i].indexOf("VARIABLE=")==0)           
         {        
            // Variable
            formattedData=formattedData+"["+lines[i].replace("VARIABLE=","")+"]";
         }
         else
         if(lines[i].indexOf("DATA=")==0)           
         {        
            // Data
            String lineData=lines[i].replace("DATA=","");
            if(lineData.length()>0)
            {
               formattedData=formattedData+"<br>"+lineData;
            }
         }        
      }
      // Close Div
      formattedData=formattedData+  "</div>&nbsp;";
      return formattedData;
   }
   // ###################################################
   // Format a Document Definition with its sections, groups, rules and embedded text
   final String formatDocDefResult(String docDefInputStr, String docDefShortDesc, String docDefId)
   {
      String documentDefinition=docDefinitions[Integer.parseInt(docDefId)].content;    
      String docDefAndName = docDefInputStr.replace("DOCDEF=","");
      String docDefName = "";
      try
      {
         docDefName = (docDefAndName.split("Embedded Text")[0]).replace(" (","");
      }
      catch(Exception e)
      {
         docDefName=docDefInputStr.replace("DOCDEF=","");
      }      
      
      htmlBuffer="";
      htmlBuffer=htmlBuffer+"<div style='border:1px solid #757575;padding:10px;font-size:14px'>";
     
      htmlBuffer=htmlBuffer+"<div style='padding:10px;background-color:#757575;color:#FFFFFF'><b>";
      htmlBuffer=htmlBuffer+docDefName+"</b></div>&nbsp;";
      htmlBuffer=htmlBuffer+"<br><i>[ "+docDefShortDesc.replace("DOCDEF2=","")+" ]</i>";
      htmlBuffer=htmlBuffer+"<br>&nbsp;";
      
      try
      {       
         docBuilderFactory          = newSafeFactory();
         docBuilder                 = docBuilderFactory.newDocumentBuilder();      
         xmlReader                  = new CharArrayReader(documentDefinition.toCharArray());     
         xmlDocument                = docBuilder.parse(new InputSource(xmlReader));  
         collectDocumentHtml(xmlDocument, "//document:definition");    
      }
      catch(Exception e)
      { 
         htmlBuffer=htmlBuffer+"<DIV style='padding-top:10px;color:#FF0000'>Error reading Document Definition.<BR><BR>Set variable <B>COMPOSITION_CENTER_BINARY_PARTS</B> to 16 (or 24) and Re-load Composition Center Data.</DIV>";    
      }
      // Close Div
      htmlBuffer=htmlBuffer+  "</div>&nbsp;";
      return htmlBuffer;
   }
   
   // ###################################################
   // Build readable rule text from a rule package
   private void collectRuleText(Node startNode, String parentNodeName)
   {
      Node node;
      NodeList childNodes;
      String nextParentNodeName;
      
      Boolean recurse=true;
      childNodes = startNode.getChildNodes();
      
      for(int i=0;i<childNodes.getLength();i++)
      {
         nextParentNodeName=parentNodeName;
         node = childNodes.item(i);

         
         if  (node.getNodeName().equals("section"))      
         {  
            // Ignore                         
         }
         else
         if  (node.getNodeName().equals("and-conditional-element"))      
         {
            orCount++;
            andCount=0;
            if (orCount>1)
            {
               ruleText=ruleText+"<BR><B>or</B><BR>";
            }
         }
         else
         if  (node.getNodeName().equals("and-constraint-connective"))      
         {
            andCount++;
         }          
         else
         if (node.getNodeName().equals("field-constraint"))      
         {
            Element nodeE = (Element)node;
            fieldName = nodeE.getAttribute("field-name");           
         }
         else
         if (node.getNodeName().equals("literal-restriction"))
         {
            Element nodeE = (Element)node;
            String literal = nodeE.getAttribute("value");   
            String evaluator = nodeE.getAttribute("evaluator");
           
            if(fieldName.equals("name"))
            {
               if (andCount>1)
               {
                  ruleText=ruleText+" <B>and</B> ";
               }
               ruleText=ruleText+"["+resolveMetadataName(literal.toLowerCase())+"]";               
            }
            else
            {
               // Empty literals are shown as ""
               ruleText=ruleText+" "+evaluator+" ";
               if (literal.length()==0)
               {
                  literal="\"\"";
               }
               ruleText=ruleText+literal;
            }
         }     
         if(recurse)           
         {                  
            collectRuleText(node, nextParentNodeName);
         }                     
      }           
   }
   
   // ######################
   
   private void collectDocumentHtml(Node startNode, String parentNodeName)
   {
      Node node;
      NodeList childNodes;
      Element nodeE;
      String nextParentNodeName;
      
      Boolean recurse=true;
      childNodes = startNode.getChildNodes();
      
      for(int i=0;i<childNodes.getLength();i++)
      {
         nextParentNodeName=parentNodeName;
         node = childNodes.item(i);
         
         // Document Definition Header Properties
         if  (node.getNodeName().equals("property") && node.getParentNode().getNodeName().equals("document:definition"))                     
         {
            nodeE = (Element)node;
            String key         = nodeE.getAttribute("key");   
            
            if(key.equals("embeddedRuleId"))
            {
               String embeddedRuleId  = nodeE.getAttribute("value");      
               ruleText="";
               orCount=0;
               andCount=0;
               if (embeddedRuleId!=null && embeddedRuleId.length()>0)
               {
                  // Get the highest version of Rule
                  int highVersion=0;
                  for(int j=0;j<=resourceVersionCount;j++)
                  {              
                     if(resourceVersions[j].objectId.equals(embeddedRuleId) && ! resourceVersions[j].storeId.equals("null") && 
                        Integer.parseInt(resourceVersions[j].versionCounter)>highVersion)
                     {
                        highVersion=Integer.parseInt(resourceVersions[j].versionCounter);
                        // get binary
                        for(int k=0; k<=binaryCount; k++)
                        {
                           if(binaries[k].binaryId.equals(resourceVersions[j].binaryId))
                           {
                              String xmlContent=concatBinaryParts(k);
                              try
                              {                   
                                 docBuilderFactory          = newSafeFactory();
                                 docBuilder                 = docBuilderFactory.newDocumentBuilder();      
                                 xmlReader                  = new CharArrayReader(xmlContent.toCharArray());     
                                 xmlDocument                = docBuilder.parse(new InputSource(xmlReader));                  
                                 ruleText="";
                                 orCount=0;
                                 andCount=0;
                                 collectRuleText(xmlDocument, "//package");
                              }
                              catch(Exception e2){;}
                           }
                        }
                     }
                  }
               }
               if(ruleText.length()>0)
               {
                  htmlBuffer=htmlBuffer+"<TABLE STYLE='color:#606060;font-size:14px'><TR><TD VALIGN=TOP><B><I>Document Definition Rule:&nbsp;&nbsp;&nbsp;</I></B></TD><TD VALIGN=TOP><I>"+ruleText+"</I></TD></TR></TABLE>&nbsp;";
               }
            }            
         }
         else
         if  (node.getNodeName().equals("section"))      
         {
            nodeE = (Element)node;
            String displayName = nodeE.getAttribute("displayName");   
            htmlBuffer=htmlBuffer+"<DIV STYLE='background-color:#FFCC00;font-size:16px;padding:3px;color:#FFFFFF'><B>Section: "+displayName+"</B></DIV>";
         }
         else
         if  (node.getNodeName().equals("group") && node.getParentNode().getNodeName().equals("section"))      
         {
            nodeE = (Element)node;
            String ruleId = nodeE.getAttribute("ruleId");   
            ruleText="";
            orCount=0;
            andCount=0;
            loadRuleText(ruleId);
            htmlBuffer=htmlBuffer+"<DIV STYLE='border:1p solid #FFFFFF;background-color:#FFFFFF;padding:3px;color:#606060'><B>Group</B></DIV>";
            if(ruleText.length()>0)
            {
               htmlBuffer=htmlBuffer+"<DIV STYLE='border:1px solid #FFFFFF;background-color:#FFFFFF;padding:3px;color:#606060'><TABLE STYLE='color:#606060;font-size:12px'><TR><TD VALIGN=TOP><B>Rules:&nbsp;&nbsp;&nbsp;</B></TD><TD VALIGN=TOP>"+ruleText+"</TD></TR></TABLE></DIV>";
            }
         }    
         else 
         if  ((node.getNodeName().equals("resource") && (node.getParentNode().getNodeName().equals("section") || node.getParentNode().getNodeName().equals("group"))))      
         {          
            if ((node.getNodeName().equals("resource") && node.getParentNode().getNodeName().equals("group")))            
            {
               htmlBuffer=htmlBuffer+"<DIV STYLE='padding-left:40px'>&nbsp;";
            }
            else
            {
               htmlBuffer=htmlBuffer+"<DIV STYLE='padding-left:20px'>&nbsp;";
            }
            nodeE = (Element)node;
            String resourceId = nodeE.getAttribute("id");               
            String displayName = nodeE.getAttribute("name");  
            String ruleId = nodeE.getAttribute("ruleId");
            ruleText="";
            orCount=0;
            andCount=0;
            loadRuleText(ruleId);
            // Find if Embedded
            for(int j=0;j<=resourceVersionCount;j++)
            {
               if(resourceVersions[j].storeId.equals(resourceId))
               {
                  htmlBuffer=htmlBuffer+"<DIV STYLE='background-color:#E8E8E8;padding:3px;color:#606060'><B>Embedded Text: "+displayName+"</B></DIV>";
                  if(ruleText.length()>0)
                  {
                     htmlBuffer=htmlBuffer+"<DIV STYLE='border:1px solid #FFFFFF;background-color:#FFFFFF;padding:3px;color:#606060'><TABLE STYLE='color:#606060;font-size:12px'><TR><TD VALIGN=TOP><B>Rules:&nbsp;&nbsp;&nbsp;</B></TD><TD VALIGN=TOP>"+ruleText+"</TD></TR></TABLE></DIV>";
                  }
                  // get binary
                  for(int k=0; k<=binaryCount; k++)
                  {
                     if(binaries[k].binaryId.equals(resourceVersions[j].binaryId))
                     {
                        String xmlContent=concatBinaryParts(k);
                        // Replace metadata tokens
                        String startToken = "<code class=\"strsmd\">";
                        String endToken   = "</code>";  
                        int startPos=xmlContent.indexOf(startToken);
                        int cnt=0;
                        String tokenStr="";
                        String token="";
                        String tokenName="";
                        while(startPos>=0)
                        {
                           try
                           {
                              tokenStr=xmlContent.substring(startPos, xmlContent.indexOf(endToken)+endToken.length());
                              token=tokenStr.replace(startToken, "");
                              tokenName=token.replace(endToken,"");
                              xmlContent=xmlContent.replace(tokenStr, "["+resolveMetadataName(tokenName)+"]");                           
                              startPos=xmlContent.indexOf(startToken);
                           }
                           catch(Exception e2){;break;}
                           cnt++;
                           if(cnt>1000)
                           {                           
                              break;
                           }
                        }                         
                        htmlBuffer=htmlBuffer+xmlContent;
                        break;
                     }
                  }
                  break;
               }
            }
            htmlBuffer=htmlBuffer+"</DIV>";
            
         }      
         if(recurse)           
         {                  
            collectDocumentHtml(node, nextParentNodeName);
         }                     
      }           
   }
   // ############################
   
   private void loadRuleText(String ruleId)
   {     
      if (ruleId!=null && ruleId.length()>0)
      {
         // get Rule data
         for(int j=0;j<=resourceVersionCount;j++)
         {
            if(resourceVersions[j].storeId.equals(ruleId))
            {
               // get binary
               for(int k=0; k<=binaryCount; k++)
               {
                  if(binaries[k].binaryId.equals(resourceVersions[j].binaryId))
                  {
                     String xmlContent=concatBinaryParts(k);
                     try
                     {                   
                        docBuilderFactory          = newSafeFactory();
                        docBuilder                 = docBuilderFactory.newDocumentBuilder();      
                        xmlReader                  = new CharArrayReader(xmlContent.toCharArray());     
                        xmlDocument                = docBuilder.parse(new InputSource(xmlReader));                    
                        collectRuleText(xmlDocument, "//package");
                        return;
                     }
                     catch(Exception e2){return;}
                  }
                  
               } 
               return;                         
            }
         }
      }
   }
   
   // ###################################################
   // Format output for Search Text found in Composition Document Definition
   private String formatCompositionText(String data)
   {
      String formattedData="";
      
      // Process each line in input text looking for tokens
      String[] lines = data.split("\r\n");
      // Open Div
      formattedData=formattedData+  "<div style='border:1px solid #757575;padding:10px;font-size:14px'>";
      for(int i=0;i<lines.length;i++)
      {    
         if(lines[i].indexOf("DOCDEF=")==0)                  
         {        
            // DocDef Name Header
            formattedData=formattedData+"<div style='padding:10px;background-color:#757575;color:#FFFFFF'><b>";
            if (resultNumber>0)
            {
               formattedData=formattedData+Integer.toString(resultNumber)+". ";       
            }
            formattedData=formattedData+lines[i].replace("DOCDEF=","")+ "</b></div>&nbsp;";
         }
         else
         if(lines[i].indexOf("DOCDEF2=")==0)           
         {        
            // Composition description data
            formattedData=formattedData+"<br><i>[ "+lines[i].replace("DOCDEF2=","")+" ]</i>";
         }
         else
         if(lines[i].indexOf("DATA=")==0)           
         {        
            // Data
            String lineData=lines[i].replace("DATA=","");
            if(lineData.length()>0)
            {
               formattedData=formattedData+"<br>"+lineData;
            }
         }
      }
      // Close Div
      formattedData=formattedData+  "</div>&nbsp;";
      return formattedData;
   }
    
   // ###################################################
   // Assign Composition metadata related references
   private void collectMetadata(Node startNode, String parentNodeName)
   {
      Node node;
      NodeList childNodes;
      Element nodeE;
      String nextParentNodeName;
      
      Boolean recurse=true;
      childNodes = startNode.getChildNodes();
      
      for(int i=0;i<childNodes.getLength();i++)
      {
         nextParentNodeName=parentNodeName;
         node = childNodes.item(i);
         
         // Composition Metadata
         if  (node.getNodeName().equals("metadata"))                     
         {
            nodeE = (Element)node;
            String id  = nodeE.getAttribute("id");            
            metadataCount++;
            metadataEntries[metadataCount]=new MetadataEntry();
            metadataEntries[metadataCount].id=id;
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("#text"))      
         {
            if(lastTag.equals("metadata"))
            {
               metadataEntries[metadataCount].name=node.getNodeValue(); 
            }
            lastParentTag="";
            lastTag="";
         }          
         if(recurse)           
         {                  
            collectMetadata(node, nextParentNodeName);
         }                     
      }           
   }
   
   // ###################################################
   // Assign Design Center object references   
   private void collectObjects(Node startNode, String parentNodeName)
   {
      Node node;
      NodeList childNodes;
      String nextParentNodeName;
      
      Boolean recurse=true;
      childNodes = startNode.getChildNodes();
      
      for(int i=0;i<childNodes.getLength();i++)
      {
         nextParentNodeName=parentNodeName;
         node = childNodes.item(i);
         
         // Objects
         // -------
         if  (node.getNodeName().equals("object"))                     
         {
            objectCount++;
            objects[objectCount]=new ObjectEntry();
         }
         else 
         if  (node.getNodeName().equals("cuid"))      
         {
            lastParentTag=node.getParentNode().getNodeName();
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("id"))      
         {
            lastParentTag=node.getParentNode().getNodeName();
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("type"))      
         {
            lastParentTag=node.getParentNode().getNodeName();
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("xpath"))      
         {
            lastParentTag=node.getParentNode().getNodeName();
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("properties_id"))      
         {
            lastParentTag=node.getParentNode().getNodeName();
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("#text"))      
         {
            if(lastTag.equals("cuid"))
            {
               if(lastParentTag.equals("object"))
               {
                  // Not used
               }
            }
            else 
            if(lastTag.equals("id"))
            {
               if(lastParentTag.equals("object"))
               {
                  objects[objectCount].id = node.getNodeValue();
               }
            }
            else
            if(lastTag.equals("type"))
            {
               if(lastParentTag.equals("object"))
               {
                  // Not used
               }
            }
            else
            if(lastTag.equals("xpath"))
            {
               if(lastParentTag.equals("object") || lastParentTag.equals("data"))
               {
                  objects[objectCount].xpath = node.getNodeValue();
               }
            }
            else
            if(lastTag.equals("properties_id"))
            {
               if(lastParentTag.equals("object"))
               {
                  objects[objectCount].propertiesId = node.getNodeValue();
               }
            }
            lastParentTag="";
            lastTag="";
         }          
         if(recurse)           
         {                  
            collectObjects(node, nextParentNodeName);
         }                     
      }           
   }
   
   // ###################################################
   // Assign Design Center style references 
   private void collectStyles(Node startNode, String parentNodeName)
   {
      Node node;
      NodeList childNodes;
      String nextParentNodeName;
      
      Boolean recurse=true;
      childNodes = startNode.getChildNodes();
      
      for(int i=0;i<childNodes.getLength();i++)
      {
         nextParentNodeName=parentNodeName;
         node = childNodes.item(i);
         
         // Styles
         // ------
         if(node.getNodeName().equals("style"))                     
         {          
            styleCount++;
            styles[styleCount] = new StyleEntry();
         }
         else 
         if  (node.getNodeName().equals("id"))
         {
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("name"))
         {
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("desc"))
         {
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("#text"))      
         {
            if(lastTag.equals("id"))
            {
               styles[styleCount].id = node.getNodeValue();
            }
            else
            if(lastTag.equals("name"))
            {
               styles[styleCount].name = node.getNodeValue();
            }
            else
            if(lastTag.equals("desc"))
            {
               // Not used
            }
            lastTag="";
         }          
         if(recurse)           
         {                  
            collectStyles(node, nextParentNodeName);
         }                     
      }           
   }
   // ###################################################
   private void collectSearchHits(Node startNode, String parentNodeName)
   {
      Node node;
      NodeList childNodes;
      String nextParentNodeName;
      
      Boolean recurse=true;
      childNodes = startNode.getChildNodes();
      
      for(int i=0;i<childNodes.getLength();i++)
      {
         nextParentNodeName=parentNodeName;
         node = childNodes.item(i);
         
         // Objects
         // -------
         if(node.getNodeName().equals("id"))
         {
            lastParentTag=node.getParentNode().getNodeName();
            lastTag=node.getNodeName();
         }
         else 
         if  (node.getNodeName().equals("#text"))      
         {
            if  (lastParentTag.equals("as") && lastTag.equals("id"))                     
            {
               try
               {
                  // Object refers to a style, output the style name
                  ObjectEntry object = findObject(node.getNodeValue());
                  String propertiesId  =object.propertiesId;
                  if(propertiesId!=null)
                  {
                     if(!propertiesId.equals("0"))
                     {
                        outputArea.append("\r\nNAME="+findStyle(propertiesId).name);
                     }
                     else
                     {
                        outputArea.append("\r\nNAME=Text");
                     }
                  }
               }
               catch(Exception e2){;}
            }
            else
            if  ((lastParentTag.equals("s")  || lastParentTag.equals("sw") || lastParentTag.equals("c") || lastParentTag.equals("ps") || lastParentTag.equals("r") ))                     
            {
               if(lastTag.equals("id"))
                  {
                  // Get Name  
                  String varName="";
                  varName  = findObject(node.getNodeValue()).xpath;
                  if(varName!=null)
                  {
                     if(!varName.equals("-1"))
                     {
                        outputArea.append("\r\nVARIABLE="+varName);
                     }
                  }                  
               } 
            }
            else
            if  (((lastParentTag.equals("ps") || lastParentTag.equals("pe") || lastParentTag.equals("ae") || lastParentTag.equals("c") || lastParentTag.equals("o") || lastParentTag.equals("p")) && lastTag.equals("id")) || lastTag.equals("story"))
            {
               // ignore
               
            }
            else
            {
               // Keep text values that are not markers, commands, story references, numbers or 7-digit ids with a letter
               Boolean discard=true;
               
               if (node.getNodeValue().indexOf("DO_NOT_FIT_WARNING")<0 &&  
                   node.getNodeValue().indexOf("COMMAND_")!=0 &&   
                   node.getNodeValue().indexOf("stories/")<0)
               {
                  if(isIdLike(node.getNodeValue()))
                  {
                     try{Integer.parseInt(node.getNodeValue().trim());discard=true;}catch(Exception e){discard=false;}
                  }
               }               
               if(!discard)
               {
                  hasEmbeddedText=true;
                  outputArea.append("\r\nDATA="+node.getNodeValue());               
               }
            }
            lastParentTag="";
            lastTag="";
         }          
         if(recurse)           
         {                  
            collectSearchHits(node, nextParentNodeName);
         }                     
      }           
   }
   
   // ###################################################
   // Find Design Center object by id
   private ObjectEntry findObject(String id)
   {
      ObjectEntry object = new ObjectEntry();
      
      for(int i=0;i<=objectCount;i++)
      {       
         if(id.equals(objects[i].id))
         {
            object=objects[i];
            break;            
         }
      }
      return object;
   }
   
   // ###################################################
   // Find Design Center Style by id
   private StyleEntry findStyle(String id)
   {
      StyleEntry style = new StyleEntry();
      
      for(int i=0;i<=styleCount;i++)
      {       
         if(id.equals(styles[i].id))
         {
            style=styles[i];
            break;            
         }
      }
      return style;
   }

   // ###################################################
   // Collect the contents of each <tag>...</tag> element in the input text (up to 1000 elements)
   
   private String[] splitTaggedSections(String tag, String inputText)
   {
      int startPos,endPos,tagSize;
      String[] data=new String[1000];
      tagSize=tag.length();
      int splitCnt=0;
      splitCount=0;
      startPos=inputText.indexOf("<"+tag+">");
      while(startPos>=0)
      {
         try
         {
            endPos=inputText.indexOf("</"+tag+">");
            data[splitCnt]=inputText.substring(startPos+tagSize+2,endPos);
            inputText=inputText.substring(endPos+tagSize+3,inputText.length());
            startPos=inputText.indexOf("<"+tag+">");
         }
         catch(Exception e)
         {
            break;
         }
         splitCount++;
         splitCnt++;
         if(splitCnt>Integer.parseInt(arrayLimit))
         {
            break;
         }
      }      
      return data;
   }
   
   // ###################################################
   // Write the detailed HTML report
   final void buildDetailReport()
   {
      if(designResultMax>=0 || compResultMax>=0)
      {
         // Set result number (will be incremented for each result found)
         resultNumber=1;
         // Initialize
         String reportBuffer = htmlPrefix;
         reportBuffer=reportBuffer+  "<div style='border:1px solid #757575;padding:10px;font-size:14px'>";      
         reportBuffer=reportBuffer+  "<div style='padding:10px;background-color:#0BB3EF;color:#FFFFFF'><b>"+resultSummary+"</b></div>&nbsp;";      
         if(designResultMax>=0)
         {      
            reportBuffer=reportBuffer+  "<div style='padding:5px;font-size:16px;background-color:#000000;color:#FFFFFF'><b>Design Center</b></div>&nbsp;";        
            for (int i=0;i<designResultMax+1; i++)
            {
               reportBuffer=reportBuffer+"<A NAME='Result_"+String.valueOf(resultNumber)+"'></A>";
               reportBuffer=reportBuffer+formatDesignText(designResults[i].text);                  
               resultNumber++;   
            }
         }
         if(compResultMax>=0)
         {
            reportBuffer=reportBuffer+  "<div style='padding:5px;font-size:16px;background-color:#000000;color:#FFFFFF'><b>Composition Center</b></div>&nbsp;";      
            for (int i=0;i<compResultMax+1; i++)
            {   
               reportBuffer=reportBuffer+"<A NAME='Result_"+String.valueOf(resultNumber)+"'></A>";
               reportBuffer=reportBuffer+formatCompositionText(compResults[i].description+"\r\n"+compResults[i].versionInfo+"\r\n"+compResults[i].data);                  
               resultNumber++;  
            }
         }        
         reportBuffer=reportBuffer+"</div>&nbsp;";
         reportBuffer=reportBuffer+htmlSuffix;
         writeTextFile(detailReportPath,reportBuffer);
      }
   }
   
   // ###################################################
   // Write the summary HTML report, linking each result to the detailed report
   final void buildSummaryReport()
   {
      if(designResultMax>=0 || compResultMax>=0)
      {
         // Set result number (will be incremented for each result found)
         resultNumber=1;
         // Initialize
         String reportBuffer = htmlPrefix;
         reportBuffer=reportBuffer+  "<div style='border:1px solid #757575;padding:10px;font-size:14px'>";      
         reportBuffer=reportBuffer+  "<div style='padding:10px;background-color:#0BB3EF;color:#FFFFFF'><b>"+resultSummary+"</b></div>";      
         reportBuffer=reportBuffer+"&nbsp;<table style='font-size:14px'>";
         for (int i=0;i<designResultMax+1; i++)
         {
            // Summary report output
            reportBuffer=reportBuffer+"<tr>";
            reportBuffer=reportBuffer+"<td>";
            reportBuffer=reportBuffer+Integer.toString(resultNumber)+". [ Design Center ] "+designResults[i].fileName.replace(".DCDAT","");
            reportBuffer=reportBuffer+"</td>";
            if(summaryReportPath.indexOf("REPORT_")>=0)
            {
               try
               {                                          
                  String reportPath  = detailReportPath.replace(reportFolder,"");
                  reportPath         = reportPath.replace("REPORT_",reportFolder+"=REPORT_");
                  if(reportPath.indexOf("\\")>=0)
                  {
                     reportPath = reportPath.replace("\\","/");
                  }                  
                  reportBuffer=reportBuffer+"<td valign=top>";
                  reportBuffer=reportBuffer+"&nbsp;&nbsp;&nbsp;<A HREF='http://"+getServerHost()+":"+serverPort+reportPath+"&Result_"+String.valueOf(resultNumber)+"'>View</A>";
                  reportBuffer=reportBuffer+"</td>";
                  // blank for design center
                  reportBuffer=reportBuffer+"<td>";
                  reportBuffer=reportBuffer+"</td>";
               }
               catch(Exception e){;}
            }
            else
            {
              reportBuffer=reportBuffer+"<td></td><td></td>";
            }
            reportBuffer=reportBuffer+"</tr>";
            resultNumber++;   
         }
         
         for (int i=0;i<compResultMax+1; i++)
         {
            // Summary report output
            reportBuffer=reportBuffer+"<tr>";
            reportBuffer=reportBuffer+"<td>";
            reportBuffer=reportBuffer+Integer.toString(resultNumber)+". [ Composition Center ] "+compResults[i].description.replace("DOCDEF=","");
            reportBuffer=reportBuffer+"</td>";
            if(summaryReportPath.indexOf("REPORT_")>=0)
            {
               try
               {                                          
                  String reportPath  = detailReportPath.replace(reportFolder,"");
                  reportPath         = reportPath.replace("REPORT_",reportFolder+"=REPORT_");
                  if(reportPath.indexOf("\\")>=0)
                  {
                     reportPath = reportPath.replace("\\","/");
                  }   
                  reportBuffer=reportBuffer+"<td valign=top>";
                  reportBuffer=reportBuffer+"&nbsp;&nbsp;&nbsp;<A HREF='http://"+getServerHost()+":"+serverPort+reportPath+"&Result_"+String.valueOf(resultNumber)+"'>View</A>";
                  reportBuffer=reportBuffer+"</td>";
                  reportBuffer=reportBuffer+"<td valign=top>";
                  reportBuffer=reportBuffer+"&nbsp;&nbsp;&nbsp;<A HREF='http://"+getServerHost()+":"+serverPort+"/document-definition-id="+compResults[i].docDefIndex+"&doc-def-info="+base64Encode(compResults[i].description.getBytes())+"&doc-def-info2="+base64Encode(compResults[i].versionInfo.getBytes())+"'>Document&nbsp;Definition</A>";
                  reportBuffer=reportBuffer+"</td>";
               }
               catch(Exception e){;}
            }
            else
            {
              reportBuffer=reportBuffer+"<td></td><td></td>";
            }
            reportBuffer=reportBuffer+"</tr>";
            resultNumber++;   
         }
         reportBuffer=reportBuffer+"</table>";
         reportBuffer=reportBuffer+"</div>&nbsp;";
         reportBuffer=reportBuffer+htmlSuffix;
         writeTextFile(summaryReportPath,reportBuffer);
      }
   }

   // ###################################################
   
   private void searchDesignFiles(String searchText, Boolean matchCase)
   {
      String[] splitResult;
      
      try
      {
         // Clear the Output field buffer
         outputArea.setText("");         
         int fileCount=0;
         if(!matchCase)
         {
            searchText=searchText.toLowerCase();
         }
         
         // Read the file list from the search index
         BufferedReader inFile = new BufferedReader(new FileReader(dataDir + "\\DATASEARCH.DCDAT"));
         String fileName="";
         while ((fileName = inFile.readLine()) != null) 
         {        
            fileCount++;  
            statusField.setText("Processing search request. Please wait... [ Scanning Design Center File Index: "+String.valueOf(fileCount)+" ]");
            if (fileName.indexOf(".DCDAT")>=0 && fileName.indexOf(".SKIP")==-1 && fileName.indexOf(".REPORT")==-1)
            {  
               // Check File type
               Boolean fileTypeOk         = false;
               if(developerSearchSetting.equals("true"))
               {
                  if(fileName.indexOf(".dcproject")>=0 ||
                     fileName.indexOf(".dcprocess")>=0 ||
                     fileName.indexOf(".dcmessage")>=0 ||
                     fileName.indexOf(".ssd")>=0 ||
                     fileName.indexOf(".SSD")>=0 ||
                     fileName.indexOf(".fcn")>=0 ||
                     fileName.indexOf(".tbl")>=0 ||
                     fileName.indexOf(".tpl")>=0) 
                  {
                     fileTypeOk         = true;
                  }               
               }
               else
               {
                  if(fileName.indexOf(".dcproject")>=0 ||
                     fileName.indexOf(".dcprocess")>=0 ||
                     fileName.indexOf(".dcmessage")>=0 ||
                     fileName.indexOf(".ssd")>=0 ||
                     fileName.indexOf(".SSD")>=0) 
                  {
                     fileTypeOk         = true;
                  }
               }
               // Read File
               if(fileTypeOk)
               {   
                  String fileData         = readFile(fileName);
                  // Omit files with any missing from include list and files included in exclude list
                  if((matchesAny(fileName,designIncludeOnlySetting) && excludesAny(fileName,designIncludeOnlySetting)) || designIncludeOnlySetting.equals(""))
                  {          
                     if(fileName.indexOf(".dcprocess")>=0 || fileName.indexOf(".ssd")>=0 || fileName.indexOf(".SSD")>=0 || developerSearchSetting.equals("true"))
                     {
                        // Search for Text in Data and File Name
                        int searchTextDataIndex=0;
                        int searchTextNameIndex=0;
                        if(!matchCase)
                        {
                           searchTextDataIndex  = fileData.toLowerCase().indexOf(searchText);
                           searchTextNameIndex  = fileName.toLowerCase().indexOf(searchText);
                        }
                        else
                        {
                           searchTextDataIndex  = fileData.indexOf(searchText);
                           searchTextNameIndex  = fileName.indexOf(searchText);
                        }
                        if (searchTextDataIndex >= 0 || searchTextNameIndex >= 0)
                        { 
                           // extract just filename
                           String resultFileName;
                           resultFileName                = fileName.replace(dataDir,"");    
                           resultFileName                = resultFileName.replace(".DCDAT","");    
                           // Reset findings for new design file
                           this.hasEmbeddedText=false;
                           // Initialize Metadata variable data structures for current record
                           objects                  = new ObjectEntry[Integer.parseInt(arrayLimit)];
                           styles                 = new StyleEntry[Integer.parseInt(arrayLimit)];
                           designResultMax++;
                           designResults[designResultMax] = new DesignResult();                       
                           outputArea.setText("");
                           outputArea.append("\r\nFILENAME="+resultFileName);                                               
                                                    
                           try
                           {                          
                              designResults[designResultMax].fileName=fileName.replace(dataDir,"");
                              outputArea.append("\r\nDATA="+"<DIV ID='DC_DIV"+Integer.toString(fileCount)+"' STYLE='font-size:10px;color:#757575'>[ Unformatted text below indicates that search text has been found. Open file in Design Center for detailed view. ]</DIV>");
                              // First split out document
                              splitResult=splitTaggedSections("document", fileData);
                              String splitResultCombined="";
                              for(int i=0;i<1000;i++)
                              {
                                 splitResultCombined=splitResultCombined+splitResult[i];
                              }                  
                              // Process document - Metadata Objects
                              docBuilderFactory = newSafeFactory();
                              docBuilder        = docBuilderFactory.newDocumentBuilder();    
                              xmlReader         = new CharArrayReader(splitResult[0].toCharArray());  
                              xmlDocument       = docBuilder.parse(new InputSource(xmlReader));
                              collectObjects(xmlDocument, "//document");
                              
                              // Now process all layout_item_prop - Metadata Styles 
                              splitResult=(splitTaggedSections("layout_item_prop", fileData));
                              splitResult[0]="<document>"+splitResult[0]+"</document>";
                              docBuilderFactory = newSafeFactory();
                              docBuilder        = docBuilderFactory.newDocumentBuilder();    
                              xmlReader         = new CharArrayReader(splitResult[0].toCharArray());  
                              xmlDocument       = docBuilder.parse(new InputSource(xmlReader));
                              collectStyles(xmlDocument, "//document");                          
                           }
                           catch(java.lang.Exception e)
                           {
                              statusField.setText("Error: "+e.getMessage());
                           }
                           // Now process all the story elements     
                           splitResult=splitTaggedSections("story", fileData);
                           
                           for (int i=0;i<splitCount;i++)
                           {           
                              String fileContent=splitResult[i];
                              if(!matchCase)
                              {
                                 fileContent=fileContent.toLowerCase();
                              }
                              if(fileContent.indexOf(searchText)>=0 || searchTextNameIndex>=0)
                              {
                                 outputArea.append("\r\nSTORYDATA="+splitResult[i]);
                                 splitResult[i]="<document>"+splitResult[i]+"</document>";
                                 docBuilderFactory             = newSafeFactory();
                                 docBuilder                    = docBuilderFactory.newDocumentBuilder();    
                                 xmlReader                     = new CharArrayReader(splitResult[i].toCharArray());  
                                 xmlDocument                   = docBuilder.parse(new InputSource(xmlReader)); 
                                 collectSearchHits(xmlDocument, "//document");
                              }
                           }   
                           if(!hasEmbeddedText)
                           {
                              if(searchTextNameIndex>=0)
                              {
                                 outputArea.append("\r\nDATA=<SCRIPT>document.getElementById('DC_DIV"+Integer.toString(fileCount)+"').innerHTML = '[ Search text found in filename.  Open file in Design Center for detailed view. ]';</SCRIPT>");
                              }
                           }
                           else
                           {        
                              if(searchTextNameIndex>=0)
                              {
                                 outputArea.append("\r\nDATA=<SCRIPT>document.getElementById('DC_DIV"+Integer.toString(fileCount)+"').innerHTML = '[ Search text found in filename.  Open file in Design Center for detailed view. ]';</SCRIPT>");
                              }                                 
                           }                        
                              
                           // Keep the result only if story data was found or developer search is on
                           if((outputArea.getText().indexOf("DATA=")>=0 && outputArea.getText().indexOf("STORYDATA=")>=0) || developerSearchSetting.equals("true"))
                           {  
                              String outputBuff=""; 
                              if(developerSearchSetting.equals("true"))
                              {
                                 String fileDataTr         = "";                        
                                 fileDataTr                = fileData.replaceAll("<", "&lt;");
                                 fileDataTr                = fileDataTr.replaceAll(">", "&gt;");
                                 fileDataTr                = fileDataTr.replaceAll("\r\n", "DATA=<BR>");
                                 outputBuff                = "\r\nDATA=<BR><B STYLE='color:#FF0000'><U>Search text found using Developer Search.</U></B>\r\nDATA=<DIV style='font-family:courier new;padding-top:10px'>"+fileDataTr+"</DIV>";
                              }
                              if (outputArea.getText().indexOf("DATA=")>=0 && ! developerSearchSetting.equals("true"))
                              {                              
                                 resultModel.addElement(Integer.toString(designResultMax+1)+". [ Design Center - "+Integer.toString(designResultMax)+" ] "+resultFileName);
                                 designResults[designResultMax].text=outputArea.getText();
                              }
                              else
                              if (outputArea.getText().indexOf("DATA=")>=0 && developerSearchSetting.equals("true"))
                              {                              
                                 resultModel.addElement(Integer.toString(designResultMax+1)+". [ Design Center - "+Integer.toString(designResultMax)+" ] "+resultFileName);
                                 designResults[designResultMax].text=outputArea.getText()+outputBuff;
                              }
                              else
                              if (outputArea.getText().indexOf("DATA=")==-1 && developerSearchSetting.equals("true"))
                              {                              
                                 resultModel.addElement(Integer.toString(designResultMax+1)+". [ Design Center - "+Integer.toString(designResultMax)+" ] "+resultFileName);
                                 designResults[designResultMax].text="FILENAME="+resultFileName+outputBuff;
                              }
                           }
                           else
                           {
                              if(designResultMax>=0) {designResultMax--;}
                           }
                        }
                        
                        // Clean-up
                        objects                  = null;
                        styles                 = null;
                        objectCount              = -1;
                        styleCount             = -1;
                     }
                  }   
               }         
            }
         }
      }
      catch(java.lang.Exception e)
      {
         statusField.setText("Error: "+e.getMessage());
      }
      return;
   }
   
   // ###################################################
   
   private void searchCompFiles(String searchText, Boolean matchCase)
   {
      int searchTextDataIndex = -1;
      int searchTextNameIndex = -1;
      Boolean findResult      = false;      
      int fileCount=0;
      if(!matchCase)
      {
         searchText=searchText.toLowerCase();
      }
      for (int i=0; i<=binaryCount; i++)
      {   
         fileCount++;
         statusField.setText("Processing search request. Please wait... [ Scanning Composition Center File Index: "+String.valueOf(fileCount)+" ]");
         // Omit XML formatted content
         if (binaries[i].part1.indexOf("<?xml")!=0) 
         {
            String fileData=concatBinaryParts(i);
            String fileContent=fileData;
            if(!matchCase)
            {
               fileContent=fileContent.toLowerCase();
            }
            // If Document Definition Content then search in Document Definition and its name
            if(binaries[i].part1.indexOf("<document:")==0)
            {              
               String docDefData=concatBinaryParts(i)+"<!-- DocDefName: "+binaries[i].docDefName+" -->";
               if(!matchCase)
               {
                  docDefData=docDefData.toLowerCase();
               }
               searchTextNameIndex=docDefData.indexOf(searchText);
            }
            else
            {
               // Search rules
               searchTextDataIndex=fileContent.indexOf(searchText);
            }
            
            if (searchTextNameIndex>=0 || searchTextDataIndex>=0)
            {
               for (int k=0; k<=resourceVersionCount; k++)
               {
                  // Find the resource version of the current binary
                  if(resourceVersions[k].binaryId.equals(binaries[i].binaryId))
                  {
                     for (int m=0; m<=resourceCount; m++)
                     {
                        findResult=false;
                        
                        if (searchTextNameIndex>=0)
                        {
                           if(resourceVersions[k].objectId.equals(resources[m].objectId))
                           {
                              findResult=true;   
                           }
                        }
                        else
                        {
                           if(resourceVersions[k].objectId.equals(resources[m].objectId) && ! resourceVersions[k].storeId.equals("null"))
                           {
                              findResult=true;   
                           }
                        }
                        
                        if (findResult && ! resources[m].markedForDeletion.equals("1"))
                        {
                           // Reformat 32 hex characters as 8-4-4-4-12
                           String resourceVersionHex=resourceVersions[k].versionId;        
                           resourceVersionHex=resourceVersionHex.replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");                            
                           
                           // Lookup Document Definition for current Resource
                           for(int r=0;r<=docDefCount;r++)
                           {
                              findResult=false;   
                              try
                              {
                                 if (searchTextNameIndex>=0)
                                 {
                                    if (docDefinitions[r].content.toLowerCase().indexOf(searchText.toLowerCase())>=0 && docDefinitions[r].latestVersion.equals(resourceVersions[k].versionCounter) && !containsDocDef(docDefinitions[r].name))
                                    {
                                       findResult=true;
                                    }
                                 }
                                 else
                                 {
                                    if (docDefinitions[r].content.indexOf(resourceVersionHex)>=0)
                                    {
                                       findResult=true;
                                    }
                                 }
                              }
                              catch(Exception e)
                              {
                                 findResult=false;
                              }
                              if(findResult)
                              {                                
                                 // Just use form name
                                 String[] formNameAttribute=docDefinitions[r].content.split("><");
                                 String[] formName=formNameAttribute[0].split("name=");
                                 String formName2="Document Definition: "+formName[1];
                                 formName2=formName2.replaceAll("\"", "");
                                 String[] formVersion=formName2.split("templateVersion");
                                 String docDefName="Document Definition: "+docDefinitions[r].name;
                                 if((matchesAny(formVersion[1],compIncludeOnlySetting) && excludesAny(formVersion[1],compIncludeOnlySetting)) || compIncludeOnlySetting.equals(""))
                                 {
                                    if(!docDefName.equals("DOC_DEF_NOT_FOUND"))
                                    {
                                       if(!docDefinitions[r].publishedVersion.equals("null"))
                                       {
                                          compResultMax++;
                                          compResults[compResultMax] = new CompositionResult();
                                          compResults[compResultMax].docDefIndex=String.valueOf(r);
                                          
                                          if(searchTextNameIndex>=0)
                                          {
                                             compResults[compResultMax].description=("DOCDEF="+docDefName);
                                          }
                                          else
                                          {
                                             compResults[compResultMax].description=("DOCDEF="+docDefName+" (Embedded Text: "+resources[m].name+")");
                                          }
                                          // Version
                                          compResults[compResultMax].versionInfo=("DOCDEF2="+"documentDefinitionVersion="+docDefinitions[r].publishedVersion+" creationDate="+docDefinitions[r].creationDate+" user="+resourceVersions[k].user+" tempateVersion"+formVersion[1]);
                                          // Replace metadata tokens
                                          String startToken = "<code class=\"strsmd\">";
                                          String endToken   = "</code>";                                 
                                          int startPos=fileData.indexOf(startToken);
                                          int cnt=0;
                                          String tokenStr="";
                                          String token="";
                                          String tokenName="";
                                          while(startPos>=0)
                                          {
                                             try
                                             {
                                                tokenStr=fileData.substring(startPos, fileData.indexOf(endToken)+endToken.length());
                                                token=tokenStr.replace(startToken, "");
                                                tokenName=token.replace(endToken,"");
                                                fileData=fileData.replace(tokenStr, "["+resolveMetadataName(tokenName)+"]");                           
                                                startPos=fileData.indexOf(startToken);
                                             }
                                             catch(Exception e2)
                                             {
                                                break;
                                             }
                                             cnt++;
                                             if(cnt>1000)
                                             {
                                                break;
                                             }
                                          }                                    
                                          if(searchTextNameIndex>=0)
                                          {
                                             compResults[compResultMax].data=("DATA=Search Text found in <A HREF='http://"+getServerHost()+":"+serverPort+"/document-definition-id="+String.valueOf(r)+"&doc-def-info="+base64Encode(compResults[compResultMax].description.getBytes())+"&doc-def-info2="+base64Encode(compResults[compResultMax].versionInfo.getBytes())+"'>Document&nbsp;Definition</A>.");
                                          }
                                          else
                                          {
                                             compResults[compResultMax].data=("DATA="+fileData);
                                          }
                                          // Save Result  
                                          if(designResultMax==-1)
                                          {
                                             if(searchTextNameIndex>=0)
                                             {                                               
                                                resultModel.addElement( Integer.toString( compResultMax+1)+". [ Composition Center - "+Integer.toString(compResultMax)+" ] "+docDefName );
                                             }
                                             else
                                             {
                                                resultModel.addElement( Integer.toString( compResultMax+1)+". [ Composition Center - "+Integer.toString(compResultMax)+" ] "+docDefName+" (Embedded Text: "+resources[m].name+")" );
                                             }                                             
                                             break;                                            
                                          }
                                          else
                                          {                                     
                                             if(searchTextNameIndex>=0)
                                             {
                                                resultModel.addElement( Integer.toString(designResultMax+compResultMax+2)+". [ Composition Center - "+Integer.toString(compResultMax)+" ] "+docDefName);
                                             }
                                             else
                                             {
                                                resultModel.addElement( Integer.toString(designResultMax+compResultMax+2)+". [ Composition Center - "+Integer.toString(compResultMax)+" ] "+docDefName+" (Embedded Text: "+resources[m].name+")" );
                                             }                                             
                                             break;
                                          }
                                       }
                                    }
                                 }
                              } 
                           }                     
                        } 
                     }
                  }
               }
            }
         }
      }
   }

   // ###################################################
   
   private String concatBinaryParts(int binaryIndex)
   {
      // Concatenate the binary parts in order until the first missing part
      String xmlContent="";
      xmlContent=binaries[binaryIndex].part1;
      if(binaries[binaryIndex].part2!=null)
      {
         xmlContent=xmlContent+binaries[binaryIndex].part2;
         if(binaries[binaryIndex].part3!=null)
         {
            xmlContent=xmlContent+binaries[binaryIndex].part3;
            if(binaries[binaryIndex].part4!=null)
            {
               xmlContent=xmlContent+binaries[binaryIndex].part4;
               if(binaries[binaryIndex].part5!=null)
               {
                  xmlContent=xmlContent+binaries[binaryIndex].part5;
                  if(binaries[binaryIndex].part6!=null)
                  {
                     xmlContent=xmlContent+binaries[binaryIndex].part6;
                     if(binaries[binaryIndex].part7!=null)
                     {
                        xmlContent=xmlContent+binaries[binaryIndex].part7;
                        if(binaries[binaryIndex].part8!=null)
                        {
                           xmlContent=xmlContent+binaries[binaryIndex].part8;
                           if(binaries[binaryIndex].part9!=null)
                           {
                              xmlContent=xmlContent+binaries[binaryIndex].part9;
                              if(binaries[binaryIndex].part10!=null)
                              {
                                 xmlContent=xmlContent+binaries[binaryIndex].part10;
                                 if(binaries[binaryIndex].part11!=null)
                                 {
                                    xmlContent=xmlContent+binaries[binaryIndex].part11;
                                    if(binaries[binaryIndex].part12!=null)
                                    {
                                       xmlContent=xmlContent+binaries[binaryIndex].part12;
                                       if(binaries[binaryIndex].part13!=null)
                                       {
                                          xmlContent=xmlContent+binaries[binaryIndex].part13;
                                          if(binaries[binaryIndex].part14!=null)
                                          {
                                             xmlContent=xmlContent+binaries[binaryIndex].part14;
                                             if(binaries[binaryIndex].part15!=null)
                                             {
                                                xmlContent=xmlContent+binaries[binaryIndex].part15;
                                                if(binaries[binaryIndex].part16!=null)
                                                {
                                                   xmlContent=xmlContent+binaries[binaryIndex].part16;
                                                   if(binaries[binaryIndex].part17!=null)
                                                   {
                                                      xmlContent=xmlContent+binaries[binaryIndex].part17;
                                                      if(binaries[binaryIndex].part18!=null)
                                                      {
                                                         xmlContent=xmlContent+binaries[binaryIndex].part18;
                                                         if(binaries[binaryIndex].part19!=null)
                                                         {
                                                            xmlContent=xmlContent+binaries[binaryIndex].part19;
                                                            if(binaries[binaryIndex].part20!=null)
                                                            {
                                                               xmlContent=xmlContent+binaries[binaryIndex].part20;
                                                               if(binaries[binaryIndex].part21!=null)
                                                               {
                                                                  xmlContent=xmlContent+binaries[binaryIndex].part21;
                                                                  if(binaries[binaryIndex].part22!=null)
                                                                  {
                                                                     xmlContent=xmlContent+binaries[binaryIndex].part22;
                                                                     if(binaries[binaryIndex].part23!=null)
                                                                     {
                                                                        xmlContent=xmlContent+binaries[binaryIndex].part23;
                                                                        if(binaries[binaryIndex].part24!=null)
                                                                        {
                                                                           xmlContent=xmlContent+binaries[binaryIndex].part24;
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return xmlContent;
   }
   
   // ###################################################
   
   private Boolean containsDocDef(String docDefName)
   {
      Boolean result=false;
      for(int i=0; i<=compResultMax; i++)
      {
         if(compResults[i].description.indexOf(docDefName)>=0)
         {
            result=true;
            break;
         }
      }
      return result;
   }
   
   
   // ###################################################
   
   // Translate a metadata token id to its name, if known
   private String resolveMetadataName(String metadataId)
   {
      for(int i=0;i<=metadataCount;i++)
      {
         if(metadataEntries[i].id.equals(metadataId))
         {
            return metadataEntries[i].name;
         }
      }
      return metadataId;
   }
   
   // False only for 8 characters made of 7 digits and a letter
   private static Boolean isIdLike(String input)
   {
      String partialId;
      Boolean isId=false;      
      partialId = input.trim();
      try
      {
         if(partialId.length()==8)
         {
            String firstPart = partialId.substring(0,7);
            try
            {
               Integer.parseInt(firstPart);
               String lastPart = partialId.substring(7,8);
               char letter=lastPart.charAt(0);
               if(Character.isLetter(letter))
               {
                  isId=false;
               }
               else
               {
                  isId=true;
               }
            }
            catch(Exception e) 
            {  
               isId=true;
            }  
         }
         else
         {
           isId=true;
         }
      }
      catch(Exception e)
      {
        isId=true;
      }
      return isId;
   }
   
   // ###################################################
   
   private Connection openConnection()
   {
      Connection con=null;
      try
      {
         String jdbcDriver; 
         
         if(dbName.equals("SQLSERVER"))
         {  
            jdbcDriver="com.microsoft.sqlserver.jdbc.SQLServerDriver";
            jdbcUrl="jdbc:sqlserver://"+dbServer+":"+dbPort+";databaseName="+dbSid+";user="+dbUser+";password="+dbPassword; 
         }
         else
         { 
            jdbcDriver  = "oracle.jdbc.driver.OracleDriver";
            jdbcUrl     = "jdbc:oracle:thin:@"+dbServer+":"+dbPort+":"+dbSid;
         }
         Class.forName(jdbcDriver);
         con = DriverManager.getConnection(jdbcUrl,dbUser,dbPassword);    
      }
      catch(SQLException se)
      {
         dbStatusField.setText("Failed to create the database connection.");
      }
      catch(ClassNotFoundException ce)
      {
         dbStatusField.setText("Driver not found."+ce.getMessage());
      }
      catch(Exception e)
      {
         dbStatusField.setText("Error: "+e.getMessage());
      }
      return con;
   }
   
   // ###################################################
   
   final String runQuery(String sqlQuery)
   {
      Statement stmt      = null;
      ResultSet rs        = null;
      String data="";
      int counter=1;
      try 
      {
         dbConnection=openConnection();
         stmt = dbConnection.createStatement();
         rs = stmt.executeQuery(sqlQuery);
         ResultSetMetaData rsmd = rs.getMetaData();
         int numberOfColumns = rsmd.getColumnCount();         
         while (rs.next()) 
         {
            dbStatusField.setText("Loading. Please wait... [ Record: "+Integer.toString(counter)+" ]");        
            data=data+"\r\n"+"[ Record "+Integer.toString(counter)+" ]";
            for (int i = 1; i <= numberOfColumns; i++) 
            {
               Object obj = rs.getObject(i);
               if (obj != null) 
               {
                  data=data+"\r\n"+rsmd.getColumnName(i)+"="+obj.toString();
               }
               else
               {
                  data=data+"\r\n"+rsmd.getColumnName(i)+"="+"null";
               }
               
            }
            counter++;
         }
         stmt.close();
      } 
      catch (SQLException se) 
      {
         dbStatusField.setText("Error: "+se.getMessage());
      } 
      finally 
      {
         try {
            if (stmt != null)
               stmt.close();
         } 
         catch (Exception e) 
         {
            // Nothing
         }
         try {
            if (dbConnection != null)
               dbConnection.close();
         } 
         catch (Exception e) 
         {
            // Nothing
         }
         // Any other failure still returns the data read so far
         return data;
      }
   }
   
   // ###################################################  
   
   static String readFile(String path) throws IOException 
   {
      StringBuffer fileData = new StringBuffer();
      BufferedReader reader = new BufferedReader(new FileReader(path));
      char[] buf = new char[1024];
      int numRead=0;
      while((numRead=reader.read(buf)) != -1)
      {
          fileData.append(String.valueOf(buf, 0, numRead));
      }
      reader.close();
      return fileData.toString();
    }

  // ###################################################  
   
   // Read a file keeping printable ASCII characters and carriage returns
   static String readFileAscii(String path) throws IOException 
   {
      StringBuffer fileData = new StringBuffer();
      BufferedReader reader = new BufferedReader(new FileReader(path));
      char[] buf = new char[1];
      int numRead=0;
      while((numRead=reader.read(buf)) != -1)
      {
         if((buf[0]>=' ' && buf[0]<='~') || buf[0]=='\r'){fileData.append(String.valueOf(buf, 0, numRead));}
      }
      reader.close();
      return fileData.toString();
   }
   
   // ###################################################  
   
   // Read a file keeping printable ASCII characters and line breaks
   static String readFileAsciiLines(String path) throws IOException 
   {
      StringBuffer fileData = new StringBuffer();
      BufferedReader reader = new BufferedReader(new FileReader(path));
      char[] buf = new char[1];
      int numRead=0;
      while((numRead=reader.read(buf)) != -1)
      {
         if((buf[0]>=' ' && buf[0]<='~') || buf[0]=='\n' || buf[0]=='\r'){fileData.append(String.valueOf(buf, 0, numRead));}
      }
      reader.close();
      return fileData.toString();
   }
   
   // ############################
   
   public final void writeTextFile(String fileSpec, String data)
   {
      File      outFile;
      java.io.FileWriter outStream;

      try
      {
         outFile              = new File( fileSpec );
         outStream            = new java.io.FileWriter( outFile );
         outStream.write( data );
         outStream.close();
      }
      catch( IOException exError )
      {
         outputArea.append("\n"+exError.getMessage() );
         exError.printStackTrace();
      }
   } 
   
   // ###################################################  
   
   static String dumpTree(TreeModel model,Object node, String padding) 
   {
      String output="";
      output+=padding+node+ "\r\n";
      for (int i = 0; i < model.getChildCount(node); ++i) 
      {
         output+=dumpTree(model , model.getChild(node, i), padding);
      }
      return output;
   }
   
   // ###################################################  
   
   // Unique name format based on date, time and a random 4 digit number
   static String timestampName()
   {
      Integer min = 1000;
      Integer max = 9999;
      Integer randomNum = min + (int)(Math.random() * ((max - min))); 
      DateFormat dfNow = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_");
      return dfNow.format(new Date())+Integer.toString(randomNum);      
   }
   
   // ###################################################
   
   public static BufferedImage toBufferedImage(Image img)
   {
      if (img instanceof BufferedImage)
      {
         return (BufferedImage) img;
      }
      
      // Create a buffered image with transparency
      BufferedImage alphaBufImage=new BufferedImage(img.getWidth( null ), img.getHeight( null ), BufferedImage.TYPE_INT_ARGB);
      
      // Draw the image on to the buffered image
      Graphics2D bGr = alphaBufImage.createGraphics();
      bGr.drawImage(img, 0, 0, null);
      bGr.dispose();

      return alphaBufImage;
   }
   
   // ############################
        
   static String readStream(InputStream stream) throws IOException 
   {
      InputStreamReader is = new InputStreamReader(stream);
      StringBuilder data = new StringBuilder();
      BufferedReader br =new BufferedReader(is);
      String read = br.readLine();
      String separator="";
      while(read != null) 
      {
          data.append(separator+read);
          read =br.readLine();
          separator="\r\n";
      }
      return data.toString();
   }
   
   // ###################################################
    
   private static String base64Encode(byte[] bytes) 
   {
     char[] table = { 'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9','+','/' };
     Integer[] decodeTable  = new Integer[ 128 ];
     for (Integer i = 0; i < table.length; i++)
       decodeTable[ table[ i ] ] = i;
        
      Integer n = bytes.length;
      char[] encoded = new char[((n + 2) / 3) * 4];

      Integer o = 0;
      Integer i = 0;
      while (i < n) 
      {
         Integer octet0 = (int)bytes[i++];
         Integer octet1;
         if (i < n) {octet1 = (int)bytes[i++];}else {octet1 = 0;}
         Integer octet2;
         if (i < n) {octet2 = (int)bytes[i++];}else {octet2 = 0;}
         encoded[o++] = table[((octet0 >> 2) & 0x3f)];
         encoded[o++] = table[(((octet0 << 4) | (((octet1 & 0xff) >> 4))) & 0x3f)];
         encoded[o++] = table[(((octet1 << 2) | (((octet2 & 0xff) >> 6))) & 0x3f)];
         encoded[o++] = table[(octet2 & 0x3f)];
      }

      // Pad characters
      switch (n % 3) 
      {
         case 1:
            encoded[--o] = '=';
         case 2:
            encoded[--o] = '=';
            break;
         default:
            break;
      }
      return new String(encoded);
   }
   
   // ###################################################
   
   private static byte[] base64Decode(String encoded) 
   {
     char[] table = { 'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9','+','/' };
     Integer[] decodeTable  = new Integer[ 128 ];
     for (Integer i = 0; i < table.length; i++)
       decodeTable[ table[ i ] ] = i;
     Integer lenPad = 0;
     if (encoded.endsWith("=="))
       lenPad = 2;
     else if (encoded.endsWith("="))
       lenPad = 1;

     byte[] decoded = new byte[(encoded.length() * 3) / 4 - lenPad];

     Integer o = 0;
     Integer i = 0;
     while (i < encoded.length()) 
     {
       Integer c0 = decodeTable[encoded.charAt(i)];
       Integer c1 = decodeTable[encoded.charAt(i + 1)];
       decoded[o++] = (byte) (((c0 << 2) | (c1 >> 4)) & 0xff);
       if (o >= decoded.length) 
       {
         break;
       }
       Integer c2 = decodeTable[encoded.charAt(i + 2)];
       decoded[o++] = (byte) (((c1 << 4) | (c2 >> 2)) & 0xff);
       if (o >= decoded.length) 
       {
         break;
       }
       Integer c3 = decodeTable[encoded.charAt(i + 3)];
       decoded[o++] = (byte) (((c2 << 6) | c3) & 0xff);
       i += 4;
     }
     return decoded;
   }
   
   // ###################################################
   
   // True if the text contains one of the include items, or if there are no include items
   private static Boolean matchesAny(String inputText,String matchStr)
   {
      Boolean result=false;
      Boolean emptyCheck=true;
      String[] lines = matchStr.split(",");
      for(int i=0;i<lines.length;i++)
      { 
         String matchItem=lines[i].trim();
         if(matchItem.indexOf("!")==-1)
         {
            emptyCheck=false;   
            if(inputText.indexOf(matchItem)>=0)
            {
               return true;
            }
         }
      }
      if(emptyCheck)
      {
         result=true;
      }
      return result;
   }
   
   // ###################################################
   
   // False if the text contains one of the items marked with !
   private static Boolean excludesAny(String inputText,String matchStr)
   {
      Boolean result=true;
      String[] lines = matchStr.split(",");
      for(int i=0;i<lines.length;i++)
      { 
         String matchItem=lines[i].trim();
         if(matchItem.indexOf("!")>=0)
         {
            if(inputText.indexOf(matchItem.replace("!",""))>=0)
            {
               return false;               
            }
         }
      }
      return result;
   }
   
   // ###################################################
   
   private static String formatByteSize(long bytes) 
   {
      if (bytes <= 0) return "0";
      String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
      int digitGroups = (int) (Math.log10(bytes)/Math.log10(1024));
      return new DecimalFormat("#,##0.#").format(bytes/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
   }
   
   // ###################################################
   
   // Escape text that is shown inside HTML
   private static String escapeHtml(String text)
   {
      return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
   }
   
   // ###################################################
   
   // XML parser factory that does not resolve external entities or DTDs
   private static DocumentBuilderFactory newSafeFactory() throws ParserConfigurationException
   {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      return factory;
   }
   
   // ###################################################
   
   final String getServerHost()
   {
      String httpHost="";
      
      try
      {
         if (!httpIp.equals(""))
         {
            httpHost=httpIp;
         }
         else
         {
            httpHost = InetAddress.getLocalHost().getHostAddress();
         }
      }
      catch(Exception e)
      {
         httpHost=httpIp;
      }  
      return httpHost;
   }                                                
   
   // ###################################################
   
   
   void handleClient(Socket clientSocket) 
   {  
      BufferedReader clientIn = null;
      String inputLine="";
      String clientAddress="";
      String serverString = "";
      String[] checkData;
      Boolean reportAvail=false;
      Boolean doSearch=false;
      Boolean designFilesChecked=false;
      Boolean compFilesChecked=false;
      Boolean matchCase=false;
      String search_text="";
      String contentType="text/html";
      // Check if report folder exists
      File reportDir=new File(reportFolder);
      // If not, create it
      if(!reportDir.exists()) 
      {
         reportDir.mkdir();
      }
      String reportFile="";
      String scriptToExecute="";
      try 
      { 
         // Get client IP address
         clientAddress=clientSocket.getInetAddress().toString();
         // Construct display friendly url
         serverString=getServerHost()+":"+serverPort;         
         System.out.println("New Connection:"+clientAddress);                    
         //  Read client's request
         clientIn = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
         inputLine = clientIn.readLine();
         System.out.println("--- Client request: "+inputLine);
         if (inputLine!=null && inputLine.indexOf("favicon.ico")<0)
         {
               if (inputLine.indexOf("search-text")>=0)
               {
                  String[] urlData;
                  String[] qryStrData;
                  try
                  {
                     
                     urlData               = inputLine.split(" ");
                     checkData            = urlData[1].split("&");
                     qryStrData           = checkData[0].split("=");
                     designFilesChecked   = Boolean.valueOf(qryStrData[1]);
                     qryStrData           = checkData[1].split("=");
                     compFilesChecked     = Boolean.valueOf(qryStrData[1]);
                     qryStrData           = checkData[2].split("=");
                     matchCase            = Boolean.valueOf(qryStrData[1]);
                     // Extract and clean search text
                     qryStrData           = checkData[3].split("=");
                     search_text          = qryStrData[1];
                     search_text          = search_text.trim();
                     search_text          = search_text.replace("%20"," ");
                     doSearch=true;
                  }  
                  catch(Exception e){;}
               }
               else
               if (inputLine.indexOf("document-definition-id")>=0)
               {
                  String[] urlData;
                  String reportFileName="";
                  try
                  {
                     urlData               = inputLine.split(" ");
                     checkData            = urlData[1].split("&");
                     reportFileName = "REPORT_"+"DOCDEF"+"_" + timestampName()+".REPORT"+".detail.html";
                     String reportSaveFile = reportFolder + "\\" + reportFileName;                  
                     String reportText= formatDocDefResult(new String(base64Decode(checkData[1].split("=")[1])), new String(base64Decode(checkData[2].split("=")[1])), checkData[0].split("=")[1]);                     
                     writeTextFile(reportSaveFile , htmlPrefix+reportText+htmlSuffix);
                  }
                  catch(Exception e){;}
                  File resultFile = new File (reportFolder+"\\"+reportFileName);
                  if (resultFile.exists()) 
                  {
                     reportAvail=true;
                     reportFile=reportFolder+"\\"+reportFileName;
                  }
               }
               else
               if  (inputLine.indexOf(reportFolder)>=0)
               {
                  String[] urlData;
                  String[] qryStrData;                             
                  String reportFileName="";       
                  urlData               = inputLine.split(" ");
                  qryStrData           = urlData[1].split("=");
                  if(qryStrData[1].indexOf("&")>=0)
                  {
                     String[] fileAndScroll = qryStrData[1].split("&");
                     reportFileName       = fileAndScroll[0];
                     scriptToExecute = "<SCRIPT>window.location.href = '#"+fileAndScroll[1]+"';</SCRIPT>";
                  }
                  else
                  {
                     reportFileName       = qryStrData[1];
                  }
                  File resultFile = new File (reportFolder+"\\"+reportFileName);
                  // Only files inside the report folder are served
                  if (reportFileName.indexOf("..")<0 && resultFile.exists()) 
                  {
                     reportAvail=true;
                     reportFile=reportFolder+"\\"+reportFileName;                     
                  }                         
               }             
         }        
         String httpResponse="";
         
         if(reportAvail)
         {
            // Return report
            httpResponse=readFile(reportFile);
            httpResponse=httpResponse.replace("<!--[SCRIPT]-->",scriptToExecute);
         }
         else
         {
            // Output search site page with content    
            httpResponse="";       
            httpResponse+="\n<HTML>";
            httpResponse+="\n<HEAD>";
            httpResponse+="\n<TITLE>"+appName+"</TITLE>";
            httpResponse+="\n<STYLE>";
            httpResponse+="\n      .DivStyBodyMain   {BORDER-RIGHT: #808080 1px solid; BORDER-TOP: #808080 1px solid; BORDER-LEFT: #808080 1px solid; WIDTH: 840px; BORDER-BOTTOM: #808080 1px solid}";          
            httpResponse+="\n      .tabBorder        {border-top:1px #0BB3EF solid;border-left:1px #0BB3EF solid;border-right:1px #0BB3EF solid;padding:3px;width:90px;cursor:pointer}";
            httpResponse+="\n      .tabBorderEnd     {border-bottom:1px #0BB3EF solid;width:2px}";
            httpResponse+="\n      .invisibleDiv     {position: absolute;top:0px;visibility:hidden}";
            httpResponse+="\n</STYLE>";
            httpResponse+="\n<SCRIPT>";
            
            httpResponse+="\n   var SearchWaitCount   = 0;";
            httpResponse+="\n   var SearchMaxWaitSecs = 3;";
           
            httpResponse+="\n   function PerformSearch()";
            httpResponse+="\n   {";
            httpResponse+="\n            var SearchType         = document.getElementById('SearchType').value;";
            httpResponse+="\n            var GoToURL            = './';";
            httpResponse+="\n            var SearchText         = document.getElementById('search_text').value;";
            httpResponse+="\n            var DesignCenter       = document.getElementById('DesignCenter').checked;";
            httpResponse+="\n            var CompositionCenter  = document.getElementById('CompositionCenter').checked;";
            httpResponse+="\n            var MatchCase          = document.getElementById('MatchCase').checked;";
            httpResponse+="\n            var QueryStr           = '';";
            httpResponse+="\n            if(SearchText.length > 0)";
            httpResponse+="\n            {                          ";
            httpResponse+="\n               try";
            httpResponse+="\n               {";
            httpResponse+="\n                  document.getElementById('search_results').innerHTML = '';";
            httpResponse+="\n               }";
            httpResponse+="\n               catch(err) {}";
            httpResponse+="\n               QueryStr       += 'design-center='        + DesignCenter;";
            httpResponse+="\n               QueryStr       += '&composition-center='  + CompositionCenter;";
            httpResponse+="\n               QueryStr       += '&match-case='          + MatchCase;";            
            httpResponse+="\n               QueryStr       += '&search-text='         + SearchText;";
            httpResponse+="\n               GoToURL        += QueryStr;";
            httpResponse+="\n               document.getElementById('SeachForm').action            = GoToURL;";
            httpResponse+="\n               document.getElementById('search_button').disabled      = true;";
            httpResponse+="\n               document.getElementById('AdvancedSearchDiv').innerHTML = \"<BR><B STYLE='color:#0000FF;font-size:12px'>[ Processing Request. Please wait... ]</B>\";";
            httpResponse+="\n               document.getElementById('SeachForm').submit()";
            httpResponse+="\n            }";
            httpResponse+="\n            else";
            httpResponse+="\n            {";
            httpResponse+="\n               alert('Enter Search Text.'); ";
            httpResponse+="\n            }";
            httpResponse+="\n   }";
            
            httpResponse+="\n   var CurrentTab = 1;     ";
            httpResponse+="\n   function LoadInitialPage()";
            httpResponse+="\n   { ";
            httpResponse+="\n      try ";
            httpResponse+="\n      { ";
            httpResponse+="\n         document.getElementById('main').innerHTML = document.getElementById('MenuItemContent1').innerHTML; ";
            httpResponse+="\n         var TabItem     = 'MenuItem' + CurrentTab; ";
            httpResponse+="\n         document.getElementById(TabItem).style.backgroundColor = '#0BB3EF'; ";
            httpResponse+="\n         document.getElementById(TabItem).style.color = '#FFFFFF'; ";
            httpResponse+="\n      } ";
            httpResponse+="\n      catch(err) {} ";
            httpResponse+="\n   }  ";
            
            httpResponse+="\n   function ChangeMainContent(ItemNumber) ";
            httpResponse+="\n   { ";
            httpResponse+="\n      try ";
            httpResponse+="\n      { ";
            httpResponse+="\n         var ItemContent = 'MenuItemContent' + ItemNumber; ";
            httpResponse+="\n         document.getElementById('main').innerHTML = document.getElementById(ItemContent).innerHTML;      ";
            httpResponse+="\n         var TabItem     = 'MenuItem' + CurrentTab; ";
            httpResponse+="\n         document.getElementById(TabItem).style.backgroundColor = '#FFFFFF'; ";
            httpResponse+="\n         document.getElementById(TabItem).style.color = '#000000'; ";
            httpResponse+="\n         TabItem     = 'MenuItem' + ItemNumber; ";
            httpResponse+="\n         document.getElementById(TabItem).style.backgroundColor = '#0BB3EF'; ";
            httpResponse+="\n         document.getElementById(TabItem).style.color = '#FFFFFF';  ";
            httpResponse+="\n         CurrentTab = ItemNumber; ";
            httpResponse+="\n      } ";
            httpResponse+="\n      catch(err) {} ";
            httpResponse+="\n   } ";
            
            httpResponse+="\n    function CaptureEnter() ";
            httpResponse+="\n    {";
            httpResponse+="\n       nn=(document.layers)?true:false; ";
            httpResponse+="\n       ie=(document.all)?true:false; ";
            httpResponse+="\n       function keyUp(e) { ";
            httpResponse+="\n           var evt=(e)?e:(window.event)?window.event:null;";
            httpResponse+="\n           if(evt){";
            httpResponse+="\n               var key=(evt.charCode)?evt.charCode:((evt.keyCode)?evt.keyCode:((evt.which)?evt.which:0));";
            httpResponse+="\n               if(key==13){";
            httpResponse+="\n                  PerformSearch();";
            httpResponse+="\n               }";
            httpResponse+="\n           }";
            httpResponse+="\n       }";
            httpResponse+="\n       document.onkeyup=keyUp; ";
            httpResponse+="\n       if(nn) document.captureEvents(Event.KEYUP); ";
            httpResponse+="\n    }";
             
            httpResponse+="\n   function LoadProgressBar()";
            httpResponse+="\n   {";
            httpResponse+="\n      SearchWaitCount++;";
            httpResponse+="\n      if(SearchWaitCount > SearchMaxWaitSecs)";
            httpResponse+="\n      {             ";
            httpResponse+="\n          document.getElementById('search_results').innerHTML = document.getElementById('search_results_data').innerHTML; ";
            httpResponse+="\n      }";
            httpResponse+="\n      else";
            httpResponse+="\n      {";
            httpResponse+="\n          var ResultAvailableIn  = (SearchMaxWaitSecs + 1) - SearchWaitCount;";
            httpResponse+="\n          var SecondsTxt         = \"seconds\"";
            httpResponse+="\n          if(ResultAvailableIn == 1)";
            httpResponse+="\n          {";
            httpResponse+="\n             SecondsTxt         = \"second\";";
            httpResponse+="\n          }";
            httpResponse+="\n          document.getElementById('search_results').innerHTML = \"<B STYLE='color:#0000FF'>[ Generating Report Files. Please wait - Results will be available in \" + ResultAvailableIn + \" \" + SecondsTxt + \". ]</B>\";";
            httpResponse+="\n          setTimeout(\"LoadProgressBar()\", 1000); ";
            httpResponse+="\n      }";
            httpResponse+="\n   }";
            
            httpResponse+="\n   function ShowAdvancedSearch()";
            httpResponse+="\n   {";
            httpResponse+="\n      document.getElementById('SearchType').value            = 'Advanced';";
            httpResponse+="\n      document.getElementById('AdvancedSearchDiv').innerHTML = document.getElementById('AdvancedSearchContent').innerHTML;";                       
            httpResponse+="\n   }";

            httpResponse+="\n   function RandomString(string_length)  ";
            httpResponse+="\n   {";
            httpResponse+="\n       var chars = '0123456789ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz';";
            httpResponse+="\n       var randomstring = '';";
            httpResponse+="\n       for (var i=0; i<string_length; i++) ";
            httpResponse+="\n       {";
            httpResponse+="\n           var rnum = Math.floor(Math.random() * chars.length);";
            httpResponse+="\n           randomstring += chars.substring(rnum,rnum+1);";
            httpResponse+="\n       }";
            httpResponse+="\n       return randomstring;";            
            httpResponse+="\n   }";
            
            httpResponse+="\n</SCRIPT>";
            httpResponse+="\n</HEAD>";
            httpResponse+="\n<BODY STYLE='font-family:arial' onLoad='LoadInitialPage()'> ";
            httpResponse+="\n<DIV ALIGN=center>";
            httpResponse+="\n   <DIV class='DivStyBodyMain'>";             

            // Show Search Form
            // ----------------           
            httpResponse+="\n       <DIV style='padding:10px' ALIGN=LEFT>";
            httpResponse+="\n        <FORM ID='SeachForm' ACTION='' METHOD='POST'>";
            httpResponse+="\n          <INPUT TYPE='HIDDEN' NAME='START_OF_POST_DATA' VALUE='START_OF_POST_DATA_VALUE'>";
            httpResponse+="\n          <INPUT TYPE='HIDDEN' NAME='SearchType' ID='SearchType' VALUE='Simple'>";
            
            // Main Table
            httpResponse+="\n          <TABLE>";                    
            
            httpResponse+="\n             <TR>";
            httpResponse+="\n                <TD COLSPAN=2>";
            httpResponse+="\n                     <TABLE>";
            httpResponse+="\n                         <TR>";
            httpResponse+="\n                              <TD>";
            // Application Icon 
            httpResponse+="\n                                   <IMG SRC='data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAABUpJREFUeNrsW1FvG0UQnnWThxYSX5IGCCGxRUoA9SH9AZQcFKmoRZWlSJWqCmFaCVH1oeEXYH4B6UMFj4GiCiRUTqoIFAg6Sn9A8lAVQkNt2pBQGvvOFiKtc7vM3CUQKq/tPdvp2vJIk7sku7P3fTM7uzdrA7SlLW1pi0ay92phjHS7xmMPE+zzPxZieElsqClpZqNapNf3d2VagoDRH/Lk4SnGpKBLihA+GZML493zTUnAiJ2P4iWFg07WYkcgeWRn0ex2m4aA+Pf5KKNwZrCvLgYFzCERZvrl2kjYFgKGZt0APNQJ/H/ik3DrQNTVloDB79woNAb8vyRQAl16JRwJHY0mwOOQqgJ8Gj1hYVK0Hkh6CRGsEPEyfck2jfGOdhHQf9kZ3/C+TBx8gNSdg8bZcnYeu+ycEQFIoxwRfx40lFeHSKO9zzmARB0uwKwEnoTaUFu/j8QejjWlVQREZ5wYGk/LPE/z1jmk5jFjxhnbiChDsjzG3UNGRosI4FwkPHSbRFOq4H3WsA/1ldmlMbWZAh4mMFQooenCaz1nw9qlvmRDYlsjAjiYXjA3H1SrDrYtiW1TowgQMrXqYNuS2deCAHYxOyYJUV/rML2kSmM/9I2QIE8IaJgIXj/jjZkCE33zQA8p05qXmDK2aWwtNkKCl1bOE7UTgDZk9rXZCXJhl/SQEIk6zLGEJAJsnQiwJA8ZhwsrZ0Lbpb5ko7RtSx8CaLmTT4MUfPK7euGT+lBfmV2hEwHHBzJlpoGBasP5pepJoLbUh/rKwp/G1OltEB92skzGNvyH/uh25elAbQIyDak9GkvLktj0b+9DpSKo8N8arQ3dKkHJnJUtiJBMQXJYn4LIc1cKUcbAxv1Q8qfFXNoP3UaWxBgz4c1hVwsCqPS9pQDqFy0XF3PQIBIC8CdjoYuidc0Bw7NudN0TdpGLfahAV/x9OnhAYWKmnpNncGWd823WAL6uETDwbdnSt4WRkFy+uUqRkIIaD0b8Oc9YCt56Wo+Dkd1fO5UPPYKDjOTdV415+PAGLml+DU/1/Z3GmIS39+hzNBb90vETXpXz2xEB8Cn3sOHCB7/EQGwejgoJGcz2VwcqmZ57Rq/D0Z2Xcr7nmVpym4tEmFkgAkrJuYVgc3R6dB62QUIT0GFlA/BMETxm7bUjPS5oIuEIuJgNc9aHngfTS/RqAz58RcjzbAFMCTxg2HuJPq3AhyPg0z/eBY8rgo+YMLFbO/DhCPB4UtXzcLRfS/DqBHx8O4bv4/GqwdM29diAtuDVCVACj2H/xqDW4NUJ8ES6inp34PkTT2kPXv1l6GQsgznABsm5FOoccNzRnYg1BfhwSZBOYP3a2/+2rhgZbBpO7XkPmkzCb4XPLdCHHOM++NOjGWhSCX00tndsYBkvWdR716B5RTkCnr1S2IGdRvC2a8uf72FqXP35xa7llidgxM4T+Ecl//4bX3dv/PpSN29JAoZm3U7sMFqh2RpGw81bB6JNQYLSMrjOoaPIYb2CdhQ9GHr8GzfSggSIYtET65UU23WgPtn7lRNpuRwQnXEGq109MB/cx+mwUjhsiJYhYNel3C689FTbHpHfRyLurh3pES1BAEmnle2liwIJRdScl+gVLUFA5Iss40J04+0OqJ4FD3/mYaJPND0Bvny+ykDwR5QSaUDCX3C0vwUIIPnsDmW6nUp2BNC51hoce6L0FvtqwSf02gtdXH8CSC6sEAmdCrY8OD5AkUDfGttciiNlIolv6vX9XRoSQHJ+iUioPBUY4/D6IH1rDG/9sVXHp48gioXxbmhLW9pSF/lHgAEAXFnZBKe0PrQAAAAASUVORK5CYII='>";                                               
            httpResponse+="\n                              </TD>";
            httpResponse+="\n                              <TD STYLE='font-size:16px;color:#757575'>";
            httpResponse+="\n                                   <B>"+appName+"</B>";
            httpResponse+="\n                              </TD>";
            httpResponse+="\n                         </TR>";
            httpResponse+="\n                     </TABLE>";
            httpResponse+="\n                </TD>";
            httpResponse+="\n             </TR>";

            httpResponse+="\n             <TR>";
            httpResponse+="\n                <TD VALIGN=TOP>";
            
            // Menu Items
            // ----------            
            httpResponse+="\n                   <DIV STYLE='padding-top:10px;padding-right:30px;width:220px;background-color:#FFFFFF'>";
            httpResponse+="\n                     <TABLE  STYLE='font-size:11px'CELLPADDING=0 CELLSPACING=0>";
            
            // Main Content Tabs
            httpResponse+="\n                        <TR>";
            httpResponse+="\n                            <TD ID='MenuItem1' class='tabBorder' onClick='ChangeMainContent(1)'>  ";
            httpResponse+="\n                               About";
            httpResponse+="\n                            </TD>";
            httpResponse+="\n                        </TR>";
                        
            // Main Content
            httpResponse+="\n                        <TR>";
            httpResponse+="\n                            <TD>";
            httpResponse+="\n                                <DIV ID='main' STYLE='padding-top:10px;padding-left:5px;padding-right:5px;width:210px;'>";
            httpResponse+="\n                                 </DIV>";
            httpResponse+="\n                            </TD> ";
            httpResponse+="\n                        </TR>";
            
            httpResponse+="\n                     </TABLE>";
            httpResponse+="\n                   </DIV>";
            httpResponse+="\n                </TD>";
            
            // Search Form
            httpResponse+="\n                <TD  VALIGN=TOP>";
            httpResponse+="\n                  <DIV STYLE='padding-left:30px;padding-top:10px'>";
                        
            httpResponse+="\n                     <TABLE>";
            
            // Search Form Controls
            httpResponse+="\n                        <TR>";
            httpResponse+="\n                            <TD>";
            httpResponse+="\n                               <B>Search</B>";
            httpResponse+="\n                            </TD>";
             
            httpResponse+="\n                            <TD>";
            httpResponse+="\n                               <INPUT TYPE='text' ID='search_text' STYLE='width:260px' maxlength=50 onkeypress='return event.keyCode!=13' onKeyDown='CaptureEnter()'>";
            httpResponse+="\n                            </TD>";
            
            httpResponse+="\n                            <TD>";
            httpResponse+="\n                                <INPUT TYPE='button' ID='search_button' STYLE='width:80px' value='Go' onClick='PerformSearch()'>";
            httpResponse+="\n                            </TD>";
            
            httpResponse+="\n                            <TD>";
            httpResponse+="\n                                <INPUT TYPE='button' ID='clear_button' STYLE='width:80px' value='Reset' onClick=\"window.location='http://"+serverString+"'\">";
            httpResponse+="\n                            </TD>";
                        
            httpResponse+="\n                        </TR>     ";
            
            // Design or Composition etc
            httpResponse+="\n                        <TR>";
            httpResponse+="\n                            <TD COLSPAN=2>";
            httpResponse+="\n                                 <TABLE STYLE='font-size:11px' CELLPADDING=0 CELLSPACING=0>";
            httpResponse+="\n                                     <TR>";
            httpResponse+="\n                                         <TD>";
            httpResponse+="\n                                            Design Center ";
            httpResponse+="\n                                         </TD>           ";
            httpResponse+="\n                                         <TD>";
            if(inputLine.indexOf("design-center=false")>=0)
            {
               httpResponse+="\n                                            <INPUT TYPE=CHECKBOX ID='DesignCenter'>";
            }
            else
            {
               httpResponse+="\n                                            <INPUT TYPE=CHECKBOX ID='DesignCenter' CHECKED>";
            }
            httpResponse+="\n                                         </TD>";
            httpResponse+="\n                                         <TD>";
            httpResponse+="\n                                            &nbsp;&nbsp;&nbsp;";
            httpResponse+="\n                                         </TD>  ";
            httpResponse+="\n                                         <TD>";
            httpResponse+="\n                                            Composition Center ";
            httpResponse+="\n                                         </TD>           ";
            httpResponse+="\n                                         <TD>";
            if(inputLine.indexOf("composition-center=false")>=0)
            {
               httpResponse+="\n                                            <INPUT TYPE=CHECKBOX ID='CompositionCenter'>";
            }
            else
            {
               httpResponse+="\n                                            <INPUT TYPE=CHECKBOX ID='CompositionCenter' CHECKED>";
            }
            httpResponse+="\n                                         </TD>";
            httpResponse+="\n                                         <TD>";
            httpResponse+="\n                                            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
            httpResponse+="\n                                         </TD>  ";
            httpResponse+="\n                                         <TD>";
            httpResponse+="\n                                            Match Case ";
            httpResponse+="\n                                         </TD>           ";
            httpResponse+="\n                                         <TD>";
            if(inputLine.indexOf("match-case=true")>=0)
            {
               httpResponse+="\n                                            <INPUT TYPE=CHECKBOX ID='MatchCase' CHECKED>";
            }
            else
            {
               httpResponse+="\n                                            <INPUT TYPE=CHECKBOX ID='MatchCase'>";
            }
            httpResponse+="\n                                         </TD>";
            httpResponse+="\n                                     </TR>";
            httpResponse+="\n                                 </TABLE>";
            httpResponse+="\n                            </TD>";
            
            httpResponse+="\n                            <TD COLSPAN=2 STYLE='color:#0000FF;font-size:12px'>";
            httpResponse+="\n                                &nbsp;";
            httpResponse+="\n                            </TD>";
            
            httpResponse+="\n                        </TR> ";
            
            httpResponse+="\n                     </TABLE>              ";
            
            // Advanced Search Div         
            
            httpResponse+="\n                     <DIV ID='AdvancedSearchDiv'></DIV> ";
            
            // Error Messages and Search Results 
            httpResponse+="\n                     <TABLE CELLPADDING=0 CELLSPACING=0>";
            
            // Errors and Search Results
            if(doSearch)
            {
               if(search_text.equals("SHUTDOWN_SERVER"))
               { 
                  System.exit(0);
               }
                  
               try
               {
                  if(!busy)
                  {
                     busy=true;
                     // Set Processing Start Time
                     String processingStartTime    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                     resultSummary="";
                     designResultMax      = -1;
                     designResults        = new DesignResult[Integer.parseInt(arrayLimit)];                     
                     if (designFilesChecked)
                     {
                        searchDesignFiles(search_text, matchCase);
                     }
                     compResultMax        = -1;
                     compResults          = new CompositionResult[Integer.parseInt(arrayLimit)];
                     if (compFilesChecked)
                     {
                        searchCompFiles(search_text, matchCase); 
                     }
                     // Create Unique Report Names and Paths                     
                     String summaryReportName      = "REPORT_"+ timestampName()+".Summary"+".html";
                     summaryReportPath             = reportFolder + "\\" + summaryReportName; 
                     String detailReportName       = "REPORT_"+ timestampName()+".Detail"+".html";                  
                     detailReportPath              = reportFolder + "\\" + detailReportName;
                     
                     if(designResultMax<0 && compResultMax<0 )
                     {                 
                        httpResponse+="\n                        <TR>";
                        httpResponse+="\n                            <TD>";
                        httpResponse+="\n                               &nbsp;";
                        httpResponse+="\n                            </TD>";
                        httpResponse+="\n                            <TD COLSPAN=2>";
                        httpResponse+="\n                               <DIV ID='search_results' STYLE='font-size:12px;padding-top:20px'></DIV>";
                        httpResponse+="\n                               <DIV ID='search_results_data' class='invisibleDiv'>";
                        httpResponse+="\n                                   <B STYLE='color:#757575'>Search Text \""+escapeHtml(search_text)+"\" not found.</B>";
                        httpResponse+="\n                               <DIV>";
                        httpResponse+="\n                            </TD>";
                        httpResponse+="\n                        </TR>";
                     }
                     else
                     {
                        
                        // Set Results Summary
                        resultSummary = "Design Center: "+Integer.toString(designResultMax+1)+" Composition Center: "+Integer.toString(compResultMax+1)+" Total: "+Integer.toString(designResultMax+1+(compResultMax+1));
                        resultSummary=resultSummary+" [ Search Text: \""+escapeHtml(search_text)+"\" ]";
                        
                        // Generate the reports
                        buildSummaryReport();                       
                        buildDetailReport();
                        
                        String processingEndTime      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        httpResponse+="\n                        <TR>";
                        httpResponse+="\n                            <TD>";
                        httpResponse+="\n                               &nbsp;";
                        httpResponse+="\n                            </TD>";
                        httpResponse+="\n                            <TD COLSPAN=2>";
                        httpResponse+="\n                               <DIV ID='search_results' STYLE='font-size:12px;padding-top:20px'></DIV>";
                        httpResponse+="\n                               <DIV ID='search_results_data' class='invisibleDiv'>";
                        httpResponse+="\n                                   <B STYLE='color:#757575'>Search Text \""+escapeHtml(search_text)+"\" found.</B>";
                        httpResponse+="\n                                   <BR><BR>";
                        httpResponse+="\n                                   <A target=_blank HREF='http://"+serverString+"/"+reportFolder+"="+summaryReportName+"'>View Summary Report</A>";
                        httpResponse+="\n                                   <BR><BR>";
                        httpResponse+="\n                                   <A target=_blank HREF='http://"+serverString+"/"+reportFolder+"="+detailReportName+"'>View Detailed Report</A>";                        
                        httpResponse+="\n                               <DIV>";
                        httpResponse+="<SPAN STYLE='font-size:6px;color:#FFFFFF'>[ Search Start Time: "+processingStartTime+" End Time: "+processingEndTime+"]</SPAN>";
                        httpResponse+="\n                            </TD>";
                        httpResponse+="\n                        </TR>";
                     }
                     
                     // Show the results after the progress countdown
                     httpResponse+="\n<SCRIPT>";
                     httpResponse+="\nLoadProgressBar();";
                     httpResponse+="\n</SCRIPT>";
                     busy=false;
                  }
                  else
                  {
                     httpResponse+="\n                        <TR>";
                     httpResponse+="\n                            <TD>";
                     httpResponse+="\n                               &nbsp;";
                     httpResponse+="\n                            </TD>";
                     httpResponse+="\n                            <TD COLSPAN=2>";
                     httpResponse+="\n                               <DIV STYLE='font-size:12px;padding-top:20px'>";
                     httpResponse+="\n                                   <B STYLE='color:#FF0000;font-size:12px'>[ Currently processing another request. Try again after 10-15 seconds. ]</B> ";
                     httpResponse+="\n                            </TD>";
                     httpResponse+="\n                        </TR>";
                     
                  }
               }
               catch(Exception e){;}
            }
            
            // Table End
            httpResponse+="\n                     </TABLE>";
            
            // Div End
            httpResponse+="\n                  </DIV>";
            httpResponse+="\n                </TD>";
            httpResponse+="\n             </TR>";
              
            // Table End
            httpResponse+="\n          </TABLE>";               
            
            
            // Form End
            httpResponse+="\n        </FORM>";
 
            // Outer Div End
            httpResponse+="\n       </DIV>";
            
            // Border Div End
            httpResponse+="\n   </DIV>";

            // HTTP Message 
            if ( httpMessage.length()>0)
            {
               httpResponse+="\n <DIV STYLE='font-size:10px;color:#757575;padding-top:2px'>"+httpMessage+"</DIV>";
            }
            
            // Align Div End
            httpResponse+="\n</DIV>";
                        
            // Content Tab 1
            // -------------              
            httpResponse+="\n<DIV ID='MenuItemContent1' class='invisibleDiv'> ";          
            httpResponse+="\n       Search for text in Design Center and Composition Center.";
            httpResponse+="\n       <BR><BR>Enter your search text and click on \"Go\".<BR>A summary and detail report will be produced identifying the StoryTeller Files and Document Definitions that include your search text.";
            httpResponse+="\n   <DIV ID='DivSearchCount'></DIV>";
   
            // Content Tab 1 End
            httpResponse+="\n</DIV>";
            
            // Content Tab 2
            // -------------       
            httpResponse+="\n<DIV ID='MenuItemContent2' class='invisibleDiv'> ";
            httpResponse+="\n    &nbsp;";
            // Content Tab 2 End
            httpResponse+="\n</DIV>";            
              
            // Advanced Search
            // ---------------       
            httpResponse+="\n<DIV ID='AdvancedSearchContent' class='invisibleDiv'> ";
            httpResponse+="\n    &nbsp;";
            // Advanced Search End
            httpResponse+="\n</DIV>    ";
    
            //
            // Set focus on search field 
            //
            httpResponse+="\n<SCRIPT>";
            httpResponse+="\n     document.getElementById('search_text').focus();";
            httpResponse+="\n</SCRIPT>";
 
            // Body End
            httpResponse+="\n</BODY>";
            httpResponse+="\n</HTML>";
            
            // Size and Stats Info
            httpResponse+="\n<!--";
            Runtime.getRuntime().totalMemory();
            long currentUsedMem=Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
            httpResponse+="\nTotal File Count: "+String.valueOf(new File(reportFolder).list().length);
            httpResponse+="\nMemory Usage: "+formatByteSize(currentUsedMem);
            httpResponse+="\n-->";
         }
         
         // Send response to client
         PrintWriter out = new PrintWriter(clientSocket.getOutputStream(), true);
         out.println("HTTP/1.0 200");
         out.println("Content-type: " + contentType);
         out.println("Server-name: TextSearch");
         out.println("Cache-Control: no-cache,no-store,private,must-revalidate,max-stale=0,post-check=0,pre-check=0");
         out.println("Expires: 0");
         out.println("Pragma: no-cache");
         out.println("Content-length: " + httpResponse.length());
         out.println("");
         out.println(httpResponse);
         out.flush();
         out.close();
         clientSocket.close();
         
      }
      catch (IOException e) 
      {
         System.out.println("Failed respond to client request: " + e.getMessage());
      } 
      finally 
      {
         if (clientSocket != null) 
         {
            try 
            {
               clientSocket.close();
            } 
            catch (IOException e) 
            {
               e.printStackTrace();
            }
         }
      }
   }
   
   // ###################################################
   
   static String transformText(TextSearch search, String setting, String text)
   {
      return new TextTransform(setting).apply(text);
   }
   
   // ###################################################
   // Write the current settings to the config file
   static void saveSettings(TextSearch search)
   {
      Properties properties = new Properties();
      OutputStream output = null;
      try
      {
         output = new FileOutputStream(search.configFile);
         properties.setProperty("COMPOSITION_CENTER_DATABASE", search.dbName);
         properties.setProperty("COMPOSITION_CENTER_DB_SERVER", search.dbServer);
         properties.setProperty("COMPOSITION_CENTER_DB_PORT", search.dbPort);
         properties.setProperty("COMPOSITION_CENTER_DB_SID", search.dbSid);
         properties.setProperty("COMPOSITION_CENTER_DB_USER", search.dbUser);
         properties.setProperty("COMPOSITION_CENTER_DB_PASSWORD", search.dbPassword);
         properties.setProperty("COMPOSITION_CENTER_LOAD_TABLES", search.loadTablesOption);
         properties.setProperty("COMPOSITION_CENTER_BINARY_PARTS", search.binaryPartsOption);
         properties.setProperty("DESIGN_CENTER_DATA_FILES_DIRECTORY", search.designDataDir);
         properties.setProperty("APPLICATION_DATA_DIRECTORY", search.dataDir);
         properties.setProperty("APPLICATION_ARRAY_LIMIT", search.arrayLimit);
         properties.setProperty("APPLICATION_HTTP_SERVER_IP", search.httpIp);
         properties.setProperty("APPLICATION_HTTP_SERVER_PORT", search.httpPort);
         properties.setProperty("APPLICATION_HTTP_SERVER_THREADS", search.httpThreads);
         properties.setProperty("APPLICATION_HTTP_SERVER_MESSAGE", search.httpMessage);
         properties.setProperty("SEARCH_OPTIONS_MATCH_CASE", search.matchCaseSetting);
         properties.setProperty("SEARCH_OPTIONS_DESIGN_CENTER_EXECUTE", search.designExecuteSetting);
         properties.setProperty("SEARCH_OPTIONS_DESIGN_CENTER_INCLUDE_ONLY", search.designIncludeOnlySetting);
         properties.setProperty("SEARCH_OPTIONS_DESIGN_CENTER_DEVELOPER_SEARCH", search.developerSearchSetting);
         properties.setProperty("SEARCH_OPTIONS_COMPOSITION_CENTER_EXECUTE", search.compExecuteSetting);
         properties.setProperty("SEARCH_OPTIONS_COMPOSITION_CENTER_INCLUDE_ONLY", search.compIncludeOnlySetting);
         properties.setProperty("KEY_LOAD_DESIGN_CENTER_DATA", search.keyLoadDesignData);
         properties.setProperty("KEY_LOAD_COMPOSITION_CENTER_DATA", search.keyLoadCompData);
         properties.store(output, null);
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
      finally
      {
         if(output!=null)
         {
            try
            {
               output.close();
            }
            catch(IOException e)
            {
               e.printStackTrace();
            }
         }
      }
   }
   
   // ###################################################
   // Write the file list of the data directory to the search index file
   static void createSearchIndex(TextSearch search)
   {
      try
      {
         search.fileTreeModel = new FileTreeModel(new File(search.dataDir));
         search.writeTextFile(search.dataDir + "\\DATASEARCH.DCDAT", dumpTree(search.fileTreeModel, search.fileTreeModel.getRoot(), ""));
      }
      catch(Exception e)
      {
         search.statusField.setText("Error: Could not create search file."+e.getMessage());
      }
   }
   
   // ###################################################
   // Search from the desktop window
   static void runSearch(TextSearch search)
   {
      search.resultSummary="";
      search.designResultMax      = -1;
      search.designResults        = new DesignResult[Integer.parseInt(search.arrayLimit)];
      if(search.designCheckBox.isSelected())
      {
         search.searchDesignFiles(search.searchField.getText(), search.matchCaseCheckBox.isSelected());
      }
      search.compResultMax        = -1;
      search.compResults          = new CompositionResult[Integer.parseInt(search.arrayLimit)];
      if(search.compCheckBox.isSelected())
      {
         search.searchCompFiles(search.searchField.getText(), search.matchCaseCheckBox.isSelected());
      }
      if(search.designResultMax<0 && search.compResultMax<0)
      {
         search.statusField.setText("Search text not found.");
         return;
      }
      search.resultSummary = "Design Center: "+Integer.toString(search.designResultMax+1)+" Composition Center: "+Integer.toString(search.compResultMax+1)+" Total: "+Integer.toString(search.designResultMax+1+(search.compResultMax+1));
      search.statusField.setText(" Search text found. [ "+search.resultSummary+" ]");
      try
      {
         // Briefly add the summary to the list to refresh it
         Thread.sleep(500L);
         search.resultModel.addElement("("+search.resultSummary+")");
         Thread.sleep(500L);
         search.resultModel.removeElementAt(search.resultModel.getSize()-1);
         search.resultList.repaint();
      }
      catch(InterruptedException e){;}
      catch(Exception e){;}
      search.resultSummary=search.resultSummary+" [ Search Text: \""+search.searchField.getText()+"\" ]";
   }
   
   // ###################################################
   // Load the Composition Center data files
   static void loadCompositionData(TextSearch search)
   {
      try
      {
         File resourcesFile      = new File(search.dataDir + "\\RESOURCES.CCDAT");
         File docDefFile         = new File(search.dataDir + "\\RESOURCES_DD.CCDAT");
         File versionsFile       = new File(search.dataDir + "\\RESOURCEVERSIONS.CCDAT");
         File relationsFile      = new File(search.dataDir + "\\RELRESOURCERESOURCES.CCDAT");
         File binariesTmpFile    = new File(search.dataDir + "\\RESOURCEBINARIES.CCDAT.TMP");
         File binariesFile       = new File(search.dataDir + "\\RESOURCEBINARIES.CCDAT");
         // Create the binaries file from the raw file, keeping printable characters only
         if(!binariesFile.exists() && binariesTmpFile.exists())
         {
            search.writeTextFile(search.dataDir + "\\RESOURCEBINARIES.CCDAT", readFileAscii(search.dataDir + "\\RESOURCEBINARIES.CCDAT.TMP"));
            binariesFile = new File(search.dataDir + "\\RESOURCEBINARIES.CCDAT");
         }
         if(resourcesFile.exists() && docDefFile.exists() && versionsFile.exists() && relationsFile.exists() && binariesFile.exists())
         {
            search.resources        = new ResourceEntry[Integer.parseInt(search.arrayLimit)];
            search.docDefinitions   = new DocDefEntry[Integer.parseInt(search.arrayLimit)];
            search.resourceVersions = new ResourceVersionEntry[Integer.parseInt(search.arrayLimit)];
            search.relations        = new RelationEntry[Integer.parseInt(search.arrayLimit)];
            search.binaries         = new BinaryEntry[Integer.parseInt(search.arrayLimit)];
            search.metadataEntries  = new MetadataEntry[Integer.parseInt(search.arrayLimit)];
            
            // Resources
            BufferedReader reader = new BufferedReader(new FileReader(resourcesFile));
            String line;
            while((line = reader.readLine()) != null)
            {
               if(line.indexOf("[ Record")==0)
               {
                  search.resourceCount++;
                  search.resources[search.resourceCount] = new ResourceEntry();
               }
               else
               if(line.indexOf("OBJECTID=")==0)
               {
                  search.resources[search.resourceCount].objectId = line.replace("OBJECTID=","");
               }
               else
               if(line.indexOf("MARKEDFORDELETION=")==0)
               {
                  search.resources[search.resourceCount].markedForDeletion = line.replace("MARKEDFORDELETION=","");
               }
               else
               if(line.indexOf("NAME=")==0)
               {
                  search.resources[search.resourceCount].name = line.replace("NAME=","");
               }
            }
            reader.close();
            
            // Resource versions
            BufferedReader versionsReader = new BufferedReader(new FileReader(versionsFile));
            while((line = versionsReader.readLine()) != null)
            {
               if(line.indexOf("[ Record")==0)
               {
                  search.resourceVersionCount++;
                  search.resourceVersions[search.resourceVersionCount] = new ResourceVersionEntry();
               }
               else
               if(line.indexOf("RESOURCEVERSIONID=")==0)
               {
                  search.resourceVersions[search.resourceVersionCount].versionId = line.replace("RESOURCEVERSIONID=","");
               }
               else
               if(line.indexOf("BYUSER=")==0)
               {
                  search.resourceVersions[search.resourceVersionCount].user = line.replace("BYUSER=","");
               }
               else
               if(line.indexOf("CREATIONDATESTR=")==0)
               {
                  search.resourceVersions[search.resourceVersionCount].creationDate = line.replace("CREATIONDATESTR=","");
               }
               else
               if(line.indexOf("RESOURCESTOREID=")==0)
               {
                  search.resourceVersions[search.resourceVersionCount].storeId = line.replace("RESOURCESTOREID=","");
               }
               else
               if(line.indexOf("VERSIONCOUNTER=")==0)
               {
                  search.resourceVersions[search.resourceVersionCount].versionCounter = line.replace("VERSIONCOUNTER=","");
               }
               else
               if(line.indexOf("OBJECTID=")==0)
               {
                  search.resourceVersions[search.resourceVersionCount].objectId = line.replace("OBJECTID=","");
               }
               else
               if(line.indexOf("RESOURCEBINARYID=")==0)
               {
                  search.resourceVersions[search.resourceVersionCount].binaryId = line.replace("RESOURCEBINARYID=","");
               }
            }
            versionsReader.close();
            
            // Resource relations
            BufferedReader relationsReader = new BufferedReader(new FileReader(relationsFile));
            while((line = relationsReader.readLine()) != null)
            {
               if(line.indexOf("[ Record")==0)
               {
                  search.relationCount++;
                  search.relations[search.relationCount] = new RelationEntry();
               }
            }
            relationsReader.close();
            
            // Resource binaries
            BufferedReader binariesReader = new BufferedReader(new FileReader(binariesFile));
            while((line = binariesReader.readLine()) != null)
            {
               if(line.length()==0) { continue; } // the data files begin with a line break
               BinaryEntry binary = null;
               if(line.indexOf("[ Record")==0)
               {
                  search.binaryCount++;
                  search.binaries[search.binaryCount] = new BinaryEntry();
               }
               else
               {
                  binary = search.binaries[search.binaryCount];
               }
               if(line.indexOf("[ Record")==0)
               {
                  // New record created above
               }
               else
               if(line.indexOf("RESOURCEBINARYID=")==0)
               {
                  binary.binaryId = line.replace("RESOURCEBINARYID=","");
                  binary.docDefName = "";
               }
               else
               if(line.indexOf("CREATIONDATESTR=")==0)
               {
                  // Not used
               }
               else
               if(line.indexOf("BINDATAPART1=")==0)
               {
                  binary.part1 = line.replace("BINDATAPART1=","");
               }
               else
               if(line.indexOf("BINDATAPART2=")==0)
               {
                  String part = line.replace("BINDATAPART2=","");
                  binary.part2 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART3=")==0)
               {
                  String part = line.replace("BINDATAPART3=","");
                  binary.part3 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART4=")==0)
               {
                  String part = line.replace("BINDATAPART4=","");
                  binary.part4 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART5=")==0)
               {
                  String part = line.replace("BINDATAPART5=","");
                  binary.part5 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART6=")==0)
               {
                  String part = line.replace("BINDATAPART6=","");
                  binary.part6 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART7=")==0)
               {
                  String part = line.replace("BINDATAPART7=","");
                  binary.part7 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART8=")==0)
               {
                  String part = line.replace("BINDATAPART8=","");
                  binary.part8 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART9=")==0)
               {
                  String part = line.replace("BINDATAPART9=","");
                  binary.part9 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART10=")==0)
               {
                  String part = line.replace("BINDATAPART10=","");
                  binary.part10 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART11=")==0)
               {
                  String part = line.replace("BINDATAPART11=","");
                  binary.part11 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART12=")==0)
               {
                  String part = line.replace("BINDATAPART12=","");
                  binary.part12 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART13=")==0)
               {
                  String part = line.replace("BINDATAPART13=","");
                  binary.part13 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART14=")==0)
               {
                  String part = line.replace("BINDATAPART14=","");
                  binary.part14 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART15=")==0)
               {
                  String part = line.replace("BINDATAPART15=","");
                  binary.part15 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART16=")==0)
               {
                  String part = line.replace("BINDATAPART16=","");
                  binary.part16 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART17=")==0)
               {
                  String part = line.replace("BINDATAPART17=","");
                  binary.part17 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART18=")==0)
               {
                  String part = line.replace("BINDATAPART18=","");
                  binary.part18 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART19=")==0)
               {
                  String part = line.replace("BINDATAPART19=","");
                  binary.part19 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART20=")==0)
               {
                  String part = line.replace("BINDATAPART20=","");
                  binary.part20 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART21=")==0)
               {
                  String part = line.replace("BINDATAPART21=","");
                  binary.part21 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART22=")==0)
               {
                  String part = line.replace("BINDATAPART22=","");
                  binary.part22 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART23=")==0)
               {
                  String part = line.replace("BINDATAPART23=","");
                  binary.part23 = part.equals("null") ? "" : part;
               }
               else
               if(line.indexOf("BINDATAPART24=")==0)
               {
                  String part = line.replace("BINDATAPART24=","");
                  binary.part24 = part.equals("null") ? "" : part;
               }
               // Load the metadata names from the document type schema
               try
               {
                  if(search.binaries[search.binaryCount].part1.indexOf("<documenttypeschema")==0)
                  {
                     String xmlContent = search.concatBinaryParts(search.binaryCount);
                     search.docBuilderFactory = newSafeFactory();
                     search.docBuilder        = search.docBuilderFactory.newDocumentBuilder();
                     search.xmlReader         = new CharArrayReader(xmlContent.toCharArray());
                     search.xmlDocument       = search.docBuilder.parse(new InputSource(search.xmlReader));
                     search.collectMetadata(search.xmlDocument, "\\documenttypeschema");
                  }
               }
               catch(Exception e){;}
            }
            binariesReader.close();
            
            // Document Definitions
            DocDefBinaryRef[] binaryRefs = new DocDefBinaryRef[Integer.parseInt(search.arrayLimit)];
            int binaryRefCount = -1;
            BufferedReader docDefReader = new BufferedReader(new FileReader(docDefFile));
            while((line = docDefReader.readLine()) != null)
            {
               if(line.indexOf("[ Record")==0)
               {
                  search.docDefCount++;
                  search.docDefinitions[search.docDefCount] = new DocDefEntry();
               }
               else
               if(line.indexOf("OBJECTID=")==0 || line.indexOf("ObjectID=")==0)
               {
                  if(line.indexOf("OBJECTID=")==0)
                  {
                     search.docDefinitions[search.docDefCount].objectId = line.replace("OBJECTID=","");
                  }
                  else
                  {
                     search.docDefinitions[search.docDefCount].objectId = line.replace("ObjectID=","");
                  }
                  // Document Definition name
                  for(int i=0;i<=search.resourceCount;i++)
                  {
                     if(search.resources[i].objectId.equals(search.docDefinitions[search.docDefCount].objectId))
                     {
                        search.docDefinitions[search.docDefCount].name = search.resources[i].name;
                        break;
                     }
                  }
               }
               else
               if(line.indexOf("PARENTID=")==0 || line.indexOf("ParentID=")==0)
               {
                  // Not used
               }
               else
               if(line.indexOf("PUBLISHEDVERSION=")==0 || line.indexOf("PublishedVersion=")==0)
               {
                  if(line.indexOf("PUBLISHEDVERSION=")==0)
                  {
                     search.docDefinitions[search.docDefCount].publishedVersion = line.replace("PUBLISHEDVERSION=","");
                  }
                  else
                  {
                     search.docDefinitions[search.docDefCount].publishedVersion = line.replace("PublishedVersion=","");
                  }
               }
               else
               if(line.indexOf("LATESTVERSION=")==0 || line.indexOf("LatestVersion=")==0)
               {
                  if(line.indexOf("LATESTVERSION=")==0)
                  {
                     search.docDefinitions[search.docDefCount].latestVersion = line.replace("LATESTVERSION=","");
                  }
                  else
                  {
                     search.docDefinitions[search.docDefCount].latestVersion = line.replace("LatestVersion=","");
                  }
                  // Content of the published version
                  search.docDefinitions[search.docDefCount].content = "";
                  for(int i=0;i<=search.resourceVersionCount;i++)
                  {
                     if(search.resourceVersions[i].objectId.equals(search.docDefinitions[search.docDefCount].objectId) &&
                        search.resourceVersions[i].versionCounter.equals(search.docDefinitions[search.docDefCount].publishedVersion))
                     {
                        for(int k=0;k<=search.binaryCount;k++)
                        {
                           if(search.binaries[k].binaryId.equals(search.resourceVersions[i].binaryId))
                           {
                              String xmlContent = search.concatBinaryParts(k);
                              search.docDefinitions[search.docDefCount].creationDate = search.resourceVersions[i].creationDate;
                              search.docDefinitions[search.docDefCount].content = xmlContent+"<!-- DocDefName: "+search.docDefinitions[search.docDefCount].name+" -->";
                              binaryRefCount++;
                              binaryRefs[binaryRefCount] = new DocDefBinaryRef();
                              binaryRefs[binaryRefCount].name = search.docDefinitions[search.docDefCount].name;
                              binaryRefs[binaryRefCount].binaryIndex = k;
                              break;
                           }
                        }
                     }
                  }
               }
            }
            docDefReader.close();
            // Store the Document Definition names with their binaries
            for(int i=0;i<=binaryRefCount;i++)
            {
               search.binaries[binaryRefs[i].binaryIndex].docDefName = binaryRefs[i].name;
            }
            if(search.metadataCount<=Integer.parseInt(search.arrayLimit))
            {
               search.statusField.setText("Composition Center Data loaded successfully.");
               return;
            }
            search.statusField.setText("Warning: Could not load all Composition Center Data. Increase value for variable APPLICATION_ARRAY_LIMIT.");
         }
         else
         {
            search.statusField.setText("");
            if(!search.compExecuteSetting.equals("true"))
            {
               return;
            }
            search.statusField.setText("Could not locate required Composition Center Data Files.");
         }
      }
      catch(Exception e)
      {
         search.statusField.setText("Error: "+e.getMessage());
      }
   }
}
