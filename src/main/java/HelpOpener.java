/*
 * Handles the help action by extracting three images and an HTML help page bundled as class-path
 * resources, then opening the page in the desktop browser. Each image resource name is derived
 * from helpHtmlPath. The image is converted to a BufferedImage and saved as PNG. The HTML has its
 * [APPLICATION_NAME] placeholder filled with appName before being written. Any failure along the
 * way shows a single error dialog.
 */
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

final class HelpOpener implements ActionListener {

    private TextSearch textSearch;

    HelpOpener(TextSearch textSearch)
    {
        this.textSearch = textSearch;
    }

    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            String dirStr = "";
            // With no data directory set, the files are written to the working directory;
            // otherwise a backslash separator is appended to the directory.
            if(!textSearch.dataDir.equals("")) { dirStr = textSearch.dataDir + "\\"; }

            //Grab 3 embedded images and save them to the local filesystem
            ImageIO.write(TextSearch.toBufferedImage(new ImageIcon(getClass().getClassLoader().getResource(textSearch.helpHtmlPath.replace(".emb","_image_search.emb"))).getImage()), "png", new File(dirStr + "RP_TextSearch_help_html_image_search.png"));
            // For example, a helpHtmlPath of help.emb yields the resource help_image_dataload.emb.
            // replace rewrites every .emb in the path, not only the last one.
            ImageIO.write(TextSearch.toBufferedImage(new ImageIcon(getClass().getClassLoader().getResource(textSearch.helpHtmlPath.replace(".emb","_image_dataload.emb"))).getImage()), "png", new File(dirStr + "RP_TextSearch_help_html_image_dataload.png"));
            ImageIO.write(TextSearch.toBufferedImage(new ImageIcon(getClass().getClassLoader().getResource(textSearch.helpHtmlPath.replace(".emb","_image_setvariable.emb"))).getImage()), "png", new File(dirStr + "RP_TextSearch_help_html_image_setvariable.png"));

            //Now write the help file with the application name filled in and open it
            String helpHtml = TextSearch.readStream(getClass().getClassLoader().getResourceAsStream(textSearch.helpHtmlPath));
            String sPath = dirStr + "RP_Help_File.html";
            helpHtml = helpHtml.replace("[APPLICATION_NAME]",textSearch.appName);
            textSearch.writeTextFile(sPath,helpHtml);
            File helpFile = new File(sPath);
            // browse needs a URI, so the local file path is converted with toURI.
            Desktop.getDesktop().browse(helpFile.toURI());

        } catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null, "Error: Could not open the help file.", "Message", JOptionPane.INFORMATION_MESSAGE);
        }

    }

}
