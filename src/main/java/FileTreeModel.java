import java.io.File;
import java.util.Arrays;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

// Read-only tree of a folder: each node is a File, its children come from listFiles()
final class FileTreeModel implements TreeModel
{
   private File root;

   FileTreeModel(File root)
   {
      this.root = root;
   }

   public Object getRoot()
   {
      return root;
   }

   public Object getChild(Object parent, int index)
   {
      return childrenOf(parent)[index];
   }

   public int getChildCount(Object parent)
   {
      return childrenOf(parent).length;
   }

   public boolean isLeaf(Object node)
   {
      return !((File)node).isDirectory();
   }

   public int getIndexOfChild(Object parent, Object child)
   {
      return Arrays.asList(childrenOf(parent)).indexOf(child);
   }

   public void valueForPathChanged(TreePath path, Object newValue)
   {
      // Read-only
   }

   public void addTreeModelListener(TreeModelListener listener)
   {
      // Read-only: the tree never changes
   }

   public void removeTreeModelListener(TreeModelListener listener)
   {
      // Read-only: the tree never changes
   }

   private static File[] childrenOf(Object node)
   {
      File[] children = ((File)node).listFiles();
      if(children==null)
      {
         return new File[0];
      }
      return children;
   }
}
